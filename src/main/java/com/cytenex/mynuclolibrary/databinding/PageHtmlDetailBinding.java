/*
 * Binds the HTML page detail layout by locating its 24 identified views plus the root
 * CoordinatorLayout and passing them to the parent binding's constructor. sViewsWithIds sets the
 * slot of each view in the bindings array, and the private constructor casts the same slots. A
 * synchronized dirty-flag word records pending work: invalidateAll sets it and requests a rebind,
 * and executeBindings only clears it. The single accepted variable, the page view model, is stored
 * and nothing else.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class PageHtmlDetailBinding extends ActivityPageHtmlBinding  {

    /**
     * Null means mapBindings resolves no included sub-layouts for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 24, and slot 0 is kept for the root. For example ViewIds.webView
        // maps to 15, and bindings[15] is passed on as a WebView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.mainLayout, 1);
        sViewsWithIds.put(ViewIds.appBarLayout, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.toolbar_title, 4);
        sViewsWithIds.put(ViewIds.tvTitle, 5);
        sViewsWithIds.put(ViewIds.btnPlay, 6);
        sViewsWithIds.put(ViewIds.btnRePlay, 7);
        sViewsWithIds.put(ViewIds.linearLayout, 8);
        sViewsWithIds.put(ViewIds.contentLayout, 9);
        sViewsWithIds.put(ViewIds.lblTimerLeft, 10);
        sViewsWithIds.put(ViewIds.timerLayout, 11);
        sViewsWithIds.put(ViewIds.mBackgroundProgressBar, 12);
        sViewsWithIds.put(ViewIds.mProgressBar, 13);
        sViewsWithIds.put(ViewIds.textViewShowTime, 14);
        sViewsWithIds.put(ViewIds.webView, 15);
        sViewsWithIds.put(ViewIds.nextButtonLayout, 16);
        sViewsWithIds.put(ViewIds.fabNextButton, 17);
        sViewsWithIds.put(ViewIds.mBottomSheet, 18);
        sViewsWithIds.put(ViewIds.bottomSheetHeading, 19);
        sViewsWithIds.put(ViewIds.bottom_sheet_heading_txt, 20);
        sViewsWithIds.put(ViewIds.mLeftArrow, 21);
        sViewsWithIds.put(ViewIds.mRightArrow, 22);
        sViewsWithIds.put(ViewIds.tabLayout, 23);
        sViewsWithIds.put(ViewIds.viewPager, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public PageHtmlDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 25 is the 24 mapped views plus the root slot; adding a view means a new
        // map entry, a larger count and a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private PageHtmlDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count matches onFieldChange having no cases. A cast that does not
        // match the inflated view's type throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[24]
            , (android.webkit.WebView) bindings[15]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The root's tag is cleared first, then setRootTag tags it with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, so the first rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit used; it overwrites the all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings sets the flags to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Unknown ids return false, and a value of the wrong type for this id throws from the
            // cast.
            if (BR.pageHtmlDetailViewModel == variableId) {
                setPageHtmlDetailViewModel((com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
        @Override
        public void setPageHtmlDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel PageHtmlDetailViewModel) {
            // Only assigns the field; no rebind is requested and executeBindings never reads it.
            this.mPageHtmlDetailViewModel = PageHtmlDetailViewModel;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
