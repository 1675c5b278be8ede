/*
 * Abstract data-binding base for the fragment_classroom_module layout. It holds one final
 * reference per view, from the app bar, tabs and pager to the session, meeting-link,
 * recording-list and WebView parts, plus a nullable CourseModuleViewModel slot. Static inflate and
 * bind factories build instances. The overloads without a binding component fill in
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads, which delegate to
 * ViewDataBinding with this layout's id and cast the result back. Setting the view model is left
 * abstract, and reading it only returns the protected field.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel;

import app.resources.R;

/**
 * Binding base class for layout fragment_classroom_module
 */
@SuppressWarnings("all")
public abstract class FragmentClassroomModuleBinding extends ViewDataBinding {
  /**
   * Read by getClassRoomDetailViewModel. It is protected so subclass code can store the model, and
   * it stays null while nothing has assigned it.
   */
  @Nullable
  protected CourseModuleViewModel mClassRoomDetailViewModel;

  /**
   * Each view reference from here on is final and set once in the constructor, so a binding never
   * switches to other views. To reach a different hierarchy, bind or inflate a new instance.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final RelativeLayout classroomSessionLayout;

  @NonNull
  public final LinearLayout llSessionNo;

  @NonNull
  public final LinearLayout llTimeZone;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  /**
   * Only the view reference is kept here. This class sets no adapter or layout manager on it, so
   * code that uses the list must attach them.
   */
  @NonNull
  public final RecyclerView meetingRecordingRecyclerView;

  @NonNull
  public final LinearLayout sessionDetailContainer;

  @NonNull
  public final LinearLayout sessionLayout;

  @NonNull
  public final TextView sessionLbl;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvAttended;

  @NonNull
  public final TextView tvDescriptionLbl;

  @NonNull
  public final TextView tvFacilitatedBy;

  @NonNull
  public final TextView tvMeetingLink;

  @NonNull
  public final TextView tvMeetingLinkLabel;

  @NonNull
  public final TextView tvMeetingRecord;

  @NonNull
  public final TextView tvMeetingRecordLabel;

  @NonNull
  public final TextView tvSessionDate;

  @NonNull
  public final TextView tvSessionNumber;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvTimeZone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TextView tvUserSessionDate;

  @NonNull
  public final TextView tvUserSessionTime;

  @NonNull
  public final TextView tvYetTobeScheduled;

  @NonNull
  public final LinearLayout userSessionLayout;

