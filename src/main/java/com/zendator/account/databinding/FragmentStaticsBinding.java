/*
 * Binds the label statistics layout to typed fields, following the same path as the other
 * bindings. inflate creates the tree detached, optionally adds it to the parent, then calls bind.
 * bind checks each of the six required children by ID in turn. The first one missing ends the
 * checks with a NullPointerException naming it; otherwise the LinearLayout root and the children
 * are stored in final fields.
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
 * Binding for the label statistics of a month: the expense and income tabs, the total and the
 * list of labels.
 */
public final class FragmentStaticsBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other views are reached only through the public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView total;

  /**
   * Called only from bind once all six views are found, so every field is non-null from
   * construction on.
   */
  private FragmentStaticsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView emptyText, @NonNull TextView firstText, @NonNull RecyclerView recyclerView,
      @NonNull TextView secondText, @NonNull TextView total) {
    this.rootView = rootView;
    this.date = date;
    this.emptyText = emptyText;
    this.firstText = firstText;
    this.recyclerView = recyclerView;
    this.secondText = secondText;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_statics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing and bind throws, the root has
    // already been added to the parent and stays there.
    return bind(root);
  }

  @NonNull
  public static FragmentStaticsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Checked in the order date, empty_text, first_text, recyclerView, second_text, total; if
      // first_text and total are both missing, the message names only first_text.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentStaticsBinding((LinearLayout) rootView, date, emptyText, firstText,
          recyclerView, secondText, total);
    }
    // Reached only through a break, by which point id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
