/*
 * Holds final references to the views of the fragment_course_program_schedule layout: a toggle
 * image, an expandable text view, labels and three WebViews. It also keeps the
 * CourseDetailViewModel variable for that layout. The static factories forward to inflateInternal
 * or bind with that layout id, using the default DataBindingUtil component when none is given.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

import app.resources.LayoutIds;

/**
 * Abstract because setCourseDetailViewModel is left to a subclass that handles storing the model
 * and rebinding.
 */
public abstract class CourseProgramScheduleBinding extends ViewDataBinding {
  public final ImageView btnToggle;

  public final ExpandableTextView expandableTextView;

  public final TextView tvDescription;

  public final TextView tvNoDataFound;

  public final TextView tvRequirements;

  public final TextView tvWhatILearn;

  public final WebView webViewDescription;

  public final WebView webViewRequirements;

  public final WebView webViewWhatILearn;

  /**
   * Null until setCourseDetailViewModel runs; written by the subclass and read by
   * getCourseDetailViewModel.
   */
  protected CourseDetailViewModel mCourseDetailViewModel;

  /**
   * The view arguments are assigned in parameter order, so a caller must pass them positionally in
   * this exact sequence.
   */
  protected CourseProgramScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnToggle, ExpandableTextView expandableTextView, TextView tvDescription,
      TextView tvNoDataFound, TextView tvRequirements, TextView tvWhatILearn,
      WebView webViewDescription, WebView webViewRequirements, WebView webViewWhatILearn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToggle = btnToggle;
    this.expandableTextView = expandableTextView;
    this.tvDescription = tvDescription;
    this.tvNoDataFound = tvNoDataFound;
    this.tvRequirements = tvRequirements;
    this.tvWhatILearn = tvWhatILearn;
    this.webViewDescription = webViewDescription;
    this.webViewRequirements = webViewRequirements;
    this.webViewWhatILearn = webViewWhatILearn;
  }

  /**
   * An implementation stores the model in mCourseDetailViewModel; the getter returns only that
   * stored value.
   */
  public abstract void setCourseDetailViewModel(CourseDetailViewModel courseDetailViewModel);

  public CourseDetailViewModel getCourseDetailViewModel() {
    return mCourseDetailViewModel;
  }

  /**
   * attachToRoot true adds the inflated view to root; otherwise root, if given, only supplies
   * layout parameters.
   */
  public static CourseProgramScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CourseProgramScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CourseProgramScheduleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads forward to this one and the next with the default component.
   */
  @Deprecated
  public static CourseProgramScheduleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CourseProgramScheduleBinding>inflateInternal(inflater, LayoutIds.fragment_course_program_schedule, root, attachToRoot, component);
  }

  @Deprecated
  public static CourseProgramScheduleBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<CourseProgramScheduleBinding>inflateInternal(inflater, LayoutIds.fragment_course_program_schedule, null, false, component);
  }

  @Deprecated
  public static CourseProgramScheduleBinding bind(View view,
      Object component) {
    // The cast assumes the binding built for fragment_course_program_schedule is a
    // CourseProgramScheduleBinding.
    return (CourseProgramScheduleBinding)bind(component, view, LayoutIds.fragment_course_program_schedule);
  }
}
