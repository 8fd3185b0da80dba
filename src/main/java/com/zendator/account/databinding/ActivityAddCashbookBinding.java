/*
 * Binds the views of the activity_add_cashbook layout, whose root is a TitleBarLayout. inflate
 * builds the layout and hands it to bind, which looks up each child by ID and passes them to the
 * private constructor; a missing view aborts with an exception naming its ID. The view with ID
 * edit is stored as editText.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * <p>
 * activity_add_cashbook.xml 生成的 View binding 类。
 *
 */
@SuppressWarnings("all")
public final class ActivityAddCashbookBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDelete;

  private ActivityAddCashbookBinding(@NonNull TitleBarLayout rootView, @NonNull EditText edit,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.editText = edit;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCashbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCashbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_cashbook, parent, false);
    if (attachToParent) {
      // The layout is inflated unattached and added here, so a true attachToParent requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCashbookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the first missing view, checked in the order edit, recyclerView, tv_delete.
    missingId: {
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title bar is the root itself, so titleBar and rootView refer to the same object and
      // need no lookup.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new ActivityAddCashbookBinding((TitleBarLayout) rootView, edit, recyclerView, titleBar,
          tvDelete);
    }
    // getResourceName turns the numeric ID into its resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
