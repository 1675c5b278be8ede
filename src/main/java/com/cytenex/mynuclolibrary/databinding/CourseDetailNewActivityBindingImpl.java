package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.R;

/**
 * Binds the course detail layout to a CourseDetailViewModel. Cover photo, progress and title are
 * each written to both the plain views and the Naandi views. Dirty bits: 0x1 means the
 * courseDetails value changed, 0x2 means the view model was replaced, and 0x4 means a full
 * invalidate.
 */
public class CourseDetailNewActivityBindingImpl extends CourseDetailNewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 37 are views found by id. Slots 1 to 6 are the views whose tags are cleared
        // in the constructor, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.appBar, 7);
        sViewsWithIds.put(R.ViewIds.collapsing_toolbar, 8);
        sViewsWithIds.put(R.ViewIds.tvCourseShortDescription, 9);
        sViewsWithIds.put(R.ViewIds.linearMyProgress, 10);
        sViewsWithIds.put(R.ViewIds.tvLineProgress, 11);
        sViewsWithIds.put(R.ViewIds.btnStartResume, 12);
        sViewsWithIds.put(R.ViewIds.llModuleDurationLayout, 13);
        sViewsWithIds.put(R.ViewIds.llTotalModule, 14);
        sViewsWithIds.put(R.ViewIds.tvModulesCount, 15);
        sViewsWithIds.put(R.ViewIds.llDuration, 16);
        sViewsWithIds.put(R.ViewIds.tvMinuteCount, 17);
        sViewsWithIds.put(R.ViewIds.linearTimespent, 18);
        sViewsWithIds.put(R.ViewIds.tvTimeSpent, 19);
        sViewsWithIds.put(R.ViewIds.llOverAllPoints, 20);
        sViewsWithIds.put(R.ViewIds.tvOverAllPoints, 21);
        sViewsWithIds.put(R.ViewIds.tvEndDate, 22);
        sViewsWithIds.put(R.ViewIds.certificateLayout, 23);
        sViewsWithIds.put(R.ViewIds.tvCertificateText, 24);
        sViewsWithIds.put(R.ViewIds.ivCertificateImage, 25);
        sViewsWithIds.put(R.ViewIds.toolbar, 26);
        sViewsWithIds.put(R.ViewIds.collapsingToolbarNaandi, 27);
        sViewsWithIds.put(R.ViewIds.view_container, 28);
        sViewsWithIds.put(R.ViewIds.viewImageOverLay, 29);
        sViewsWithIds.put(R.ViewIds.tvCourseShortDescriptionNaandi, 30);
        sViewsWithIds.put(R.ViewIds.linearMyProgressNaandi, 31);
        sViewsWithIds.put(R.ViewIds.tvLineProgressNaandi, 32);
        sViewsWithIds.put(R.ViewIds.toolbarNaandi, 33);
        sViewsWithIds.put(R.ViewIds.tabLayout, 34);
        sViewsWithIds.put(R.ViewIds.rlProgressContainer, 35);
        sViewsWithIds.put(R.ViewIds.pbListProgressBar, 36);
        sViewsWithIds.put(R.ViewIds.viewPager, 37);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public CourseDetailNewActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 is the root plus 37 numbered views, giving slots 0 to 37.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private CourseDetailNewActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, which holds the courseDetails registration made in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ProgressBar) bindings[36]
            , (android.widget.RelativeLayout) bindings[35]
            , (com.google.android.material.tabs.TabLayout) bindings[34]
            , (androidx.appcompat.widget.Toolbar) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.view.View) bindings[29]
            , (androidx.viewpager2.widget.ViewPager2) bindings[37]
            );
        this.courseImage.setTag(null);
        this.courseImageNaandi.setTag(null);
        this.courseProgressBar.setTag(null);
        this.courseProgressBarNaandi.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvCourseTitleNaandi.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field initializer with 0x4, so the first pass reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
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
        // Only courseDetailViewModel is accepted. Any other id leaves the binding unchanged and
        // returns false.
        if (BR.courseDetailViewModel == variableId) {
            setCourseDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourseDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel CourseDetailViewModel) {
        // The reference is stored before the flag is raised, so the scheduled pass reads the new
        // model.
        this.mCourseDetailViewModel = CourseDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.courseDetailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseDetailViewModelCourseDetails((androidx.lifecycle.MutableLiveData<app.model.CourseDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseDetailViewModelCourseDetails(androidx.lifecycle.MutableLiveData<app.model.CourseDetails> CourseDetailViewModelCourseDetails, int fieldId) {
        // Only a whole-object change (BR._all) marks the views dirty. Any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int courseDetailViewModelCourseDetailsPercentageCompleted = 0;
        androidx.lifecycle.LiveData courseDetailViewModelCourseDetails = null;
        java.lang.String courseDetailsCoverPhoto = null;
        com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel courseDetailViewModel = mCourseDetailViewModel;
        java.lang.String courseDetailsCourseTitle = null;
        app.model.CourseDetails courseDetailViewModelCourseDetailsGetValue = null;

        synchronized(this) {
            // Take and clear the flags under the lock. A change arriving after this point sets its
            // bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 covers all three bits, so any change rereads the whole chain from the view model
        // down.
        if ((dirtyFlags & 0x7l) != 0) {

                if (courseDetailViewModel != null) {
                    // read courseDetailViewModel.courseDetails
                    courseDetailViewModelCourseDetails = courseDetailViewModel.getCourseDetails();
                }
                // Called even when the live data is null, which drops whatever slot 0 observed
                // before. A replaced or removed model then no longer triggers rebinds.
                updateLiveDataRegistration(0, courseDetailViewModelCourseDetails);

                if (courseDetailViewModelCourseDetails != null) {
                    // read courseDetailViewModel.courseDetails.getValue()
                    courseDetailViewModelCourseDetailsGetValue = (app.model.CourseDetails) courseDetailViewModelCourseDetails.getValue();
                }

                // With no model, no live data or no value, title and photo stay null and progress
                // stays 0. Those defaults are still written below, so stale content is
                // overwritten.
                if (courseDetailViewModelCourseDetailsGetValue != null) {
                    // read courseDetailViewModel.courseDetails.getValue().course_title
                    courseDetailsCourseTitle = courseDetailViewModelCourseDetailsGetValue.getCourse_title();
                    // read courseDetailViewModel.courseDetails.getValue().cover_photo
                    courseDetailsCoverPhoto = courseDetailViewModelCourseDetailsGetValue.getCover_photo();
                    // read courseDetailViewModel.courseDetails.getValue().percentage_completed
                    courseDetailViewModelCourseDetailsPercentageCompleted = courseDetailViewModelCourseDetailsGetValue.getPercentage_completed();
                }
        }
        // Same mask as above, so the views are written on every pass that reread the values.
        if ((dirtyFlags & 0x7l) != 0) {

            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImage, courseDetailsCoverPhoto);
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImageNaandi, courseDetailsCoverPhoto);
            this.courseProgressBar.setProgress(courseDetailViewModelCourseDetailsPercentageCompleted);
            this.courseProgressBarNaandi.setProgress(courseDetailViewModelCourseDetailsPercentageCompleted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, courseDetailsCourseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitleNaandi, courseDetailsCourseTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
