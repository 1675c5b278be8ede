package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import app.resources.R;

/**
 * Binding class for layout generate_certificate_dialog_fragment
 */
@SuppressWarnings("all")
public final class GenerateCertificateDialogBinding implements ViewBinding {
  /**
   * Outer root View for the layout
   */
  @NonNull
  private final CardView rootView;

  /**
   * View for ID animation_success
   */
  @NonNull
  public final LottieAnimationView animationSuccess;

  /**
   * View for ID btnClose
   */
  @NonNull
  public final MaterialButton btnClose;

  /**
   * View for ID btnContainer
   */
  @NonNull
  public final LinearLayout btnContainer;

  /**
   * View for ID btnViewCertificate
   */
  @NonNull
  public final MaterialButton btnViewCertificate;

  /**
   * View for ID generatingCertificateLayout
   */
  @NonNull
  public final LinearLayout generatingCertificateLayout;

  /**
   * View for ID viewCertificateLayout
   */
  @NonNull
  public final LinearLayout viewCertificateLayout;

  /**
   * Private; bind supplies every argument only after each lookup has passed its null check.
   */
  private GenerateCertificateDialogBinding(@NonNull CardView rootView,
      @NonNull LottieAnimationView animationSuccess, @NonNull MaterialButton btnClose,
      @NonNull LinearLayout btnContainer, @NonNull MaterialButton btnViewCertificate,
      @NonNull LinearLayout generatingCertificateLayout,
      @NonNull LinearLayout viewCertificateLayout) {
    this.rootView = rootView;
    this.animationSuccess = animationSuccess;
    this.btnClose = btnClose;
    this.btnContainer = btnContainer;
    this.btnViewCertificate = btnViewCertificate;
    this.generatingCertificateLayout = generatingCertificateLayout;
    this.viewCertificateLayout = viewCertificateLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link GenerateCertificateDialogBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static GenerateCertificateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link GenerateCertificateDialogBinding} for given LayoutInflater with parent and
   * attachToParent params
   */
  @CheckResult
  @NonNull
  public static GenerateCertificateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach, so the returned root
    // is the layout's own CardView and not the parent. The view is added by hand afterwards. With
    // attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.LayoutIds.generate_certificate_dialog_fragment, parent, false);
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
  public static GenerateCertificateDialogBinding bind(@NonNull View rootView) {
    // Holds the ID last looked up, so when a lookup fails the exception names the first missing
    // view in this order.
    int id;
    missingId: {
      id = R.ViewIds.animation_success;
      LottieAnimationView animationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (animationSuccess == null) {
        break missingId;
      }

      id = R.ViewIds.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.ViewIds.btnContainer;
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.ViewIds.btnViewCertificate;
      MaterialButton btnViewCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCertificate == null) {
        break missingId;
      }

      id = R.ViewIds.generatingCertificateLayout;
      LinearLayout generatingCertificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (generatingCertificateLayout == null) {
        break missingId;
      }

      id = R.ViewIds.viewCertificateLayout;
      LinearLayout viewCertificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewCertificateLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the NullPointerException below, if the root is not
      // a CardView.
      return new GenerateCertificateDialogBinding((CardView) rootView, animationSuccess, btnClose,
          btnContainer, btnViewCertificate, generatingCertificateLayout, viewCertificateLayout);
    }
    // Reached only through a break. Turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
