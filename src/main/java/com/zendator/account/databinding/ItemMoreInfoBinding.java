/*
 * Binds the item_more_info layout, whose root is a RelativeLayout. Inflate builds the tree, and
 * bind finds seven required children by id, throwing on the first absent one. The root is stored
 * twice, as the private rootView behind getRoot and as the public rootView2, so both refer to one
 * object.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

public final class ItemMoreInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView balance;

  /**
   * Bound from the id c1, not an id named after this field.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Public alias of the root; bind passes the same reference for both this field and rootView.
   */
  @NonNull
  public final RelativeLayout rootView2;

  @NonNull
  public final TextView jieyuStr;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvMonth;

  private ItemMoreInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView balance, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout rootView2, @NonNull TextView jieyuStr, @NonNull TextView tvExpense,
      @NonNull TextView tvIncome, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.balance = balance;
    this.contentLayout = contentLayout;
    this.rootView2 = rootView2;
    this.jieyuStr = jieyuStr;
    this.tvExpense = tvExpense;
    this.tvIncome = tvIncome;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the root is attached afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreInfoBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the exception can name the first missing view.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.c1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Cast once here and reused for both constructor root arguments; a root of another type
      // throws ClassCastException after arrow, balance and c1 were already found.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      id = R.id.jieyuStr;
      TextView jieyuStr = ViewBindings.findChildViewById(rootView, id);
      if (jieyuStr == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_month;
      // Last of the seven checks; with only tv_month absent, the thrown message names tv_month.
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      return new ItemMoreInfoBinding(rootView2, arrow, balance, contentLayout, rootView2,
          jieyuStr, tvExpense, tvIncome, tvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
