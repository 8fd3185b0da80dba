/*
 * Binds the annual report fragment layout: a LinearLayout root holding an ExpandableLayout, a
 * RelativeLayout container and seven TextViews for total balance, change, description, empty
 * state, expense, income and year. inflate builds the tree and passes it to bind, which looks up
 * all nine children in a fixed order. Construction happens only after every lookup succeeds, so no
 * public field is ever left null. A missing child ends the search at once and raises a
 * NullPointerException naming that child's resource.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

import iammert.com.expandablelib.ExpandableLayout;

public final class FragmentAnnualReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView totalBalanceView;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView expenseView;

  @NonNull
  public final TextView incomeView;

  @NonNull
  public final TextView yearView;

  private FragmentAnnualReportBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLayout expandableLayout, @NonNull RelativeLayout rlContainer,
      @NonNull TextView totalBalanceView, @NonNull TextView changeView, @NonNull TextView descView,
      @NonNull TextView emptyView, @NonNull TextView expenseView, @NonNull TextView incomeView,
      @NonNull TextView yearView) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.rlContainer = rlContainer;
    this.totalBalanceView = totalBalanceView;
    // The public field is named tvChange while the constructor parameter and the local in bind are
    // changeView; both carry the view found under R.id.tv_change.
    this.tvChange = changeView;
    this.descView = descView;
    this.emptyView = emptyView;
    this.expenseView = expenseView;
    this.incomeView = incomeView;
    this.yearView = yearView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnualReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnualReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the fragment layout's own root; parent, when given, only
    // shapes its layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_annual_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnualReportBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup. For example, if tv_empty is absent, the first five
    // lookups succeed, id holds R.id.tv_empty, the break skips the remaining three lookups, and
    // the message ends in id/tv_empty.
    missingId: {
      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.total_balance;
      TextView totalBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceView == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView changeView = ViewBindings.findChildViewById(rootView, id);
      if (changeView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView expenseView = ViewBindings.findChildViewById(rootView, id);
      if (expenseView == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView incomeView = ViewBindings.findChildViewById(rootView, id);
      if (incomeView == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView yearView = ViewBindings.findChildViewById(rootView, id);
      if (yearView == null) {
        break missingId;
      }

      // Throws ClassCastException if the fragment_annual_report root is not a LinearLayout.
      return new FragmentAnnualReportBinding((LinearLayout) rootView, expandableLayout,
          rlContainer, totalBalanceView, changeView, descView, emptyView, expenseView, incomeView,
          yearView);
    }
    // Only reached through a break, so id is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
