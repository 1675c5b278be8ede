/*
 * Binds one earned-badge row: it maps the layout's views into an array once, keeps the root
 * CardView, and tracks pending work in a bitmask of dirty flags. Setting the view model raises
 * flag 0 and requests a rebind, and invalidateAll sets flag 1. When executeBindings runs, it takes
 * and clears the flags under the lock, reads the filename from the model's badge info (null if
 * either is null), and hands it to CommonUtils.loadCoverPhoto for the badge image. The four text
 * views are held as references but are not filled by this class.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class RowBadgesEarnedBindingImpl extends RowBadgesEarnedBinding  {

    /**
     * Null because the row includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the four text views' ids to slots 2 to 5 of the bindings array; the constructor
        // reads slots 0 and 1 (root card and badge image) from the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvExpire, 2);
        sViewsWithIds.put(ViewIds.tvTitle, 3);
        sViewsWithIds.put(ViewIds.tvTarget, 4);
        sViewsWithIds.put(ViewIds.tvCreatedOn, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public RowBadgesEarnedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 6 gives one slot each for the root card, the badge image and the four
        // text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowBadgesEarnedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched (count 0), which matches onFieldChange returning false.
        // Arguments follow the superclass parameter order, not the slot order, so tvCreatedOn
        // comes from slot 5 and tvTitle from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Removes the marker tags from the badge image and the root card once they have been
        // mapped.
        this.ivBadge.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets a flag so that the first pass runs executeBindings even if no model is ever set; it
        // then loads with a null filename.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending flag 0; no work is lost, because
                // executeBindings tests both flags with 0x3 and does the same work for either (a
                // setter followed by invalidateAll leaves 0x2, and 0x2 & 0x3 is non-zero).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, from either flag, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the earned-badge view model id is accepted; any other id returns false, telling the
        // caller this binding has no such variable.
        if (BR.earnedBadgeItemViewModel == variableId) {
            setEarnedBadgeItemViewModel((com.cytenex.mynuclolibrary.ui.badges.BadgeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEarnedBadgeItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.badges.BadgeListViewModel EarnedBadgeItemViewModel) {
        // The field is set before the flag is raised, so the rebind that follows reads the new
        // model.
        this.mEarnedBadgeItemViewModel = EarnedBadgeItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that its model variable changed.
        notifyPropertyChanged(BR.earnedBadgeItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter running after this point
            // raises the flag again and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.badges.BadgeListViewModel earnedBadgeItemViewModel = mEarnedBadgeItemViewModel;
        java.lang.String earnedBadgeItemViewModelBadgeListVoFilename = null;

        // 0x3 covers both flags, so a new model or a full invalidation each re-read the filename.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model, or a model with null badge info, leaves the filename null.
                if (earnedBadgeItemViewModel != null) {
                    // read earnedBadgeItemViewModel.badgeListVo
                    app.model.BadgeInfo earnedBadgeItemViewModelBadgeListVo = earnedBadgeItemViewModel.getBadgeListVo();


                    if (earnedBadgeItemViewModelBadgeListVo != null) {
                        // read earnedBadgeItemViewModel.badgeListVo.filename
                        earnedBadgeItemViewModelBadgeListVoFilename = earnedBadgeItemViewModelBadgeListVo.getFilename();
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on every pass with either flag set, including with a null filename; what
            // happens to the image then is up to loadCoverPhoto.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivBadge, earnedBadgeItemViewModelBadgeListVoFilename);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): earnedBadgeItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
