package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.zendator.account.R;

import iammert.com.expandablelib.ExpandableLayout;

/**
 * Binding for the year overview: a title bar, the year and its balance, and the months as an
 * expandable list.
 */
public final class ActivitySeeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView totalBalance;

  @NonNull
  public final TextView year;

  /**
   * Only bind builds an instance, and only after all five lookups succeeded, so no field is null.
   */
  private ActivitySeeMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
      @NonNull ExpandableLayout expandableLayout, @NonNull TitleBar titleBar,
      @NonNull TextView totalBalance, @NonNull TextView year) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.expandableLayout = expandableLayout;
    this.titleBar = titleBar;
    this.totalBalance = totalBalance;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeMoreBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      id = R.id.empty_text;
      // The lookup searches only below the root. Its result is cast unchecked, so a different view
      // type under this id throws ClassCastException.
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Unlike the screens rooted in a TitleBarLayout, the title bar here is a child of the root,
      // so it is found by id like the rest.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.total_balance;
      TextView totalBalance = ViewBindings.findChildViewById(rootView, id);
      if (totalBalance == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySeeMoreBinding((LinearLayout) rootView, emptyText, expandableLayout,
          titleBar, totalBalance, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id as "package:id/name", for example ending in ":id/year".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
