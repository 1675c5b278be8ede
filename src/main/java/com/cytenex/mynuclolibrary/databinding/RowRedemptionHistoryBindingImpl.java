package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowRedemptionHistoryBindingImpl extends RowRedemptionHistoryBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowRedemptionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowRedemptionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate.setTag(null);
        this.tvPoints.setTag(null);
        this.tvTransactionId.setTag(null);
        setRootTag(root);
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
        if (app.resources.BR.itemViewModel == variableId) {
            setItemViewModel((com.cytenex.mynuclolibrary.ui.leader_board.RedeemHistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.leader_board.RedeemHistoryItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.resources.BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.leader_board.RedeemHistoryItemViewModel itemViewModel = mItemViewModel;
        java.lang.String redeemHistoryTransaction_id = null;
        java.lang.String redeemHistoryPoints = null;
        java.lang.String redeemHistoryDate = null;
        com.cytenex.mynuclolibrary.data.responses.RedeemHistory redeemHistory = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (itemViewModel != null) {
                // read itemViewModel.redeemHistory
                redeemHistory = itemViewModel.getRedeemHistory();
            }

            if (redeemHistory != null) {
                redeemHistoryTransaction_id = redeemHistory.getTransaction_id();
                redeemHistoryPoints = redeemHistory.getPoints();
                redeemHistoryDate = redeemHistory.getDate();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransactionId, redeemHistoryTransaction_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoints, redeemHistoryPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, redeemHistoryDate);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
