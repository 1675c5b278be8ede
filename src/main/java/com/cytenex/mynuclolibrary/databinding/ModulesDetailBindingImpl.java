/*
 * Wraps an inflated assignment screen so its fifty-six id-bearing child views and its root
 * CoordinatorLayout can be reached as typed fields, and holds a CourseModuleViewModel variable.
 * The static table maps each view id to a slot in the array that mapBindings fills; the private
 * constructor then casts those slots and hands them to the FragmentAssignmentBinding superclass. A
 * single dirty-flag word, guarded by synchronizing on this, links invalidateAll,
 * hasPendingBindings and executeBindings: invalidating sets a bit and requests a rebind, and
 * executing clears it without writing any value to a view.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

public class ModulesDetailBindingImpl extends FragmentAssignmentBinding  {

    /**
     * Stays null because the layout declares no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slot indexes in the bindings array, so each id must appear
     * once and slots 1 to 56 must stay in step with the casts in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id mainLayout lands in bindings[1], which the constructor
        // casts to LinearLayout and passes to the superclass; renumbering here without changing
        // that cast would hand the wrong view or fail the cast.
        sViewsWithIds.put(ViewIds.mainLayout, 1);
        sViewsWithIds.put(ViewIds.appBarLayout, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.toolbarTitle, 4);
        sViewsWithIds.put(ViewIds.dataContainer, 5);
        sViewsWithIds.put(ViewIds.innerContainer, 6);
        sViewsWithIds.put(ViewIds.tvTitle, 7);
        sViewsWithIds.put(ViewIds.tvLockInfo, 8);
        sViewsWithIds.put(ViewIds.webView, 9);
        sViewsWithIds.put(ViewIds.templateBtnLayout, 10);
        sViewsWithIds.put(ViewIds.btnTemplate, 11);
        sViewsWithIds.put(ViewIds.btnUpload, 12);
        sViewsWithIds.put(ViewIds.btnUploadOld, 13);
        sViewsWithIds.put(ViewIds.btnUploadGoogleDrive, 14);
        sViewsWithIds.put(ViewIds.btnOnlineAssignment, 15);
        sViewsWithIds.put(ViewIds.btnRecordAudio, 16);
        sViewsWithIds.put(ViewIds.btnRecordAudioOld, 17);
        sViewsWithIds.put(ViewIds.btnRecordVideo, 18);
        sViewsWithIds.put(ViewIds.btnRecordVideoOld, 19);
        sViewsWithIds.put(ViewIds.btnCaptureImage, 20);
        sViewsWithIds.put(ViewIds.btnCaptureImageOld, 21);
        sViewsWithIds.put(ViewIds.btnWriteText, 22);
        sViewsWithIds.put(ViewIds.tvFileSize, 23);
        sViewsWithIds.put(ViewIds.tvWriteText, 24);
        sViewsWithIds.put(ViewIds.llAudioRecorderLayout, 25);
        sViewsWithIds.put(ViewIds.text, 26);
        sViewsWithIds.put(ViewIds.showProgress, 27);
        sViewsWithIds.put(ViewIds.stop, 28);
        sViewsWithIds.put(ViewIds.tvFileName, 29);
        sViewsWithIds.put(ViewIds.tvSavedContent, 30);
        sViewsWithIds.put(ViewIds.tvSubmittedDate, 31);
        sViewsWithIds.put(ViewIds.tvUploadingFile, 32);
        sViewsWithIds.put(ViewIds.llFileUploadProgress, 33);
        sViewsWithIds.put(ViewIds.downloadProgress, 34);
        sViewsWithIds.put(ViewIds.tvLineProgress, 35);
        sViewsWithIds.put(ViewIds.consentCheckBox, 36);
        sViewsWithIds.put(ViewIds.btnCancel, 37);
        sViewsWithIds.put(ViewIds.btnSave, 38);
        sViewsWithIds.put(ViewIds.btnSaveSubmit, 39);
        sViewsWithIds.put(ViewIds.llAssessor, 40);
        sViewsWithIds.put(ViewIds.tvAssessedDate, 41);
        sViewsWithIds.put(ViewIds.tvYourResult, 42);
        sViewsWithIds.put(ViewIds.tvYourScore, 43);
        sViewsWithIds.put(ViewIds.lblCommentFromAssessor, 44);
        sViewsWithIds.put(ViewIds.tvComment, 45);
        sViewsWithIds.put(ViewIds.recyclerViewRubricChecklist, 46);
        sViewsWithIds.put(ViewIds.nextButtonLayout, 47);
        sViewsWithIds.put(ViewIds.fabNextButton, 48);
        sViewsWithIds.put(ViewIds.rlProgressContainer, 49);
        sViewsWithIds.put(ViewIds.mBottomSheet, 50);
        sViewsWithIds.put(ViewIds.bottomSheetHeading, 51);
        sViewsWithIds.put(ViewIds.bottom_sheet_heading_txt, 52);
        sViewsWithIds.put(ViewIds.mLeftArrow, 53);
        sViewsWithIds.put(ViewIds.mRightArrow, 54);
        sViewsWithIds.put(ViewIds.tabLayout, 55);
        sViewsWithIds.put(ViewIds.viewPager, 56);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * Public entry point; mapBindings walks the root view and fills a fresh array from the id
     * table before the private constructor casts its entries.
     */
    public ModulesDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 57 covers slot 0 for the root plus slots 1 to 56 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and passes views in the superclass's parameter order, not slot
     * order, for example bindings[2] (the app bar) first and bindings[51] second.
     */
    private ModulesDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, matching onFieldChange never reporting a
        // change.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (androidx.appcompat.widget.AppCompatButton) bindings[37]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Button) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[38]
            , (com.google.android.material.button.MaterialButton) bindings[39]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.CheckBox) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.ProgressBar) bindings[34]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[48]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ImageButton) bindings[28]
            , (com.google.android.material.tabs.TabLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[45]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.TextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[24]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (androidx.viewpager2.widget.ViewPager2) bindings[56]
            , (android.webkit.WebView) bindings[9]
        );
        // Slot 0 always holds the root, since no id in the table maps to 0.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Once mapping is done the root's layout tag has served its purpose, so it is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Runs after the field initializer has set the dirty flags to -1, replacing them with 0x2
        // and asking for the first rebind.
        invalidateAll();
    }

    /**
     * Marks everything stale by setting bit 0x2, then schedules executeBindings through
     * requestRebind.
     */
    @Override
    public void invalidateAll() {
        // Locking on this keeps the flag write from interleaving with the read in
        // hasPendingBindings or the clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, which holds from construction until
     * executeBindings first runs.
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
     * Accepts only the id BR.modulesDetailViewModel; any other id returns false so the caller
     * knows the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.modulesDetailViewModel == variableId) {
            // The cast throws ClassCastException if a non-null value of another type arrives under
            // this id.
            setModulesDetailViewModel((CourseModuleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModulesDetailViewModel(CourseModuleViewModel ModulesDetailViewModel) {
        this.mModulesDetailViewModel = ModulesDetailViewModel;
    }

    /**
     * Always returns false because the superclass was told there are zero observable local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flags under the lock, so hasPendingBindings turns false, and sets no view
     * properties.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
