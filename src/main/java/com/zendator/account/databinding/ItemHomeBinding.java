/*
 * Wraps the item_home layout. The inflate methods build the view tree and pass its root to bind,
 * which looks up each required child by id and throws if one is absent. So every field of a
 * returned binding is non-null, and callers read the final fields directly.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView day;

  /**
   * Bound from the iv_expense_icon id, not an id matching this field's name; incomeIcon likewise
   * comes from iv_income_icon.
   */
  @NonNull
  public final ImageView expenseIcon;

  @NonNull
  public final ImageView incomeIcon;

  @NonNull
  public final LinearLayout llExpense;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final TextView tvExpenseBalance;

  @NonNull
  public final TextView tvIncomeBalance;

  @NonNull
  public final TextView week;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ItemHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView day, @NonNull ImageView expenseIcon, @NonNull ImageView incomeIcon,
      @NonNull LinearLayout llExpense, @NonNull LinearLayout llIncome,
      @NonNull TextView tvExpenseBalance, @NonNull TextView tvIncomeBalance, @NonNull TextView week) {
    this.rootView = rootView;
    this.container = container;
    this.day = day;
    this.expenseIcon = expenseIcon;
    this.incomeIcon = incomeIcon;
    this.llExpense = llExpense;
    this.llIncome = llIncome;
    this.tvExpenseBalance = tvExpenseBalance;
    this.tvIncomeBalance = tvIncomeBalance;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the parent still supplies layout params while
    // the returned view is the inflated root rather than the parent; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.container;
      // The first null ends the block, so only the first missing view in lookup order is reported:
      // with both day and week absent, the message names day.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.iv_expense_icon;
      ImageView expenseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expenseIcon == null) {
        break missingId;
      }

      id = R.id.iv_income_icon;
      ImageView incomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (incomeIcon == null) {
        break missingId;
      }

      id = R.id.ll_expense;
      LinearLayout llExpense = ViewBindings.findChildViewById(rootView, id);
      if (llExpense == null) {
        break missingId;
      }

      id = R.id.ll_income;
      LinearLayout llIncome = ViewBindings.findChildViewById(rootView, id);
      if (llIncome == null) {
        break missingId;
      }

      id = R.id.tv_expense_balance;
      TextView tvExpenseBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseBalance == null) {
        break missingId;
      }

      id = R.id.tv_income_balance;
      TextView tvIncomeBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeBalance == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout.
      return new ItemHomeBinding((LinearLayout) rootView, container, day, expenseIcon, incomeIcon,
          llExpense, llIncome, tvExpenseBalance, tvIncomeBalance, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing id, in the form package:id/week when
    // week is the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
