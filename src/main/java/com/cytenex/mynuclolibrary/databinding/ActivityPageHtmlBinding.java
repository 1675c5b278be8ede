/*
 * Abstract data-binding base for the activity_page_html layout. It keeps one final reference per
 * view in that layout, plus a nullable CourseModuleViewModel slot, and offers static inflate and
 * bind factories. The overloads that take no binding component supply
 * DataBindingUtil.getDefaultComponent() and hand off to the deprecated overloads. Those call
 * ViewDataBinding's inflateInternal or bind with this layout's id and cast the result back to this
 * type. Subclasses supply the view model setter, and the getter here only reads the protected
 * field.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

import app.resources.R;

/**
 * Binding base class for layout activity_page_html
 */
@SuppressWarnings("all")
public abstract class ActivityPageHtmlBinding extends ViewDataBinding {
  /**
   * Backing field for getPageHtmlDetailViewModel. It is protected so a subclass's setter can write
   * it, and Java leaves it null until something assigns it.
   */
  @Nullable
  protected CourseModuleViewModel mPageHtmlDetailViewModel;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnRePlay;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final FloatingActionButton fabNextButton;

  @NonNull
  public final TextView lblTimerLeft;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar mBackgroundProgressBar;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout nextButtonLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textViewShowTime;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Only subclasses can call this. _bindingComponent, _root and _localFieldCount go straight to
   * ViewDataBinding, and the remaining arguments must arrive in the same order as the fields.
   */
  protected ActivityPageHtmlBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout bottomSheetHeading, @NonNull TextView bottomSheetHeadingTxt,
      @NonNull ImageView btnPlay, @NonNull ImageView btnRePlay,
      @NonNull LinearLayoutCompat contentLayout, @NonNull FloatingActionButton fabNextButton,
      @NonNull TextView lblTimerLeft, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar mBackgroundProgressBar, @NonNull LinearLayout mBottomSheet,
      @NonNull ImageView mLeftArrow, @NonNull ProgressBar mProgressBar,
      @NonNull ImageView mRightArrow, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout nextButtonLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView textViewShowTime, @NonNull RelativeLayout timerLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull ViewPager2 viewPager,
      @NonNull WebView webView) {
    // Java requires the superclass call first, so the base binding holds the component and root
    // view before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Many parameters share a type, such as the TextView and ImageView ones, so a caller that
    // swaps two of them still compiles but leaves fields pointing at the wrong views.
    this.appBarLayout = appBarLayout;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.btnPlay = btnPlay;
    this.btnRePlay = btnRePlay;
    this.contentLayout = contentLayout;
    this.fabNextButton = fabNextButton;
    this.lblTimerLeft = lblTimerLeft;
    this.linearLayout = linearLayout;
    this.mBackgroundProgressBar = mBackgroundProgressBar;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mProgressBar = mProgressBar;
    this.mRightArrow = mRightArrow;
    this.mainLayout = mainLayout;
    this.nextButtonLayout = nextButtonLayout;
    this.tabLayout = tabLayout;
    this.textViewShowTime = textViewShowTime;
    this.timerLayout = timerLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * This is abstract, so the subclass decides how the view model is stored and used. Nothing in
   * this class writes mPageHtmlDetailViewModel.
   */
  public abstract void setPageHtmlDetailViewModel(@Nullable CourseModuleViewModel pageHtmlDetailViewModel);

  @Nullable
  public CourseModuleViewModel getPageHtmlDetailViewModel() {
    // Returns the field as is, which is null when no subclass code has assigned it.
    return mPageHtmlDetailViewModel;
  }

  /**
   * Inflates {@link ActivityPageHtmlBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static ActivityPageHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Example chain: inflate(inflater) goes to inflate(inflater, defaultComponent), which calls
    // inflateInternal with a null parent and attachToParent false. The caller must then add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates {@link ActivityPageHtmlBinding} for given LayoutInflater with bindingComponent
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static ActivityPageHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the inflated root is not attached anywhere.
    return (ActivityPageHtmlBinding) inflateInternal(inflater, R.LayoutIds.activity_page_html, null, false, bindingComponent);
  }

  /**
   * Inflates {@link ActivityPageHtmlBinding} for given LayoutInflater with parent and attachToParent
   */
  @CheckResult
  @NonNull
  public static ActivityPageHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload but with the default component, so non-deprecated callers
    // never pass one explicitly.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates {@link ActivityPageHtmlBinding} for given LayoutInflater with parent and attachToParent
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static ActivityPageHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Passing parent and attachToParent through lets the inflater use parent for the root's layout
    // params and, when attachToParent is true, add the root to parent.
    return (ActivityPageHtmlBinding) inflateInternal(inflater, R.LayoutIds.activity_page_html, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds the given {@code View}.
   *
   * @param view The view to use as the root.
   * @return A new instance of the binding class.
   */
  @CheckResult
  @NonNull
  public static ActivityPageHtmlBinding bind(@NonNull View view) {
    // Binds an already inflated view by routing it, with the default component, through the
    // deprecated two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given {@code View}.
   *
   * @param view The view to use as the root.
   * @param bindingComponent The binding component, or null if no binding component is desired.
   * @return A new instance of the binding class.
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static ActivityPageHtmlBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding.bind which layout the view belongs to. The cast holds
    // only if what it builds for activity_page_html is an ActivityPageHtmlBinding.
    return (ActivityPageHtmlBinding) bind(bindingComponent, view, R.LayoutIds.activity_page_html);
  }
}
