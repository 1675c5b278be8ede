/*
 * Binds an upcoming badge card to its view model with a dirty-flag cycle.
 * setUpcomingBadgeItemViewModel sets bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots
 * and clears the flags under lock, reads the badge filename through null checks, and hands it with
 * ivBadge to CommonUtils.loadCoverPhoto. The three text views are found and passed to the
 * superclass, but nothing is written to them here.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class UpcomingBadgeItemBindingImpl extends RowUpcomingBadgesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle, 2);
        sViewsWithIds.put(ViewIds.tvTarget, 3);
        // These three views are found by id into slots 2 to 4. Slot 0 is the root card, and slot 1
        // (ivBadge) is found from its binding tag.
        sViewsWithIds.put(ViewIds.tvCreatedOn, 4);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public UpcomingBadgeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots in all. The private constructor passes slot 1 and then slots 4, 3
        // and 2, so changing this map or that order changes which view each field receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UpcomingBadgeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivBadge.setTag(null);
        // The root card is held only in this class, and its tag is cleared like ivBadge's.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending 0x1; 0x2 alone still passes the 0x3 test.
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
        // Only the upcomingBadgeItemViewModel id is accepted, and other ids return false. A value
        // of another type fails the cast.
        if (BR.upcomingBadgeItemViewModel == variableId) {
            setUpcomingBadgeItemViewModel((com.cytenex.mynuclolibrary.ui.badges.UpcomingBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpcomingBadgeItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.badges.UpcomingBadgeViewModel UpcomingBadgeItemViewModel) {
        this.mUpcomingBadgeItemViewModel = UpcomingBadgeItemViewModel;
        synchronized(this) {
            // Marks the model as changed, and a null model is accepted.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.upcomingBadgeItemViewModel);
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
            // Zeroing under the lock means a setter running during this pass sets new bits and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        // upcomingBadgeItemViewModel.upcomingBadgeListVo
        @Nullable
        app.model.BadgeNotEarned upcomingBadgeItemViewModelUpcomingBadgeListVo = null;
        // upcomingBadgeItemViewModel.upcomingBadgeListVo.filename
        @Nullable
        java.lang.String upcomingBadgeItemViewModelUpcomingBadgeListVoFilename = null;
        // upcomingBadgeItemViewModel
        com.cytenex.mynuclolibrary.ui.badges.UpcomingBadgeViewModel upcomingBadgeItemViewModel = mUpcomingBadgeItemViewModel;

        // Either bit passes the 0x3 mask: 0x1 after the setter, 0x2 after invalidateAll, and the
        // all-ones start value.
        if ((dirtyFlags & 0x3L) != 0) {



                if (upcomingBadgeItemViewModel != null) {
                    // read upcomingBadgeItemViewModel.upcomingBadgeListVo
                    upcomingBadgeItemViewModelUpcomingBadgeListVo = upcomingBadgeItemViewModel.getUpcomingBadgeListVo();
                }


                // The filename stays null if either the view model or its upcomingBadgeListVo is
                // null.
                if (upcomingBadgeItemViewModelUpcomingBadgeListVo != null) {
                    // read upcomingBadgeItemViewModel.upcomingBadgeListVo.filename
                    upcomingBadgeItemViewModelUpcomingBadgeListVoFilename = upcomingBadgeItemViewModelUpcomingBadgeListVo.getFilename();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass where a bit is set, even with a null filename, so loadCoverPhoto
            // is called again each time the model changes or the binding is invalidated.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivBadge, upcomingBadgeItemViewModelUpcomingBadgeListVoFilename);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): upcomingBadgeItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
