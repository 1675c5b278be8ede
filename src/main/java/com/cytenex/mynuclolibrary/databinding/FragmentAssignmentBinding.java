/*
 * Declares the typed view holder for the assignment fragment layout under the data binding
 * library. It has one final field per view with an id and a protected slot for the
 * CourseModuleViewModel that the layout binds to. The class is abstract, so the static inflate and
 * bind methods never construct it themselves. Instead they route through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_assignment, and
 * the library returns the concrete binding for that layout. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that take one. The view model is supplied afterwards through setModulesDetailViewModel and read
 * back through getModulesDetailViewModel.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

import app.resources.R;

/**
 * Extends ViewDataBinding rather than implementing ViewBinding, so the base class owns the root
 * view, getRoot and the change tracking for bound data.
 */
public abstract class FragmentAssignmentBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final LinearLayout btnCaptureImage;

  @NonNull
  public final Button btnCaptureImageOld;

  @NonNull
  public final Button btnOnlineAssignment;

  @NonNull
  public final LinearLayout btnRecordAudio;

  @NonNull
  public final Button btnRecordAudioOld;

  @NonNull
  public final LinearLayout btnRecordVideo;

  @NonNull
  public final Button btnRecordVideoOld;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSaveSubmit;

  @NonNull
  public final Button btnTemplate;

  @NonNull
  public final LinearLayout btnUpload;

  @NonNull
  public final Button btnUploadGoogleDrive;

  @NonNull
  public final Button btnUploadOld;

  @NonNull
  public final LinearLayout btnWriteText;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final NestedScrollView dataContainer;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final FloatingActionButton fabNextButton;

  @NonNull
  public final LinearLayout innerContainer;

  @NonNull
  public final TextView lblCommentFromAssessor;

  @NonNull
  public final LinearLayout llAssessor;

  @NonNull
  public final LinearLayout llAudioRecorderLayout;

  @NonNull
  public final LinearLayout llFileUploadProgress;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout nextButtonLayout;

  @NonNull
  public final RecyclerView recyclerViewRubricChecklist;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final LinearLayout showProgress;

  @NonNull
  public final ImageButton stop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout templateBtnLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAssessedDate;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileSize;

  @NonNull
  public final TextView tvLineProgress;

  @NonNull
  public final AppCompatTextView tvLockInfo;

  @NonNull
  public final AppCompatTextView tvSavedContent;

  @NonNull
  public final AppCompatTextView tvSubmittedDate;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvUploadingFile;

  /**
   * tvWriteText is typed as an AppCompatEditText, an editable field, unlike the other tv fields,
   * which are TextView or AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText tvWriteText;

  @NonNull
  public final TextView tvYourResult;

  @NonNull
  public final TextView tvYourScore;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Protected and not final, so it starts null and holds whatever view model was last stored in
   * it; getModulesDetailViewModel returns it as is.
   */
  protected CourseModuleViewModel mModulesDetailViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, where _localFieldCount
   * sizes the table of observable fields the binding listens to. The remaining arguments are
   * stored one-to-one into the fields of the same name.
   */
  protected FragmentAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout bottomSheetHeading, TextView bottomSheetHeadingTxt,
      AppCompatButton btnCancel, LinearLayout btnCaptureImage, Button btnCaptureImageOld,
      Button btnOnlineAssignment, LinearLayout btnRecordAudio, Button btnRecordAudioOld,
      LinearLayout btnRecordVideo, Button btnRecordVideoOld, MaterialButton btnSave,
      MaterialButton btnSaveSubmit, Button btnTemplate, LinearLayout btnUpload,
      Button btnUploadGoogleDrive, Button btnUploadOld, LinearLayout btnWriteText,
      CheckBox consentCheckBox, NestedScrollView dataContainer, ProgressBar downloadProgress,
      FloatingActionButton fabNextButton, LinearLayout innerContainer, TextView lblCommentFromAssessor,
      LinearLayout llAssessor, LinearLayout llAudioRecorderLayout, LinearLayout llFileUploadProgress,
      LinearLayout mBottomSheet, ImageView mLeftArrow, ImageView mRightArrow, LinearLayout mainLayout,
      LinearLayout nextButtonLayout, RecyclerView recyclerViewRubricChecklist,
      RelativeLayout rlProgressContainer, LinearLayout showProgress, ImageButton stop, TabLayout tabLayout,
      LinearLayout templateBtnLayout, TextView text, Toolbar toolbar, TextView toolbarTitle,
      TextView tvAssessedDate, TextView tvComment, AppCompatTextView tvFileName, AppCompatTextView tvFileSize,
      TextView tvLineProgress, AppCompatTextView tvLockInfo, AppCompatTextView tvSavedContent,
      AppCompatTextView tvSubmittedDate, AppCompatTextView tvTitle, TextView tvUploadingFile,
      AppCompatEditText tvWriteText, TextView tvYourResult, TextView tvYourScore, ViewPager2 viewPager,
      WebView webView) {
    // super must run first; it records the root view and the component before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.btnCancel = btnCancel;
    this.btnCaptureImage = btnCaptureImage;
    this.btnCaptureImageOld = btnCaptureImageOld;
    this.btnOnlineAssignment = btnOnlineAssignment;
    this.btnRecordAudio = btnRecordAudio;
    this.btnRecordAudioOld = btnRecordAudioOld;
    this.btnRecordVideo = btnRecordVideo;
    this.btnRecordVideoOld = btnRecordVideoOld;
    this.btnSave = btnSave;
    this.btnSaveSubmit = btnSaveSubmit;
    this.btnTemplate = btnTemplate;
    this.btnUpload = btnUpload;
    this.btnUploadGoogleDrive = btnUploadGoogleDrive;
    this.btnUploadOld = btnUploadOld;
    this.btnWriteText = btnWriteText;
    this.consentCheckBox = consentCheckBox;
    this.dataContainer = dataContainer;
    this.downloadProgress = downloadProgress;
    this.fabNextButton = fabNextButton;
    this.innerContainer = innerContainer;
    this.lblCommentFromAssessor = lblCommentFromAssessor;
    this.llAssessor = llAssessor;
    this.llAudioRecorderLayout = llAudioRecorderLayout;
    this.llFileUploadProgress = llFileUploadProgress;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.mainLayout = mainLayout;
    this.nextButtonLayout = nextButtonLayout;
    this.recyclerViewRubricChecklist = recyclerViewRubricChecklist;
    this.rlProgressContainer = rlProgressContainer;
    this.showProgress = showProgress;
    this.stop = stop;
    this.tabLayout = tabLayout;
    this.templateBtnLayout = templateBtnLayout;
    this.text = text;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAssessedDate = tvAssessedDate;
    this.tvComment = tvComment;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvLineProgress = tvLineProgress;
    this.tvLockInfo = tvLockInfo;
    this.tvSavedContent = tvSavedContent;
    this.tvSubmittedDate = tvSubmittedDate;
    this.tvTitle = tvTitle;
    this.tvUploadingFile = tvUploadingFile;
    this.tvWriteText = tvWriteText;
    this.tvYourResult = tvYourResult;
    this.tvYourScore = tvYourScore;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * This method is abstract, so the concrete binding decides how the model reaches the layout; the
   * annotation allows a null argument.
   */
  public abstract void setModulesDetailViewModel(@Nullable CourseModuleViewModel modulesDetailViewModel);

  @Nullable
  public CourseModuleViewModel getModulesDetailViewModel() {
    // Returns null until a model has been stored in mModulesDetailViewModel.
    return mModulesDetailViewModel;
  }

  /**
   * Convenience form that supplies the default binding component, which is null unless
   * DataBindingUtil.setDefaultComponent has been called.
   */
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using the default component, through the
   * two-argument deprecated overload.
   */
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that was already inflated; the view should be the root built from
   * fragment_assignment, because the lookup is keyed by that layout id.
   */
  @NonNull
  public static FragmentAssignmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_assignment and asks the library for the binding registered
    // for that layout id, so the returned object is the concrete subclass typed as this class.
    return ViewDataBinding.<FragmentAssignmentBinding>inflateInternal(inflater, R.layout.fragment_assignment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any view group.
    return ViewDataBinding.<FragmentAssignmentBinding>inflateInternal(inflater, R.layout.fragment_assignment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentAssignmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind takes the component first and the layout id last and returns the base
    // type, which is why the cast is needed.
    return (FragmentAssignmentBinding)bind(component, view, R.layout.fragment_assignment);
  }
}
