/*
 * Gives typed references to four children of the fragment_course_list layout, whose root is a
 * RelativeLayout. The inflate overloads end in bind, which checks each required id in a fixed
 * order. It builds the binding only when every child is found and otherwise throws with the
 * resource name of the first missing one.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentCourseListBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the children, it is not looked up by id; bind casts the view it
   * receives.
   */
  private final RelativeLayout rootView;

  public final ProgressBar pbViewMore;

  public final RecyclerView recyclerViewCourses;

  public final ShimmerFrameLayout shimmerFrameLayout;

  public final TextView tvNoDataFound;

  private FragmentCourseListBinding(RelativeLayout rootView, ProgressBar pbViewMore,
      RecyclerView recyclerViewCourses, ShimmerFrameLayout shimmerFrameLayout,
      TextView tvNoDataFound) {
    this.rootView = rootView;
    this.pbViewMore = pbViewMore;
    this.recyclerViewCourses = recyclerViewCourses;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCourseListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent only to get layout parameters. The actual attach happens
   * through addView when attachToParent is true, which requires parent to be non-null.
   */
  public static FragmentCourseListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.LayoutIds.fragment_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order pbViewMore, recyclerViewCourses, shimmerFrameLayout,
   * tvNoDataFound. The first null stops the checks, so later children are never looked up.
   */
  public static FragmentCourseListBinding bind(View rootView) {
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

      id = app.resources.R.ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind has a root that is not a
      // RelativeLayout.
      return new FragmentCourseListBinding((RelativeLayout) rootView, pbViewMore, recyclerViewCourses,
          shimmerFrameLayout, tvNoDataFound);
    }
    // When tvNoDataFound is the only missing child, id was last set to its id, so getResourceName
    // names that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
