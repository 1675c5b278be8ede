/*
 * Drives the announcement row by keeping a bit set of changed variables. On the next binding pass
 * it recomputes the date and title texts from the item view model, and it routes card clicks to
 * the navigator. Each setter stores its variable, sets its dirty bit, notifies observers and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and rewrites
 * only the views whose inputs changed. The click listener is attached on a full pass and reads
 * both variables at click time, so replacing the navigator needs no view update.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.Announcements;
import app.resources.BR;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementViewModel;

public class AnnouncementRowBindingImpl extends AnnouncementRowBinding implements com.cytenex.mynuclolibrary.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no binding expression are placed by id into slots 3 to 11;
        // slots 0 to 2 hold the card, title and date, found through their binding tags.
        sViewsWithIds.put(ViewIds.announcementContainer, 3);
        sViewsWithIds.put(ViewIds.tvAnnouncementExpired, 4);
        sViewsWithIds.put(ViewIds.viewIcon, 5);
        sViewsWithIds.put(ViewIds.dateContainer, 6);
        sViewsWithIds.put(ViewIds.ivAnnouncementIcon, 7);
        sViewsWithIds.put(ViewIds.ivAttachment, 8);
        sViewsWithIds.put(ViewIds.tvAttachmentLabel, 9);
        sViewsWithIds.put(ViewIds.attachmentContainer, 10);
        sViewsWithIds.put(ViewIds.horizontalRecyclerView, 11);
    }
    /**
     * A single listener with source id 1, attached to the card; its clicks come back through
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback4;

    public AnnouncementRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 12 slots, one for each view index the
        // constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AnnouncementRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        // Clearing these tags removes the binding markers that were used for lookup, so the tags
        // are free again.
        this.card.setTag(null);
        this.tvDate.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding, so that a later lookup on the same view returns this
        // instance instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback4 = new com.cytenex.mynuclolibrary.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass; that pass attaches the click listener and sets the
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Only the full-rebind bit is set, yet it also covers the
                // view model, because the text updates test the mask 0x5 (0x4 | 0x1).
                mDirtyFlags = 0x4L;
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
        // Returns false for ids this layout does not declare, so generic code can offer any
        // variable. A value of the wrong type throws ClassCastException.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementViewModel) variable);
        }
        else if (BR.announcementNavigator == variableId) {
            setAnnouncementNavigator((com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable AnnouncementViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks fire at once, while the views themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setAnnouncementNavigator(@Nullable com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener AnnouncementNavigator) {
        this.mAnnouncementNavigator = AnnouncementNavigator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.announcementNavigator);
        // Bit 0x2 is in none of the masks executeBindings tests, so no view is rewritten; the new
        // navigator is read on the next click.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Announcements announcementItemViewModelGetAnnouncements = null;
        com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelGetAnnouncementsTitle = null;
        java.lang.String itemViewModelAnnouncedOn = null;

        // Example: after setItemViewModel alone the flags are 0x1, and 0x1 & 0x5 is non-zero, so
        // both texts are recomputed; 0x1 & 0x4 is zero, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.AnnouncedOn
                    itemViewModelAnnouncedOn = itemViewModel.announcedOn();
                    // read app.model.Announcements
                    announcementItemViewModelGetAnnouncements = itemViewModel.getAnnouncements();
                }

                // The title stays null if the view model is null or getAnnouncements returns null;
                // the date stays null only when the view model itself is null.
                if (announcementItemViewModelGetAnnouncements != null) {
                    // read app.model.Announcements.Title
                    itemViewModelGetAnnouncementsTitle = announcementItemViewModelGetAnnouncements.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-rebind bit attaches the listener, so it is set after construction or
            // invalidateAll and is never removed.
            this.card.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // TextViewBindingAdapter.setText skips the call when the text is unchanged, which
            // avoids needless relayout on repeated rebinds.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, itemViewModelAnnouncedOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemViewModelGetAnnouncementsTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementViewModel itemViewModel = mItemViewModel;
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener announcementNavigator = mAnnouncementNavigator;
        // announcementNavigator != null
        boolean announcementNavigatorJavaLangObjectNull = false;

        // Both variables are read at click time, and a click with either one null is ignored.
        // sourceId is not checked, because this layout has one callback.
        itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
        announcementNavigatorJavaLangObjectNull = (announcementNavigator) != (null);
        if (announcementNavigatorJavaLangObjectNull && itemViewModelJavaLangObjectNull) {

            announcementNavigator.onAnnouncementClick(itemViewModel.getAnnouncements());
        }
    }
    // dirty flags: 0x1 itemViewModel, 0x2 announcementNavigator, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
