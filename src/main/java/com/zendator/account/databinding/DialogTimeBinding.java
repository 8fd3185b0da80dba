/*
 * Binds the dialog_time layout, a LinearLayout root with text views with ids cancel and ok and a
 * linear container with id ll_default. inflate creates the tree and bind resolves the three
 * children. bind fails with NullPointerException naming the first child it cannot find, so an
 * existing instance always has all fields set.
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

public final class DialogTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout defaultContainer;

  @NonNull
  public final TextView okButton;

  private DialogTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull LinearLayout defaultContainer, @NonNull TextView okButton) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.defaultContainer = defaultContainer;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the call returns the layout's own root.
    // Attaching is done by addView only when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order cancel, ll_default, ok, and each is written to id before its
    // search, so the code after this block knows which lookup failed.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout defaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultContainer == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new DialogTimeBinding((LinearLayout) rootView, cancelButton, defaultContainer,
          okButton);
    }
    // Converts the int id into its resource name so the message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
