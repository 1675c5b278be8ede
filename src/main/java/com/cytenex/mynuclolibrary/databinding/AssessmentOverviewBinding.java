/*
 * Wraps the views of one inflated layout so callers reach them as typed final fields instead of
 * repeated id lookups. Both inflate overloads inflate the layout named in LayoutIds and pass its
 * root to bind. bind finds each required child by its ViewIds entry and builds the instance
 * through the private constructor. bind either returns a binding whose twenty-five child fields
 * are all non-null or throws, so code holding a binding never needs to null-check those fields.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Implements ViewBinding so that code written against that interface can take this binding and
 * call getRoot to get the view to place on screen.
 */
public final class AssessmentOverviewBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; it is exposed only through getRoot, whose return
   * type narrows the interface's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final LinearLayout attemptsContainer;

  @NonNull
  public final LinearLayout attemptsInfo;

  @NonNull
  public final ScrollView mainContainer;

  @NonNull
  public final LinearLayout multipleAttemptsInfo;

  @NonNull
  public final LinearLayout proctoringInfo;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final LinearLayout startContainer;

  @NonNull
  public final LinearLayout startInfo;

  @NonNull
  public final LinearLayout timerInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAssessmentIntroduction;

  @NonNull
  public final TextView tvAssessmentLockDate;

  @NonNull
  public final TextView tvAssessmentLockDateAttempt;

  @NonNull
  public final TextView tvAttemptLeft;

  @NonNull
  public final TextView tvNormalBtnInfo;

  @NonNull
  public final TextView tvTimerInfo;

  @NonNull
  public final TextView tvTimerInfo1;

  @NonNull
  public final TextView tvTotalAttempt;

  @NonNull
  public final AppCompatTextView tvWelcomeBtnInfo;

  @NonNull
  public final TextView txtRevenue;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webViewLayout;

  @NonNull
  public final MaterialButton welcomeMsgBtn;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, after every
   * argument has been found and checked for null.
   */
  private AssessmentOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull LinearLayout attemptsContainer,
      @NonNull LinearLayout attemptsInfo, @NonNull ScrollView mainContainer,
      @NonNull LinearLayout multipleAttemptsInfo, @NonNull LinearLayout proctoringInfo,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull LinearLayout startContainer,
      @NonNull LinearLayout startInfo, @NonNull LinearLayout timerInfo, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvAssessmentIntroduction,
      @NonNull TextView tvAssessmentLockDate, @NonNull TextView tvAssessmentLockDateAttempt,
      @NonNull TextView tvAttemptLeft, @NonNull TextView tvNormalBtnInfo,
      @NonNull TextView tvTimerInfo, @NonNull TextView tvTimerInfo1,
      @NonNull TextView tvTotalAttempt, @NonNull AppCompatTextView tvWelcomeBtnInfo,
      @NonNull TextView txtRevenue, @NonNull WebView webView, @NonNull LinearLayout webViewLayout,
      @NonNull MaterialButton welcomeMsgBtn) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.attemptsContainer = attemptsContainer;
    this.attemptsInfo = attemptsInfo;
    this.mainContainer = mainContainer;
    this.multipleAttemptsInfo = multipleAttemptsInfo;
    this.proctoringInfo = proctoringInfo;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.startContainer = startContainer;
    this.startInfo = startInfo;
    this.timerInfo = timerInfo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAssessmentIntroduction = tvAssessmentIntroduction;
    this.tvAssessmentLockDate = tvAssessmentLockDate;
    this.tvAssessmentLockDateAttempt = tvAssessmentLockDateAttempt;
    this.tvAttemptLeft = tvAttemptLeft;
    this.tvNormalBtnInfo = tvNormalBtnInfo;
    this.tvTimerInfo = tvTimerInfo;
    this.tvTimerInfo1 = tvTimerInfo1;
    this.tvTotalAttempt = tvTotalAttempt;
    this.tvWelcomeBtnInfo = tvWelcomeBtnInfo;
    this.txtRevenue = txtRevenue;
    this.webView = webView;
    this.webViewLayout = webViewLayout;
    this.welcomeMsgBtn = welcomeMsgBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container, and the caller must
   * add the returned root to a view hierarchy itself.
   */
  @NonNull
  public static AssessmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout
    // attributes. attachToRoot is always false so that inflate returns the layout's own root
    // rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.fragment_assessment_over_view, parent, false);
    // Attaching needs a non-null parent; a true flag with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, as long as it contains every id below and its
   * root is a LinearLayout.
   */
  @NonNull
  public static AssessmentOverviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception below.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so control reaches
    // the exception with id still holding the id of the missing view. Lookups run in a fixed order
    // and stop at the first miss, so if both toolbar and webView are absent, only toolbar is
    // reported.
    missingId: {
      id = ViewIds.appBarLayout2;
      // findChildViewById returns null when no descendant has the id. The result type is inferred
      // from the variable, so a view found under this id but of another class fails with
      // ClassCastException here rather than with the missing-view message.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.attemptsContainer;
      LinearLayout attemptsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attemptsContainer == null) {
        break missingId;
      }

      id = ViewIds.attemptsInfo;
      LinearLayout attemptsInfo = ViewBindings.findChildViewById(rootView, id);
      if (attemptsInfo == null) {
        break missingId;
      }

      id = ViewIds.mainContainer;
      ScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.multipleAttemptsInfo;
      LinearLayout multipleAttemptsInfo = ViewBindings.findChildViewById(rootView, id);
      if (multipleAttemptsInfo == null) {
        break missingId;
      }

      id = ViewIds.proctoringInfo;
      LinearLayout proctoringInfo = ViewBindings.findChildViewById(rootView, id);
      if (proctoringInfo == null) {
        break missingId;
      }

      id = ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.startContainer;
      LinearLayout startContainer = ViewBindings.findChildViewById(rootView, id);
      if (startContainer == null) {
        break missingId;
      }

      id = ViewIds.startInfo;
      LinearLayout startInfo = ViewBindings.findChildViewById(rootView, id);
      if (startInfo == null) {
        break missingId;
      }

      id = ViewIds.timerInfo;
      LinearLayout timerInfo = ViewBindings.findChildViewById(rootView, id);
      if (timerInfo == null) {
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

      id = ViewIds.tvAssessmentIntroduction;
      TextView tvAssessmentIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentIntroduction == null) {
        break missingId;
      }

      id = ViewIds.tvAssessmentLockDate;
      TextView tvAssessmentLockDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentLockDate == null) {
        break missingId;
      }

      id = ViewIds.tvAssessmentLockDateAttempt;
      TextView tvAssessmentLockDateAttempt = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentLockDateAttempt == null) {
        break missingId;
      }

      id = ViewIds.tvAttemptLeft;
      TextView tvAttemptLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptLeft == null) {
        break missingId;
      }

      id = ViewIds.tvNormalBtnInfo;
      TextView tvNormalBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalBtnInfo == null) {
        break missingId;
      }

      id = ViewIds.tvTimerInfo;
      TextView tvTimerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerInfo == null) {
        break missingId;
      }

      id = ViewIds.tvTimerInfo1;
      TextView tvTimerInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerInfo1 == null) {
        break missingId;
      }

      id = ViewIds.tvTotalAttempt;
      TextView tvTotalAttempt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAttempt == null) {
        break missingId;
      }

      id = ViewIds.tvWelcomeBtnInfo;
      AppCompatTextView tvWelcomeBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeBtnInfo == null) {
        break missingId;
      }

      // The resource id uses the underscore name while the field uses camel case; renaming either
      // one must keep this lookup pointing at the matching ViewIds entry.
      id = ViewIds.txt_revenue;
      TextView txtRevenue = ViewBindings.findChildViewById(rootView, id);
      if (txtRevenue == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds.webViewLayout;
      LinearLayout webViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      id = ViewIds.welcomeMsgBtn;
      MaterialButton welcomeMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMsgBtn == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The cast throws ClassCastException if
      // the root view is not a LinearLayout.
      return new AssessmentOverviewBinding((LinearLayout) rootView, appBarLayout2, attemptsContainer,
          attemptsInfo, mainContainer, multipleAttemptsInfo, proctoringInfo, shimmerFrameLayout,
          startContainer, startInfo, timerInfo, toolbar, toolbarTitle, tvAssessmentIntroduction,
          tvAssessmentLockDate, tvAssessmentLockDateAttempt, tvAttemptLeft, tvNormalBtnInfo,
          tvTimerInfo, tvTimerInfo1, tvTotalAttempt, tvWelcomeBtnInfo, txtRevenue, webView,
          webViewLayout, welcomeMsgBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
