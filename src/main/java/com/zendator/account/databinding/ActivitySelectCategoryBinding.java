package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * Binding for the category picker; the layout's root is itself the title bar, so getRoot and
 * titleBar return the same view.
 */
public final class ActivitySelectCategoryBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarLayout titleBar;

  /**
   * Only bind builds an instance, and only after the one lookup and the root cast succeeded, so no
   * field is null.
   */
  private ActivitySelectCategoryBinding(@NonNull TitleBarLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarLayout titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      id = R.id.recyclerView;
      // The lookup searches only below the root, which is why titleBar comes from casting the root
      // rather than from an id lookup.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleBar is the root view itself, so it needs no lookup; a root that is not a
      // TitleBarLayout throws a ClassCastException here.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      return new ActivitySelectCategoryBinding((TitleBarLayout) rootView, recyclerView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id as "package:id/name", here ending in ":id/recyclerView", the only
    // view looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
