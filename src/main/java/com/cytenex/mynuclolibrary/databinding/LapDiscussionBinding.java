/*
 * Holds typed references to the views of the fragment_lap_discussion layout: a CoordinatorLayout
 * root plus 31 child views found by id. An instance comes either from inflate, which builds the
 * view tree from the layout and passes its root to bind, or from bind on a tree that already
 * exists. bind looks up every view once, in a fixed order. It then either returns a binding with
 * all fields filled or throws, naming the first id it could not find. The instance keeps no other
 * state and only hands out the references it was built with.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing ViewBinding lets code that knows only that interface still reach the root view
 * through getRoot, without knowing any of the fields below.
 */
public final class LapDiscussionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and is assigned once, from the lookup in bind. It refers to
   * the View object inside this tree, so changes made through it act on the displayed view.
   */
  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final RelativeLayout btnContainer;

  @NonNull
  public final Button btnCreateSubmission;

  @NonNull
  public final MaterialButton btnFileUpload;

  @NonNull
  public final MaterialButton btnLapSave;

  @NonNull
  public final MaterialButton btnLapSaveSubmit;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final ProgressBar feedProgressBar;

  @NonNull
  public final LinearLayout llFileUploadProgress;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingBarLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewFiles;

  @NonNull
  public final LinearLayout submissionCreateLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLineProgress;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvPreviousSubmission;

  @NonNull
  public final TextView tvUploadingFile;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only caller, and every instance has passed bind's null checks. Several
   * parameters share a type (many are TextView and three are MaterialButton), so a change to this
   * order must be matched in bind's call. A swap would still compile and would bind the wrong view
   * silently.
   */
  private LapDiscussionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ConstraintLayout bottomSheetHeading,
      @NonNull TextView bottomSheetHeadingTxt, @NonNull RelativeLayout btnContainer,
      @NonNull Button btnCreateSubmission, @NonNull MaterialButton btnFileUpload,
      @NonNull MaterialButton btnLapSave, @NonNull MaterialButton btnLapSaveSubmit,
      @NonNull FrameLayout container, @NonNull ProgressBar downloadProgress,
      @NonNull AppCompatEditText etComment, @NonNull ProgressBar feedProgressBar,
      @NonNull LinearLayout llFileUploadProgress, @NonNull LinearLayout mBottomSheet,
      @NonNull ImageView mLeftArrow, @NonNull ImageView mRightArrow, @NonNull RatingBar ratingBar,
      @NonNull TextView ratingBarLabel, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewFiles, @NonNull LinearLayout submissionCreateLayout,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvLineProgress,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvPreviousSubmission,
      @NonNull TextView tvUploadingFile, @NonNull ViewPager2 viewPager, @NonNull WebView webView) {
    // References are stored exactly as passed; nothing is checked or copied here.
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.btnContainer = btnContainer;
    this.btnCreateSubmission = btnCreateSubmission;
    this.btnFileUpload = btnFileUpload;
    this.btnLapSave = btnLapSave;
    this.btnLapSaveSubmit = btnLapSaveSubmit;
    this.container = container;
    this.downloadProgress = downloadProgress;
    this.etComment = etComment;
    this.feedProgressBar = feedProgressBar;
    this.llFileUploadProgress = llFileUploadProgress;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.ratingBar = ratingBar;
    this.ratingBarLabel = ratingBarLabel;
    this.recyclerView = recyclerView;
    this.recyclerViewFiles = recyclerViewFiles;
    this.submissionCreateLayout = submissionCreateLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDescription = tvDescription;
    this.tvLineProgress = tvLineProgress;
    this.tvNoDataFound = tvNoDataFound;
    this.tvPreviousSubmission = tvPreviousSubmission;
    this.tvUploadingFile = tvUploadingFile;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Returns the same root object on every call, the one passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static LapDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LapDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, whatever attachToParent is. The parent still supplies layout params
    // for the root's layout_ attributes. With false, LayoutInflater returns the inflated root
    // itself rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_lap_discussion, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind runs. If a required view is missing, the root has already been
    // added to parent by the time bind throws.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. The cast happens only at the return, so a wrong root
   * type surfaces as a ClassCastException after all 31 lookups have succeeded.
   */
  @NonNull
  public static LapDiscussionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Each failed lookup leaves this labeled block instead of throwing on the spot. id is set just
    // before each lookup, so after a break it holds the id of the view that was not found.
    missingId: {
      // Example: if btnLapSave is absent, the six lookups before it succeed. id is then
      // R.id.btnLapSave when the block exits, none of the later lookups run, and the error names
      // that id.
      id = R.id.appBarLayout2;
      // ViewBindings.findChildViewById searches within rootView's child views. Its generic return
      // type is fixed by the assignment, so a view that has this id but a different class fails
      // here with a ClassCastException, not with the missing-view error.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.bottomSheetHeading;
      ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeading == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_heading_txt;
      TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadingTxt == null) {
        break missingId;
      }

      id = R.id.btn_container;
      RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btnCreateSubmission;
      Button btnCreateSubmission = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSubmission == null) {
        break missingId;
      }

      id = R.id.btnFileUpload;
      MaterialButton btnFileUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnFileUpload == null) {
        break missingId;
      }

      id = R.id.btnLapSave;
      MaterialButton btnLapSave = ViewBindings.findChildViewById(rootView, id);
      if (btnLapSave == null) {
        break missingId;
      }

      id = R.id.btnLapSaveSubmit;
      MaterialButton btnLapSaveSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLapSaveSubmit == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.etComment;
      AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.feedProgressBar;
      ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = R.id.llFileUploadProgress;
      LinearLayout llFileUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llFileUploadProgress == null) {
        break missingId;
      }

      id = R.id.mBottomSheet;
      LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      id = R.id.mLeftArrow;
      ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (mLeftArrow == null) {
        break missingId;
      }

      id = R.id.mRightArrow;
      ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (mRightArrow == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingBarLabel;
      TextView ratingBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewFiles;
      RecyclerView recyclerViewFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFiles == null) {
        break missingId;
      }

      id = R.id.submissionCreateLayout;
      LinearLayout submissionCreateLayout = ViewBindings.findChildViewById(rootView, id);
      if (submissionCreateLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLineProgress;
      TextView tvLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLineProgress == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvPreviousSubmission;
      TextView tvPreviousSubmission = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousSubmission == null) {
        break missingId;
      }

      id = R.id.tvUploadingFile;
      TextView tvUploadingFile = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadingFile == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every required view was found.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast is what ties rootView to the CoordinatorLayout type that getRoot returns.
      return new LapDiscussionBinding((CoordinatorLayout) rootView, appBarLayout2,
          bottomSheetHeading, bottomSheetHeadingTxt, btnContainer, btnCreateSubmission,
          btnFileUpload, btnLapSave, btnLapSaveSubmit, container, downloadProgress, etComment,
          feedProgressBar, llFileUploadProgress, mBottomSheet, mLeftArrow, mRightArrow, ratingBar,
          ratingBarLabel, recyclerView, recyclerViewFiles, submissionCreateLayout, tabLayout,
          toolbar, toolbarTitle, tvDescription, tvLineProgress, tvNoDataFound,
          tvPreviousSubmission, tvUploadingFile, viewPager, webView);
    }
    // getResourceName gives the full resource name in package:id/entry form, so the message names
    // the view even though only its int id is known here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning a partly filled binding. The
    // exception type is NullPointerException, so callers that want to handle this case must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
