/*
 * View binding for the fragment_course_tab layout, whose root is a SwipeRefreshLayout. inflate
 * creates the tree and optionally attaches it, then bind finds each required child and passes them
 * to the private constructor. A missing child ends bind with a NullPointerException naming its
 * resource. The swipeRefreshLayout field and getRoot() return the same object, because the root
 * view is also the refresh layout.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseTabFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatTextView focusedLearningHeading;

  @NonNull
  public final AppCompatTextView myLearningHeading;

  @NonNull
  public final RecyclerView recyclerViewCourses;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, after every required view was found.
   */
  private CourseTabFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatTextView focusedLearningHeading,
      @NonNull AppCompatTextView myLearningHeading, @NonNull RecyclerView recyclerViewCourses,
      @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView tvNoDataFound, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.focusedLearningHeading = focusedLearningHeading;
    this.myLearningHeading = myLearningHeading;
    this.recyclerViewCourses = recyclerViewCourses;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.tvNoDataFound = tvNoDataFound;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Returns the same view as the swipeRefreshLayout field.
    return rootView;
  }

  @NonNull
  public static CourseTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the inflated root is returned rather than the parent.
    // Attaching, if requested, follows by hand.
    View root = inflater.inflate(app.resources.LayoutIds.fragment_course_tab, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, and a null one fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out of it, skipping the return. id then holds the
    // view that was missing.
    missingId: {
      id = app.resources.ViewIds.focusedLearningHeading;
      AppCompatTextView focusedLearningHeading = ViewBindings.findChildViewById(rootView, id);
      if (focusedLearningHeading == null) {
        break missingId;
      }

      id = app.resources.ViewIds.myLearningHeading;
      AppCompatTextView myLearningHeading = ViewBindings.findChildViewById(rootView, id);
      if (myLearningHeading == null) {
        break missingId;
      }

      id = app.resources.ViewIds.recyclerViewCourses;
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }

      id = app.resources.ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // No lookup is made, because findChildViewById searches only the views below rootView and
      // would not match the root itself. The cast throws ClassCastException if the root is another
      // type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = app.resources.ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.resources.ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = app.resources.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is passed twice, once as the root field and once as swipeRefreshLayout.
      return new CourseTabFragmentBinding((SwipeRefreshLayout) rootView, focusedLearningHeading,
          myLearningHeading, recyclerViewCourses, shimmerFrameLayout, swipeRefreshLayout, tabLayout,
          tvNoDataFound, viewPager);
    }
    // Converts the numeric id into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers never see null view fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
