/*
 * Binds the dialog_edit_category layout, a LinearLayout root holding text views with ids cancel
 * and ok, a frame container with id color_picker_view and an edit text. inflate builds the tree
 * and passes it to bind, which resolves the four children by id and throws if any is absent. As a
 * result, either every field is set or no instance is made.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

/**
 * 分类编辑弹窗
 */
public final class DialogEditCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout colorPickerView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView okButton;

  private DialogEditCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull FrameLayout colorPickerView,
      @NonNull EditText editText, @NonNull TextView okButton) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.colorPickerView = colorPickerView;
    this.editText = editText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflated root, not the parent, is returned. When attachToParent
    // is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, color_picker_view, edit, ok, and id is reassigned before
    // each one. When a lookup returns null, the break leaves id set to that view's id, and the
    // remaining views are not searched.
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      FrameLayout colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new DialogEditCategoryBinding((LinearLayout) rootView, cancelButton, colorPickerView,
          editText, okButton);
    }
    // The numeric id is converted to its resource name so the exception says which child is
    // missing; for example, a layout without ok reports the name of R.id.ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
