/*
 * Wraps an inflated view tree in typed widget references so callers reach each widget without
 * repeated lookups. Both inflate overloads load the layout resource and pass its root to bind.
 * bind resolves each child by ID in a fixed order, throws on the first one that is absent, and
 * otherwise hands the results to the private constructor, which stores them in final fields. The
 * root must be a LinearLayout, because bind casts it for both the stored root and
 * fragmentMetricsRoot. The finished object keeps no other state, and getRoot simply returns the
 * stored root.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentMetricsModuleComponentsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, to satisfy ViewBinding; it is the same object as
   * fragmentMetricsRoot, because bind passes the same cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final MaterialButton btnUpload;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextInputEditText etAnswerInput;

  @NonNull
  public final TextInputEditText etComments;

  @NonNull
  public final TextView fileSelectedText;

  @NonNull
  public final LinearLayout fileUploadLayout;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final LinearLayout fragmentMetricsRoot;

  @NonNull
  public final ImageView ivDateIcon;

  @NonNull
  public final ImageView ivUploadInfo;

  @NonNull
  public final LinearLayout llFileUploadProgress;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final CardView loadingCardView;

  @NonNull
  public final TextView metricsQuestion;

  @NonNull
  public final ProgressBar pbLoadProgressBar;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputLayout tilAnswerInput;

  @NonNull
  public final TextInputLayout tilComments;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvLineProgress;

  @NonNull
  public final TextView tvPageIndicator;

  @NonNull
  public final TextView tvUploadLabel;

  /**
   * Private, so bind is the only way to build an instance; bind calls it only after every lookup
   * has returned non-null, which is what keeps the NonNull annotations true.
   */
  private FragmentMetricsModuleComponentsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious, @NonNull MaterialButton btnUpload,
      @NonNull LinearLayout buttonsContainer, @NonNull ProgressBar downloadProgress,
      @NonNull TextInputEditText etAnswerInput, @NonNull TextInputEditText etComments,
      @NonNull TextView fileSelectedText, @NonNull LinearLayout fileUploadLayout,
      @NonNull LinearLayout fragmentMetricsRoot, @NonNull ImageView ivDateIcon,
      @NonNull ImageView ivUploadInfo, @NonNull LinearLayout llFileUploadProgress,
      @NonNull LottieAnimationView loadingAnimation, @NonNull CardView loadingCardView,
      @NonNull TextView metricsQuestion, @NonNull ProgressBar pbLoadProgressBar,
      @NonNull RelativeLayout rlProgressContainer, @NonNull ScrollView scrollView,
      @NonNull TextInputLayout tilAnswerInput, @NonNull TextInputLayout tilComments,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvDateRange,
      @NonNull TextView tvLineProgress, @NonNull TextView tvPageIndicator,
      @NonNull TextView tvUploadLabel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnUpload = btnUpload;
    this.buttonsContainer = buttonsContainer;
    this.downloadProgress = downloadProgress;
    this.etAnswerInput = etAnswerInput;
    this.etComments = etComments;
    this.fileSelectedText = fileSelectedText;
    this.fileUploadLayout = fileUploadLayout;
    this.fragmentMetricsRoot = fragmentMetricsRoot;
    this.ivDateIcon = ivDateIcon;
    this.ivUploadInfo = ivUploadInfo;
    this.llFileUploadProgress = llFileUploadProgress;
    this.loadingAnimation = loadingAnimation;
    this.loadingCardView = loadingCardView;
    this.metricsQuestion = metricsQuestion;
    this.pbLoadProgressBar = pbLoadProgressBar;
    this.rlProgressContainer = rlProgressContainer;
    this.scrollView = scrollView;
    this.tilAnswerInput = tilAnswerInput;
    this.tilComments = tilComments;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDateRange = tvDateRange;
    this.tvLineProgress = tvLineProgress;
    this.tvPageIndicator = tvPageIndicator;
    this.tvUploadLabel = tvUploadLabel;
  }

  /**
   * Returns the view passed to bind, which the caller hands to a fragment or activity as its
   * content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params derived from a
   * parent container.
   */
  @NonNull
  public static FragmentMetricsModuleComponentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the view.
   */
  @NonNull
  public static FragmentMetricsModuleComponentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually afterwards. With true,
    // LayoutInflater would return the parent instead of the layout's root, and bind would then
    // search and cast the wrong view. Passing parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(LayoutIds.fragment_metrics_module_components, parent,
            false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetricsModuleComponentsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the view that was
    // not found.
    int viewId;
    // Labeled block: any failed lookup breaks out to the error path below, and reaching the end of
    // the block means every view was found.
    missingId: {
      viewId = ViewIds.appBarLayout;
      // ViewBindings.findChildViewById returns null when no descendant of rootView carries the ID,
      // which is what each null check below relies on.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, viewId);
      if (appBarLayout == null) {
        break missingId;
      }

      viewId = ViewIds.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, viewId);
      if (btnNext == null) {
        break missingId;
      }

      viewId = ViewIds.btnPrevious;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, viewId);
      if (btnPrevious == null) {
        break missingId;
      }

      viewId = ViewIds.btnUpload;
      MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, viewId);
      if (btnUpload == null) {
        break missingId;
      }

      viewId = ViewIds.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView,
          viewId);
      if (buttonsContainer == null) {
        break missingId;
      }

      viewId = ViewIds.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView,
          viewId);
      if (downloadProgress == null) {
        break missingId;
      }

      viewId = ViewIds.etAnswerInput;
      TextInputEditText etAnswerInput = ViewBindings.findChildViewById(rootView,
          viewId);
      if (etAnswerInput == null) {
        break missingId;
      }

      viewId = ViewIds.etComments;
      TextInputEditText etComments = ViewBindings.findChildViewById(rootView,
          viewId);
      if (etComments == null) {
        break missingId;
      }

      viewId = ViewIds.fileSelectedText;
      TextView fileSelectedText = ViewBindings.findChildViewById(rootView,
          viewId);
      if (fileSelectedText == null) {
        break missingId;
      }

      viewId = ViewIds.fileUploadLayout;
      LinearLayout fileUploadLayout = ViewBindings.findChildViewById(rootView,
          viewId);
      if (fileUploadLayout == null) {
        break missingId;
      }

      // Casts the root instead of looking it up. A root that is not a LinearLayout fails here with
      // ClassCastException, before any later ID is checked.
      LinearLayout fragmentMetricsRoot = (LinearLayout) rootView;

      viewId = ViewIds.ivDateIcon;
      ImageView ivDateIcon = ViewBindings.findChildViewById(rootView, viewId);
      if (ivDateIcon == null) {
        break missingId;
      }

      viewId = ViewIds.ivUploadInfo;
      ImageView ivUploadInfo = ViewBindings.findChildViewById(rootView, viewId);
      if (ivUploadInfo == null) {
        break missingId;
      }

      viewId = ViewIds.llFileUploadProgress;
      LinearLayout llFileUploadProgress = ViewBindings.findChildViewById(rootView,
          viewId);
      if (llFileUploadProgress == null) {
        break missingId;
      }

      viewId = ViewIds.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(
          rootView, viewId);
      if (loadingAnimation == null) {
        break missingId;
      }

      viewId = ViewIds.loadingCardView;
      CardView loadingCardView = ViewBindings.findChildViewById(rootView, viewId);
      if (loadingCardView == null) {
        break missingId;
      }

      viewId = ViewIds.metricsQuestion;
      TextView metricsQuestion = ViewBindings.findChildViewById(rootView, viewId);
      if (metricsQuestion == null) {
        break missingId;
      }

      viewId = ViewIds.pbLoadProgressBar;
      ProgressBar pbLoadProgressBar = ViewBindings.findChildViewById(rootView,
          viewId);
      if (pbLoadProgressBar == null) {
        break missingId;
      }

      viewId = ViewIds.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView,
          viewId);
      if (rlProgressContainer == null) {
        break missingId;
      }

      viewId = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
      if (scrollView == null) {
        break missingId;
      }

      viewId = ViewIds.tilAnswerInput;
      TextInputLayout tilAnswerInput = ViewBindings.findChildViewById(rootView,
          viewId);
      if (tilAnswerInput == null) {
        break missingId;
      }

      viewId = ViewIds.tilComments;
      TextInputLayout tilComments = ViewBindings.findChildViewById(rootView,
          viewId);
      if (tilComments == null) {
        break missingId;
      }

      viewId = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbar == null) {
        break missingId;
      }

      viewId = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbarTitle == null) {
        break missingId;
      }

      viewId = ViewIds.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, viewId);
      if (tvDateRange == null) {
        break missingId;
      }

      viewId = ViewIds.tvLineProgress;
      TextView tvLineProgress = ViewBindings.findChildViewById(rootView, viewId);
      if (tvLineProgress == null) {
        break missingId;
      }

      viewId = ViewIds.tvPageIndicator;
      TextView tvPageIndicator = ViewBindings.findChildViewById(rootView, viewId);
      if (tvPageIndicator == null) {
        break missingId;
      }

      viewId = ViewIds.tvUploadLabel;
      TextView tvUploadLabel = ViewBindings.findChildViewById(rootView, viewId);
      if (tvUploadLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each argument is a non-null view of the
      // declared type.
      return new FragmentMetricsModuleComponentsBinding((LinearLayout) rootView, appBarLayout,
          btnNext, btnPrevious, btnUpload, buttonsContainer, downloadProgress, etAnswerInput,
          etComments, fileSelectedText, fileUploadLayout, fragmentMetricsRoot, ivDateIcon,
          ivUploadInfo, llFileUploadProgress, loadingAnimation, loadingCardView, metricsQuestion,
          pbLoadProgressBar, rlProgressContainer, scrollView, tilAnswerInput, tilComments, toolbar,
          toolbarTitle, tvDateRange, tvLineProgress, tvPageIndicator, tvUploadLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    // Because lookups stop at the first null, a layout missing both btnNext and tvDateRange
    // reports only btnNext.
    String missingId = rootView.getResources().getResourceName(viewId);
    // Signals a layout that does not match this binding, for example a different resource inflated
    // and passed to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
