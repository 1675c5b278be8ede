/*
 * Binds the OTP dialog layout, whose root is a ConstraintLayout, to typed fields for its four code
 * inputs, verify button, progress bars, timer views and text views. inflate builds the tree and
 * passes it to bind, which looks up fifteen children by id in a fixed order. The binding is built
 * through the private constructor only when all fifteen are present. verifyOTPLayout is not looked
 * up: it is the root itself, so the rootView field and verifyOTPLayout refer to the same object. A
 * missing child stops binding with a NullPointerException naming its resource.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Every public field is final and set once in the private constructor, so bind is the only way to
 * obtain an instance.
 */
public final class RedeemOtpDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerifyForgot;

  /**
   * The four AppCompatEditText fields are separate children found by separate ids. Nothing in this
   * binding links them or their text.
   */
  @NonNull
  public final AppCompatEditText etOtp1Forgot;

  @NonNull
  public final AppCompatEditText etOtp2Forgot;

  @NonNull
  public final AppCompatEditText etOtp3Forgot;

  @NonNull
  public final AppCompatEditText etOtp4Forgot;

  @NonNull
  public final ImageView ivEnquiryForgot;

  /**
   * Three distinct ProgressBar children, each resolved by its own id, so the binding places no
   * limit on how they are shown together.
   */
  @NonNull
  public final ProgressBar mBackgroundProgressBar;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlPinForgot;

  @NonNull
  public final TextView textViewShowTime;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final AppCompatTextView tvEnterNewPin;

  @NonNull
  public final AppCompatTextView tvEnterPinForgot;

  @NonNull
  public final AppCompatTextView tvResendOTP;

  /**
   * This is the same object as rootView and getRoot, not a separate child. Changing one changes
   * the other.
   */
  @NonNull
  public final ConstraintLayout verifyOTPLayout;

  /**
   * Takes the root twice, as rootView and verifyOTPLayout, because bind passes the same cast view
   * for both.
   */
  private RedeemOtpDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVerifyForgot, @NonNull AppCompatEditText etOtp1Forgot,
      @NonNull AppCompatEditText etOtp2Forgot, @NonNull AppCompatEditText etOtp3Forgot,
      @NonNull AppCompatEditText etOtp4Forgot, @NonNull ImageView ivEnquiryForgot,
      @NonNull ProgressBar mBackgroundProgressBar, @NonNull ProgressBar mProgressBar,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlPinForgot,
      @NonNull TextView textViewShowTime, @NonNull RelativeLayout timerLayout,
      @NonNull AppCompatTextView tvEnterNewPin, @NonNull AppCompatTextView tvEnterPinForgot,
      @NonNull AppCompatTextView tvResendOTP, @NonNull ConstraintLayout verifyOTPLayout) {
    this.rootView = rootView;
    this.btnVerifyForgot = btnVerifyForgot;
    this.etOtp1Forgot = etOtp1Forgot;
    this.etOtp2Forgot = etOtp2Forgot;
    this.etOtp3Forgot = etOtp3Forgot;
    this.etOtp4Forgot = etOtp4Forgot;
    this.ivEnquiryForgot = ivEnquiryForgot;
    this.mBackgroundProgressBar = mBackgroundProgressBar;
    this.mProgressBar = mProgressBar;
    this.progressBar = progressBar;
    this.rlPinForgot = rlPinForgot;
    this.textViewShowTime = textViewShowTime;
    this.timerLayout = timerLayout;
    this.tvEnterNewPin = tvEnterNewPin;
    this.tvEnterPinForgot = tvEnterPinForgot;
    this.tvResendOTP = tvResendOTP;
    this.verifyOTPLayout = verifyOTPLayout;
  }

  /**
   * Returns the ConstraintLayout root, typed so callers can use constraint methods without
   * casting. It is identical to verifyOTPLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the dialog view is not attached; the caller must place it,
   * for example as a dialog's content view.
   */
  @NonNull
  public static RedeemOtpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static RedeemOtpDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that LayoutInflater returns the dialog's own ConstraintLayout; bind
    // needs that view as both root and verifyOTPLayout.
    View root = inflater.inflate(LayoutIds.redeem_otp_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemOtpDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, a missing etOtp3Forgot leaves id at
      // ViewIds.etOtp3Forgot after the button and the first two inputs were found.
      id = ViewIds.btnVerifyForgot;
      MaterialButton btnVerifyForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyForgot == null) {
        break missingId;
      }

      id = ViewIds.etOtp1Forgot;
      AppCompatEditText etOtp1Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1Forgot == null) {
        break missingId;
      }

      id = ViewIds.etOtp2Forgot;
      AppCompatEditText etOtp2Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2Forgot == null) {
        break missingId;
      }

      id = ViewIds.etOtp3Forgot;
      AppCompatEditText etOtp3Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3Forgot == null) {
        break missingId;
      }

      id = ViewIds.etOtp4Forgot;
      AppCompatEditText etOtp4Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4Forgot == null) {
        break missingId;
      }

      id = ViewIds.ivEnquiryForgot;
      ImageView ivEnquiryForgot = ViewBindings.findChildViewById(rootView, id);
      if (ivEnquiryForgot == null) {
        break missingId;
      }

      id = ViewIds.mBackgroundProgressBar;
      ProgressBar mBackgroundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mBackgroundProgressBar == null) {
        break missingId;
      }

      id = ViewIds.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rlPinForgot;
      RelativeLayout rlPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (rlPinForgot == null) {
        break missingId;
      }

      id = ViewIds.textViewShowTime;
      TextView textViewShowTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowTime == null) {
        break missingId;
      }

      id = ViewIds.timerLayout;
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = ViewIds.tvEnterNewPin;
      AppCompatTextView tvEnterNewPin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNewPin == null) {
        break missingId;
      }

      id = ViewIds.tvEnterPinForgot;
      AppCompatTextView tvEnterPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPinForgot == null) {
        break missingId;
      }

      id = ViewIds.tvResendOTP;
      AppCompatTextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      // Casting rather than searching means the root's own id is never checked. A root of any
      // other type throws ClassCastException here.
      ConstraintLayout verifyOTPLayout = (ConstraintLayout) rootView;

      return new RedeemOtpDialogLayoutBinding((ConstraintLayout) rootView, btnVerifyForgot,
          etOtp1Forgot, etOtp2Forgot, etOtp3Forgot, etOtp4Forgot, ivEnquiryForgot,
          mBackgroundProgressBar, mProgressBar, progressBar, rlPinForgot, textViewShowTime,
          timerLayout, tvEnterNewPin, tvEnterPinForgot, tvResendOTP, verifyOTPLayout);
    }
    // Runs only after a break and turns the remembered id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
