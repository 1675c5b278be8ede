/*
 * Binds the course-program search layout without data binding. inflate inflates
 * LayoutIds.activity_course_program_search, and bind looks up thirteen child views by id, stopping
 * at the first one that is absent. When all are present, bind builds an immutable holder whose
 * final fields expose the app bar, search view, shimmer placeholder, list, progress indicators and
 * empty-state text. getRoot returns the CoordinatorLayout root. A missing view ends in a
 * NullPointerException naming that view's resource, so a layout edit that drops or renames one of
 * these ids fails at bind time rather than at first use.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ferfalk.simplesearchview.SimpleSearchView;
import com.google.android.material.appbar.AppBarLayout;

public final class CourseProgramSearchBinding implements ViewBinding {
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

  @NonNull
  public static CourseProgramSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseProgramSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards, so bind receives this
    // layout's own root rather than the parent. parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(LayoutIds.activity_course_program_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Private: instances only come from bind, which checks every view argument for null first.
   */
  private CourseProgramSearchBinding(@NonNull CoordinatorLayout rootView,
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

  @NonNull
  public static CourseProgramSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error can name the missing one
    int id;
    missingId: {
      id = ViewIds.appbar;
      // Lookups run in this fixed order, so when several ids are missing the error names the
      // earliest one. For example, a layout lacking both appbar and toolbar reports appbar.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.pb_listProgressBar;
      ProgressBar pbListProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = ViewIds.pbViewMore;
      ProgressBar pbViewMore = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rlProgressContainer;
      RelativeLayout rlProgressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.searchView;
      SimpleSearchView searchView = (SimpleSearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.srlNoMessageRefreshLayout;
      LinearLayout srlNoMessageRefreshLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlNoMessageRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      RelativeLayout swipeRefreshLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = ViewIds.tv_no_data_found;
      TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new CourseProgramSearchBinding((CoordinatorLayout) rootView, appbar, listContainer,
          pbListProgressBar, pbViewMore, recyclerView, rlProgressContainer, searchView,
          shimmerFrameLayout, srlNoMessageRefreshLayout, swipeRefreshLayout, toolbar,
          toolbarContainer, tvNoDataFound);
    }
    // Reached only through break, so id holds the id whose lookup returned null. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
