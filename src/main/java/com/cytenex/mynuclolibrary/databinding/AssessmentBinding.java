/*
 * Binds the views of the fragment_assessment layout to typed, final fields so callers can use them
 * without their own findViewById calls. A caller gets an instance either from inflate, which
 * inflates the layout and hands its root to bind, or by passing an already inflated root straight
 * to bind. bind looks up each required view by resource id, one after another, and builds the
 * binding only when every lookup succeeds. If any view is absent, it turns the last id it tried
 * into a resource name and throws. All fields are set once in the private constructor and never
 * change afterwards.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.shuhart.stepview.StepView;

import app.resources.R;

/**
 * Holds one reference per required view of the assessment layout plus the root; the only way to
 * get an instance is through the static inflate or bind methods, because the constructor is
 * private.
 */
public final class AssessmentBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed through getRoot; bind casts the passed view to
   * CoordinatorLayout, so a layout whose root is another class fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final LinearLayout assessmentMarksLayout;

  @NonNull
  public final LinearLayout assessmentMarksLayout1;

  @NonNull
  public final LinearLayout assessmentMarksLayout2;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final RelativeLayout btnContainer;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final MaterialButton btnSaveNext;

  @NonNull
  public final MaterialButton btnSaveSubmit;

  @NonNull
  public final ProgressBar circleProgressBarBackgroundToolbar;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as AppCompatEditText rather than a plain TextView, so the view with this id in the
   * layout must be that class or a subclass, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final AppCompatEditText etOtherAnswer;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final LinearLayout llQuestionLayout;

  @NonNull
  public final LinearLayout llQuestionName;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout marksLayout;

  /**
   * Refers to the same object as rootView; bind does no lookup for it and only casts the root, so
   * it and getRoot always return the identical view.
   */
  @NonNull
  public final CoordinatorLayout modules;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbListProgressBar;

  @NonNull
  public final LinearLayout percentageLayout;

  @NonNull
  public final ProgressBar progressbarToolbar;

  @NonNull
  public final CardView questionContainer;

  @NonNull
  public final RelativeLayout questionNumberLayout;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind; callers get only the
   * View API unless they cast it themselves.
   */
  @NonNull
  public final View scoreSeparator;

  @NonNull
  public final LinearLayout sectionNameContainer;

  @NonNull
  public final LinearLayout sectionNumberLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final StepView stepView;

  @NonNull
  public final RelativeLayout timerLayoutToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAttempts;

  @NonNull
  public final TextView tvAttemptsLabel;

  @NonNull
  public final TextView tvCommentAlert;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvCommentRequired;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvFeedBack;

  /**
   * The only text field typed as AppCompatTextView instead of TextView, so replacing it in the
   * layout with a plain TextView would break the cast in bind.
   */
  @NonNull
  public final AppCompatTextView tvLockInfo;

  @NonNull
  public final TextView tvMarks;

  @NonNull
  public final TextView tvModules;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final TextView tvQuestionName;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvRightAnswer;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSectionDescription;

  @NonNull
  public final TextView tvSectionName;

  @NonNull
  public final TextView tvSectionNo;

  @NonNull
  public final TextView tvTimeCountToolbar;

  @NonNull
  public final TextView tvWrongAnswer;

  @NonNull
  public final View viewFeedBackColor;

  /**
   * A WebView held like the other fields; the binding only stores the reference and does no setup
   * or loading on it.
   */
  @NonNull
  public final WebView webViewQuestionName;

  /**
   * Parameters arrive in the same order as the fields. Many have the same type, such as the long
   * run of TextViews, so a call that passes two of them in the wrong order still compiles but
   * silently swaps the views.
   */
  private AssessmentBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout answerLayout,
      @NonNull AppBarLayout appBarLayout2, @NonNull LinearLayout assessmentMarksLayout,
      @NonNull LinearLayout assessmentMarksLayout1, @NonNull LinearLayout assessmentMarksLayout2,
      @NonNull ConstraintLayout bottomSheetHeading, @NonNull TextView bottomSheetHeadingTxt,
      @NonNull RelativeLayout btnContainer, @NonNull MaterialButton btnPrevious,
      @NonNull MaterialButton btnSave, @NonNull MaterialButton btnSaveNext,
      @NonNull MaterialButton btnSaveSubmit,
      @NonNull ProgressBar circleProgressBarBackgroundToolbar,
      @NonNull LinearLayout commentContainer, @NonNull FrameLayout container,
      @NonNull AppCompatEditText etComment, @NonNull AppCompatEditText etOtherAnswer,
      @NonNull LinearLayout feedbackContainer, @NonNull LinearLayout llQuestionLayout,
      @NonNull LinearLayout llQuestionName, @NonNull LottieAnimationView loadingAnimation,
      @NonNull LinearLayout mBottomSheet, @NonNull ImageView mLeftArrow,
      @NonNull ImageView mRightArrow, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout marksLayout, @NonNull CoordinatorLayout modules,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbListProgressBar,
      @NonNull LinearLayout percentageLayout, @NonNull ProgressBar progressbarToolbar,
      @NonNull CardView questionContainer, @NonNull RelativeLayout questionNumberLayout,
      @NonNull RelativeLayout rlProgressContainer, @NonNull View scoreSeparator,
      @NonNull LinearLayout sectionNameContainer, @NonNull LinearLayout sectionNumberLayout,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull StepView stepView,
      @NonNull RelativeLayout timerLayoutToolbar, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAttempts,
      @NonNull TextView tvAttemptsLabel, @NonNull TextView tvCommentAlert,
      @NonNull TextView tvCommentLabel, @NonNull TextView tvCommentRequired,
      @NonNull TextView tvCorrectAnswer, @NonNull TextView tvFeedBack,
      @NonNull AppCompatTextView tvLockInfo, @NonNull TextView tvMarks,
      @NonNull TextView tvModules, @NonNull TextView tvPercentage,
      @NonNull TextView tvQuestionName, @NonNull TextView tvQuestionNumber,
      @NonNull TextView tvRequired, @NonNull TextView tvResult,
      @NonNull TextView tvRightAnswer, @NonNull TextView tvScore,
      @NonNull TextView tvSectionDescription, @NonNull TextView tvSectionName,
      @NonNull TextView tvSectionNo, @NonNull TextView tvTimeCountToolbar,
      @NonNull TextView tvWrongAnswer, @NonNull View viewFeedBackColor,
      @NonNull WebView webViewQuestionName) {
    // Assignments do no checks of their own; non-null values rest on bind, which rejects any null
    // lookup before it calls this constructor.
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.appBarLayout2 = appBarLayout2;
    this.assessmentMarksLayout = assessmentMarksLayout;
    this.assessmentMarksLayout1 = assessmentMarksLayout1;
    this.assessmentMarksLayout2 = assessmentMarksLayout2;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.btnContainer = btnContainer;
    this.btnPrevious = btnPrevious;
    this.btnSave = btnSave;
    this.btnSaveNext = btnSaveNext;
    this.btnSaveSubmit = btnSaveSubmit;
    this.circleProgressBarBackgroundToolbar = circleProgressBarBackgroundToolbar;
    this.commentContainer = commentContainer;
    this.container = container;
    this.etComment = etComment;
    this.etOtherAnswer = etOtherAnswer;
    this.feedbackContainer = feedbackContainer;
    this.llQuestionLayout = llQuestionLayout;
    this.llQuestionName = llQuestionName;
    this.loadingAnimation = loadingAnimation;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.mainContainer = mainContainer;
    this.marksLayout = marksLayout;
    this.modules = modules;
    this.nestedScrollView = nestedScrollView;
    this.pbListProgressBar = pbListProgressBar;
    this.percentageLayout = percentageLayout;
    this.progressbarToolbar = progressbarToolbar;
    this.questionContainer = questionContainer;
    this.questionNumberLayout = questionNumberLayout;
    this.rlProgressContainer = rlProgressContainer;
    this.scoreSeparator = scoreSeparator;
    this.sectionNameContainer = sectionNameContainer;
    this.sectionNumberLayout = sectionNumberLayout;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.stepView = stepView;
    this.timerLayoutToolbar = timerLayoutToolbar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAttempts = tvAttempts;
    this.tvAttemptsLabel = tvAttemptsLabel;
    this.tvCommentAlert = tvCommentAlert;
    this.tvCommentLabel = tvCommentLabel;
    this.tvCommentRequired = tvCommentRequired;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvFeedBack = tvFeedBack;
    this.tvLockInfo = tvLockInfo;
    this.tvMarks = tvMarks;
    this.tvModules = tvModules;
    this.tvPercentage = tvPercentage;
    this.tvQuestionName = tvQuestionName;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvRequired = tvRequired;
    this.tvResult = tvResult;
    this.tvRightAnswer = tvRightAnswer;
    this.tvScore = tvScore;
    this.tvSectionDescription = tvSectionDescription;
    this.tvSectionName = tvSectionName;
    this.tvSectionNo = tvSectionNo;
    this.tvTimeCountToolbar = tvTimeCountToolbar;
    this.tvWrongAnswer = tvWrongAnswer;
    this.viewFeedBackColor = viewFeedBackColor;
    this.webViewQuestionName = webViewQuestionName;
  }

  /**
   * Returns the root held since construction; the same object is also reachable as the modules
   * field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a caller with no parent: it inflates without layout parameters from a
   * parent and leaves the root detached.
   */
  @NonNull
  public static AssessmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent-derived layout parameters and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When parent is given, the inflater can use it for the
   * root's layout parameters even though the view is not attached during inflation.
   */
  @NonNull
  public static AssessmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false, so inflate returns the layout root itself
    // rather than the parent. bind needs that root to find the child views and cast it to
    // CoordinatorLayout.
    View root = inflater.inflate(R.LayoutIds.fragment_assessment, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the full assessment layout. It is usable for roots
   * inflated elsewhere, as long as the root is a CoordinatorLayout and every required id is
   * present with a compatible view class.
   */
  @NonNull
  public static AssessmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after an early exit, it still holds the id of the view
    // that was not found.
    int id;
    // A labeled block used as a single exit: each failed lookup breaks out of it to the shared
    // error code below, while full success returns from inside it and never reaches that code.
    missingId: {
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. Its generic result is cast to the declared local type here, so a view of the wrong
      // class throws ClassCastException rather than returning null.
      id = R.ViewIds.answerLayout;
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first miss. If answerLayout and appBarLayout2
      // were both absent, only answerLayout would be named in the thrown message.
      if (answerLayout == null) {
        break missingId;
      }

      id = R.ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.ViewIds.assessmentMarksLayout;
      LinearLayout assessmentMarksLayout = ViewBindings.findChildViewById(rootView, id);
      if (assessmentMarksLayout == null) {
        break missingId;
      }

      id = R.ViewIds.assessmentMarksLayout1;
      LinearLayout assessmentMarksLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (assessmentMarksLayout1 == null) {
        break missingId;
      }

      id = R.ViewIds.assessmentMarksLayout2;
      LinearLayout assessmentMarksLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (assessmentMarksLayout2 == null) {
        break missingId;
      }

      id = R.ViewIds.bottomSheetHeading;
      ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeading == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is in camel case; the pairing is fixed
      // here by hand, so renaming the id in the layout means updating this line as well.
      id = R.ViewIds.bottom_sheet_heading_txt;
      TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadingTxt == null) {
        break missingId;
      }

      id = R.ViewIds.btnContainer;
      RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.ViewIds.btnPrevious;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.ViewIds.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.ViewIds.btnSaveNext;
      MaterialButton btnSaveNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNext == null) {
        break missingId;
      }

      id = R.ViewIds.btnSaveSubmit;
      MaterialButton btnSaveSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSubmit == null) {
        break missingId;
      }

      // Another underscore id mapped to a camel-case field. The looked-up view must be a
      // ProgressBar or subclass for the assignment to succeed.
      id = R.ViewIds.circle_progress_bar_background_toolbar;
      ProgressBar circleProgressBarBackgroundToolbar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarBackgroundToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.commentContainer;
      LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.ViewIds.etComment;
      AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.ViewIds.etOtherAnswer;
      AppCompatEditText etOtherAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etOtherAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.feedbackContainer;
      LinearLayout feedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.ViewIds.llQuestionLayout;
      LinearLayout llQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionLayout == null) {
        break missingId;
      }

      id = R.ViewIds.llQuestionName;
      LinearLayout llQuestionName = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionName == null) {
        break missingId;
      }

      // Typed as the Lottie animation view class, so the layout must declare that class under this
      // id. The binding does not start or configure the animation.
      id = R.ViewIds.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // Found by id like the rest; the binding treats it as an ordinary LinearLayout and does not
      // attach any bottom-sheet behaviour.
      id = R.ViewIds.mBottomSheet;
      LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      id = R.ViewIds.mLeftArrow;
      ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (mLeftArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mRightArrow;
      ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (mRightArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.ViewIds.marksLayout;
      LinearLayout marksLayout = ViewBindings.findChildViewById(rootView, id);
      if (marksLayout == null) {
        break missingId;
      }

      // Not looked up and not null-checked: the root itself is reused, so this line can never
      // trigger the missing-id path and fails only if the root is not a CoordinatorLayout.
      CoordinatorLayout modules = (CoordinatorLayout) rootView;

      id = R.ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.ViewIds.pbListProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = R.ViewIds.percentageLayout;
      LinearLayout percentageLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.progressbar_toolbar;
      ProgressBar progressbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbarToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.questionContainer;
      CardView questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.ViewIds.questionNumberLayout;
      RelativeLayout questionNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionNumberLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      // Declared as View, so only the presence of the id is checked here and no class constraint
      // applies.
      id = R.ViewIds.scoreSeparator;
      View scoreSeparator = ViewBindings.findChildViewById(rootView, id);
      if (scoreSeparator == null) {
        break missingId;
      }

      id = R.ViewIds.sectionNameContainer;
      LinearLayout sectionNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionNameContainer == null) {
        break missingId;
      }

      id = R.ViewIds.sectionNumberLayout;
      LinearLayout sectionNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionNumberLayout == null) {
        break missingId;
      }

      // The shimmer container from the Facebook shimmer library. Whether it shimmers is left to
      // callers, since the binding only stores it.
      id = R.ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // Expects the third-party StepView class. A plain view under this id would pass the null
      // check but fail the cast.
      id = R.ViewIds.stepView;
      StepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      // Snake-case id paired by hand with the camel-case timerLayoutToolbar local and field.
      id = R.ViewIds.timer_layout_toolbar;
      RelativeLayout timerLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timerLayoutToolbar == null) {
        break missingId;
      }

      // The AndroidX appcompat Toolbar, not the framework one, matching the import. A framework
      // Toolbar in the layout would fail the cast.
      id = R.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvAttempts;
      TextView tvAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvAttempts == null) {
        break missingId;
      }

      id = R.ViewIds.tvAttemptsLabel;
      TextView tvAttemptsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptsLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tvCommentAlert;
      TextView tvCommentAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentAlert == null) {
        break missingId;
      }

      id = R.ViewIds.tvCommentLabel;
      TextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.ViewIds.tvCommentRequired;
      TextView tvCommentRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentRequired == null) {
        break missingId;
      }

      id = R.ViewIds.tvCorrectAnswer;
      TextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      // Resolved as AppCompatTextView, the one text view with a narrower type. Lookups and checks
      // otherwise follow the same pattern as the TextViews around it.
      id = R.ViewIds.tvLockInfo;
      AppCompatTextView tvLockInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLockInfo == null) {
        break missingId;
      }

      id = R.ViewIds.tvMarks;
      TextView tvMarks = ViewBindings.findChildViewById(rootView, id);
      if (tvMarks == null) {
        break missingId;
      }

      id = R.ViewIds.tvModules;
      TextView tvModules = ViewBindings.findChildViewById(rootView, id);
      if (tvModules == null) {
        break missingId;
      }

      id = R.ViewIds.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuestionName;
      TextView tvQuestionName = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionName == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuestionNumber;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      id = R.ViewIds.tvRequired;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.ViewIds.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.ViewIds.tvRightAnswer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.ViewIds.tvSectionDescription;
      TextView tvSectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      id = R.ViewIds.tvSectionNo;
      TextView tvSectionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionNo == null) {
        break missingId;
      }

      // This id mixes camel case with an underscore suffix, while the field name drops the
      // underscore. Keep the two in step if either is renamed.
      id = R.ViewIds.tvTimeCount_toolbar;
      TextView tvTimeCountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCountToolbar == null) {
        break missingId;
      }

      id = R.ViewIds.tvWrongAnswer;
      TextView tvWrongAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongAnswer == null) {
        break missingId;
      }

      id = R.ViewIds.viewFeedBackColor;
      View viewFeedBackColor = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedBackColor == null) {
        break missingId;
      }

      // The last required lookup. Getting past this check means every id was found with a
      // compatible class, so construction below cannot see a null view.
      id = R.ViewIds.webViewQuestionName;
      WebView webViewQuestionName = ViewBindings.findChildViewById(rootView, id);
      if (webViewQuestionName == null) {
        break missingId;
      }

      // Passes the locals in constructor parameter order and the root cast again as
      // CoordinatorLayout. The same root also goes in as modules, so two constructor slots receive
      // one object.
      return new AssessmentBinding((CoordinatorLayout) rootView, answerLayout, appBarLayout2,
          assessmentMarksLayout, assessmentMarksLayout1, assessmentMarksLayout2,
          bottomSheetHeading, bottomSheetHeadingTxt, btnContainer, btnPrevious, btnSave, btnSaveNext,
          btnSaveSubmit, circleProgressBarBackgroundToolbar, commentContainer, container, etComment,
          etOtherAnswer, feedbackContainer, llQuestionLayout, llQuestionName, loadingAnimation,
          mBottomSheet, mLeftArrow, mRightArrow, mainContainer, marksLayout, modules,
          nestedScrollView, pbListProgressBar, percentageLayout, progressbarToolbar,
          questionContainer, questionNumberLayout, rlProgressContainer, scoreSeparator,
          sectionNameContainer, sectionNumberLayout, shimmerFrameLayout, stepView,
          timerLayoutToolbar, toolbar, toolbarTitle, tvAttempts, tvAttemptsLabel, tvCommentAlert,
          tvCommentLabel, tvCommentRequired, tvCorrectAnswer, tvFeedBack, tvLockInfo, tvMarks,
          tvModules, tvPercentage, tvQuestionName, tvQuestionNumber, tvRequired, tvResult,
          tvRightAnswer, tvScore, tvSectionDescription, tvSectionName, tvSectionNo,
          tvTimeCountToolbar, tvWrongAnswer, viewFeedBackColor, webViewQuestionName);
    }
    // Reached only through a break, with id still set to the failed lookup. For example, if
    // tvScore were missing, id would be R.ViewIds.tvScore and getResourceName would give its full
    // package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException, whose message carries the resource name
    // built above. No partial binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
