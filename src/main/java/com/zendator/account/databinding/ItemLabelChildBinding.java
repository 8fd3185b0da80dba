/*
 * Binds the item_label_child layout. Inflate builds the LinearLayout-rooted tree, and bind looks
 * up six required children by id in a fixed order, throwing on the first one missing. The
 * resulting binding exposes those views as final fields and never holds a null.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

public final class ItemLabelChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChild;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvAdd;

  /**
   * Declared as an ImageView despite the tv prefix, as is tvRename; the view found for tv_delete
   * must be an ImageView, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvDelete;

  @NonNull
  public final ImageView tvRename;

  @NonNull
  public final TextView tvSpace;

  /**
   * Private; only bind calls it, after every argument has been checked for null.
   */
  private ItemLabelChildBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flChild,
      @NonNull TextView titleText, @NonNull TextView tvAdd, @NonNull ImageView tvDelete,
      @NonNull ImageView tvRename, @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.flChild = flChild;
    this.titleText = titleText;
    this.tvAdd = tvAdd;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the parent, if any, only shapes layout params; addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_label_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelChildBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.fl_child;
      // Lookups run fl_child, title_text, tv_add, tv_delete, tv_rename, tv_space; if tv_add and
      // tv_space are both missing, the error names tv_add.
      FrameLayout flChild = ViewBindings.findChildViewById(rootView, id);
      if (flChild == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      ImageView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      ImageView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException after all
      // six children were found.
      return new ItemLabelChildBinding((LinearLayout) rootView, flChild, titleText, tvAdd, tvDelete,
          tvRename, tvSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
