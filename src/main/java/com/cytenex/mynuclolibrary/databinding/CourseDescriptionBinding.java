/*
 * Binds the course description layout to a CourseDetailViewModel. The layout is a NestedScrollView
 * holding headings, three WebViews, an expandable text and a toggle image. The views are only
 * looked up and handed to CourseProgramMentorsBinding. Setting the model stores it without marking
 * any dirty bit, and executeBindings clears the flags without writing to any view, so no model
 * data reaches the views through this class.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class CourseDescriptionBinding extends CourseProgramMentorsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 come from ids and slot 0 is the root, which gives the 10-entry array used
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvNoDataFound, 1);
        sViewsWithIds.put(ViewIds.tvDescription, 2);
        sViewsWithIds.put(ViewIds.webViewDescription, 3);
        sViewsWithIds.put(ViewIds.expandableTextView, 4);
        sViewsWithIds.put(ViewIds.btnToggle, 5);
        sViewsWithIds.put(ViewIds.tvRequirements, 6);
        sViewsWithIds.put(ViewIds.webViewRequirements, 7);
        sViewsWithIds.put(ViewIds.tvWhatILearn, 8);
        sViewsWithIds.put(ViewIds.webViewWhatILearn, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public CourseDescriptionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CourseDescriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (at.blogc.android.views.ExpandableTextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.webkit.WebView) bindings[3]
                , (android.webkit.WebView) bindings[7]
                , (android.webkit.WebView) bindings[9]
        );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation bit. It is the only bit this class ever sets,
                // because the model setter marks none.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True only for BR.courseDetailViewModel; other ids change nothing and return false.
        if (BR.courseDetailViewModel == variableId) {
            setCourseDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCourseDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel CourseDetailViewModel) {
        // Only stores the field: it marks no dirty bit, calls no notifyPropertyChanged and
        // requests no rebind. getCourseDetailViewModel returns the new model, but nothing is
        // redrawn.
        this.mCourseDetailViewModel = CourseDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits makes hasPendingBindings return false after a bind; nothing is copied
        // to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): courseDetailViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
