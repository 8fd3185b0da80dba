/*
 * Binds the views of the activity_add_property layout, whose root is a TitleBarLayout that also
 * serves as titleBar. inflate builds the layout and passes it to bind, which finds each child by
 * ID and hands them to the private constructor, or throws naming the first ID it cannot find. The
 * views with IDs amount and edit are stored as amountEdit and editText, the former typed as
 * LimitEditTextExt.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.LimitEditTextExt;
import com.zendator.account.widget.TitleBarLayout;

/**
 * <p>
 * activity_add_property.xml 生成的 View binding 类。
 *
 */
@SuppressWarnings("all")
public final class ActivityAddPropertyBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final LimitEditTextExt amountEdit;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final TextView tvDelete;

  private ActivityAddPropertyBinding(@NonNull TitleBarLayout rootView,
      @NonNull LimitEditTextExt amount, @NonNull EditText edit, @NonNull LinearLayout llColor,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar,
      @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.amountEdit = amount;
    this.editText = edit;
    this.llColor = llColor;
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
  public static ActivityAddPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching; the manual addView below does the
    // attach, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPropertyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order amount, edit, ll_color, recyclerView, tv_delete; id is set before
    // each, so when one is missing the break leaves id naming it and later views are not searched.
    missingId: {
      id = R.id.amount;
      LimitEditTextExt amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ll_color;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed here: the root is cast, so titleBar and rootView end up as the same
      // TitleBarLayout.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new ActivityAddPropertyBinding((TitleBarLayout) rootView, amount, edit, llColor,
          recyclerView, titleBar, tvDelete);
    }
    // The resource name of the ID left in id becomes the exception message, so the message always
    // names the view that stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
