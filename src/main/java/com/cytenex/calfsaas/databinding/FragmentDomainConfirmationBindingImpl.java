/*
 * Concrete binding for the domain confirmation layout. It finds the root and six views in one pass
 * and hands them to the abstract parent. No values are bound to any view, so its only state is a
 * dirty flag, set during construction and cleared when bindings execute.
 */
package com.cytenex.calfsaas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.IdResources;

public class FragmentDomainConfirmationBindingImpl extends FragmentDomainConfirmationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot in the array from mapBindings. Slot 0 is the root, so the
        // array has 7 slots for six ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.cardView4, 1);
        sViewsWithIds.put(IdResources.edtDomainLink, 2);
        sViewsWithIds.put(IdResources.tvWhatIsDomain, 3);
        sViewsWithIds.put(IdResources.progressBar, 4);
        sViewsWithIds.put(IdResources.btnNext, 5);
        sViewsWithIds.put(IdResources.imageView3, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentDomainConfirmationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each found view in its slot; the
        // private constructor then casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDomainConfirmationBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The arguments follow the parent's field order, not slot order: btnNext comes first but
        // sits in slot 5.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (CardView) bindings[1]
            , (AppCompatEditText) bindings[2]
            , (ImageView) bindings[6]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The layout tag is no longer needed once views are mapped. setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialisers have already run, so this replaces the all-ones flag with bit 0 and
        // schedules a rebind.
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
            // True from construction until executeBindings clears the flag.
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound, executing consists only of clearing the flag, under the same
            // lock that invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
