/*
 * Holds the search screen's views so callers can read them without id lookups. Inflate creates the
 * layout and hands its root to bind. Bind resolves the six child views in order and stops at the
 * first one absent, throwing a NullPointerException that names it. Otherwise it returns a binding
 * whose final fields never change. The root view is kept separately as rootView and returned by
 * getRoot.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * Binding for the search screen: the input row, the hint, the detail of a picked record and the
 * result list.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Typed TitleBarLayout because the layout's root is one; the cast in bind enforces it.
   */
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TextView accelerateText;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText editSearchInput;

  @NonNull
  public final LinearLayout focusHolder;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Private, so instances come only from bind, with every view already found.
   */
  private ActivitySearchBinding(@NonNull TitleBarLayout rootView, @NonNull TextView accelerateText,
      @NonNull TextView cancelButton, @NonNull EditText editSearchInput,
      @NonNull LinearLayout focusHolder, @NonNull TextView resultText,
      @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.accelerateText = accelerateText;
    this.cancelButton = cancelButton;
    this.editSearchInput = editSearchInput;
    this.focusHolder = focusHolder;
    this.resultText = resultText;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root's layout_ attributes are dropped and the root stays detached until the
   * caller places it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a bind failure leaves the new root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Order matters only for errors: with several views absent, the earliest lookup here decides
      // the reported id.
      id = R.id.accelerate_text;
      TextView accelerateText = ViewBindings.findChildViewById(rootView, id);
      if (accelerateText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_search_input;
      // The assignment casts to EditText; a view with this id but another type throws
      // ClassCastException, not the missing-view NullPointerException.
      EditText editSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (editSearchInput == null) {
        break missingId;
      }

      id = R.id.focus_holder;
      LinearLayout focusHolder = ViewBindings.findChildViewById(rootView, id);
      if (focusHolder == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.search_list;
      // The binding only finds this list; nothing here sets its adapter or layout manager.
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The root must be a TitleBarLayout, or this cast throws ClassCastException.
      return new ActivitySearchBinding((TitleBarLayout) rootView, accelerateText, cancelButton,
          editSearchInput, focusHolder, resultText, searchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
