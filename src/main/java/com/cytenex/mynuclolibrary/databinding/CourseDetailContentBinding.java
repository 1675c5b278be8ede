/*
 * Binds a course detail content layout through the data binding library. The public constructor
 * lets mapBindings fill a ten-slot array from the id table below. Slots 1 to 9 go to the
 * superclass as typed views, and slot 0 is kept as the root scroll view. The course detail view
 * model can be set, but executeBindings writes nothing to any view. It only clears the dirty flags
 * that invalidateAll raised, so the layout's content must be set elsewhere.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.blogc.android.views.ExpandableTextView;

import app.resources.BR;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;

public class CourseDetailContentBinding extends SaasAboutFragmentBinding {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed because it holds
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 through 9, so the array size of 10 passed to mapBindings covers these nine
        // plus the root.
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
    @NonNull
    private final NestedScrollView mboundView0;

    public CourseDetailContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and puts each view whose id is in the table
        // into its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CourseDetailContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which fits onFieldChange never reacting.
        // Each cast index must match the slot given to that id in the static table, or the cast
        // fails at runtime.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ExpandableTextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (WebView) bindings[3]
            , (WebView) bindings[7]
            , (WebView) bindings[9]
            );
        this.mboundView0 = (NestedScrollView) bindings[0];
        // After mapBindings has used it, the plain tag on the root is cleared. setRootTag then
        // links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // resets it to zero.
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
        // Returns true only for the course detail view model id, so a caller can tell that any
        // other variable id was not taken.
        boolean variableSet = true;
        if (BR.courseDetailViewModel == variableId) {
            setCourseDetailViewModel((CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourseDetailViewModel(@Nullable CourseDetailViewModel CourseDetailViewModel) {
        // Stores the model in the inherited field and does nothing else. No dirty bit is set and
        // no rebind is requested.
        this.mCourseDetailViewModel = CourseDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no binding expressions, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initializers run after super() returns but before the constructor body. So
     * invalidateAll in the constructor replaces this all-ones start value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
