/*
 * Gives typed access to the fragment_my_progress_program layout: a NestedScrollView root holding a
 * bar chart, a tab layout, two text views and a ViewPager2. inflate builds the view tree and hands
 * its root to bind. bind resolves the five children by id and either returns a binding holding all
 * of them or throws a NullPointerException naming the first id it could not find.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

import app.resources.R;

public final class FragmentMyProgressProgramBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the MPAndroidChart BarChart reference; the binding sets nothing on it.
   */
  @NonNull
  public final BarChart iltSessionChart;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvLearnerCourseWiseProgress;

  @NonNull
  public final TextView tvMyProgressTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMyProgressProgramBinding(@NonNull NestedScrollView rootView,
      @NonNull BarChart iltSessionChart, @NonNull TabLayout tabLayout,
      @NonNull TextView tvLearnerCourseWiseProgress, @NonNull TextView tvMyProgressTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.iltSessionChart = iltSessionChart;
    this.tabLayout = tabLayout;
    this.tvLearnerCourseWiseProgress = tvLearnerCourseWiseProgress;
    this.tvMyProgressTitle = tvMyProgressTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProgressProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProgressProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is this layout's root; parent, when
    // given, only supplies layout params until the explicit addView. A true attachToParent with a
    // null parent calls addView on null.
    View root = inflater.inflate(R.LayoutIds.fragment_my_progress_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProgressProgramBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id set to the missing view's id. For example,
    // if tabLayout is absent, the chart is found, the tabLayout check breaks out, and viewPager is
    // never searched.
    missingId: {
      id = R.ViewIds.iltSessionChart;
      BarChart iltSessionChart = ViewBindings.findChildViewById(rootView, id);
      if (iltSessionChart == null) {
        break missingId;
      }

      id = R.ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvLearnerCourseWiseProgress;
      TextView tvLearnerCourseWiseProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnerCourseWiseProgress == null) {
        break missingId;
      }

      id = R.ViewIds.tvMyProgressTitle;
      TextView tvMyProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyProgressTitle == null) {
        break missingId;
      }

      id = R.ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast requires the root passed in to be a
      // NestedScrollView.
      return new FragmentMyProgressProgramBinding((NestedScrollView) rootView, iltSessionChart,
          tabLayout, tvLearnerCourseWiseProgress, tvMyProgressTitle, viewPager);
    }
    // Turns the failing id into its full resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
