/*
 * Binds the monthly report layout to typed fields. Both inflate overloads build the view tree
 * without attaching it, add it to the parent only on request, and hand the root to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one missing, turning
 * it into a NullPointerException that names that ID. If every child is found, the root is cast and
 * the fields are set once, so none of them can be null afterwards.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

/**
 * Binding for the monthly report: the month picker, the month totals and the day cards.
 */
public final class FragmentMonthlyReportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type is LinearLayout because bind casts the root
   * to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView expense;

  @NonNull
  public final TextView income;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalBalance;

  /**
   * Private, so bind is the only way to create a binding, and bind calls this only after every
   * lookup has succeeded.
   */
  private FragmentMonthlyReportBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView expense, @NonNull TextView income, @NonNull RecyclerView recyclerView,
      @NonNull TextView totalBalance) {
    this.rootView = rootView;
    this.date = date;
    this.expense = expense;
    this.income = income;
    this.recyclerView = recyclerView;
    this.totalBalance = totalBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthlyReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is attached to nothing and the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_monthly_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyReportBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Lookups run date, expense, income, recyclerView, total_balance; when several are missing,
      // only the first in this order is reported.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.expense;
      TextView expense = ViewBindings.findChildViewById(rootView, id);
      if (expense == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.total_balance;
      TextView totalBalance = ViewBindings.findChildViewById(rootView, id);
      if (totalBalance == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMonthlyReportBinding((LinearLayout) rootView, date, expense, income,
          recyclerView, totalBalance);
    }
    // getResourceName gives the full resource name, so a missing income view yields a message
    // ending in "id/income".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
