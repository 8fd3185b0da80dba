package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * Binding for the record editing screen; the layout's root is itself the title bar, so getRoot
 * and titleBar return the same view.
 */
public final class ActivityModifyRecordBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TitleBarLayout titleBar;

  private ActivityModifyRecordBinding(@NonNull TitleBarLayout rootView,
      @NonNull EditText amountInput, @NonNull TextView category, @NonNull TextView date,
      @NonNull TextView deleteButton, @NonNull TextView okButton, @NonNull EditText remark,
      @NonNull TitleBarLayout titleBar) {
    // Only bind builds an instance, and only after all six lookups succeeded, so no field is null.
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.category = category;
    this.date = date;
    this.deleteButton = deleteButton;
    this.okButton = okButton;
    this.remark = remark;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_modify_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyRecordBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      id = R.id.amount_input;
      // The lookup searches only below the root, which is why titleBar is taken from the root by a
      // cast rather than found by id. The result is cast unchecked, so a view of another type
      // under this id throws ClassCastException.
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // titleBar is the root view itself, so it needs no lookup; a root that is not a
      // TitleBarLayout throws a ClassCastException here.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      // Lookups stop at the first miss, so only one missing id is reported even when several views
      // are absent.
      return new ActivityModifyRecordBinding((TitleBarLayout) rootView, amountInput, category, date,
          deleteButton, okButton, remark, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id as "package:id/name", for example ending in ":id/ok_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
