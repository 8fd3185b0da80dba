/*
 * Wraps the statistics layout in an object whose fields point at its views. Inflate builds the
 * layout and calls bind, which finds the seven child views one by one and builds the binding when
 * all exist. Otherwise it throws a NullPointerException with the first missing id's resource name.
 * Unlike the bindings rooted in TitleBarLayout, the root here is a LinearLayout, and the title bar
 * is a child TitleBar looked up like any other view.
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

import com.hjq.bar.TitleBar;
import com.zendator.account.R;

/**
 * Binding for the statistics detail screens (MainStaticsActivity, StaticsActivity and
 * LabelStaticsActivity): a title bar, the period and total, and the list of records.
 */
public final class ActivityStaticsBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the layout root; getRoot returns it as that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView month;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView year;

  /**
   * Private; the only caller is bind, once every view has been found.
   */
  private ActivityStaticsBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView desc, @NonNull TextView emptyText, @NonNull TextView month,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull TextView year) {
    this.rootView = rootView;
    this.amount = amount;
    this.desc = desc;
    this.emptyText = emptyText;
    this.month = month;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes go unused and it remains detached for the
   * caller to add.
   */
  @NonNull
  public static ActivityStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_statics, parent, false);
    if (attachToParent) {
      // Added before bind runs, so parent keeps the root even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStaticsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Lookups run in a fixed order, so only the first absent view in that order is reported.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The type is com.hjq.bar.TitleBar, not TitleBarLayout; a view with this id but another type
      // throws ClassCastException when assigned.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityStaticsBinding((LinearLayout) rootView, amount, desc, emptyText, month,
          recyclerView, titleBar, year);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
