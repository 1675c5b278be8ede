/*
 * Gives typed access to the views of the activity_program_detail_new layout and holds a bindable
 * ProgramDetailViewModel slot on top of ViewDataBinding. Each view reference is final and is set
 * exactly once by the constructor. Callers never construct this class directly: the static inflate
 * and bind factories hand the layout resource and a binding component to ViewDataBinding, which
 * returns the concrete instance. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Code then calls setProgramDetailViewModel so the subclass
 * can push model values into the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel;

/**
 * Abstract because setProgramDetailViewModel has no body here, so every instance comes from a
 * subclass reached through the factories below.
 */
public abstract class ActivityProgramDetailNewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton btnStartResume;

  @NonNull
  public final LinearLayout certificateLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * This field and the other Naandi-suffixed ones point to views distinct from their unsuffixed
   * counterparts. Updating text, images or progress on one leaves the other unchanged, so code
   * that changes one group must also handle the other where both are shown.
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

  @NonNull
  public final View viewImageOverLay;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected ProgramDetailViewModel mProgramDetailViewModel;

  /**
   * The parameters must arrive in the same order as the fields they fill; the subclass supplies
   * them when it builds the binding. _localFieldCount is only passed up to ViewDataBinding and is
   * not kept here.
   */
  protected ActivityProgramDetailNewBinding(Object _bindingComponent, View _root,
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
    // Java requires the super call first; it links this binding to its root view and binding
    // component before any field is set.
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
   * The body lives in the subclass, which must store the model in mProgramDetailViewModel so that
   * getProgramDetailViewModel returns it.
   */
  public abstract void setProgramDetailViewModel(ProgramDetailViewModel viewModels);

  /**
   * Returns the last model stored by the setter, or null if none has been set yet.
   */
  public ProgramDetailViewModel getProgramDetailViewModel() {
    return mProgramDetailViewModel;
  }

  /**
   * Same as the four-argument overload, with the default binding component filled in.
   */
  @NonNull
  public static ActivityProgramDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent view and without attaching, using the default component.
   */
  @NonNull
  public static ActivityProgramDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProgramDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource; root, if given, provides layout parameters,
    // and attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<ActivityProgramDetailNewBinding>inflateInternal(inflater, app.resources
        .R.LayoutIds.activity_program_detail_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityProgramDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent, and the caller
    // must add it to a container.
    return ViewDataBinding.<ActivityProgramDetailNewBinding>inflateInternal(inflater, app.resources
        .R.LayoutIds.activity_program_detail_new, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static ActivityProgramDetailNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProgramDetailNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding by layout id and returns it as the base type,
    // hence the cast. The view must be the root of activity_program_detail_new.
    return (ActivityProgramDetailNewBinding)bind(component, view, app.resources.R.LayoutIds.activity_program_detail_new);
  }
}
