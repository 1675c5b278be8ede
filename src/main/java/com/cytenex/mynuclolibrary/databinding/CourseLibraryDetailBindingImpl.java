/*
 * Connects the course detail layout to a CourseDetailViewModel by watching the model's
 * courseDetails LiveData and copying its cover photo, title, short description and difficulty type
 * into four views. Changes are recorded as bits in mDirtyFlags: bit 0x1 for the LiveData, 0x2 for
 * a replaced view model and 0x4 for a full invalidate. Setters and change callbacks only set bits
 * and request a rebind. executeBindings later takes a snapshot of the bits, clears them and pushes
 * values into the views. Flag updates are made under the object's lock, so callbacks can arrive
 * while a pass is running.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel;
import com.cytenex.mynuclolibrary.util.CommonUtils;

import app.model.CourseDetails;
import app.resources.BR;
import app.resources.ViewIds;

/**
 * The binding array has 19 slots: slot 0 is the root layout, slots 1 to 4 are the views that
 * receive data, and slots 5 to 18 are views located by id.
 */
public class CourseLibraryDetailBindingImpl extends CourseLibraryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its fixed slot in the binding array so mapBindings can find views that
     * are looked up by id instead of by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.app_bar, 5);
        sViewsWithIds.put(ViewIds.collapsing_toolbar, 6);
        sViewsWithIds.put(ViewIds.view_container, 7);
        sViewsWithIds.put(ViewIds.linearCourseTime, 8);
        sViewsWithIds.put(ViewIds.tvMinuteCount, 9);
        sViewsWithIds.put(ViewIds.viewSeperatorDuration, 10);
        sViewsWithIds.put(ViewIds.tvModulesCount, 11);
        sViewsWithIds.put(ViewIds.tvCategory, 12);
        sViewsWithIds.put(ViewIds.rlLevel, 13);
        sViewsWithIds.put(ViewIds.tvLblLevel, 14);
        sViewsWithIds.put(ViewIds.toolbar, 15);
        sViewsWithIds.put(ViewIds.toolbar_title, 16);
        sViewsWithIds.put(ViewIds.tabLayout, 17);
        sViewsWithIds.put(ViewIds.viewPager, 18);
    }

    /**
     * mapBindings walks the root's view tree once and fills the 19-slot array that the private
     * constructor casts into typed fields.
     */
    public CourseLibraryDetailBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 tells the base class to reserve one observable slot, index 0, which executeBindings
     * uses for the courseDetails LiveData.
     */
    private CourseLibraryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.appcompat.widget.Toolbar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[18]
            , (android.view.View) bindings[10]
            );
        // Slots 0 to 4 have no id entry in sViewsWithIds, so they are the views found through
        // their tags. Those tags are cleared once mapping is done, and invalidateAll then forces
        // the first full bind.
        this.courseImage.setTag(null);
        this.mainLayout.setTag(null);
        this.tvCourseShortDescription.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvLevel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the flags instead of OR-ing them, dropping any finer bits already set. This costs
     * nothing because executeBindings treats any bit inside 0x7 as a reason to recompute
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending. The field starts with all bits set, so a new binding always
     * reports pending work until its first pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single variable is recognised. Any other id returns false so the caller can tell that this
     * layout does not declare it, while a matching id with an object of the wrong type fails on
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.courseLibraryDetailViewModel == variableId) {
            setCourseLibraryDetailViewModel((CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock and the flag inside it. notifyPropertyChanged informs
     * anything observing this binding's bindable property, and requestRebind schedules the pass
     * that actually reads the new model.
     */
    @Override
    public void setCourseLibraryDetailViewModel(@Nullable CourseDetailViewModel CourseLibraryDetailViewModel) {
        this.mCourseLibraryDetailViewModel = CourseLibraryDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.courseLibraryDetailViewModel);
        super.requestRebind();
    }

    /**
     * Only slot 0 is ever registered, so any other slot id is ignored and no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseLibraryDetailViewModelCourseDetails((androidx.lifecycle.MutableLiveData<CourseDetails>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives as BR._all, so only that id marks bit 0x1. Returning true tells
     * the base class to schedule a rebind.
     */
    private boolean onChangeCourseLibraryDetailViewModelCourseDetails(androidx.lifecycle.MutableLiveData<CourseDetails> CourseLibraryDetailViewModelCourseDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that lands during this
        // pass sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel CourseLibraryDetailViewModel = mCourseLibraryDetailViewModel;
        java.lang.String courseLibraryDetailViewModelCoursePhoto = null;
        CourseDetails CourseLibraryDetailViewModelCourseDetailsGetValue = null;
        java.lang.String courseLibraryDetailViewModelCourseShortDescription = null;
        java.lang.String courseLibraryDetailViewModelDifficultyType = null;
        java.lang.String courseLibraryDetailViewModelCourseTitle = null;
        androidx.lifecycle.LiveData courseLibraryDetailViewModelCourseDetails = null;

        // 0x7 covers all three flag bits. For example, a new view model sets 0x2, and 0x2 & 0x7 is
        // 2, so the whole chain of view model, then LiveData, then CourseDetails, then fields is
        // read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (CourseLibraryDetailViewModel != null) {
                    // read courseLibraryDetailViewModel.courseDetails
                    courseLibraryDetailViewModelCourseDetails = CourseLibraryDetailViewModel.getCourseDetails();
                }
                // Called even when the LiveData is null. Slot 0 then follows whichever LiveData
                // the current model returns, so a replaced model's old LiveData stops triggering
                // rebinds. LiveData is only observed once a lifecycle owner has been set on the
                // binding.
                updateLiveDataRegistration(0, courseLibraryDetailViewModelCourseDetails);


                // When the LiveData has no value yet, all four strings stay null and the views
                // below are still updated with null.
                if (courseLibraryDetailViewModelCourseDetails != null) {
                    // read courseLibraryDetailViewModel.courseDetails.getValue()
                    CourseLibraryDetailViewModelCourseDetailsGetValue = (CourseDetails) courseLibraryDetailViewModelCourseDetails.getValue();
                }


                // The four strings are read from one snapshot of the LiveData value, so they
                // always belong to the same CourseDetails object.
                if (CourseLibraryDetailViewModelCourseDetailsGetValue != null) {
                    // read courseLibraryDetailViewModel.courseDetails.getValue().cover_photo
                    courseLibraryDetailViewModelCoursePhoto = CourseLibraryDetailViewModelCourseDetailsGetValue.getCover_photo();
                    // read courseLibraryDetailViewModel.courseDetails.getValue().course_short_description
                    courseLibraryDetailViewModelCourseShortDescription = CourseLibraryDetailViewModelCourseDetailsGetValue.getCourse_short_description();
                    // read courseLibraryDetailViewModel.courseDetails.getValue().difficulty_type
                    courseLibraryDetailViewModelDifficultyType = CourseLibraryDetailViewModelCourseDetailsGetValue.getDifficulty_type();
                    // read courseLibraryDetailViewModel.courseDetails.getValue().course_title
                    courseLibraryDetailViewModelCourseTitle = CourseLibraryDetailViewModelCourseDetailsGetValue.getCourse_title();
                }
        }
        // Uses the same test as the read block, so views are only written on a pass where
        // something was dirty. A null view model or value pushes null into all four views rather
        // than keeping their old contents.
        if ((dirtyFlags & 0x7L) != 0) {

            CommonUtils.loadCoverPhoto(this.courseImage, courseLibraryDetailViewModelCoursePhoto);
            TextViewBindingAdapter.setText(this.tvCourseShortDescription, courseLibraryDetailViewModelCourseShortDescription);
            TextViewBindingAdapter.setText(this.tvCourseTitle, courseLibraryDetailViewModelCourseTitle);
            TextViewBindingAdapter.setText(this.tvLevel, courseLibraryDetailViewModelDifficultyType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): courseLibraryDetailViewModel.courseDetails
        flag 1 (0x2L): courseLibraryDetailViewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
