/*
 * Binds the classroom detail layout by locating its 37 identified views plus the root
 * CoordinatorLayout and handing them to the parent binding's constructor. sViewsWithIds fixes
 * which slot of the bindings array each view lands in, and the private constructor reads those
 * same slots. A dirty-flag word guarded by synchronized(this) tracks pending work: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it
 * without writing anything to the views. The one accepted variable, the classroom view model, is
 * only stored.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class ClassRoomDetailBinding extends FragmentClassroomModuleBinding  {

    /**
     * Null means mapBindings resolves no included sub-layouts for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its index in the bindings array; index 0 is kept for the root. For
        // example ViewIds.tvTitle maps to 7, and the constructor passes bindings[7] on as a
        // TextView, so both places must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.appBarLayout, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.toolbarTitle, 3);
        sViewsWithIds.put(ViewIds.tvAttended, 4);
        sViewsWithIds.put(ViewIds.classroomSessionLayout, 5);
        sViewsWithIds.put(ViewIds.llTitle, 6);
        sViewsWithIds.put(ViewIds.tvTitle, 7);
        sViewsWithIds.put(ViewIds.llSessionNo, 8);
        sViewsWithIds.put(ViewIds.tvSessionNumber, 9);
        sViewsWithIds.put(ViewIds.tvFacilitatedBy, 10);
        sViewsWithIds.put(ViewIds.llTimeZone, 11);
        sViewsWithIds.put(ViewIds.tvTimeZone, 12);
        sViewsWithIds.put(ViewIds.userSessionLbl, 13);
        sViewsWithIds.put(ViewIds.userSessionLayout, 14);
        sViewsWithIds.put(ViewIds.tvUserSessionDate, 15);
        sViewsWithIds.put(ViewIds.tvUserSessionTime, 16);
        sViewsWithIds.put(ViewIds.sessionLbl, 17);
        sViewsWithIds.put(ViewIds.sessionLayout, 18);
        sViewsWithIds.put(ViewIds.tvSessionDate, 19);
        sViewsWithIds.put(ViewIds.tvSessionTime, 20);
        sViewsWithIds.put(ViewIds.tvYetTobeScheduled, 21);
        sViewsWithIds.put(ViewIds.tvDescriptionLbl, 22);
        sViewsWithIds.put(ViewIds.webView, 23);
        sViewsWithIds.put(ViewIds.tvMeetingLinkLabel, 24);
        sViewsWithIds.put(ViewIds.tvMeetingLink, 25);
        sViewsWithIds.put(ViewIds.tvMeetingRecordLabel, 26);
        sViewsWithIds.put(ViewIds.tvMeetingRecord, 27);
        sViewsWithIds.put(ViewIds.meetingRecordingRecyclerView, 28);
        sViewsWithIds.put(ViewIds.tvTotalDuration, 29);
        sViewsWithIds.put(ViewIds.sessionDetailContainer, 30);
        sViewsWithIds.put(ViewIds.mBottomSheet, 31);
        sViewsWithIds.put(ViewIds.bottomSheetHeading, 32);
        sViewsWithIds.put(ViewIds.bottom_sheet_heading_txt, 33);
        sViewsWithIds.put(ViewIds.mLeftArrow, 34);
        sViewsWithIds.put(ViewIds.mRightArrow, 35);
        sViewsWithIds.put(ViewIds.tabLayout, 36);
        sViewsWithIds.put(ViewIds.viewPager, 37);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ClassRoomDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 38 is the 37 mapped views plus the root slot; adding a view needs a new
        // map entry, a larger count and a matching cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ClassRoomDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count matches onFieldChange having no cases. Each cast must match
        // the inflated view's real type, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[36]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[37]
            , (android.webkit.WebView) bindings[23]
            );
        // The root comes from slot 0, the index sViewsWithIds never uses.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root view is tagged with this binding only after its own tag is cleared, so the view
        // tree points back to this object.
        setRootTag(root);
        // Runs last so the first rebind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; it overwrites the all-ones initial
                // value.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false, so the caller can tell the variable is not part of this
            // layout; a value of the wrong type for this id throws from the cast.
            if (BR.classRoomDetailViewModel == variableId) {
                setClassRoomDetailViewModel((com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
        @Override
        public void setClassRoomDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel ClassRoomDetailViewModel) {
            // Only stores the reference: no dirty bit is set and no rebind is requested, and
            // executeBindings does not read it.
            this.mClassRoomDetailViewModel = ClassRoomDetailViewModel;
        }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
