/*
 * Data binding for a course schedule layout that uses no binding expressions. It maps nine child
 * views by id, plus the root NestedScrollView, and passes them to the base class.
 * setCourseDetailViewModel only stores the model, and executeBindings only clears the flags. As a
 * result this class writes nothing to the views; it only exposes them.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;

public class CourseProgramScheduleBindingImpl extends CourseProgramScheduleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slots run 1 to 9
        // because slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.tvNoDataFound, 1);
        sViewsWithIds.put(app.resources.ViewIds.tvDescription, 2);
        sViewsWithIds.put(app.resources.ViewIds.webViewDescription, 3);
        sViewsWithIds.put(app.resources.ViewIds.expandableTextView, 4);
        sViewsWithIds.put(app.resources.ViewIds.btnToggle, 5);
        sViewsWithIds.put(app.resources.ViewIds.tvRequirements, 6);
        sViewsWithIds.put(app.resources.ViewIds.webViewRequirements, 7);
        sViewsWithIds.put(app.resources.ViewIds.tvWhatILearn, 8);
        sViewsWithIds.put(app.resources.ViewIds.webViewWhatILearn, 9);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;

    public CourseProgramScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CourseProgramScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its view type. For example, slot 4, the expandableTextView id,
        // arrives as an ExpandableTextView.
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
        // The root is kept in its own field because the base constructor takes only the nine child
        // views.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. No other bit is set anywhere in this class.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only courseDetailViewModel is accepted. Any other id returns false.
        if (BR.courseDetailViewModel == variableId) {
            setCourseDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setCourseDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel courseDetailViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind, so no binding pass
        // follows from this call.
        this.mCourseDetailViewModel = courseDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
