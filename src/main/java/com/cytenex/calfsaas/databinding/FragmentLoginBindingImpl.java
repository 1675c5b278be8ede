/*
 * Concrete login binding: construction resolves the layout's 25 views into one array, using a
 * static table that maps view ids to array slots. It then passes the typed entries to
 * FragmentLoginBinding's constructor and marks itself dirty. The binding has no variables and
 * observes no fields, so setVariable, onFieldChange and executeBindings only report or clear
 * state. mDirtyFlags, guarded by synchronized(this), is the state shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.cytenex.calfsaas.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.IdResources;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps each view id of the layout to its slot in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is not in this table; the private constructor reads the root FrameLayout from
        // bindings[0], while slots 1 to 24 are assigned here.
        sViewsWithIds.put(IdResources.backgroundImage, 1);
        sViewsWithIds.put(IdResources.loginContainer, 2);
        sViewsWithIds.put(IdResources.ivLogo, 3);
        sViewsWithIds.put(IdResources.lbl_email, 4);
        sViewsWithIds.put(IdResources.editTextEmailAddress, 5);
        sViewsWithIds.put(IdResources.lbl_password, 6);
        sViewsWithIds.put(IdResources.editTextPassword, 7);
        sViewsWithIds.put(IdResources.buttonLogin, 8);
        sViewsWithIds.put(IdResources.viewSeperator, 9);
        sViewsWithIds.put(IdResources.buttonLoginWithOtp, 10);
        sViewsWithIds.put(IdResources.progressBar, 11);
        sViewsWithIds.put(IdResources.tvAttemptsLeft, 12);
        sViewsWithIds.put(IdResources.timer_layout_toolbar, 13);
        sViewsWithIds.put(IdResources.circle_progress_bar_background_toolbar, 14);
        sViewsWithIds.put(IdResources.progressbar_toolbar, 15);
        sViewsWithIds.put(IdResources.tvTimeCount_toolbar, 16);
        sViewsWithIds.put(IdResources.buttonGoogleSignIn, 17);
        sViewsWithIds.put(IdResources.forgotContainer, 18);
        sViewsWithIds.put(IdResources.tvForgotPassword, 19);
        sViewsWithIds.put(IdResources.tvResetPassword, 20);
        sViewsWithIds.put(IdResources.tvChangeLanguage, 21);
        sViewsWithIds.put(IdResources.tvHelpSupport, 22);
        sViewsWithIds.put(IdResources.poweredByLayout, 23);
        sViewsWithIds.put(IdResources.tvCalf, 24);
    }

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @Nullable View root) {
        // The array length 25 covers slot 0 for the root plus slots 1 to 24 from sViewsWithIds; it
        // must stay larger than every slot number in that table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Each cast reads the slot mapped for that
        // view: buttonGoogleSignIn, for example, is slot 17 via IdResources.buttonGoogleSignIn.
        // Changing a slot number in the static block therefore means changing the matching index
        // here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.gms.common.SignInButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears any tag already on the root before setRootTag associates this binding with root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind, which ends in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; assigning it replaces whatever bits were
                // set before.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released, so requesting the rebind does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId and value without storing anything, and always reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so no field change ever reports true or triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; there are no binding expressions, so executing bindings
            // changes no view.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
