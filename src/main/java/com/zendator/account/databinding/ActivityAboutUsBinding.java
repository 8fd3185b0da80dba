/*
 * Holds typed references to the activity_about_us layout: a TitleBarLayout root, a frame container
 * with id fl_version and four text views with ids t1 to t4. Either inflate overload builds the
 * view tree and hands it to bind, which looks up each child by id in a fixed order and constructs
 * the holder only when all five are found. As a result, every public field of an existing instance
 * is non-null.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * 关于我们
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout root;

  @NonNull
  public final FrameLayout versionLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  private ActivityAboutUsBinding(@NonNull TitleBarLayout rootView,
      @NonNull FrameLayout versionLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.root = rootView;
    this.versionLayout = versionLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating with attach set to true returns the
    // parent instead of the inflated root. The root is added by hand instead, so bind receives the
    // layout's own top view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource id into id before searching. A break out of this block
    // therefore leaves id naming the first missing view, and the later views are not searched.
    missingId: {
      id = R.id.fl_version;
      FrameLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a TitleBarLayout; any other root type
      // fails here with ClassCastException.
      return new ActivityAboutUsBinding((TitleBarLayout) rootView, versionLayout, firstText,
          secondText, thirdText, fourthText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, so a
    // layout lacking t3 reports that view's resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
