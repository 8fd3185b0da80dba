/*
 * Binds the views of the activity_browser layout: the TitleBarLayout root, also exposed as
 * titleBar, and its WebView child. inflate creates the layout and delegates to bind, which looks
 * up the WebView by ID and throws naming that ID when it is absent.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

/**
 * <p>
 * activity_browser.xml 生成的 View binding 类。
 *
 */
@SuppressWarnings("all")
public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final TitleBarLayout titleBar;

  @NonNull
  public final WebView webview;

  private ActivityBrowserBinding(@NonNull TitleBarLayout rootView,
      @NonNull TitleBarLayout titleBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent adds the root below and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is the root itself, so titleBar needs no lookup and shares its object with
      // rootView.
      TitleBarLayout titleBar = (TitleBarLayout) rootView;

      // This is the only lookup, so whenever the missing-ID exception is built, id holds
      // R.id.webview.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityBrowserBinding((TitleBarLayout) rootView, titleBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
