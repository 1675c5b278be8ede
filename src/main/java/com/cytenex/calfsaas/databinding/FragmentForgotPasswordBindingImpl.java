/*
 * Concrete binding for the forgot password layout. It resolves a FrameLayout root and ten views by
 * id in one mapBindings pass and passes them up to the parent. The binding evaluates nothing, so
 * its only behaviour is tracking one dirty bit between invalidateAll and executeBindings.
 */
package com.cytenex.calfsaas.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import resources.IdResources;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten ids occupy slots 1 to 10 and the root occupies slot 0, so mapBindings is asked for
        // 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdResources.backgroundImage, 1);
        sViewsWithIds.put(IdResources.resetPasswordContainer, 2);
        sViewsWithIds.put(IdResources.ivLogo, 3);
        sViewsWithIds.put(IdResources.tvInformativeText, 4);
        sViewsWithIds.put(IdResources.lbl_email, 5);
        sViewsWithIds.put(IdResources.editTextEmailAddress, 6);
        sViewsWithIds.put(IdResources.lbl_contact, 7);
        sViewsWithIds.put(IdResources.editTextContact, 8);
        sViewsWithIds.put(IdResources.buttonReset, 9);
        sViewsWithIds.put(IdResources.progressBar, 10);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed here must exceed the highest slot number above, or that view would fall
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        // The order is the parent's field order. For example, buttonReset is second but comes from
        // slot 9, and lblEmail comes from slot 5, the lbl_email id.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Button) bindings[9]
            , (AppCompatEditText) bindings[8]
            , (AppCompatEditText) bindings[6]
            , (ImageView) bindings[3]
            , (TextInputLayout) bindings[7]
            , (TextInputLayout) bindings[5]
            , (ProgressBar) bindings[10]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag is cleared once mapping is done, and setRootTag attaches this binding to
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initialiser has already set all bits, and invalidateAll narrows the flag to 1
        // before requesting a rebind.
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
            // Any nonzero flag counts as pending; only executeBindings resets it.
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
        // No observable field was registered, so a change callback has nothing to refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this step does, since the layout has no bound values.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
