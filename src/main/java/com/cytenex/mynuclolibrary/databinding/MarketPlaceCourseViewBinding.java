/*
 * Binds the course-view layout's views to typed, non-null fields for a screen rooted at a
 * CoordinatorLayout. Either inflate overload inflates the layout and hands its root to bind; bind
 * can also be called directly on a root inflated elsewhere. bind resolves twenty children by id in
 * declaration order, takes the root itself as mainLayout, and only then calls the private
 * constructor. Because any missing view aborts bind with an exception, a binding that exists
 * always has every field set. The order of lookups decides which missing view is reported when
 * several are absent.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class MarketPlaceCourseViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final LinearLayout linearCourseTime;

  /**
   * Not looked up by id: bind takes the root view itself, so this is identical to getRoot(). It
   * exists so the root can be reached under this name as well.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout testimonialHeader;

  @NonNull
  public final RecyclerView testimonialRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCourseShortDescription;

  @NonNull
  public final TextView tvCourseTitle;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields, so the layout must declare that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvItemCount;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvMinuteCount;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Typed only as View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View viewImageOverLay;

  @NonNull
  public final View viewSeperatorDuration;

  @NonNull
  public final WebView webViewAboutProduct;

  @NonNull
  public final WebView webViewTermsCondition;

  /**
   * Private, so bind is the only caller; every argument has already been found non-null there.
   */
  private MarketPlaceCourseViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView courseImage, @NonNull ImageView ivDuration,
      @NonNull LinearLayout linearCourseTime, @NonNull CoordinatorLayout mainLayout,
      @NonNull RecyclerView recyclerViewItems, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout testimonialHeader, @NonNull RecyclerView testimonialRecyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvCourseShortDescription, @NonNull TextView tvCourseTitle,
      @NonNull AppCompatTextView tvItemCount, @NonNull TextView tvLastUpdated,
      @NonNull TextView tvMinuteCount, @NonNull RelativeLayout viewContainer,
      @NonNull View viewImageOverLay, @NonNull View viewSeperatorDuration,
      @NonNull WebView webViewAboutProduct, @NonNull WebView webViewTermsCondition) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.courseImage = courseImage;
    this.ivDuration = ivDuration;
    this.linearCourseTime = linearCourseTime;
    this.mainLayout = mainLayout;
    this.recyclerViewItems = recyclerViewItems;
    this.tabLayout = tabLayout;
    this.testimonialHeader = testimonialHeader;
    this.testimonialRecyclerView = testimonialRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCourseShortDescription = tvCourseShortDescription;
    this.tvCourseTitle = tvCourseTitle;
    this.tvItemCount = tvItemCount;
    this.tvLastUpdated = tvLastUpdated;
    this.tvMinuteCount = tvMinuteCount;
    this.viewContainer = viewContainer;
    this.viewImageOverLay = viewImageOverLay;
    this.viewSeperatorDuration = viewSeperatorDuration;
    this.webViewAboutProduct = webViewAboutProduct;
    this.webViewTermsCondition = webViewTermsCondition;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketPlaceCourseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes have no parent to resolve against,
    // and LayoutInflater drops them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketPlaceCourseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false, so LayoutInflater still builds matching layout
    // params but returns the inflated root rather than the parent. Attaching is done by hand
    // below, and bind then works on that root. When attachToParent is true the parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(LayoutIds.activity_market_place_course_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketPlaceCourseViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the id just tried, so
    // control falls to the exception below. For example, if courseImage and tabLayout are both
    // missing, the break happens at courseImage and tabLayout is never searched.
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.courseImage;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = ViewIds.ivDuration;
      ImageView ivDuration = ViewBindings.findChildViewById(rootView, id);
      if (ivDuration == null) {
        break missingId;
      }

      id = ViewIds.linearCourseTime;
      LinearLayout linearCourseTime = ViewBindings.findChildViewById(rootView, id);
      if (linearCourseTime == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // CoordinatorLayout fails with ClassCastException even if later views are missing. id is not
      // updated for this step because nothing is searched.
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      id = ViewIds.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.testimonialHeader;
      LinearLayout testimonialHeader = ViewBindings.findChildViewById(rootView, id);
      if (testimonialHeader == null) {
        break missingId;
      }

      id = ViewIds.testimonialRecyclerView;
      RecyclerView testimonialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (testimonialRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvCourseShortDescription;
      TextView tvCourseShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseShortDescription == null) {
        break missingId;
      }

      id = ViewIds.tvCourseTitle;
      TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = ViewIds.tvItemCount;
      AppCompatTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = ViewIds.tvLastUpdated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = ViewIds.tvMinuteCount;
      TextView tvMinuteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteCount == null) {
        break missingId;
      }

      id = ViewIds.view_container;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = ViewIds.viewImageOverLay;
      View viewImageOverLay = ViewBindings.findChildViewById(rootView, id);
      if (viewImageOverLay == null) {
        break missingId;
      }

      id = ViewIds.viewSeperatorDuration;
      View viewSeperatorDuration = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperatorDuration == null) {
        break missingId;
      }

      id = ViewIds.webViewAboutProduct;
      WebView webViewAboutProduct = ViewBindings.findChildViewById(rootView, id);
      if (webViewAboutProduct == null) {
        break missingId;
      }

      id = ViewIds.webViewTermsCondition;
      WebView webViewTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (webViewTermsCondition == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it refers to the same object as
      // mainLayout.
      return new MarketPlaceCourseViewBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbar, courseImage, ivDuration, linearCourseTime, mainLayout,
          recyclerViewItems, tabLayout, testimonialHeader, testimonialRecyclerView, toolbar,
          toolbarTitle, tvCourseShortDescription, tvCourseTitle, tvItemCount, tvLastUpdated,
          tvMinuteCount, viewContainer, viewImageOverLay, viewSeperatorDuration, webViewAboutProduct,
          webViewTermsCondition);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
