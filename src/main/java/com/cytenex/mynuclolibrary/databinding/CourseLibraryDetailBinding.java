/*
 * Declares the view-facing half of a data-bound course detail screen: each final field holds one
 * view from the activity_course_library_detail layout, and the single bindable variable holds the
 * CourseDetailViewModel that feeds it. Callers get an instance through an inflate overload for a
 * fresh layout or through bind for an existing view tree. Every overload ends in the layout
 * resource id, so the concrete subclass that data binding resolves for that id builds the object
 * and fills these fields. Only that subclass implements the setter for the view model, so the
 * getter here just returns whatever that setter last stored.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

import app.resources.R;

public abstract class CourseLibraryDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final LinearLayout linearCourseTime;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final RelativeLayout rlLevel;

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
  public final TextView tvLblLevel;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMinuteCount;

  @NonNull
  public final TextView tvModulesCount;

  @NonNull
  public final RelativeLayout viewContainer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewSeperatorDuration;

  /**
   * Written only by the subclass's setter and read again during executeBindings, so it can be null
   * until a view model is set or after it is cleared.
   */
  @Bindable
  protected CourseDetailViewModel mCourseLibraryDetailViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve. The subclass
   * passes 1 for the courseDetails LiveData, and every view argument is stored unchanged in the
   * matching final field.
   */
  protected CourseLibraryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageView courseImage,
      LinearLayout linearCourseTime, CoordinatorLayout mainLayout, RelativeLayout rlLevel,
      TabLayout tabLayout, Toolbar toolbar, TextView toolbarTitle, TextView tvCategory,
      TextView tvCourseShortDescription, TextView tvCourseTitle, TextView tvLblLevel,
      TextView tvLevel, TextView tvMinuteCount, TextView tvModulesCount,
      RelativeLayout viewContainer, ViewPager2 viewPager, View viewSeperatorDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.courseImage = courseImage;
    this.linearCourseTime = linearCourseTime;
    this.mainLayout = mainLayout;
    this.rlLevel = rlLevel;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCategory = tvCategory;
    this.tvCourseShortDescription = tvCourseShortDescription;
    this.tvCourseTitle = tvCourseTitle;
    this.tvLblLevel = tvLblLevel;
    this.tvLevel = tvLevel;
    this.tvMinuteCount = tvMinuteCount;
    this.tvModulesCount = tvModulesCount;
    this.viewContainer = viewContainer;
    this.viewPager = viewPager;
    this.viewSeperatorDuration = viewSeperatorDuration;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind rather than updating the
   * views on this call.
   */
  public abstract void setCourseLibraryDetailViewModel(@Nullable CourseDetailViewModel viewModel);

  /**
   * Returns null when no view model has been set yet, because nothing else assigns the field.
   */
  @Nullable
  public CourseDetailViewModel getCourseLibraryDetailViewModel() {
    return mCourseLibraryDetailViewModel;
  }

  /**
   * Uses the default binding component and no parent, so the returned root is detached and the
   * caller must add it to a container.
   */
  @NonNull
  public static CourseLibraryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, root is the parent the inflated layout is attached to, while
   * getRoot on the result still returns the layout's own top view.
   */
  @NonNull
  public static CourseLibraryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the one below; both pass the same layout id to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static CourseLibraryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseLibraryDetailBinding>inflateInternal(inflater, R.LayoutIds.activity_course_library_detail, root, attachToRoot, component);
  }

  /**
   * The same as the four-argument form with a null parent and no attachment.
   */
  @NonNull
  @Deprecated
  public static CourseLibraryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CourseLibraryDetailBinding>inflateInternal(inflater, R.LayoutIds.activity_course_library_detail, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_course_library_detail layout for the
   * subclass to map its children.
   */
  public static CourseLibraryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast works only because the layout id selects the course detail binding implementation.
   */
  @Deprecated
  public static CourseLibraryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (CourseLibraryDetailBinding)bind(component, view, R.LayoutIds.activity_course_library_detail);
  }
}
