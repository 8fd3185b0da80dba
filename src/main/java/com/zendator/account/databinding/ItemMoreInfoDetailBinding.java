/*
 * Binds the item_more_info_detail layout. Inflate builds a LinearLayout-rooted tree, and bind
 * looks up twelve required children by id one after another, stopping at the first missing view
 * and throwing with its resource name. Only a complete set reaches the private constructor, so
 * every public field of a returned binding is non-null. Several ids match those in the item_home
 * binding, such as iv_expense_icon, ll_expense and tv_income_balance, but each bind searches only
 * the root it is given.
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

public final class ItemMoreInfoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id amount0, not an id named amount.
   */
  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivExpenseIcon;

  @NonNull
  public final ImageView ivIncomeIcon;

  /**
   * Found by lookup like the other children, so it is a view below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llExpense;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvExpenseBalance;

  @NonNull
  public final TextView tvIncomeBalance;

  @NonNull
  public final TextView tvWeek;

  /**
   * Private; reached only from bind once all twelve lookups have succeeded.
   */
  private ItemMoreInfoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull ImageView image, @NonNull ImageView ivExpenseIcon, @NonNull ImageView ivIncomeIcon,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llExpense,
      @NonNull LinearLayout llIncome, @NonNull TextView name, @NonNull TextView tvDay,
      @NonNull TextView tvExpenseBalance, @NonNull TextView tvIncomeBalance,
      @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.amount = amount;
    this.image = image;
    this.ivExpenseIcon = ivExpenseIcon;
    this.ivIncomeIcon = ivIncomeIcon;
    this.llContainer = llContainer;
    this.llExpense = llExpense;
    this.llIncome = llIncome;
    this.name = name;
    this.tvDay = tvDay;
    this.tvExpenseBalance = tvExpenseBalance;
    this.tvIncomeBalance = tvIncomeBalance;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root gets no parent-derived layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the item root; the manual addView
    // below attaches it when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_more_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreInfoDetailBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup; after a break it still holds the id that came back null.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.amount0;
      // Lookup order decides the report: with amount0 and tv_week both missing, the message names
      // amount0.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_expense_icon;
      ImageView ivExpenseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivExpenseIcon == null) {
        break missingId;
      }

      id = R.id.iv_income_icon;
      ImageView ivIncomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIncomeIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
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

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Casting the root happens last, so a root that is not a LinearLayout throws
      // ClassCastException only after all twelve children were found.
      return new ItemMoreInfoDetailBinding((LinearLayout) rootView, amount, image, ivExpenseIcon,
          ivIncomeIcon, llContainer, llExpense, llIncome, name, tvDay, tvExpenseBalance,
          tvIncomeBalance, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, not a resources exception, so catch blocks must
    // target that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
