/*
 * Declares the view fields and the inflate and bind entry points for the
 * fragment_course_program_mentors layout. It also holds the CourseDetailViewModel, which a
 * concrete subclass stores through setCourseDetailViewModel. Every inflate overload ends in
 * inflateInternal with that layout id. bind(View) passes the default component on to the library's
 * bind and casts the result to this type.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

import app.resources.LayoutIds;

public abstract class CourseProgramMentorsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final ExpandableTextView expandableTextView;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvRequirements;

  @NonNull
  public final TextView tvWhatILearn;

  @NonNull
  public final WebView webViewDescription;

  @NonNull
  public final WebView webViewRequirements;

  @NonNull
  public final WebView webViewWhatILearn;

  @Bindable
  protected CourseDetailViewModel mCourseDetailViewModel;

  /**
   * Called by subclasses once they have found the views. _localFieldCount is the number of
   * observable slots the subclass watches; CourseDescriptionBinding passes 0.
   */
  protected CourseProgramMentorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setCourseDetailViewModel(
      @Nullable CourseDetailViewModel courseDetailViewModel);

  @Nullable
  public CourseDetailViewModel getCourseDetailViewModel() {
    return mCourseDetailViewModel;
  }

  @NonNull
  public static CourseProgramMentorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated overloads pass DataBindingUtil's default component to the overloads that
    // take a component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CourseProgramMentorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseProgramMentorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CourseProgramMentorsBinding>inflateInternal(inflater, LayoutIds.fragment_course_program_mentors, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CourseProgramMentorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached, the same as passing null and false.
    return ViewDataBinding.<CourseProgramMentorsBinding>inflateInternal(inflater, LayoutIds.fragment_course_program_mentors, null, false, component);
  }

  public static CourseProgramMentorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseProgramMentorsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes this layout id is bound to a subclass of this type; any other class there
    // raises ClassCastException.
    return (CourseProgramMentorsBinding)bind(component, view, LayoutIds.fragment_course_program_mentors);
  }
}
