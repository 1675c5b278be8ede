/*
 * Holds typed references to the sixteen views of the fragment_attachment_detail layout plus one
 * CourseModuleViewModel variable, so a screen can reach its toolbar, web view, zoomable image,
 * bottom sheet, tabs and pager without looking views up by id. Each inflate and bind factory ends
 * in a ViewDataBinding call keyed by LayoutIds.fragment_attachment_detail. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The view fields are final and set
 * once in the constructor. The view-model variable lives in a protected field whose setter is left
 * to the concrete subclass.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

/**
 * Abstract so that the subclass decides what setting the view-model variable does; every view
 * field is already fixed here.
 */
public abstract class AttachmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  @NonNull
  public final SubsamplingScaleImageView zoomImage;

  /**
   * Written only by the subclass's setter and read back by getModulesDetailViewModel; it stays
   * null until a value is set.
   */
  protected CourseModuleViewModel mModulesDetailViewModel;

  protected AttachmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout bottomSheetHeading,
      TextView bottomSheetHeadingTxt, ImageView ivImageView, LinearLayout mBottomSheet,
      ImageView mLeftArrow, ImageView mRightArrow, LinearLayout mainLayout, ProgressBar progressBar,
      RelativeLayout rlImage, TabLayout tabLayout, Toolbar toolbar, TextView toolbarTitle,
      ViewPager2 viewPager, WebView webView, SubsamplingScaleImageView zoomImage) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.ivImageView = ivImageView;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.rlImage = rlImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
    this.webView = webView;
    this.zoomImage = zoomImage;
  }

  /**
   * Implementations are expected to store the value in mModulesDetailViewModel; null is accepted.
   */
  public abstract void setModulesDetailViewModel(
      @Nullable CourseModuleViewModel modulesDetailViewModel);

  @Nullable
  public CourseModuleViewModel getModulesDetailViewModel() {
    return mModulesDetailViewModel;
  }

  @NonNull
  public static AttachmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the component registered as default with DataBindingUtil, if any, so callers need
    // not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AttachmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttachmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The other inflate overloads route here or to the parentless variant. parent provides layout
    // params, and attachToParent is passed through to decide whether the view is added to it.
    return ViewDataBinding.<AttachmentDetailBinding>inflateInternal(inflater, LayoutIds.fragment_attachment_detail, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AttachmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the returned root has no parent and gets no layout
    // params from one, so the caller must place it in a hierarchy.
    return ViewDataBinding.<AttachmentDetailBinding>inflateInternal(inflater, LayoutIds.fragment_attachment_detail, null, false, component);
  }

  public static AttachmentDetailBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttachmentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind returns a binding for fragment_attachment_detail.
    return (AttachmentDetailBinding)bind(component, view, LayoutIds.fragment_attachment_detail);
  }
}
