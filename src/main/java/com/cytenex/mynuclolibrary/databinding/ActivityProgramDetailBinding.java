/*
 * Holds typed references to every view of the program detail screen layout, together with the
 * ProgramDetailViewModel bound to it, and offers the ways to create such a holder. The inflate
 * overloads turn LayoutIds.activity_program_detail into new views. The bind overloads wrap views
 * that were already inflated. Both paths end in ViewDataBinding helpers that build the binding for
 * that layout id. A subclass supplies the view model setter and the code that copies view model
 * data into the views; this class only stores the views handed to its constructor and exposes the
 * last view model set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel;

import app.resources.LayoutIds;

/**
 * Abstract because storing the view model and refreshing the views are left to a subclass. The
 * constructor is protected, so instances come from inflate or bind.
 */
public abstract class ActivityProgramDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accessDurationLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnStartResume;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final ProgressBar courseProgressBar;

  @NonNull
  public final ImageView ivDuration;

  @NonNull
  public final LinearLayout linearCourseTime;

  @NonNull
  public final LinearLayout linearMyProgress;

  @NonNull
  public final LinearLayout linearTimespent;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ProgressBar pbListProgressBar;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCourseShortDescription;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCoursesLabel;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvLblLevel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLineProgress;

  @NonNull
  public final TextView tvMinuteCount;

  @NonNull
  public final TextView tvModulesCount;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTimeSpent;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewSeperatorDuration;

  @Bindable
  protected ProgramDetailViewModel mProgramDetailViewModel;

  /**
   * Receives each view already located by the caller. The parameters are positional, so the
   * subclass must pass the views in exactly this order or the fields get the wrong views.
   * _localFieldCount is the number of observable slots the subclass watches.
   */
  protected ActivityProgramDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accessDurationLayout, AppBarLayout appBar, MaterialButton btnStartResume,
      CollapsingToolbarLayout collapsingToolbar, ImageView courseImage,
      ProgressBar courseProgressBar, ImageView ivDuration, LinearLayout linearCourseTime,
      LinearLayout linearMyProgress, LinearLayout linearTimespent, CoordinatorLayout mainLayout,
      ProgressBar pbListProgressBar, RelativeLayout rlLevel, RelativeLayout rlProgressContainer,
      TabLayout tabLayout, Toolbar toolbar, TextView toolbarTitle, TextView tvCategory,
      TextView tvCourseShortDescription, TextView tvCourseTitle, TextView tvCoursesLabel,
      TextView tvEndDate, TextView tvLblLevel, TextView tvLevel, TextView tvLineProgress,
      TextView tvMinuteCount, TextView tvModulesCount, TextView tvStartDate, TextView tvTimeSpent,
      RelativeLayout viewContainer, ViewPager2 viewPager, View viewSeperatorDuration) {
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
    this.tvCoursesLabel = tvCoursesLabel;
    this.tvEndDate = tvEndDate;
    this.tvLblLevel = tvLblLevel;
    this.tvLevel = tvLevel;
    this.tvLineProgress = tvLineProgress;
    this.tvMinuteCount = tvMinuteCount;
    this.tvModulesCount = tvModulesCount;
    this.tvStartDate = tvStartDate;
    this.tvTimeSpent = tvTimeSpent;
    this.viewContainer = viewContainer;
    this.viewPager = viewPager;
    this.viewSeperatorDuration = viewSeperatorDuration;
  }

  /**
   * The implementation stores the model, marks it changed and schedules a rebind. Null is
   * accepted; the views then get null texts and zero progress on the next pass.
   */
  public abstract void setProgramDetailViewModel(
      @Nullable ProgramDetailViewModel programDetailViewModel);

  /**
   * Returns the model from the last setter call, or null if none has been set.
   */
  @Nullable
  public ProgramDetailViewModel getProgramDetailViewModel() {
    return mProgramDetailViewModel;
  }

  /**
   * Same as the four-argument form, using DataBindingUtil's default component, which is null
   * unless the app has set one. root and attachToRoot are passed on to the layout inflation
   * unchanged.
   */
  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching. The returned root is detached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the program detail layout and wraps the new views in the binding built for that
   * layout id. component is handed on for any binding adapters that need one.
   */
  @NonNull
  @Deprecated
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProgramDetailBinding>inflateInternal(inflater, LayoutIds.activity_program_detail, root, attachToRoot, component);
  }

  /**
   * Same as the form above, but with a null parent and attaching off.
   */
  @NonNull
  @Deprecated
  public static ActivityProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProgramDetailBinding>inflateInternal(inflater, LayoutIds.activity_program_detail, null, false, component);
  }

  /**
   * Wraps an existing view tree using the default component. view must be the root of a tree
   * inflated from this layout.
   */
  public static ActivityProgramDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgramDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by LayoutIds.activity_program_detail, so the cast holds only for views
    // inflated from that layout.
    return (ActivityProgramDetailBinding)bind(component, view, LayoutIds.activity_program_detail);
  }
}
