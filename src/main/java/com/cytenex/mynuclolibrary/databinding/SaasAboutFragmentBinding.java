/*
 * Typed data binding for the fragment_saas_about layout, holding nine view references, a
 * CourseDetailViewModel slot and static factories that inflate or bind that layout through the
 * androidx data binding runtime. The class is abstract, and a subclass must implement
 * setCourseDetailViewModel. Each factory passes the one layout id to
 * ViewDataBinding.inflateInternal or bind, and uses DataBindingUtil's default component when the
 * caller gives none.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

import app.resources.R;
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

public abstract class SaasAboutFragmentBinding extends ViewDataBinding {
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

  /**
   * Nothing shown here writes this field, so getCourseDetailViewModel returns null until it is
   * assigned.
   */
  protected CourseDetailViewModel mCourseDetailViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The view references are stored exactly as
   * given, with no check.
   */
  protected SaasAboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setCourseDetailViewModel(@Nullable CourseDetailViewModel courseDetailViewModel);

  @Nullable
  public CourseDetailViewModel getCourseDetailViewModel() {
    return mCourseDetailViewModel;
  }

  @NonNull
  public static SaasAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads differ from the deprecated ones only in passing
    // DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SaasAboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SaasAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type of inflateInternal is inferred here from the return type; the no-parent
    // overload below names the same type explicitly.
    return ViewDataBinding.inflateInternal(inflater, R.LayoutIds.fragment_saas_about, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SaasAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root stays detached.
    return ViewDataBinding.<SaasAboutFragmentBinding>inflateInternal(inflater, R.LayoutIds.fragment_saas_about, null, false, component);
  }

  public static SaasAboutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaasAboutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast succeeds only if the runtime built
    // a binding of this class for the view.
    return (SaasAboutFragmentBinding)bind(component, view, R.LayoutIds.fragment_saas_about);
  }
}
