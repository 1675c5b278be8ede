/*
 * Wraps an inflated announcement fragment layout with a LinearLayout root and exposes eight of its
 * views as typed, non-null fields. These include an app bar and toolbar, a swipe-to-refresh
 * container, a list with a shimmer placeholder, a progress bar and an empty-state text. Both
 * inflate overloads load the layout and hand the root to bind. bind checks each id in turn and
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Every field is assigned once in the private constructor, which runs only after bind has found
 * every view.
 */
public final class FragmentAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * ShimmerFrameLayout comes from the Facebook shimmer library. Only the reference is held here,
   * and no animation is started.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvNoDataFound;

  /**
   * Arguments are matched by position, so this order must match the call at the end of bind.
   */
  private FragmentAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ProgressBar pbViewMore,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no parent and no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the layout's own root.
    // Attaching, when requested, happens on the next lines.
    View root = inflater.inflate(LayoutIds.fragment_announcement, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnnouncementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits this block with id set to the failed lookup's id, so the code after the
    // block reports exactly that one view.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      // The declared type fixes the expected class. A view of another type under this id causes a
      // ClassCastException rather than the missing-view message.
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Last of the eight lookups. Getting past it means every required view exists under the
      // root.
      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a LinearLayout fails
      // here.
      return new FragmentAnnouncementBinding((LinearLayout) rootView, appBarLayout2, pbViewMore,
          recyclerView, shimmerFrameLayout, swipeRefreshLayout, toolbar, toolbarTitle, tvNoDataFound);
    }
    // For example, if toolbar is absent, the loop of checks stops there with id equal to the
    // toolbar id. The message then carries that id's resource name, and toolbarTitle and
    // tvNoDataFound are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
