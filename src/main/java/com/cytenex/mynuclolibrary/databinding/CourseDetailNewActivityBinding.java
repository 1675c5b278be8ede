/*
 * Declares typed references to the views of the course-detail layout, plus a slot for a
 * CourseDetailViewModel, on top of the data-binding base class ViewDataBinding. The class is
 * abstract. Its static inflate and bind methods pass the layout id to ViewDataBinding, which
 * produces the concrete instance and supplies the found views to the protected constructor. Each
 * overload without a component argument fills in DataBindingUtil.getDefaultComponent and delegates
 * to the deprecated overload that takes one. The view model goes in through the abstract setter
 * and comes back out through getCourseDetailViewModel.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

import app.resources.R;

public abstract class CourseDetailNewActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnStartResume;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The fields with the Naandi suffix mirror unsuffixed ones: toolbar, collapsing toolbar, image,
   * progress bar, title, description and line progress. Both sets are bound together, and nothing
   * in this class chooses between them.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarNaandi;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final ImageView courseImageNaandi;

  @NonNull
  public final ProgressBar courseProgressBar;

  @NonNull
  public final ProgressBar courseProgressBarNaandi;

  @NonNull
  public final ImageView ivCertificateImage;

  @NonNull
  public final LinearLayout linearMyProgress;

  @NonNull
  public final LinearLayout linearMyProgressNaandi;

  @NonNull
  public final LinearLayout linearTimespent;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llModuleDurationLayout;

  @NonNull
  public final LinearLayout llOverAllPoints;

  @NonNull
  public final LinearLayout llTotalModule;

  @NonNull
  public final ProgressBar pbListProgressBar;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarNaandi;

  @NonNull
  public final AppCompatTextView tvCertificateText;

  @NonNull
  public final AppCompatTextView tvCourseShortDescription;

  @NonNull
  public final TextView tvCourseShortDescriptionNaandi;

  @NonNull
  public final AppCompatTextView tvCourseTitle;

  @NonNull
  public final TextView tvCourseTitleNaandi;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLineProgress;

  @NonNull
  public final TextView tvLineProgressNaandi;

  @NonNull
  public final AppCompatTextView tvMinuteCount;

  @NonNull
  public final AppCompatTextView tvModulesCount;

  @NonNull
  public final AppCompatTextView tvOverAllPoints;

  @NonNull
  public final AppCompatTextView tvTimeSpent;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Typed as a plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View viewImageOverLay;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Protected and non-final so that a subclass can store the model. It has no initializer, so it
   * is null until something sets it.
   */
  protected CourseDetailViewModel mCourseDetailViewModel;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding, which uses it to size its tracking of
   * observable fields. The constructor does no lookups of its own; it only stores the views it is
   * given.
   */
  protected CourseDetailNewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, MaterialButton btnStartResume,
      LinearLayout certificateLayout, CollapsingToolbarLayout collapsingToolbar,
      CollapsingToolbarLayout collapsingToolbarNaandi, ImageView courseImage,
      ImageView courseImageNaandi, ProgressBar courseProgressBar,
      ProgressBar courseProgressBarNaandi, ImageView ivCertificateImage,
      LinearLayout linearMyProgress, LinearLayout linearMyProgressNaandi,
      LinearLayout linearTimespent, LinearLayout llDuration, LinearLayout llModuleDurationLayout,
      LinearLayout llOverAllPoints, LinearLayout llTotalModule, ProgressBar pbListProgressBar,
      RelativeLayout rlProgressContainer, TabLayout tabLayout, Toolbar toolbar,
      Toolbar toolbarNaandi, AppCompatTextView tvCertificateText,
      AppCompatTextView tvCourseShortDescription, TextView tvCourseShortDescriptionNaandi,
      AppCompatTextView tvCourseTitle, TextView tvCourseTitleNaandi, TextView tvEndDate,
      TextView tvLineProgress, TextView tvLineProgressNaandi, AppCompatTextView tvMinuteCount,
      AppCompatTextView tvModulesCount, AppCompatTextView tvOverAllPoints,
      AppCompatTextView tvTimeSpent, RelativeLayout viewContainer, View viewImageOverLay,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnStartResume = btnStartResume;
    this.certificateLayout = certificateLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarNaandi = collapsingToolbarNaandi;
    this.courseImage = courseImage;
    this.courseImageNaandi = courseImageNaandi;
    this.courseProgressBar = courseProgressBar;
    this.courseProgressBarNaandi = courseProgressBarNaandi;
    this.ivCertificateImage = ivCertificateImage;
    this.linearMyProgress = linearMyProgress;
    this.linearMyProgressNaandi = linearMyProgressNaandi;
    this.linearTimespent = linearTimespent;
    this.llDuration = llDuration;
    this.llModuleDurationLayout = llModuleDurationLayout;
    this.llOverAllPoints = llOverAllPoints;
    this.llTotalModule = llTotalModule;
    this.pbListProgressBar = pbListProgressBar;
    this.rlProgressContainer = rlProgressContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarNaandi = toolbarNaandi;
    this.tvCertificateText = tvCertificateText;
    this.tvCourseShortDescription = tvCourseShortDescription;
    this.tvCourseShortDescriptionNaandi = tvCourseShortDescriptionNaandi;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseTitleNaandi = tvCourseTitleNaandi;
    this.tvEndDate = tvEndDate;
    this.tvLineProgress = tvLineProgress;
    this.tvLineProgressNaandi = tvLineProgressNaandi;
    this.tvMinuteCount = tvMinuteCount;
    this.tvModulesCount = tvModulesCount;
    this.tvOverAllPoints = tvOverAllPoints;
    this.tvTimeSpent = tvTimeSpent;
    this.viewContainer = viewContainer;
    this.viewImageOverLay = viewImageOverLay;
    this.viewPager = viewPager;
  }

  /**
   * Abstract, so the concrete binding decides what setting a model does. Null is allowed, as the
   * annotation marks.
   */
  public abstract void setCourseDetailViewModel(@Nullable CourseDetailViewModel courseDetailViewModel);

  @Nullable
  public CourseDetailViewModel getCourseDetailViewModel() {
    return mCourseDetailViewModel;
  }

  @NonNull
  public static CourseDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CourseDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout by id with the given parent and attach flag, and returns
    // the binding it creates for that layout, typed to this class.
    return ViewDataBinding.<CourseDetailNewActivityBinding>inflateInternal(inflater, R.layout.activity_course_detail_new, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static CourseDetailNewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attaching, so the root gets no
    // container layout params.
    return ViewDataBinding.<CourseDetailNewActivityBinding>inflateInternal(inflater, R.layout.activity_course_detail_new, null, false, component);
  }

  /**
   * Binds a view tree of this layout that is already inflated, instead of inflating a new one.
   */
  public static CourseDetailNewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseDetailNewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This bind is ViewDataBinding's static helper, not this class's overload. It takes the
    // component first and returns the base type, hence the cast.
    return (CourseDetailNewActivityBinding)bind(component, view, R.layout.activity_course_detail_new);
  }
}
