/*
 * Binds the item_home_book_manager layout, whose root is a FrameLayout. Inflate builds the tree,
 * and bind checks for the three required children by id, throwing if one is absent.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

public final class ItemHomeBookManagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView imageCover;

  /**
   * Holds the root itself, so it is the same object as rootView and the one getRoot returns.
   */
  @NonNull
  public final FrameLayout itemLayout;

  @NonNull
  public final TextView name;

  private ItemHomeBookManagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView flag,
      @NonNull ImageView imageCover, @NonNull FrameLayout itemLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.flag = flag;
    this.imageCover = imageCover;
    this.itemLayout = itemLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout params come from the parent, then
    // adds the root only when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_book_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBookManagerBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error after the block names the view that failed.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // Not looked up: the item layout is the root view, cast here, and a root that is not a
      // FrameLayout throws ClassCastException.
      FrameLayout itemLayout = (FrameLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemHomeBookManagerBinding((FrameLayout) rootView, flag, imageCover, itemLayout,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still set to the missing view's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
