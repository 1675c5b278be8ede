/*
 * View binding for the activity_scorm layout. inflate creates the view tree and optionally
 * attaches it, then hands the root to bind. bind looks up each required child by id and passes
 * them all to the private constructor. The root is cast to CoordinatorLayout, so the layout's root
 * element must be that type. If any child is absent, bind throws a NullPointerException that names
 * the missing resource. The fields are final and set once, so each binding refers to the views of
 * exactly one inflation.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final ImageButton buttonTroubleshoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityScormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomSheetHeading,
      @NonNull TextView bottomSheetHeadingTxt, @NonNull ImageButton buttonTroubleshoot,
      @NonNull ImageView ivClose, @NonNull LinearLayout mBottomSheet,
      @NonNull ImageView mLeftArrow, @NonNull ImageView mRightArrow, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPager,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.buttonTroubleshoot = buttonTroubleshoot;
    this.ivClose = ivClose;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityScormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false. With true, inflate would return the parent rather than
    // the new root, and bind would search the wrong view. The parent is still passed so its layout
    // params apply.
    View root = inflater.inflate(app.resources.LayoutIds.activity_scorm, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here. attachToParent true requires a non-null parent, and a null
      // one fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScormBinding bind(@NonNull View rootView) {
    // Holds the last id attempted, so after a break the error message can name the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the successful return at its
    // end.
    missingId: {
      // findChildViewById searches the views below rootView and returns null when no view has this
      // id.
      id = app.resources.ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = app.resources.ViewIds.bottomSheetHeading;
      ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeading == null) {
        break missingId;
      }

      id = app.resources.ViewIds.bottom_sheet_heading_txt;
      TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadingTxt == null) {
        break missingId;
      }

      id = app.resources.ViewIds.buttonTroubleshoot;
      ImageButton buttonTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonTroubleshoot == null) {
        break missingId;
      }

      id = app.resources.ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = app.resources.ViewIds.mBottomSheet;
      LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      id = app.resources.ViewIds.mLeftArrow;
      ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (mLeftArrow == null) {
        break missingId;
      }

      id = app.resources.ViewIds.mRightArrow;
      ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (mRightArrow == null) {
        break missingId;
      }

      id = app.resources.ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.resources.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = app.resources.ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = app.resources.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = app.resources.ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityScormBinding((CoordinatorLayout) rootView, appBarLayout, bottomSheetHeading,
          bottomSheetHeadingTxt, buttonTroubleshoot, ivClose, mBottomSheet, mLeftArrow, mRightArrow,
          tabLayout, toolbar, toolbarTitle, viewPager, webView);
    }
    // Turns the numeric id into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
