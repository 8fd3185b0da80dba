/*
 * Wraps the inflated user profile layout, whose root must be a TitleBarLayout, and keeps typed
 * references to its avatar row and image, its name row and text, its cancellation text and its
 * exit-login row. The two inflate methods build the view tree and hand it to bind, while bind
 * alone can wrap a tree that already exists. bind resolves every child once, so later access is a
 * plain field read. The constructor is private, so an instance exists only after all six children
 * were found.
 */
package com.zendator.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendator.account.R;
import com.zendator.account.widget.TitleBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final TitleBarLayout rootView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final TextView cancellationView;

  @NonNull
  public final LinearLayout exitLoginLayout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameView;

  /**
   * Same object as rootView: bind passes the cast root for both arguments, giving callers a public
   * field for it as well as getRoot.
   */
  @NonNull
  public final TitleBarLayout titleBarLayout;

  private ActivityUserProfileBinding(@NonNull TitleBarLayout rootView,
      @NonNull LinearLayout avatarLayout, @NonNull TextView cancellationView,
      @NonNull LinearLayout exitLoginLayout, @NonNull CircleImageView avatarImage,
      @NonNull LinearLayout nameLayout, @NonNull TextView nameView,
      @NonNull TitleBarLayout titleBarLayout) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.cancellationView = cancellationView;
    this.exitLoginLayout = exitLoginLayout;
    this.avatarImage = avatarImage;
    this.nameLayout = nameLayout;
    this.nameView = nameView;
    this.titleBarLayout = titleBarLayout;
  }

  @Override
  @NonNull
  public TitleBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false, so it returns the layout's own root rather
    // than parent, while a non-null parent still supplies the layout params; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its resource id into id before searching, so a break leaves id naming the
    // child that was missing; lookups run in the order shown and stop at the first failure.
    missingId: {
      id = R.id.avatar;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.cancellation;
      TextView cancellationView = ViewBindings.findChildViewById(rootView, id);
      if (cancellationView == null) {
        break missingId;
      }

      id = R.id.exitLogin;
      LinearLayout exitLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLoginLayout == null) {
        break missingId;
      }

      id = R.id.ivavatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a TitleBarLayout.
      TitleBarLayout titleBarLayout = (TitleBarLayout) rootView;

      return new ActivityUserProfileBinding((TitleBarLayout) rootView, avatarLayout,
          cancellationView, exitLoginLayout, avatarImage, nameLayout, nameView, titleBarLayout);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name,
    // so the message points at the exact entry, such as one ending in id/ivavatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
