/*
 * Binds a program-detail screen to a ProgramDetailViewModel. The views are looked up once, when
 * the object is built. executeBindings then copies the cover photo, title and completion
 * percentage of the model's current ProgramDetails into two matching sets of views, the plain ones
 * and the Naandi ones. Three dirty bits record what changed: setProgramDetailViewModel,
 * invalidateAll and value changes of the observed LiveData each set one and request a rebind, and
 * executeBindings takes all of them at once. The LiveData is watched through local field slot 0,
 * which executeBindings registers again on every dirty pass so that it follows whichever model is
 * current.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class ActivityProgramDetailNewBindingImpl extends ActivityProgramDetailNewBinding  {

    /**
     * There are no included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the 38-entry bindings array. Ids take slots 8 to 37,
        // which leaves slots 0 to 7 for the root and the seven views that receive bound values;
        // these are the same eight views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 8);
        sViewsWithIds.put(ViewIds.collapsing_toolbar, 9);
        sViewsWithIds.put(ViewIds.tvCourseShortDescription, 10);
        sViewsWithIds.put(ViewIds.linearMyProgress, 11);
        sViewsWithIds.put(ViewIds.tvLineProgress, 12);
        sViewsWithIds.put(ViewIds.btnStartResume, 13);
        sViewsWithIds.put(ViewIds.llModuleDurationLayout, 14);
        sViewsWithIds.put(ViewIds.llTotalModule, 15);
        sViewsWithIds.put(ViewIds.tvModulesCount, 16);
        sViewsWithIds.put(ViewIds.llDuration, 17);
        sViewsWithIds.put(ViewIds.tvMinuteCount, 18);
        sViewsWithIds.put(ViewIds.linearTimespent, 19);
        sViewsWithIds.put(ViewIds.tvTimeSpent, 20);
        sViewsWithIds.put(ViewIds.llOverAllPoints, 21);
        sViewsWithIds.put(ViewIds.tvOverAllPoints, 22);
        sViewsWithIds.put(ViewIds.tvEndDate, 23);
        sViewsWithIds.put(ViewIds.certificateLayout, 24);
        sViewsWithIds.put(ViewIds.tvCertificateText, 25);
        sViewsWithIds.put(ViewIds.ivCertificateImage, 26);
        sViewsWithIds.put(ViewIds.collapsingToolbarNaandi, 27);
        sViewsWithIds.put(ViewIds.view_container, 28);
        sViewsWithIds.put(ViewIds.viewImageOverLay, 29);
        sViewsWithIds.put(ViewIds.tvCourseShortDescriptionNaandi, 30);
        sViewsWithIds.put(ViewIds.linearMyProgressNaandi, 31);
        sViewsWithIds.put(ViewIds.tvLineProgressNaandi, 32);
        sViewsWithIds.put(ViewIds.toolbarNaandi, 33);
        sViewsWithIds.put(ViewIds.tabLayout, 34);
        sViewsWithIds.put(ViewIds.rlProgressContainer, 35);
        sViewsWithIds.put(ViewIds.pbListProgressBar, 36);
        sViewsWithIds.put(ViewIds.viewPager, 37);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityProgramDetailNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array of 38 slots, indexed as in
        // sViewsWithIds. The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityProgramDetailNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the ProgramDetails LiveData
        // handled in onFieldChange.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[13]
                , (android.widget.LinearLayout) bindings[24]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[27]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ProgressBar) bindings[36]
                , (android.widget.RelativeLayout) bindings[35]
                , (com.google.android.material.tabs.TabLayout) bindings[34]
                , (androidx.appcompat.widget.Toolbar) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[33]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (android.widget.TextView) bindings[30]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[32]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (android.widget.RelativeLayout) bindings[28]
                , (android.view.View) bindings[29]
                , (androidx.viewpager2.widget.ViewPager2) bindings[37]
        );
        // Clears the tags of the eight views in slots 0 to 7, which are the views this class
        // writes to.
        this.courseImage.setTag(null);
        this.courseImageNaandi.setTag(null);
        this.courseProgressBar.setTag(null);
        this.courseProgressBarNaandi.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvCourseTitleNaandi.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full bind, so the views get default values (null texts, zero progress) even before a
        // model is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x4 rather than ORing it in. executeBindings' 0x7 mask treats
     * 0x4 like any other change, so every view is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so a bit set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.programDetailViewModel. Any other id leaves this binding untouched
     * and returns false, so the caller can tell the layout has no such variable. A matching id
     * with an object of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.programDetailViewModel == variableId) {
            setProgramDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2, notifies callbacks registered for this property, and
     * requests a rebind. A null model is accepted; the next bind then writes a null title and
     * cover photo and zero progress.
     */
    public void setProgramDetailViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel ProgramDetailViewModel) {
        this.mProgramDetailViewModel = ProgramDetailViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.programDetailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, matching the count of 1 passed to the super constructor; any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProgramDetailViewModelProgramDetailsList((androidx.lifecycle.MutableLiveData<app.model.ProgramDetails>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgramDetailViewModelProgramDetailsList(androidx.lifecycle.MutableLiveData<app.model.ProgramDetails> ProgramDetailViewModelProgramDetailsList, int fieldId) {
        // Only a whole-value change (BR._all) marks bit 0x1, and returning true tells the base
        // class to rebind. Any other field id returns false and triggers nothing.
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
        // Copies and clears the flags under the lock. A change that arrives during the bind
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the model, its LiveData or the LiveData's value is
        // null, and are written to the views as they are.
        int percentageCompleted = 0;
        androidx.lifecycle.LiveData programDetailViewModelProgramDetailsListGetValue = null;
        java.lang.String programDetailViewModelProgramDetailsListGetValueCoverPhoto = null;
        java.lang.String programDetailViewModelProgramDetailsListGetValueTitle = null;
        com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel programDetailViewModel = mProgramDetailViewModel;
        app.model.ProgramDetails programDetailViewModelProgramDetailsListValue = null;

        // Mask 0x7 covers all three bits, so any change rereads everything. For example, setting
        // the model leaves 0x2, and 0x2 & 0x7 = 0x2 is non-zero, so the whole chain is read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (programDetailViewModel != null) {
                    // read programDetailViewModel.programDetailsList
                    programDetailViewModelProgramDetailsListGetValue = programDetailViewModel.getProgramDetailsList();
                }
                // Called on every dirty pass with whatever LiveData the current model returns.
                // Slot 0 therefore follows a model swap, and later value changes of the new
                // LiveData arrive through onFieldChange.
                updateLiveDataRegistration(0, programDetailViewModelProgramDetailsListGetValue);


                if (programDetailViewModelProgramDetailsListGetValue != null) {
                    // read programDetailViewModel.programDetailsList.getValue()
                    programDetailViewModelProgramDetailsListValue = (app.model.ProgramDetails) programDetailViewModelProgramDetailsListGetValue.getValue();
                }


                if (programDetailViewModelProgramDetailsListValue != null) {
                    // read programDetailViewModel.programDetailsList.getValue().percentage_completed
                    percentageCompleted = programDetailViewModelProgramDetailsListValue.getPercentage_completed();
                    // read programDetailViewModel.programDetailsList.getValue().title
                    programDetailViewModelProgramDetailsListGetValueTitle = programDetailViewModelProgramDetailsListValue.getTitle();
                    // read programDetailViewModel.programDetailsList.getValue().cover_photo
                    programDetailViewModelProgramDetailsListGetValueCoverPhoto = programDetailViewModelProgramDetailsListValue.getCover_photo();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every value goes to both the plain and the Naandi views in the same pass, so the two
            // headers show the same program.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImage, programDetailViewModelProgramDetailsListGetValueCoverPhoto);
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImageNaandi, programDetailViewModelProgramDetailsListGetValueCoverPhoto);
            this.courseProgressBar.setProgress(percentageCompleted);
            this.courseProgressBarNaandi.setProgress(percentageCompleted);
            this.toolbar.setTitle(programDetailViewModelProgramDetailsListGetValueTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, programDetailViewModelProgramDetailsListGetValueTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitleNaandi, programDetailViewModelProgramDetailsListGetValueTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): programDetailViewModel.programDetailsList
        flag 1 (0x2L): programDetailViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
