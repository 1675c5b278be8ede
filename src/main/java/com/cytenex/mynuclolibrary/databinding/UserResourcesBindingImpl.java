/*
 * Implements the user-resources layout binding on top of SaasMaterialsFragmentBinding, supplying
 * two RecyclerViews and three TextViews that are located by id. The layout declares no variables
 * and observes nothing. As a result, the dirty-flag methods only track whether the single initial
 * pass has run, and executeBindings clears the flag without touching any view.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.R;

public class UserResourcesBindingImpl extends SaasMaterialsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are found by id. Slot 0, the root LinearLayout, has no entry and is located
        // through its tag instead, which gives a six-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.tvUserResourcesLbl, 1);
        sViewsWithIds.put(R.ViewIds.recyclerViewUserResources, 2);
        sViewsWithIds.put(R.ViewIds.tvUserResourceData, 3);
        sViewsWithIds.put(R.ViewIds.recyclerViewAdditionalResources, 4);
        sViewsWithIds.put(R.ViewIds.tvAdditionalResourceData, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * The 6 passed to mapBindings must cover the highest slot index above plus one, or the lookups
     * for slots up to 5 would not fit.
     */
    public UserResourcesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 reserves no observable slots. Arguments follow the superclass constructor's parameter
     * order, so the slot indices are not ascending, but each slot still matches the id registered
     * for it above.
     */
    private UserResourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The root is kept in its own field because the superclass constructor shown here takes no
        // argument for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses; it just marks that a pass is pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1l;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions are bound, so the pass only clears the flag, after which hasPendingBindings
     * returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
