/*
 * Binds the views of the activity_book_keeping layout: a TitleBarLayout root, exposed also as
 * titleBar, holding a SegmentTabLayout and a ViewPager2. inflate creates the layout and passes it
 * to bind, which looks up the two children by ID and builds the binding, or throws naming the
 * first missing ID.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SegmentTabLayout;
import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * <p>
 * activity_book_keeping.xml 生成的 View binding 类。
 *
 */
@SuppressWarnings("all")
public final class ActivityBookKeepingBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityBookKeepingBinding(@NonNull TitleBarLayout rootView,
      @NonNull TitleBarLayout titleBar, @NonNull SegmentTabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tabLayout = tabLayout;
    // The view found under ID viewpager is stored in the field viewPager.
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookKeepingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookKeepingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added below, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_book_keeping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookKeepingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is set; a root that is not a TitleBarLayout throws
      // ClassCastException here instead of the missing-ID error.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      // tabLayout is checked before viewpager, so with both missing the message names tabLayout.
      id = R.id.tabLayout;
      SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityBookKeepingBinding((TitleBarLayout) rootView, titleBar, tabLayout,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
