/*
 * Implements the wallet history row binding. It maps the row's views, tracks which inputs changed
 * in a bit mask, and on each rebind copies four strings from the view model's WalletHistory into
 * the date and point text views. Setting itemViewModel or calling invalidateAll marks the mask and
 * requests a rebind. executeBindings then reads and clears the mask under the same lock, and
 * writes the text views only when one of the two bits is set.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowWalletHistoryBindingImpl extends RowWalletHistoryBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts tvRequestedStatus in slot 5 of the array mapBindings fills, which is where the
        // constructor reads it from.
        RowWalletHistoryBindingImpl.sViewsWithIds.put(app.resources.R.ViewIds.tvRequestedStatus, 5);
    }
    
    public RowWalletHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots match the six views passed to the superclass: slots 0 to 4 hold the card
        // and the four text views, and slot 5 holds the status text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowWalletHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.tvApprovedDate.setTag(null);
        this.tvApprovedPoints.setTag(null);
        this.tvRequestedDate.setTag(null);
        this.tvRequestedPoints.setTag(null);
        this.walletPointsLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, so the first executeBindings runs even if no model is ever set and writes
        // null into all four text views.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true only for BR.itemViewModel; any other id is ignored and reported with false.
        if (app.resources.BR.itemViewModel == variableId) {
            setItemViewModel((com.cytenex.mynuclolibrary.ui.leader_board.WalletHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.leader_board.WalletHistoryViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so a change made during a rebind
            // survives that rebind's clearing of the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.resources.BR.itemViewModel);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing marks the binding
        // dirty from here.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step; later changes set bits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.leader_board.WalletHistoryViewModel itemViewModel = mItemViewModel;
        java.lang.String walletHistoryRequested_date = null;
        java.lang.String walletHistoryApproved_date = null;
        java.lang.String walletHistoryApproved_point = null;
        java.lang.String walletHistoryRequested_point = null;
        com.cytenex.mynuclolibrary.data.responses.WalletHistory walletHistory = null;
    
        // 0x3 covers both bits. For example, after the constructor the mask is 0x2, and 0x2 & 0x3
        // = 0x2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.walletHistory
                walletHistory = itemViewModel.getWalletHistory();
            }
    
            // A null model or null walletHistory leaves all four strings null, and they are still
            // written below.
            if (walletHistory != null) {
                // read walletHistory.requested_date
                walletHistoryRequested_date = walletHistory.getRequested_date();
                // read walletHistory.approved_date
                walletHistoryApproved_date = walletHistory.getApproved_date();
                // read walletHistory.approved_point
                walletHistoryApproved_point = walletHistory.getApproved_point();
                // read walletHistory.requested_point
                walletHistoryRequested_point = walletHistory.getRequested_point();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprovedDate, walletHistoryApproved_date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvApprovedPoints, walletHistoryApproved_point);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRequestedDate, walletHistoryRequested_date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRequestedPoints, walletHistoryRequested_point);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
