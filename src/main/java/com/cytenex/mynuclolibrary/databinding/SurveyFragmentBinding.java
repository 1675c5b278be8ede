/*
 * Binds the survey screen's layout to one typed field per view: an app bar and toolbar, a
 * StepView, a WebView, edit texts, five Material buttons, a shimmer placeholder, a progress bar, a
 * scroll view and many text views. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up forty-four descendant views by id in a fixed order and uses the root
 * itself as both rootView and modules. Only when every lookup succeeds does bind build the
 * instance, whose fields are final and set once. The first missing view ends bind with a
 * NullPointerException that names its resource.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.shuhart.stepview.StepView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Implementing ViewBinding lets generic code take getRoot from this object without knowing the
 * concrete class.
 */
public final class SurveyFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object is also exposed through the public modules field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Every public field is required: bind has no optional lookups, so removing any of these views
     * from the layout makes each bind throw.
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
    public final MaterialButton btnPrevious;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final MaterialButton btnSaveNext;

    @NonNull
    public final MaterialButton btnSaveSubmit;

    @NonNull
    public final MaterialButton btnSkipSurvey;

    @NonNull
    public final LinearLayout commentContainer;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatEditText etComment;

    @NonNull
    public final AppCompatEditText etOtherAnswer;

    @NonNull
    public final LinearLayout llQuestionLayout;

    @NonNull
    public final LinearLayout llQuestionName;

    @NonNull
    public final LinearLayout mBottomSheet;

    @NonNull
    public final ImageView mLeftArrow;

    @NonNull
    public final ImageView mRightArrow;

    @NonNull
    public final LinearLayout mainContainer;

    /**
     * Not a looked-up child: bind fills it with the root itself, so it is always the same object
     * as getRoot().
     */
    @NonNull
    public final CoordinatorLayout modules;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar pbListProgressBar;

    @NonNull
    public final CardView questionContainer;

    @NonNull
    public final RelativeLayout questionNumberLayout;

    @NonNull
    public final RelativeLayout rlProgressContainer;

    @NonNull
    public final LinearLayout sectionNameContainer;

    @NonNull
    public final LinearLayout sectionNumberLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final StepView stepView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvCommentAlert;

    @NonNull
    public final TextView tvCommentLabel;

    @NonNull
    public final TextView tvCommentRequired;

    @NonNull
    public final AppCompatTextView tvLockInfo;

    @NonNull
    public final TextView tvModules;

    @NonNull
    public final TextView tvQuestionName;

    @NonNull
    public final TextView tvQuestionNumber;

    @NonNull
    public final TextView tvRequired;

    @NonNull
    public final TextView tvRightAnswer;

    @NonNull
    public final TextView tvSectionDescription;

    @NonNull
    public final TextView tvSectionName;

    @NonNull
    public final TextView tvSectionNo;

    @NonNull
    public final TextView tvWrongAnswer;

    @NonNull
    public final WebView webViewQuestionName;

    /**
     * The constructor is private, so instances come only from bind, which passes each argument
     * after its null check. The parameter order must match the argument list of bind's return.
     * Many neighbouring parameters share a type, so a swap would still compile and silently bind
     * the wrong view.
     */
    private SurveyFragmentBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull AppBarLayout appBarLayout2, @NonNull ConstraintLayout bottomSheetHeading,
                                  @NonNull TextView bottomSheetHeadingTxt, @NonNull RelativeLayout btnContainer,
                                  @NonNull MaterialButton btnPrevious, @NonNull MaterialButton btnSave,
                                  @NonNull MaterialButton btnSaveNext, @NonNull MaterialButton btnSaveSubmit,
                                  @NonNull MaterialButton btnSkipSurvey, @NonNull LinearLayout commentContainer,
                                  @NonNull FrameLayout container, @NonNull AppCompatEditText etComment,
                                  @NonNull AppCompatEditText etOtherAnswer, @NonNull LinearLayout llQuestionLayout,
                                  @NonNull LinearLayout llQuestionName, @NonNull LinearLayout mBottomSheet,
                                  @NonNull ImageView mLeftArrow, @NonNull ImageView mRightArrow,
                                  @NonNull LinearLayout mainContainer, @NonNull CoordinatorLayout modules,
                                  @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar pbListProgressBar,
                                  @NonNull CardView questionContainer, @NonNull RelativeLayout questionNumberLayout,
                                  @NonNull RelativeLayout rlProgressContainer, @NonNull LinearLayout sectionNameContainer,
                                  @NonNull LinearLayout sectionNumberLayout,
                                  @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull StepView stepView,
                                  @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
                                  @NonNull TextView tvCommentAlert, @NonNull TextView tvCommentLabel,
                                  @NonNull TextView tvCommentRequired, @NonNull AppCompatTextView tvLockInfo,
                                  @NonNull TextView tvModules, @NonNull TextView tvQuestionName,
                                  @NonNull TextView tvQuestionNumber, @NonNull TextView tvRequired,
                                  @NonNull TextView tvRightAnswer, @NonNull TextView tvSectionDescription,
                                  @NonNull TextView tvSectionName, @NonNull TextView tvSectionNo,
                                  @NonNull TextView tvWrongAnswer, @NonNull WebView webViewQuestionName) {
        // Each argument is stored as is, with nothing checked or configured, so the fields refer
        // to the views inside the inflated hierarchy.
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.bottomSheetHeading = bottomSheetHeading;
        this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
        this.btnContainer = btnContainer;
        this.btnPrevious = btnPrevious;
        this.btnSave = btnSave;
        this.btnSaveNext = btnSaveNext;
        this.btnSaveSubmit = btnSaveSubmit;
        this.btnSkipSurvey = btnSkipSurvey;
        this.commentContainer = commentContainer;
        this.container = container;
        this.etComment = etComment;
        this.etOtherAnswer = etOtherAnswer;
        this.llQuestionLayout = llQuestionLayout;
        this.llQuestionName = llQuestionName;
        this.mBottomSheet = mBottomSheet;
        this.mLeftArrow = mLeftArrow;
        this.mRightArrow = mRightArrow;
        this.mainContainer = mainContainer;
        this.modules = modules;
        this.nestedScrollView = nestedScrollView;
        this.pbListProgressBar = pbListProgressBar;
        this.questionContainer = questionContainer;
        this.questionNumberLayout = questionNumberLayout;
        this.rlProgressContainer = rlProgressContainer;
        this.sectionNameContainer = sectionNameContainer;
        this.sectionNumberLayout = sectionNumberLayout;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.stepView = stepView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvCommentAlert = tvCommentAlert;
        this.tvCommentLabel = tvCommentLabel;
        this.tvCommentRequired = tvCommentRequired;
        this.tvLockInfo = tvLockInfo;
        this.tvModules = tvModules;
        this.tvQuestionName = tvQuestionName;
        this.tvQuestionNumber = tvQuestionNumber;
        this.tvRequired = tvRequired;
        this.tvRightAnswer = tvRightAnswer;
        this.tvSectionDescription = tvSectionDescription;
        this.tvSectionName = tvSectionName;
        this.tvSectionNo = tvSectionNo;
        this.tvWrongAnswer = tvWrongAnswer;
        this.webViewQuestionName = webViewQuestionName;
    }

    /**
     * The covariant return narrows ViewBinding.getRoot, so callers get the CoordinatorLayout
     * without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurveyFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root, not the parent; a given
        // parent still lets the inflater build layout params for that root.
        View root = inflater.inflate(LayoutIds.fragment_survey, parent, false);
        if (attachToParent) {
            // Whenever attachToParent is true, a non-null parent is required, or this line throws
            // a NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching, so when a view is missing, the throw happens with the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout's hierarchy, not only ones from inflate.
     * Lookups search only beneath rootView, so passing a descendant instead of the layout root
     * leaves the views above or beside it unfindable.
     */
    @NonNull
    public static SurveyFragmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block past the return, so the throw below
        // runs with id still holding the id of that lookup.
        missingId:
        {
            // The order of the lookups decides which id the message names when several views are
            // missing: if both appBarLayout2 and toolbar were absent, only appBarLayout2 would be
            // reported.
            id = ViewIds.appBarLayout2;
            // findChildViewById returns null when rootView is not a ViewGroup, so such a root
            // fails at this first lookup and is reported as appBarLayout2.
            AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout2 == null) {
                break missingId;
            }

            id = ViewIds.bottomSheetHeading;
            // The generic result is cast to the declared type at this assignment. A view of
            // another class under this id throws ClassCastException instead of reaching the null
            // check.
            ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHeading == null) {
                break missingId;
            }

            // This is the one id whose resource name differs from its field name; a failure here
            // reports bottom_sheet_heading_txt, not bottomSheetHeadingTxt.
            id = ViewIds.bottom_sheet_heading_txt;
            TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHeadingTxt == null) {
                break missingId;
            }

            id = ViewIds.btnContainer;
            RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
            if (btnContainer == null) {
                break missingId;
            }

            id = ViewIds.btnPrevious;
            MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = ViewIds.btnSave;
            MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            // btnSaveNext and btnSaveSubmit are distinct ids of the same type, and both must be
            // present at the same time.
            id = ViewIds.btnSaveNext;
            MaterialButton btnSaveNext = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveNext == null) {
                break missingId;
            }

            id = ViewIds.btnSaveSubmit;
            MaterialButton btnSaveSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveSubmit == null) {
                break missingId;
            }

            id = ViewIds.btnSkipSurvey;
            MaterialButton btnSkipSurvey = ViewBindings.findChildViewById(rootView, id);
            if (btnSkipSurvey == null) {
                break missingId;
            }

            id = ViewIds.commentContainer;
            LinearLayout commentContainer = ViewBindings.findChildViewById(rootView, id);
            if (commentContainer == null) {
                break missingId;
            }

            // The same id name is used in the course preview binding, but each binding searches
            // only beneath its own root, so the shared name does not make the lookups clash.
            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.etComment;
            AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = ViewIds.etOtherAnswer;
            AppCompatEditText etOtherAnswer = ViewBindings.findChildViewById(rootView, id);
            if (etOtherAnswer == null) {
                break missingId;
            }

            id = ViewIds.llQuestionLayout;
            LinearLayout llQuestionLayout = ViewBindings.findChildViewById(rootView, id);
            if (llQuestionLayout == null) {
                break missingId;
            }

            id = ViewIds.llQuestionName;
            LinearLayout llQuestionName = ViewBindings.findChildViewById(rootView, id);
            if (llQuestionName == null) {
                break missingId;
            }

            id = ViewIds.mBottomSheet;
            LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (mBottomSheet == null) {
                break missingId;
            }

            // mLeftArrow and mRightArrow are both ImageView, so ids swapped between them in the
            // layout would still bind without error.
            id = ViewIds.mLeftArrow;
            ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (mLeftArrow == null) {
                break missingId;
            }

            id = ViewIds.mRightArrow;
            ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (mRightArrow == null) {
                break missingId;
            }

            id = ViewIds.mainContainer;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            // The root itself is taken as modules instead of being looked up, because
            // findChildViewById searches only the root's descendants and never the root. This cast
            // throws ClassCastException for a root that is not a CoordinatorLayout, before any
            // later lookup runs.
            CoordinatorLayout modules = (CoordinatorLayout) rootView;

            id = ViewIds.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = ViewIds.pbListProgressBar;
            ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (pbListProgressBar == null) {
                break missingId;
            }

            id = ViewIds.questionContainer;
            CardView questionContainer = ViewBindings.findChildViewById(rootView, id);
            if (questionContainer == null) {
                break missingId;
            }

            id = ViewIds.questionNumberLayout;
            RelativeLayout questionNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (questionNumberLayout == null) {
                break missingId;
            }

            id = ViewIds.rlProgressContainer;
            RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionNameContainer;
            LinearLayout sectionNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (sectionNameContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionNumberLayout;
            LinearLayout sectionNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionNumberLayout == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.stepView;
            StepView stepView = ViewBindings.findChildViewById(rootView, id);
            if (stepView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The TextView lookups from here on share one declared type, so two ids confused with
            // each other in this block still bind without error and show up only as the wrong text
            // at run time.
            id = ViewIds.tvCommentAlert;
            TextView tvCommentAlert = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentAlert == null) {
                break missingId;
            }

            id = ViewIds.tvCommentLabel;
            TextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentLabel == null) {
                break missingId;
            }

            id = ViewIds.tvCommentRequired;
            TextView tvCommentRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentRequired == null) {
                break missingId;
            }

            id = ViewIds.tvLockInfo;
            // Typed as AppCompatTextView while the neighbouring labels are plain TextView.
            // Changing this view's class in the layout must be matched here and in the field.
            AppCompatTextView tvLockInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLockInfo == null) {
                break missingId;
            }

            id = ViewIds.tvModules;
            TextView tvModules = ViewBindings.findChildViewById(rootView, id);
            // tvModules is a looked-up TextView, unrelated to the modules field, which holds the
            // root.
            if (tvModules == null) {
                break missingId;
            }

            id = ViewIds.tvQuestionName;
            TextView tvQuestionName = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionName == null) {
                break missingId;
            }

            id = ViewIds.tvQuestionNumber;
            TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestionNumber == null) {
                break missingId;
            }

            id = ViewIds.tvRequired;
            TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvRequired == null) {
                break missingId;
            }

            id = ViewIds.tvRightAnswer;
            TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvRightAnswer == null) {
                break missingId;
            }

            id = ViewIds.tvSectionDescription;
            TextView tvSectionDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionDescription == null) {
                break missingId;
            }

            id = ViewIds.tvSectionName;
            TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionName == null) {
                break missingId;
            }

            id = ViewIds.tvSectionNo;
            TextView tvSectionNo = ViewBindings.findChildViewById(rootView, id);
            if (tvSectionNo == null) {
                break missingId;
            }

            id = ViewIds.tvWrongAnswer;
            TextView tvWrongAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvWrongAnswer == null) {
                break missingId;
            }

            // This is the last required lookup; once it passes, every local below is non-null,
            // matching the @NonNull fields.
            id = ViewIds.webViewQuestionName;
            WebView webViewQuestionName = ViewBindings.findChildViewById(rootView, id);
            if (webViewQuestionName == null) {
                break missingId;
            }

            // The argument order mirrors the constructor parameters one for one; the first
            // argument and modules are the same root object, cast twice.
            return new SurveyFragmentBinding((CoordinatorLayout) rootView, appBarLayout2,
                    bottomSheetHeading, bottomSheetHeadingTxt, btnContainer, btnPrevious, btnSave,
                    btnSaveNext, btnSaveSubmit, btnSkipSurvey, commentContainer, container,
                    etComment, etOtherAnswer, llQuestionLayout, llQuestionName, mBottomSheet,
                    mLeftArrow, mRightArrow, mainContainer, modules, nestedScrollView,
                    pbListProgressBar, questionContainer, questionNumberLayout, rlProgressContainer,
                    sectionNameContainer, sectionNumberLayout, shimmerFrameLayout, stepView, toolbar,
                    toolbarTitle, tvCommentAlert, tvCommentLabel, tvCommentRequired, tvLockInfo,
                    tvModules, tvQuestionName, tvQuestionNumber, tvRequired, tvRightAnswer,
                    tvSectionDescription, tvSectionName, tvSectionNo, tvWrongAnswer,
                    webViewQuestionName);
        }
        // Reached only through a break. getResourceName turns id into its full package:type/name
        // string and itself throws Resources.NotFoundException for an id these resources do not
        // know.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view; for example, it would end in
        // :id/tvRequired if that were the only view absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
