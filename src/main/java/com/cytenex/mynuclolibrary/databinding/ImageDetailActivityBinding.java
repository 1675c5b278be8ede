package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.resources.R;

/**
 * Binding class for layout image_detail_activity
 */
@SuppressWarnings("all")
public final class ImageDetailActivityBinding implements ViewBinding {
  /**
   * Outer root View for the layout
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * View for ID imageView
   */
  @NonNull
  public final SubsamplingScaleImageView imageView;

  /**
   * View for ID ivClose
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The root layout itself
   */
  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * View for ID progress_bar
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; bind supplies every argument only after its null checks.
   */
  private ImageDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView imageView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout mainContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ImageDetailActivityBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static ImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ImageDetailActivityBinding} for given LayoutInflater with parent and
   * attachToParent params
   */
  @CheckResult
  @NonNull
  public static ImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. When attachToParent is true the root is added
    // afterwards, so parent must be non-null.
    View root = inflater.inflate(R.LayoutIds.image_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View}.
   *
   * @param rootView The view to use as the root.
   * @return A new instance of the binding class.
   * @throws NullPointerException When required views are not found in the given root view.
   *     The message will describe which views were missing.
   */
  @CheckResult
  @NonNull
  public static ImageDetailActivityBinding bind(@NonNull View rootView) {
    // Keeps the ID being searched. Lookups run imageView, ivClose, progress_bar, and the first
    // null one is named in the exception.
    int id;
    missingId: {
      id = R.ViewIds.imageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // mainContainer is the root cast, not a found child, so it can never be reported missing. A
      // root that is not a RelativeLayout throws ClassCastException here, after imageView and
      // ivClose were found.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The same RelativeLayout is passed both as rootView and as mainContainer.
      return new ImageDetailActivityBinding((RelativeLayout) rootView, imageView, ivClose,
          mainContainer, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
