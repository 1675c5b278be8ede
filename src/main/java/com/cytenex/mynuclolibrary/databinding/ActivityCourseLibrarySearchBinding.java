/*
 * Binds the views of the course library search layout to typed fields so callers can reach them
 * without doing their own lookups. inflate builds the tree from
 * R.layout.activity_course_library_search and passes its root to bind. bind looks up each of the
 * thirteen child views by id, in field order, and then either builds one immutable instance that
 * holds them all or throws if any is absent. getRoot returns the CoordinatorLayout that bind
 * received, which is the view to attach as the screen's content.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.R;

/**
 * The class is final and its constructor is private, so instances come only from bind, called
 * directly or through inflate, and every field is fixed once built.
 */
public final class ActivityCourseLibrarySearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached through getRoot, while the child views
   * are public fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ProgressBar pbListProgressBar;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final LinearLayout srlNoMessageRefreshLayout;

  @NonNull
  public final RelativeLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView tvNoDataFound;

  private ActivityCourseLibrarySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout listContainer,
      @NonNull ProgressBar pbListProgressBar, @NonNull ProgressBar pbViewMore,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlProgressContainer,
      @NonNull SimpleSearchView searchView, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull LinearLayout srlNoMessageRefreshLayout, @NonNull RelativeLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.listContainer = listContainer;
    this.pbListProgressBar = pbListProgressBar;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.rlProgressContainer = rlProgressContainer;
    this.searchView = searchView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.srlNoMessageRefreshLayout = srlNoMessageRefreshLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; this is the same
   * as calling inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityCourseLibrarySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseLibrarySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_course_library_search, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseLibrarySearchBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in field order, so when several are absent the error names the first
      // one; for example, with both toolbar and tvNoDataFound missing, id ends as R.id.toolbar.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.pb_listProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = R.id.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = R.id.searchView;
      SimpleSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.srlNoMessageRefreshLayout;
      LinearLayout srlNoMessageRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlNoMessageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      RelativeLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_data_found;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ActivityCourseLibrarySearchBinding((CoordinatorLayout) rootView, appbar,
          listContainer, pbListProgressBar, pbViewMore, recyclerView, rlProgressContainer,
          searchView, shimmerFrameLayout, srlNoMessageRefreshLayout, swipeRefreshLayout, toolbar,
          toolbarContainer, tvNoDataFound);
    }
    // Reached only through a break, when id holds the lookup that returned null; getResourceName
    // turns that number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
