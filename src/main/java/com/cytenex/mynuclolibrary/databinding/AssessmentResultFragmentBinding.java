/*
 * Holds typed references to the views of the assessment-result layout, so callers need no
 * findViewById calls. Both inflate overloads load the layout and pass its root to bind. bind looks
 * up each of the thirty views by id in a fixed order and builds one immutable instance only if
 * every one of them is present. A missing view makes bind throw rather than return a partial
 * object, so any public field can be read without a null check. getRoot returns the layout's top
 * CoordinatorLayout.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.R;

public final class AssessmentResultFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot. bind casts the root to
   * CoordinatorLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and set once by the constructor. It is never null on an instance
   * that bind returned.
   */
  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final MaterialButton btnReAttempt;

  @NonNull
  public final CardView cardAssessmentEnd;

  @NonNull
  public final CardView cardCongratulationMessage;

  @NonNull
  public final CardView cardReattempt;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView changeScore;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout emojiLayout;

  @NonNull
  public final ImageView ivAcknowledge;

  @NonNull
  public final LinearLayout linearAssessmentEnd;

  @NonNull
  public final LinearLayout linearCongratulationMessage;

  @NonNull
  public final LinearLayout linearReattempt;

  @NonNull
  public final LinearLayout linearScore;

  @NonNull
  public final CardView llPercentage;

  @NonNull
  public final CardView llResult;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAcknowledgeMessage;

  @NonNull
  public final TextView tvAttemptLeft;

  @NonNull
  public final TextView tvMarksScored;

  @NonNull
  public final TextView tvMultipleAttemptAck;

  @NonNull
  public final TextView tvPercentageObtained;

  @NonNull
  public final TextView tvResult;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The constructor only stores references and reads or changes no view state.
   */
  private AssessmentResultFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ConstraintLayout bottomSheetHeading,
      @NonNull TextView bottomSheetHeadingTxt, @NonNull MaterialButton btnReAttempt,
      @NonNull CardView cardAssessmentEnd, @NonNull CardView cardCongratulationMessage,
      @NonNull CardView cardReattempt, @NonNull CardView cardView, @NonNull CardView cardView2,
      @NonNull CardView changeScore, @NonNull FrameLayout container,
      @NonNull LinearLayout emojiLayout, @NonNull ImageView ivAcknowledge,
      @NonNull LinearLayout linearAssessmentEnd, @NonNull LinearLayout linearCongratulationMessage,
      @NonNull LinearLayout linearReattempt, @NonNull LinearLayout linearScore,
      @NonNull CardView llPercentage, @NonNull CardView llResult, @NonNull LinearLayout mBottomSheet,
      @NonNull ImageView mLeftArrow, @NonNull ImageView mRightArrow, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAcknowledgeMessage,
      @NonNull TextView tvAttemptLeft, @NonNull TextView tvMarksScored,
      @NonNull TextView tvMultipleAttemptAck, @NonNull TextView tvPercentageObtained,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.btnReAttempt = btnReAttempt;
    this.cardAssessmentEnd = cardAssessmentEnd;
    this.cardCongratulationMessage = cardCongratulationMessage;
    this.cardReattempt = cardReattempt;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.changeScore = changeScore;
    this.container = container;
    this.emojiLayout = emojiLayout;
    this.ivAcknowledge = ivAcknowledge;
    this.linearAssessmentEnd = linearAssessmentEnd;
    this.linearCongratulationMessage = linearCongratulationMessage;
    this.linearReattempt = linearReattempt;
    this.linearScore = linearScore;
    this.llPercentage = llPercentage;
    this.llResult = llResult;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAcknowledgeMessage = tvAcknowledgeMessage;
    this.tvAttemptLeft = tvAttemptLeft;
    this.tvMarksScored = tvMarksScored;
    this.tvMultipleAttemptAck = tvMultipleAttemptAck;
    this.tvPercentageObtained = tvPercentageObtained;
    this.tvResult = tvResult;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AssessmentResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it
   * directly. A null parent then fails with NullPointerException at addView.
   */
  @NonNull
  public static AssessmentResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attaching is wanted. The parent still supplies
    // layout params, and LayoutInflater with attach true would return the parent instead of the
    // inflated root. The explicit addView below keeps the root in hand for bind.
    View root = inflater.inflate(R.layout.fragment_assesment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups are made under root, not parent, so attaching first does not change what bind finds.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirty ids, as long as the view itself is a
   * CoordinatorLayout.
   */
  @NonNull
  public static AssessmentResultFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block to the code after it, where
    // id still holds the id of the view that failed. The return at the end of the block is reached
    // only when all thirty lookups succeeded.
    missingId: {
      id = R.id.appBarLayout2;
      // findChildViewById searches the descendants of rootView, not rootView itself, and assigns
      // the result to the declared type. A view with this id but a different class therefore
      // throws ClassCastException here, before the null check.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      // Example: if appBarLayout2 is found but this lookup returns null, id is left equal to
      // R.id.bottomSheetHeading and the exception names that view. The remaining views are never
      // looked up.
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

      id = R.id.btnReAttempt;
      MaterialButton btnReAttempt = ViewBindings.findChildViewById(rootView, id);
      if (btnReAttempt == null) {
        break missingId;
      }

      id = R.id.cardAssessmentEnd;
      CardView cardAssessmentEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardAssessmentEnd == null) {
        break missingId;
      }

      id = R.id.cardCongratulationMessage;
      CardView cardCongratulationMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardCongratulationMessage == null) {
        break missingId;
      }

      id = R.id.cardReattempt;
      CardView cardReattempt = ViewBindings.findChildViewById(rootView, id);
      if (cardReattempt == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.changeScore;
      CardView changeScore = ViewBindings.findChildViewById(rootView, id);
      if (changeScore == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emojiLayout;
      LinearLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.ivAcknowledge;
      ImageView ivAcknowledge = ViewBindings.findChildViewById(rootView, id);
      if (ivAcknowledge == null) {
        break missingId;
      }

      id = R.id.linearAssessmentEnd;
      LinearLayout linearAssessmentEnd = ViewBindings.findChildViewById(rootView, id);
      if (linearAssessmentEnd == null) {
        break missingId;
      }

      id = R.id.linearCongratulationMessage;
      LinearLayout linearCongratulationMessage = ViewBindings.findChildViewById(rootView, id);
      if (linearCongratulationMessage == null) {
        break missingId;
      }

      id = R.id.linearReattempt;
      LinearLayout linearReattempt = ViewBindings.findChildViewById(rootView, id);
      if (linearReattempt == null) {
        break missingId;
      }

      id = R.id.linearScore;
      LinearLayout linearScore = ViewBindings.findChildViewById(rootView, id);
      if (linearScore == null) {
        break missingId;
      }

      id = R.id.llPercentage;
      CardView llPercentage = ViewBindings.findChildViewById(rootView, id);
      if (llPercentage == null) {
        break missingId;
      }

      id = R.id.llResult;
      CardView llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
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

      id = R.id.tvAcknowledgeMessage;
      TextView tvAcknowledgeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAcknowledgeMessage == null) {
        break missingId;
      }

      id = R.id.tvAttemptLeft;
      TextView tvAttemptLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptLeft == null) {
        break missingId;
      }

      id = R.id.tvMarksScored;
      TextView tvMarksScored = ViewBindings.findChildViewById(rootView, id);
      if (tvMarksScored == null) {
        break missingId;
      }

      id = R.id.tvMultipleAttemptAck;
      TextView tvMultipleAttemptAck = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleAttemptAck == null) {
        break missingId;
      }

      id = R.id.tvPercentageObtained;
      TextView tvPercentageObtained = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentageObtained == null) {
        break missingId;
      }

      id = R.id.tvResult;
      // tvResult is the last lookup. Once it passes, every local above is non-null.
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast of rootView is reached only after all lookups succeed, so a missing view is
      // reported before a wrong root type would be.
      return new AssessmentResultFragmentBinding((CoordinatorLayout) rootView, appBarLayout2,
          bottomSheetHeading, bottomSheetHeadingTxt, btnReAttempt, cardAssessmentEnd,
          cardCongratulationMessage, cardReattempt, cardView, cardView2, changeScore, container,
          emojiLayout, ivAcknowledge, linearAssessmentEnd, linearCongratulationMessage,
          linearReattempt, linearScore, llPercentage, llResult, mBottomSheet, mLeftArrow,
          mRightArrow, toolbar, toolbarTitle, tvAcknowledgeMessage, tvAttemptLeft, tvMarksScored,
          tvMultipleAttemptAck, tvPercentageObtained, tvResult);
    }
    // Reached only through a break. getResourceName turns the last recorded id into its full
    // resource name for the message. The local may share its name with the label because Java
    // keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with NullPointerException rather than returning a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
