/*
 * Wires the course-detail views to the courseDetails LiveData of CourseDetailViewModel.
 * mapBindings fills a 32-slot array: slots 0 to 4 hold the views that receive data, and slots 5 to
 * 31 hold views found by id through sViewsWithIds. A three-bit dirty mask records what changed:
 * 0x1 when the LiveData emits, 0x2 when a new model is set, and 0x4 for invalidateAll.
 * requestRebind then leads to executeBindings, which clears the mask and re-reads the model. It
 * then pushes the cover photo, percentage completed, title and difficulty into the bound views.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class ActivitySaasCourseDetailBindingImpl extends ActivitySaasCourseDetailBinding  {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Numbering starts at 5 because slots 0
     * to 4 belong to the views with bindings. For example, ViewIds.app_bar goes to slot 5, and the
     * constructor casts that slot to AppBarLayout for appBar.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.app_bar, 5);
        sViewsWithIds.put(ViewIds.collapsing_toolbar, 6);
        sViewsWithIds.put(ViewIds.view_container, 7);
        sViewsWithIds.put(ViewIds.viewImageOverLay, 8);
        sViewsWithIds.put(ViewIds.tvCourseShortDescription, 9);
        sViewsWithIds.put(ViewIds.linearCourseTime, 10);
        sViewsWithIds.put(ViewIds.ivDuration, 11);
        sViewsWithIds.put(ViewIds.tvMinuteCount, 12);
        sViewsWithIds.put(ViewIds.viewSeperatorDuration, 13);
        sViewsWithIds.put(ViewIds.tvModulesCount, 14);
        sViewsWithIds.put(ViewIds.accessDurationLayout, 15);
        sViewsWithIds.put(ViewIds.tvStartDate, 16);
        sViewsWithIds.put(ViewIds.tvEndDate, 17);
        sViewsWithIds.put(ViewIds.linearTimespent, 18);
        sViewsWithIds.put(ViewIds.tvTimeSpent, 19);
        sViewsWithIds.put(ViewIds.tvCategory, 20);
        sViewsWithIds.put(ViewIds.rlLevel, 21);
        sViewsWithIds.put(ViewIds.btnStartResume, 22);
        sViewsWithIds.put(ViewIds.tvLblLevel, 23);
        sViewsWithIds.put(ViewIds.linearMyProgress, 24);
        sViewsWithIds.put(ViewIds.tvLineProgress, 25);
        sViewsWithIds.put(ViewIds.toolbar, 26);
        sViewsWithIds.put(ViewIds.toolbar_title, 27);
        sViewsWithIds.put(ViewIds.tabLayout, 28);
        sViewsWithIds.put(ViewIds.rlProgressContainer, 29);
        sViewsWithIds.put(ViewIds.pbListProgressBar, 30);
        sViewsWithIds.put(ViewIds.viewPager, 31);
    }

    public ActivitySaasCourseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 32 is the slot count: the highest index, 31 for viewPager, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySaasCourseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: the single observed value, courseDetails, which
        // executeBindings registers as field 0. Each cast pairs a slot with the matching
        // constructor parameter, so renumbering sViewsWithIds means updating these indices too.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[22]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[30]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.google.android.material.tabs.TabLayout) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[31]
            , (android.view.View) bindings[13]
            );
        // Clears the tags on the five views that were mapped without ids (slots 0 to 4), so those
        // tags do not remain on the views after mapping.
        this.courseImage.setTag(null);
        this.courseProgressBar.setTag(null);
        this.mainLayout.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvLevel.setTag(null);
        // Stores this binding on the root view so that it can later be recovered from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes values even if no model
        // is ever set. With a null model, the image gets null, progress gets 0 and both texts get
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because executeBindings treats any of the three bits
                // the same way, so 0x4 alone forces a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for unknown variable ids so a caller can tell the variable does not belong
        // to this layout. The right id with a value of another type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.courseDetailViewModel == variableId) {
            setCourseDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

	@Override
	public void setCourseDetailViewModel(com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel CourseDetailViewModel) {
        // Stored before the flag is raised, so the executeBindings pass that the flag triggers
        // reads the new model.
        this.mCourseDetailViewModel = CourseDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its courseDetailViewModel property changed; this is
        // separate from the view rebind requested next.
        notifyPropertyChanged(BR.courseDetailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the courseDetails LiveData, is ever registered. Returning true asks
        // the base class to rebind, and any other id returns false, which asks for nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCourseDetailViewModelCourseDetails((androidx.lifecycle.MutableLiveData<app.model.CourseDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseDetailViewModelCourseDetails(androidx.lifecycle.MutableLiveData<app.model.CourseDetails> CourseDetailViewModelCourseDetails, int fieldId) {
        // BR._all marks a whole-value change such as a LiveData emission. Only that case sets 0x1;
        // any other field id is ignored.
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
        // Takes a snapshot of the mask and clears it under the lock. A change that arrives during
        // binding then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults left in place when the model, its LiveData or the LiveData value is null:
        // progress 0 and null strings.
        int courseDetailViewModelCourseDetailsPercentage_completed = 0;
        java.lang.String courseDetailViewModelCourseDetailsCover_photo = null;
        java.lang.String courseDetailViewModelCourseDetailsCourse_title = null;
        androidx.lifecycle.LiveData courseDetailViewModelCourseDetails = null;
        com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel courseDetailViewModel = mCourseDetailViewModel;
        java.lang.String courseDetailViewModelCourseDetailsDifficulty_type = null;
        app.model.CourseDetails courseDetailViewModelCourseDetailsGetValue = null;

        // 0x7 covers all three flags, so any single change re-reads the whole chain from model to
        // value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (courseDetailViewModel != null) {
                    // read courseDetailViewModel.courseDetails
                    courseDetailViewModelCourseDetails = courseDetailViewModel.getCourseDetails();
                }
                // Runs even when the LiveData is null, so field 0 always follows the current
                // model's LiveData. Whatever LiveData was observed for a previous model is
                // replaced, or dropped when there is none.
                updateLiveDataRegistration(0, courseDetailViewModelCourseDetails);


                if (courseDetailViewModelCourseDetails != null) {
                    // read courseDetailViewModel.courseDetails.getValue()
                    courseDetailViewModelCourseDetailsGetValue = (app.model.CourseDetails) courseDetailViewModelCourseDetails.getValue();
                }


                // A LiveData with no value yet returns null here. All four views then receive the
                // defaults.
                if (courseDetailViewModelCourseDetailsGetValue != null) {
                    // read courseDetailViewModel.courseDetails.getValue().cover_photo
                    courseDetailViewModelCourseDetailsCover_photo = courseDetailViewModelCourseDetailsGetValue.getCover_photo();
                    // read courseDetailViewModel.courseDetails.getValue().percentage_completed
                    courseDetailViewModelCourseDetailsPercentage_completed = courseDetailViewModelCourseDetailsGetValue.getPercentage_completed();
                    // read courseDetailViewModel.courseDetails.getValue().course_title
                    courseDetailViewModelCourseDetailsCourse_title = courseDetailViewModelCourseDetailsGetValue.getCourse_title();
                    // read courseDetailViewModel.courseDetails.getValue().difficulty_type
                    courseDetailViewModelCourseDetailsDifficulty_type = courseDetailViewModelCourseDetailsGetValue.getDifficulty_type();
                }
        }
        // Uses the same mask as the read block, so views are written whenever values were re-read.
        // For example, a model whose courseDetails holds null leaves progress at 0 and clears both
        // texts.
        if ((dirtyFlags & 0x7L) != 0) {

            // loadCoverPhoto receives null whenever no course details are available.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImage, courseDetailViewModelCourseDetailsCover_photo);
            this.courseProgressBar.setProgress(courseDetailViewModelCourseDetailsPercentage_completed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, courseDetailViewModelCourseDetailsCourse_title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, courseDetailViewModelCourseDetailsDifficulty_type);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): courseDetailViewModel.courseDetails
        flag 1 (0x2L): courseDetailViewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
