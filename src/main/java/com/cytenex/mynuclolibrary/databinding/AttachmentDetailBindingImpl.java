/*
 * Concrete binding for the attachment-detail layout. The constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a 17-slot array, using sViewsWithIds to
 * put each view with an id at a fixed index. It hands slots 1 to 16 to the parent's view fields
 * and keeps slot 0 as the root CoordinatorLayout. A single dirty-flag word tracks pending work:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without writing anything to the views. The view-model setter only stores the
 * reference, so it neither marks the flags nor schedules a rebind.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.BR;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

public class AttachmentDetailBindingImpl extends AttachmentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view id maps to its slot in the bindings array, and these indices must match the casts
    // in the private constructor. For example, ViewIds.web_view goes to slot 5, which is cast to
    // WebView and passed on as webView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.mainLayout, 1);
    sViewsWithIds.put(ViewIds.appBarLayout, 2);
    sViewsWithIds.put(ViewIds.toolbar, 3);
    sViewsWithIds.put(ViewIds.toolbarTitle, 4);
    sViewsWithIds.put(ViewIds.web_view, 5);
    sViewsWithIds.put(ViewIds.rl_image, 6);
    sViewsWithIds.put(ViewIds.iv_image_view, 7);
    sViewsWithIds.put(ViewIds.zoom_image, 8);
    sViewsWithIds.put(ViewIds.progress_bar, 9);
    sViewsWithIds.put(ViewIds.mBottomSheet, 10);
    sViewsWithIds.put(ViewIds.bottomSheetHeading, 11);
    sViewsWithIds.put(ViewIds.bottom_sheet_heading_txt, 12);
    sViewsWithIds.put(ViewIds.mLeftArrow, 13);
    sViewsWithIds.put(ViewIds.mRightArrow, 14);
    sViewsWithIds.put(ViewIds.tabLayout, 15);
    sViewsWithIds.put(ViewIds.viewPager, 16);
  }
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  public AttachmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is one root slot plus the 16 views with ids. sIncludes is null, so no included-layout
    // bindings are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private AttachmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are registered, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.ProgressBar) bindings[9]
      , (android.widget.RelativeLayout) bindings[6]
      , (com.google.android.material.tabs.TabLayout) bindings[15]
      , (androidx.appcompat.widget.Toolbar) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (androidx.viewpager2.widget.ViewPager2) bindings[16]
      , (android.webkit.WebView) bindings[5]
      , (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[8]
      );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // The root's tag is cleared before setRootTag records this binding on the root; doing it in
    // the other order would wipe the stored binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once before the first
    // frame.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with a single set bit; any nonzero value counts as
        // pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than BR.modulesDetailViewModel, so callers can tell this
    // layout has no such variable. A value of the wrong type throws ClassCastException here.
    if (BR.modulesDetailViewModel == variableId) {
      setModulesDetailViewModel((com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModulesDetailViewModel(@Nullable CourseModuleViewModel ModulesDetailViewModel) {
    // Only stores the reference; no dirty bit is set and requestRebind is not called.
    this.mModulesDetailViewModel = ModulesDetailViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // No observable fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is all a rebind does here. After it, hasPendingBindings returns false
        // until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
