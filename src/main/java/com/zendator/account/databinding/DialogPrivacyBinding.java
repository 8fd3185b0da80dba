/*
 * Binds the privacy dialog layout: a LinearLayout root holding three TextViews for agree, cancel
 * and description. inflate builds the tree and calls bind, which resolves the three children in
 * order; the first one missing ends the search and causes a NullPointerException naming its
 * resource.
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

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView descView;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView agreeView,
      @NonNull TextView cancelView, @NonNull TextView descView) {
    this.rootView = rootView;
    this.agreeView = agreeView;
    this.cancelView = cancelView;
    this.descView = descView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root stays detached with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout's root, not parent, comes back; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction; id keeps the value of the lookup that
    // returned null.
    missingId: {
      id = R.id.agree;
      TextView agreeView = ViewBindings.findChildViewById(rootView, id);
      if (agreeView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      // Throws ClassCastException if the dialog_privacy root is not a LinearLayout.
      return new DialogPrivacyBinding((LinearLayout) rootView, agreeView, cancelView, descView);
    }
    // Reached only by a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
