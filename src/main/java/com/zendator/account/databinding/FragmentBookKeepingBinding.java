/*
 * Binds the bookkeeping fragment layout, a LinearLayout root holding ten children: a
 * CommonTabLayout, a label-setting ImageView, a remark AppCompatEditText, two CusRecyclerViews for
 * labels and recent entries, a LimitEditText for the amount, text views for label selection,
 * recent entries and time, and a VirtualKeyboardView. inflate creates the tree and calls bind,
 * which resolves the ten children in a fixed order. Construction happens only once all are found,
 * so every public field is non-null. The first missing child stops the search and raises a
 * NullPointerException naming its resource.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.CommonTabLayout;
import com.zendator.account.widget.CusRecyclerView;
import com.zendator.account.widget.LimitEditText;
import com.zendator.account.widget.VirtualKeyboardView;

public final class FragmentBookKeepingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout commonTabLayout;

  @NonNull
  public final ImageView labelSettingView;

  @NonNull
  public final AppCompatEditText remarkEditText;

  @NonNull
  public final CusRecyclerView labelRecyclerView;

  @NonNull
  public final CusRecyclerView recentlyRecyclerView;

  @NonNull
  public final TextView selectLabelView;

  @NonNull
  public final LimitEditText amountEditText;

  @NonNull
  public final TextView recentlyView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final VirtualKeyboardView virtualKeyboardView;

  private FragmentBookKeepingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTabLayout commonTabLayout, @NonNull ImageView labelSettingView,
      @NonNull AppCompatEditText remarkEditText, @NonNull CusRecyclerView labelRecyclerView,
      @NonNull CusRecyclerView recentlyRecyclerView, @NonNull TextView selectLabelView,
      @NonNull LimitEditText amountEditText, @NonNull TextView recentlyView,
      @NonNull TextView timeView, @NonNull VirtualKeyboardView virtualKeyboardView) {
    this.rootView = rootView;
    this.commonTabLayout = commonTabLayout;
    this.labelSettingView = labelSettingView;
    this.remarkEditText = remarkEditText;
    this.labelRecyclerView = labelRecyclerView;
    this.recentlyRecyclerView = recentlyRecyclerView;
    this.selectLabelView = selectLabelView;
    this.amountEditText = amountEditText;
    this.recentlyView = recentlyView;
    this.timeView = timeView;
    this.virtualKeyboardView = virtualKeyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookKeepingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookKeepingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is this layout's root; if
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_book_keeping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookKeepingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, each writing id first. If, say, rv_recently is absent, the
    // first four succeed, id holds R.id.rv_recently, and the last five lookups are skipped by the
    // break.
    missingId: {
      id = R.id.commonTabLayout;
      CommonTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.label_setting;
      ImageView labelSettingView = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingView == null) {
        break missingId;
      }

      id = R.id.remark;
      AppCompatEditText remarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (remarkEditText == null) {
        break missingId;
      }

      id = R.id.rv_label;
      // The two CusRecyclerView lookups differ only by id, so rv_label and rv_recently must stay
      // distinct in the layout for each field to get its own list.
      CusRecyclerView labelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (labelRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_recently;
      CusRecyclerView recentlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectLabel;
      TextView selectLabelView = ViewBindings.findChildViewById(rootView, id);
      if (selectLabelView == null) {
        break missingId;
      }

      id = R.id.textAmount;
      LimitEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.tv_recently;
      TextView recentlyView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.virtualKeyboardView;
      VirtualKeyboardView virtualKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeyboardView == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException before
      // the instance is built.
      return new FragmentBookKeepingBinding((LinearLayout) rootView, commonTabLayout,
          labelSettingView, remarkEditText, labelRecyclerView, recentlyRecyclerView,
          selectLabelView, amountEditText, recentlyView, timeView, virtualKeyboardView);
    }
    // Reached only through a break, so id names the first child that was missing, and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
