/*
 * Gives the main screen typed, non-null handles to its views in place of findViewById calls. Both
 * inflate overloads build the layout and pass its root to bind. Bind looks up each required child
 * in turn and creates the binding only when every one is found. The first miss stops the search
 * and throws a NullPointerException carrying that id's resource name. All fields are final and set
 * once in the private constructor, so a binding holds the same views for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zendator.account.R;
import com.zendator.account.widget.CoordinatorMenu;

/**
 * Binding for the main screen: the side menu (user, book list and entries) lies under the pages
 * and the bottom navigation; coordinatorMenu is the root itself.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as CoordinatorMenu so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final CoordinatorMenu rootView;

  @NonNull
  public final TextView connectUs;

  @NonNull
  public final CoordinatorMenu coordinatorMenu;

  @NonNull
  public final TextView export;

  @NonNull
  public final TextView giveStar;

  @NonNull
  public final TextView labelSetting;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout menuFrame;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout version;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so only bind creates a binding, after every lookup has succeeded; no field here is
   * ever null.
   */
  private ActivityMainBinding(@NonNull CoordinatorMenu rootView, @NonNull TextView connectUs,
      @NonNull CoordinatorMenu coordinatorMenu, @NonNull TextView export,
      @NonNull TextView giveStar, @NonNull TextView labelSetting, @NonNull LinearLayout loginLayout,
      @NonNull LinearLayout menuFrame, @NonNull BottomNavigationView navView,
      @NonNull TextView privacyPolicy, @NonNull RecyclerView recyclerView,
      @NonNull TextView userAgreement, @NonNull ImageView userIcon, @NonNull TextView userName,
      @NonNull LinearLayout version, @NonNull TextView versionName, @NonNull ViewPager2 viewPager) {
    // Plain assignments; the constructor does no checks because bind has already found every view.
    this.rootView = rootView;
    this.connectUs = connectUs;
    this.coordinatorMenu = coordinatorMenu;
    this.export = export;
    this.giveStar = giveStar;
    this.labelSetting = labelSetting;
    this.loginLayout = loginLayout;
    this.menuFrame = menuFrame;
    this.navView = navView;
    this.privacyPolicy = privacyPolicy;
    this.recyclerView = recyclerView;
    this.userAgreement = userAgreement;
    this.userIcon = userIcon;
    this.userName = userName;
    this.version = version;
    this.versionName = versionName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorMenu getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and attaches nothing; the
   * caller places the root, for example by setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params for the root; it receives the root as a child
   * only when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws, the parent still holds the new
      // layout.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed, so the message below names that view.
    missingId: {
      // Views are looked up in this fixed order, so when several are missing only the first one in
      // this order is reported.
      id = R.id.connect_us;
      // The lookup searches below the root, and assigning to TextView casts the result, so a view
      // with this id but another type throws ClassCastException instead of the missing-view error.
      TextView connectUs = ViewBindings.findChildViewById(rootView, id);
      if (connectUs == null) {
        break missingId;
      }

      // coordinatorMenu is the root view itself, so it needs no lookup; a root that is not a
      // CoordinatorMenu throws a ClassCastException here.
      CoordinatorMenu coordinatorMenu = (CoordinatorMenu) rootView;

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.give_star;
      TextView giveStar = ViewBindings.findChildViewById(rootView, id);
      if (giveStar == null) {
        break missingId;
      }

      id = R.id.label_setting;
      TextView labelSetting = ViewBindings.findChildViewById(rootView, id);
      if (labelSetting == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.menu_frame;
      LinearLayout menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // recyclerView is also used as an id name by other layouts; that is harmless because the
      // search never leaves this root.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.version;
      LinearLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast once more instead of reusing coordinatorMenu; the cast above has already
      // passed, so this one cannot fail.
      return new ActivityMainBinding((CoordinatorMenu) rootView, connectUs, coordinatorMenu, export,
          giveStar, labelSetting, loginLayout, menuFrame, navView, privacyPolicy, recyclerView,
          userAgreement, userIcon, userName, version, versionName, viewPager);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies exactly
    // which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
