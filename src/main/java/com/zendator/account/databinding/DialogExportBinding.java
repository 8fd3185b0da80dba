/*
 * Binds the dialog_export layout, a LinearLayout root with two linear containers (ids qq and wx)
 * and one text view. Both inflate overloads end in bind, which finds all three children before
 * constructing the holder and throws NullPointerException if any lookup fails.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

/**
 * 导出弹窗
 */
public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout qqOption;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout wxOption;

  private DialogExportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout qqOption,
      @NonNull TextView textView, @NonNull LinearLayout wxOption) {
    this.root = rootView;
    this.qqOption = qqOption;
    this.textView = textView;
    this.wxOption = wxOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root. The root is
    // added to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    int id;
    // Searched in the order qq, text, wx. The first null result breaks out with id still holding
    // that child's id, so the message names exactly one missing view even when several are absent.
    missingId: {
      id = R.id.qq;
      LinearLayout qqOption = ViewBindings.findChildViewById(rootView, id);
      if (qqOption == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wxOption = ViewBindings.findChildViewById(rootView, id);
      if (wxOption == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new DialogExportBinding((LinearLayout) rootView, qqOption, textView, wxOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
