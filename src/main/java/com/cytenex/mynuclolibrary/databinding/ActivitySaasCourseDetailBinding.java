/*
 * Holds typed references to the views of the course-detail activity layout, plus the
 * CourseDetailViewModel variable bound to that layout. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind, using the layout id
 * LayoutIds.activity_saas_course_detail. When the caller gives no component, the default one from
 * DataBindingUtil is used. A subclass supplies setCourseDetailViewModel, writing the protected
 * model field that getCourseDetailViewModel reads back. ActivitySaasCourseDetailBindingImpl below
 * is that subclass.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

import app.resources.LayoutIds;

/**
 * Abstract so that a subclass must provide setCourseDetailViewModel and the dirty-flag rebind
 * logic; this class only stores views and offers the factory entry points.
 */
public abstract class ActivitySaasCourseDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor, so these references are fixed for
   * the life of the binding and are not looked up again after inflation.
   */
  public final LinearLayout accessDurationLayout;

  public final AppBarLayout appBar;

  public final MaterialButton btnStartResume;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ImageView courseImage;

  public final ProgressBar courseProgressBar;

  public final ImageView ivDuration;

  public final LinearLayout linearCourseTime;

  public final LinearLayout linearMyProgress;

  public final LinearLayout linearTimespent;

  public final CoordinatorLayout mainLayout;

  public final ProgressBar pbListProgressBar;

  public final RelativeLayout rlLevel;

  public final RelativeLayout rlProgressContainer;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final TextView tvCategory;

  public final TextView tvCourseShortDescription;

  public final TextView tvCourseTitle;

  public final TextView tvEndDate;

  public final TextView tvLblLevel;

  public final TextView tvLevel;

  public final TextView tvLineProgress;

  public final TextView tvMinuteCount;

  public final TextView tvModulesCount;

  public final TextView tvStartDate;

  public final TextView tvTimeSpent;

  public final RelativeLayout viewContainer;

  public final View viewImageOverLay;

  public final ViewPager2 viewPager;

  public final View viewSeperatorDuration;

  /**
   * Null until setCourseDetailViewModel is called. It is protected so the subclass setter can
   * write it and the getter below can return it.
   */
  protected CourseDetailViewModel mCourseDetailViewModel;

  /**
   * _localFieldCount tells the base class how many observable values it may track; the subclass
   * passes 1, for the courseDetails LiveData. The view arguments are assigned by position, so a
   * caller must pass them in exactly this order.
   */
  protected ActivitySaasCourseDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout accessDurationLayout, AppBarLayout appBar,
      MaterialButton btnStartResume, CollapsingToolbarLayout collapsingToolbar,
      ImageView courseImage, ProgressBar courseProgressBar, ImageView ivDuration,
      LinearLayout linearCourseTime, LinearLayout linearMyProgress, LinearLayout linearTimespent,
      CoordinatorLayout mainLayout, ProgressBar pbListProgressBar, RelativeLayout rlLevel,
      RelativeLayout rlProgressContainer, TabLayout tabLayout, Toolbar toolbar,
      TextView toolbarTitle, TextView tvCategory, TextView tvCourseShortDescription,
      TextView tvCourseTitle, TextView tvEndDate, TextView tvLblLevel, TextView tvLevel,
      TextView tvLineProgress, TextView tvMinuteCount, TextView tvModulesCount, TextView tvStartDate,
      TextView tvTimeSpent, RelativeLayout viewContainer, View viewImageOverLay,
      ViewPager2 viewPager, View viewSeperatorDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessDurationLayout = accessDurationLayout;
    this.appBar = appBar;
    this.btnStartResume = btnStartResume;
    this.collapsingToolbar = collapsingToolbar;
    this.courseImage = courseImage;
    this.courseProgressBar = courseProgressBar;
    this.ivDuration = ivDuration;
    this.linearCourseTime = linearCourseTime;
    this.linearMyProgress = linearMyProgress;
    this.linearTimespent = linearTimespent;
    this.mainLayout = mainLayout;
    this.pbListProgressBar = pbListProgressBar;
    this.rlLevel = rlLevel;
    this.rlProgressContainer = rlProgressContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCategory = tvCategory;
    this.tvCourseShortDescription = tvCourseShortDescription;
    this.tvCourseTitle = tvCourseTitle;
    this.tvEndDate = tvEndDate;
    this.tvLblLevel = tvLblLevel;
    this.tvLevel = tvLevel;
    this.tvLineProgress = tvLineProgress;
    this.tvMinuteCount = tvMinuteCount;
    this.tvModulesCount = tvModulesCount;
    this.tvStartDate = tvStartDate;
    this.tvTimeSpent = tvTimeSpent;
    this.viewContainer = viewContainer;
    this.viewImageOverLay = viewImageOverLay;
    this.viewPager = viewPager;
    this.viewSeperatorDuration = viewSeperatorDuration;
  }

  /**
   * An implementation must store the model and schedule a rebind; getCourseDetailViewModel returns
   * only what was last stored here.
   */
  public abstract void setCourseDetailViewModel(CourseDetailViewModel courseDetailViewModel);

  public CourseDetailViewModel getCourseDetailViewModel() {
    return mCourseDetailViewModel;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. Otherwise root, if given, only
   * supplies layout parameters.
   */
  public static ActivitySaasCourseDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root view has no container layout parameters
   * until it is added somewhere.
   */
  public static ActivitySaasCourseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must be the root of a tree inflated from activity_saas_course_detail,
   * because bind uses that layout id to build the binding.
   */
  public static ActivitySaasCourseDetailBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload and the two below take an explicit component. The non-deprecated overloads above
   * forward here with the default component.
   */
  @Deprecated
  public static ActivitySaasCourseDetailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySaasCourseDetailBinding>inflateInternal(inflater, LayoutIds.activity_saas_course_detail, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivitySaasCourseDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivitySaasCourseDetailBinding>inflateInternal(inflater, LayoutIds.activity_saas_course_detail, null, false, component);
  }

  @Deprecated
  public static ActivitySaasCourseDetailBinding bind(View view,
      Object component) {
    // The cast assumes that the binding built for this layout id is an
    // ActivitySaasCourseDetailBinding.
    return (ActivitySaasCourseDetailBinding)bind(component, view, LayoutIds.activity_saas_course_detail);
  }
}
