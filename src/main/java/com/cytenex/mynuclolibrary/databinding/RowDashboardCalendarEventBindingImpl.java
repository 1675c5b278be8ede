/*
 * Fills the calendar event row from its view model. setEventCalendarViewModel and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object's lock, reads the event's session title and description through null checks,
 * and writes them into textDashboard and tvDescription. tvUserSessionTime is found and kept, but
 * nothing is written to it here.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class RowDashboardCalendarEventBindingImpl extends RowDashboardCalendarEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 is found by id, while slots 0 to 2 are found by mapBindings from the layout's
        // binding tags.
        sViewsWithIds.put(ViewIds.tvUserSessionTime, 3);
    }

    public RowDashboardCalendarEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots, one per view: 0 is the root container, 1 textDashboard, 2
        // tvDescription and 3 tvUserSessionTime, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowDashboardCalendarEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to find these views; tvUserSessionTime was found by id
        // instead.
        this.mainContainer.setTag(null);
        this.textDashboard.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 alone still
                // passes the 0x3 test and rebinds everything.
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
        // Returns true only for this variable id, and any other id returns false. A value of the
        // wrong type fails the cast with ClassCastException.
        if (BR.eventCalendarViewModel == variableId) {
            setEventCalendarViewModel((com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.EventCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventCalendarViewModel(@Nullable com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.EventCalendarViewModel EventCalendarViewModel) {
        this.mEventCalendarViewModel = EventCalendarViewModel;
        synchronized(this) {
            // Bit 0 marks the view model as changed, and a null model is accepted.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventCalendarViewModel);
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
            // Taking and zeroing the flags under the lock means a setter running during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // eventCalendarViewModel.event
        @Nullable
        app.model.CalendarEvent eventCalendarViewModelEvent = null;
        // eventCalendarViewModel.event.session_title
        @Nullable
        java.lang.String eventCalendarViewModelEventSessionTitle = null;
        // eventCalendarViewModel.event.description
        @Nullable
        java.lang.String eventCalendarViewModelEventDescription = null;
        // eventCalendarViewModel
        com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.EventCalendarViewModel eventCalendarViewModel = mEventCalendarViewModel;

        // The 0x3 mask covers both bits: 0x1 from the setter and 0x2 from invalidateAll. The
        // initial all-ones value also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model or a null event leaves both strings null, and those nulls are
                // passed to setText.
                if (eventCalendarViewModel != null) {
                    // read eventCalendarViewModel.event
                    eventCalendarViewModelEvent = eventCalendarViewModel.getEvent();
                }


                if (eventCalendarViewModelEvent != null) {
                    // read eventCalendarViewModel.event.session_title
                    eventCalendarViewModelEventSessionTitle = eventCalendarViewModelEvent.getSession_title();
                    // read eventCalendarViewModel.event.description
                    eventCalendarViewModelEventDescription = eventCalendarViewModelEvent.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDashboard, eventCalendarViewModelEventSessionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, eventCalendarViewModelEventDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventCalendarViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
