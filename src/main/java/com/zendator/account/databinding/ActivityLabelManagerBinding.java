package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * Binding for the label manager: the tab strip over the expense and income pages.
 */
public final class ActivityLabelManagerBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind builds an instance, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityLabelManagerBinding(@NonNull TitleBarLayout rootView,
      @NonNull LinearLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_label_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelManagerBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      id = R.id.tabLayout;
      // The lookup searches the root's children and their subtrees, never the root itself, which
      // is why the root is cast instead.
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a TitleBarLayout, or this cast throws ClassCastException.
      return new ActivityLabelManagerBinding((TitleBarLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the form "package:id/viewPager", so the message names the exact layout
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
