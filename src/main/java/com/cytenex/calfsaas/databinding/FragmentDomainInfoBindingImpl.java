/*
 * Concrete binding for the domain info layout. It collects the ConstraintLayout root and seven
 * views in a single tree walk and passes them to the parent constructor. No expressions are
 * evaluated, so bit 0 of mDirtyFlags only records whether a rebind is still pending.
 */
package com.cytenex.calfsaas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import resources.IdResources;

public class FragmentDomainInfoBindingImpl extends FragmentDomainInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the seven ids. Slot 0 holds the root, giving an array of 8 from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.tvLabelDomain, 1);
        sViewsWithIds.put(IdResources.textView2, 2);
        sViewsWithIds.put(IdResources.cardView3, 3);
        sViewsWithIds.put(IdResources.linearSecondRow, 4);
        sViewsWithIds.put(IdResources.tvDomainLink, 5);
        sViewsWithIds.put(IdResources.textView3, 6);
        sViewsWithIds.put(IdResources.btnOk, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentDomainInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor resolves views once through mapBindings; the private one only
        // casts slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDomainInfoBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // Order is the parent's field order: btnOk is first but sits in slot 7, and tvLabelDomain
        // is last from slot 1.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[7]
            , (CardView) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the layout tag once views are mapped, then records this binding on the root
        // through setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the flag to 1 and requests a rebind, so hasPendingBindings is true until
        // bindings execute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The id and value are not stored, and the method reports true for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole binding step, since no view gets a
            // value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
