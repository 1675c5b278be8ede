/*
 * Gives typed references to the children of the fragment_course_library layout, whose root is a
 * SwipeRefreshLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each required child by id and builds the binding only if every one is found; otherwise
 * it throws with the missing view's resource name.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentCourseLibraryBinding implements ViewBinding {
  /**
   * This is the same object as the public swipeRefreshLayout field, because bind passes the root
   * view for both.
   */
  private final SwipeRefreshLayout rootView;

  public final ProgressBar pbViewMore;

  public final RecyclerView recyclerViewCourses;

  public final ShimmerFrameLayout shimmerFrameLayout;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView tvNoDataFound;

  private FragmentCourseLibraryBinding(SwipeRefreshLayout rootView, ProgressBar pbViewMore,
      RecyclerView recyclerViewCourses, ShimmerFrameLayout shimmerFrameLayout,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvNoDataFound) {
    this.rootView = rootView;
    this.pbViewMore = pbViewMore;
    this.recyclerViewCourses = recyclerViewCourses;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentCourseLibraryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attach set to false even when attachToParent is true. That way
   * parent only supplies layout parameters, and the root is added later through addView. If
   * attachToParent is true, parent must not be null, or addView throws.
   */
  public static FragmentCourseLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.LayoutIds.fragment_course_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child id is missing, and ClassCastException if
   * rootView is not a SwipeRefreshLayout.
   */
  public static FragmentCourseLibraryBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      id = app.resources.R.ViewIds.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.recyclerViewCourses;
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // No lookup is needed here: the swipe container is the root itself, so this cast assumes the
      // layout's root type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = app.resources.R.ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new FragmentCourseLibraryBinding((SwipeRefreshLayout) rootView, pbViewMore,
          recyclerViewCourses, shimmerFrameLayout, swipeRefreshLayout, tvNoDataFound);
    }
    // id still holds the last id tried, which is the missing one. For example, if pbViewMore and
    // recyclerViewCourses are found but shimmerFrameLayout is not, the loop breaks with id set to
    // shimmerFrameLayout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
