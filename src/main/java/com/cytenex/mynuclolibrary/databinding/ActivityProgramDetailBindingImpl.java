/*
 * Fills the program detail screen from a ProgramDetailViewModel. The cover image, course title,
 * difficulty level and completion progress are all read from the ProgramDetails held in the
 * model's programDetailsList LiveData. Each change sets a bit in mDirtyFlags under a lock and then
 * asks for a rebind: 0x1 for a new LiveData value, 0x2 for a new model, 0x4 for a full refresh.
 * executeBindings later takes and clears those bits and rewrites the four bound views. The
 * LiveData is watched through local slot 0, so a new value arrives through onFieldChange and
 * follows the same refresh path.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel;

import app.model.ProgramDetails;
import app.resources.BR;
import app.resources.ViewIds;

public class ActivityProgramDetailBindingImpl extends ActivityProgramDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps layout view ids to their index in the bindings array. The 27 views listed here (indices 5
   * to 31) are found by id; indices 0 to 4 are located without an entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.app_bar, 5);
    sViewsWithIds.put(ViewIds.collapsing_toolbar, 6);
    sViewsWithIds.put(ViewIds.view_container, 7);
    sViewsWithIds.put(ViewIds.tvCourseShortDescription, 8);
    sViewsWithIds.put(ViewIds.linearCourseTime, 9);
    sViewsWithIds.put(ViewIds.ivDuration, 10);
    sViewsWithIds.put(ViewIds.tvMinuteCount, 11);
    sViewsWithIds.put(ViewIds.viewSeperatorDuration, 12);
    sViewsWithIds.put(ViewIds.tvModulesCount, 13);
    sViewsWithIds.put(ViewIds.tvCoursesLabel, 14);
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

  /**
   * Bit set of pending changes. The -1 start marks everything dirty, but the constructor replaces
   * it with 0x4 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityProgramDetailBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Locates all 32 views of the layout in one pass and hands the resulting array to the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private ActivityProgramDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the observable slot count, matching the single LiveData watched in slot 0. Each
    // cast depends on its index holding the view type the matching parameter expects.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[15]
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[22]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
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
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[19]
        , (android.widget.RelativeLayout) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[31]
        , (android.view.View) bindings[12]
        );
    // Clears the tags of the five views that were located by tag rather than by id, which are
    // indices 0 to 4.
    this.courseImage.setTag(null);
    this.courseProgressBar.setTag(null);
    this.mainLayout.setTag(null);
    this.tvCourseTitle.setTag(null);
    this.tvLevel.setTag(null);
    // Links this binding to the root view so it can later be found from that view.
    setRootTag(root);
    // Forces a first full pass, so the views show model data, or defaults, even before any
    // variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR, because a full refresh covers every other bit. 0x4
        // also falls inside the 0x7 mask tested in executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit counts as pending, including one whose rebind has been requested but has not yet
    // run.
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
    // Only programDetailViewModel belongs to this layout. Other ids return false so the caller can
    // tell the variable was not applied. A value of the wrong type fails at the cast with
    // ClassCastException.
    if (BR.programDetailViewModel == variableId) {
      setProgramDetailViewModel((com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProgramDetailViewModel(
      @Nullable ProgramDetailViewModel ProgramDetailViewModel) {
    // The field is written before the flag is raised, so the next executeBindings reads the new
    // model. requestRebind schedules that pass rather than running it immediately.
    this.mProgramDetailViewModel = ProgramDetailViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.programDetailViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0, the programDetailsList LiveData, is the only observed field. Any other slot is
    // ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeProgramDetailViewModelProgramDetailsList((androidx.lifecycle.MutableLiveData<app.model.ProgramDetails>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeProgramDetailViewModelProgramDetailsList(
      androidx.lifecycle.MutableLiveData<ProgramDetails> ProgramDetailViewModelProgramDetailsList, int fieldId) {
    // Only the whole-object id BR._all raises 0x1, and returning true lets the base class request
    // a rebind. Any other field id leaves the flags untouched and returns false.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags in one locked step. Changes raised while the views are being
      // written then set fresh bits and cause another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<app.model.ProgramDetails> programDetailViewModelProgramDetailsList = null;
    java.lang.String programDetailViewModelProgramDetailsListValueCover_photo = null;
    java.lang.String programDetailViewModelProgramDetailsListValueDifficulty_type = null;
    int androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValuePercentage_completed = 0;
    app.model.ProgramDetails programDetailViewModelProgramDetailsListValue = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValueTitle = null;
    // Reads the field once, so the whole pass uses one model even if the setter runs meanwhile.
    com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel programDetailViewModel = mProgramDetailViewModel;

    // 0x7 covers every flag, so a new value, a new model or a full refresh each re-read the whole
    // chain. For example, after setProgramDetailViewModel the flags are 0x2, and 0x2 & 0x7 = 0x2,
    // so the block runs.
    if ((dirtyFlags & 0x7L) != 0) {



        if (programDetailViewModel != null) {
          // read programDetailViewModel.programDetailsList
          programDetailViewModelProgramDetailsList = programDetailViewModel.getProgramDetailsList();
        }
        // Runs even when the LiveData is null. It moves the slot 0 observation to the current
        // LiveData and drops the one for a previously set model, so only the current model's
        // updates reach onFieldChange.
        updateLiveDataRegistration(0, programDetailViewModelProgramDetailsList);


        if (programDetailViewModelProgramDetailsList != null) {
          // read programDetailViewModel.programDetailsList.getValue()
          programDetailViewModelProgramDetailsListValue = programDetailViewModelProgramDetailsList.getValue();
        }


        // If the model, its LiveData or its value is null, the locals keep their defaults: null
        // for cover, title and level, and 0 for progress.
        if (programDetailViewModelProgramDetailsListValue != null) {
          // read programDetailViewModel.programDetailsList.getValue().difficulty_type
          programDetailViewModelProgramDetailsListValueDifficulty_type = programDetailViewModelProgramDetailsListValue.getDifficulty_type();
          // read programDetailViewModel.programDetailsList.getValue().percentage_completed
          androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValuePercentage_completed = programDetailViewModelProgramDetailsListValue.getPercentage_completed();
          // read programDetailViewModel.programDetailsList.getValue().title
          androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValueTitle = programDetailViewModelProgramDetailsListValue.getTitle();
          // read programDetailViewModel.programDetailsList.getValue().cover_photo
          programDetailViewModelProgramDetailsListValueCover_photo = programDetailViewModelProgramDetailsListValue.getCover_photo();
        }
    }
    // Uses the same mask as above, so the views are written whenever values were re-read. With no
    // ProgramDetails, the texts are set to null and the progress bar to 0.
    if ((dirtyFlags & 0x7L) != 0) {

      com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.courseImage, programDetailViewModelProgramDetailsListValueCover_photo);
      this.courseProgressBar.setProgress(androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValuePercentage_completed);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, androidxDatabindingViewDataBindingSafeUnboxProgramDetailViewModelProgramDetailsListValueTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLevel, programDetailViewModelProgramDetailsListValueDifficulty_type);
    }
  }
}