  @NonNull
  public final TextView userSessionLbl;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Protected, so only subclasses construct it. The first three parameters serve ViewDataBinding,
   * and the rest map one-to-one, in order, onto the view fields.
   */
  protected FragmentClassroomModuleBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout bottomSheetHeading, @NonNull TextView bottomSheetHeadingTxt,
      @NonNull RelativeLayout classroomSessionLayout, @NonNull LinearLayout llSessionNo,
      @NonNull LinearLayout llTimeZone, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout mBottomSheet, @NonNull ImageView mLeftArrow,
      @NonNull ImageView mRightArrow,
      @NonNull RecyclerView meetingRecordingRecyclerView,
      @NonNull LinearLayout sessionDetailContainer, @NonNull LinearLayout sessionLayout,
      @NonNull TextView sessionLbl, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull AppCompatTextView tvAttended, @NonNull TextView tvDescriptionLbl,
      @NonNull TextView tvFacilitatedBy, @NonNull TextView tvMeetingLink,
      @NonNull TextView tvMeetingLinkLabel, @NonNull TextView tvMeetingRecord,
      @NonNull TextView tvMeetingRecordLabel, @NonNull TextView tvSessionDate,
      @NonNull TextView tvSessionNumber, @NonNull TextView tvSessionTime,
      @NonNull TextView tvTimeZone, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalDuration, @NonNull TextView tvUserSessionDate,
      @NonNull TextView tvUserSessionTime, @NonNull TextView tvYetTobeScheduled,
      @NonNull LinearLayout userSessionLayout, @NonNull TextView userSessionLbl,
      @NonNull ViewPager2 viewPager, @NonNull WebView webView) {
    // This must precede the field assignments because Java requires the superclass constructor
    // call first. It hands the component, root and local field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    // Most parameters are TextView or LinearLayout, so reordering arguments in a subclass call
    // compiles without error yet binds, for example, tvSessionDate to the time view. Keep the call
    // order aligned with this list.
    this.appBarLayout = appBarLayout;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.classroomSessionLayout = classroomSessionLayout;
    this.llSessionNo = llSessionNo;
    this.llTimeZone = llTimeZone;
    this.llTitle = llTitle;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.meetingRecordingRecyclerView = meetingRecordingRecyclerView;
    this.sessionDetailContainer = sessionDetailContainer;
    this.sessionLayout = sessionLayout;
    this.sessionLbl = sessionLbl;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAttended = tvAttended;
    this.tvDescriptionLbl = tvDescriptionLbl;
    this.tvFacilitatedBy = tvFacilitatedBy;
    this.tvMeetingLink = tvMeetingLink;
    this.tvMeetingLinkLabel = tvMeetingLinkLabel;
    this.tvMeetingRecord = tvMeetingRecord;
    this.tvMeetingRecordLabel = tvMeetingRecordLabel;
    this.tvSessionDate = tvSessionDate;
    this.tvSessionNumber = tvSessionNumber;
    this.tvSessionTime = tvSessionTime;
    this.tvTimeZone = tvTimeZone;
    this.tvTitle = tvTitle;
    this.tvTotalDuration = tvTotalDuration;
    this.tvUserSessionDate = tvUserSessionDate;
    this.tvUserSessionTime = tvUserSessionTime;
    this.tvYetTobeScheduled = tvYetTobeScheduled;
    this.userSessionLayout = userSessionLayout;
    this.userSessionLbl = userSessionLbl;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Subclasses implement this. This class never writes mClassRoomDetailViewModel itself, so any
   * storage of the model comes from the override.
   */
  public abstract void setClassRoomDetailViewModel(@Nullable CourseModuleViewModel classRoomDetailViewModel);

  @Nullable
  public CourseModuleViewModel getClassRoomDetailViewModel() {
    // Returns the current field value with no copying or checks, and that value may be null.
    return mClassRoomDetailViewModel;
  }

  /**
   * Inflates {@link FragmentClassroomModuleBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static FragmentClassroomModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate(inflater) becomes inflate(inflater, defaultComponent), then inflateInternal with
    // parent null and attachToParent false. That leaves the root detached for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates {@link FragmentClassroomModuleBinding} for given LayoutInflater with bindingComponent
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static FragmentClassroomModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal producing this type for fragment_classroom_module.
    return (FragmentClassroomModuleBinding) inflateInternal(inflater, R.LayoutIds.fragment_classroom_module, null, false, bindingComponent);
  }

  /**
   * Inflates {@link FragmentClassroomModuleBinding} for given LayoutInflater with parent and attachToParent
   */
  @CheckResult
  @NonNull
  public static FragmentClassroomModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in the default component and forwards parent and attachToParent unchanged to the
    // four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates {@link FragmentClassroomModuleBinding} for given LayoutInflater with parent and attachToParent
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static FragmentClassroomModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // With attachToParent true, the inflater adds the root to parent. With false, parent is used
    // only to build the root's layout params.
    return (FragmentClassroomModuleBinding) inflateInternal(inflater, R.LayoutIds.fragment_classroom_module, parent, attachToParent, bindingComponent);
  }

  /**
   * Binds the given {@code View}.
   *
   * @param view The view to use as the root.
   * @return A new instance of the binding class.
   */
  @CheckResult
  @NonNull
  public static FragmentClassroomModuleBinding bind(@NonNull View view) {
    // For a view already inflated elsewhere. It supplies the default component and defers to the
    // two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the given {@code View}.
   *
   * @param view The view to use as the root.
   * @param bindingComponent The binding component, or null if no binding component is desired.
   * @return A new instance of the binding class.
   */
  @CheckResult
  @NonNull
  @Deprecated
  public static FragmentClassroomModuleBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes the component first, then the view and this layout's id, matching ViewDataBinding's
    // bind parameter order. The cast assumes the binding built for that id is a
    // FragmentClassroomModuleBinding.
    return (FragmentClassroomModuleBinding) bind(bindingComponent, view, R.LayoutIds.fragment_classroom_module);
  }
}
