/*
 * Gives the home page code direct, typed access to its views without repeated lookups. The inflate
 * overloads create the layout and pass its root to bind. Bind resolves twelve children in a fixed
 * order and constructs the binding only if each is present; otherwise it throws a
 * NullPointerException naming the first missing id. The binding's fields are final, so it keeps
 * pointing at the same views for as long as it lives, and the root is available through getRoot.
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
 * Binding for the home page: the header links, the month totals, the day cards and the add
 * button.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView expense;

  @NonNull
  public final TextView export;

  @NonNull
  public final TextView income;

  @NonNull
  public final TextView menuIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchIcon;

  @NonNull
  public final TextView seeMore;

  /**
   * Declared as plain View, so a view of any type with this id passes the lookup without a cast
   * error.
   */
  @NonNull
  public final View seeMoreLine;

  /**
   * Private; bind is the only way to get an instance, so each field is non-null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView accountName,
      @NonNull TextView addButton, @NonNull TextView balance, @NonNull TextView date,
      @NonNull TextView expense, @NonNull TextView export, @NonNull TextView income,
      @NonNull TextView menuIcon, @NonNull RecyclerView recyclerView, @NonNull TextView searchIcon,
      @NonNull TextView seeMore, @NonNull View seeMoreLine) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.addButton = addButton;
    this.balance = balance;
    this.date = date;
    this.expense = expense;
    this.export = export;
    this.income = income;
    this.menuIcon = menuIcon;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.seeMore = seeMore;
    this.seeMoreLine = seeMoreLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent drops the root's layout_ attributes and leaves attaching to the caller.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attached before bind, so the parent still holds the root when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Checked in this order; if several views are absent, the first one here is reported.
      id = R.id.account_name;
      // Assigning casts to TextView, so a view with this id but another type fails with
      // ClassCastException rather than the missing-view error.
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.add_button;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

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

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.income;
      TextView income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      TextView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The id name recyclerView recurs in other layouts; the search stays under this root, so
      // they do not interfere.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_icon;
      TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.see_more_line;
      // This last lookup has to succeed too; one missing view anywhere fails the whole bind.
      View seeMoreLine = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, accountName, addButton, balance, date,
          expense, export, income, menuIcon, recyclerView, searchIcon, seeMore, seeMoreLine);
    }
    // getResourceName turns the int into the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
