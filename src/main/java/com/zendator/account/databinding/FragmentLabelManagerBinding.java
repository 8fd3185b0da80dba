package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;

/**
 * Binding for one page of the label manager: the expandable list of groups and the add button.
 */
public final class FragmentLabelManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cast to LinearLayout happens on assignment in bind, so another view class under add_layout
   * throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentLabelManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from the layout file; the caller adds it or
    // sets it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_label_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelManagerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Only the first absent view is reported, even if both are missing.
      id = R.id.add_layout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLabelManagerBinding((LinearLayout) rootView, addLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, when binding, and not on the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
