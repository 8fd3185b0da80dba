/*
 * Binds the views of the activity_excel layout: a TitleBarLayout root, a LinearLayout named
 * browser, TextViews for the current cash book, start, end, status, export and generate, and a
 * RadioGroup rg alongside RadioButtons rb1 to rb3. inflate builds the layout and passes it to
 * bind, which looks up every child by ID and calls the private constructor, or throws naming the
 * first missing ID. Views with IDs start, end and status are stored as startView, endView and
 * statusView.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * <p>
 * activity_excel.xml 生成的 View binding 类。
 *
 */
@SuppressWarnings("all")
public final class ActivityExcelBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final LinearLayout browser;

  @NonNull
  public final TextView currentCashBook;

  @NonNull
  public final TextView endView;

  @NonNull
  public final TextView export;

  @NonNull
  public final TextView generate;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView startView;

  @NonNull
  public final TextView statusView;

  private ActivityExcelBinding(@NonNull TitleBarLayout rootView, @NonNull LinearLayout browser,
      @NonNull TextView currentCashBook, @NonNull TextView end, @NonNull TextView export,
      @NonNull TextView generate, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioGroup rg, @NonNull TextView start,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.browser = browser;
    this.currentCashBook = currentCashBook;
    this.endView = end;
    this.export = export;
    this.generate = generate;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rg = rg;
    this.startView = start;
    this.statusView = status;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExcelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent passed, the inflater has no parent to resolve the root's layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_excel, parent, false);
    if (attachToParent) {
      // Inflated unattached; the root is added here, so parent must be non-null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExcelBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in the order browser, currentCashBook, end, export, generate, rb1, rb2,
    // rb3, rg, start, status; id is set before each, so the first missing one ends the block with
    // id naming it.
    missingId: {
      id = R.id.browser;
      LinearLayout browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      id = R.id.currentCashBook;
      TextView currentCashBook = ViewBindings.findChildViewById(rootView, id);
      if (currentCashBook == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.generate;
      TextView generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      // The group and its buttons are looked up separately by ID; bind does not check that rb1 to
      // rb3 sit inside rg.
      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // No titleBar field exists here; the TitleBarLayout root is reachable only through getRoot.
      return new ActivityExcelBinding((TitleBarLayout) rootView, browser, currentCashBook, end,
          export, generate, rb1, rb2, rb3, rg, start, status);
    }
    // The resource name of the first missing ID becomes the exception message, so the message
    // names the view that stopped the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
