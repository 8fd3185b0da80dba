/*
 * Wraps the activity_start layout, whose FrameLayout root has no child views bound, so the holder
 * exposes only that root.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendator.account.R;

import java.util.Objects;

/**
 * 开机界面
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  private ActivityStartBinding(@NonNull FrameLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test, which throws
    // NullPointerException with the message rootView, and the cast below, which requires a
    // FrameLayout root.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityStartBinding((FrameLayout) rootView);
  }
}
