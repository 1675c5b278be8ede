/*
 * Gives typed access to the views of the two_facture_auth_otp_dialog layout: input fields, a
 * button, three progress bars, timer views and text views. Callers use either inflate overload,
 * which inflates the layout and delegates to bind, or call bind on a root they already hold. bind
 * resolves the children one by one in a fixed order, throws on the first missing ID, and otherwise
 * builds an instance whose view fields are all non-null. The root view must be a ConstraintLayout;
 * it is returned by getRoot and also published as verifyOTPLayout.
 */
package com.cytenex.calfsaas.databinding;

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

import resources.IdResources;
import resources.LayoutResources;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is final.
 */
public final class TwoFactureAuthOtpDialogBinding implements ViewBinding {
  /**
   * Backs getRoot; this is the same view object as verifyOTPLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerifyForgot;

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
   * mBackgroundProgressBar, mProgressBar and progressBar are three distinct ProgressBar views,
   * each with its own ID; they are not aliases of one another.
   */
  @NonNull
  public final ProgressBar mBackgroundProgressBar;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlPinForgot;

  /**
   * Declared as TextView, so bind accepts any TextView subclass under this ID.
   */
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

  @NonNull
  public final ConstraintLayout verifyOTPLayout;

  /**
   * Called only from bind once all lookups have passed, so each argument is non-null; it assigns
   * fields and does nothing else.
   */
  private TwoFactureAuthOtpDialogBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root's layout_ attributes produce no layout params, and the
   * view stays detached.
   */
  @NonNull
  public static TwoFactureAuthOtpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFactureAuthOtpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to true would return parent rather than the layout root, so
    // attachment is done separately below. parent is still passed so the root gets layout params
    // from it.
    View root = inflater.inflate(LayoutResources.two_facture_auth_otp_dialog, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFactureAuthOtpDialogBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below knows which ID failed.
    int id;
    // Each null lookup jumps past the return to the throw. For example, if timerLayout is missing,
    // the lookups from btnVerifyForgot through textViewShowTime succeed, id is set to
    // IdResources.timerLayout, the break fires, and the message reports that name.
    missingId: {
      id = IdResources.btnVerifyForgot;
      // findChildViewById searches the root's descendants and yields null for an absent ID.
      // Assigning the result to this declared type throws ClassCastException if the view there is
      // of an incompatible class.
      MaterialButton btnVerifyForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyForgot == null) {
        break missingId;
      }

      id = IdResources.etOtp1Forgot;
      AppCompatEditText etOtp1Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1Forgot == null) {
        break missingId;
      }

      id = IdResources.etOtp2Forgot;
      AppCompatEditText etOtp2Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2Forgot == null) {
        break missingId;
      }

      id = IdResources.etOtp3Forgot;
      AppCompatEditText etOtp3Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3Forgot == null) {
        break missingId;
      }

      id = IdResources.etOtp4Forgot;
      AppCompatEditText etOtp4Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4Forgot == null) {
        break missingId;
      }

      id = IdResources.ivEnquiryForgot;
      ImageView ivEnquiryForgot = ViewBindings.findChildViewById(rootView, id);
      if (ivEnquiryForgot == null) {
        break missingId;
      }

      id = IdResources.mBackgroundProgressBar;
      ProgressBar mBackgroundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mBackgroundProgressBar == null) {
        break missingId;
      }

      id = IdResources.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = IdResources.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdResources.rlPinForgot;
      RelativeLayout rlPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (rlPinForgot == null) {
        break missingId;
      }

      id = IdResources.textViewShowTime;
      TextView textViewShowTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowTime == null) {
        break missingId;
      }

      id = IdResources.timerLayout;
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = IdResources.tvEnterNewPin;
      AppCompatTextView tvEnterNewPin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNewPin == null) {
        break missingId;
      }

      id = IdResources.tvEnterPinForgot;
      AppCompatTextView tvEnterPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPinForgot == null) {
        break missingId;
      }

      id = IdResources.tvResendOTP;
      AppCompatTextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      // Taken from the root itself rather than found by ID; this cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout verifyOTPLayout = (ConstraintLayout) rootView;

      // The same root is cast again for the private field, so getRoot and verifyOTPLayout always
      // refer to one view.
      return new TwoFactureAuthOtpDialogBinding((ConstraintLayout) rootView, btnVerifyForgot,
          etOtp1Forgot, etOtp2Forgot, etOtp3Forgot, etOtp4Forgot, ivEnquiryForgot,
          mBackgroundProgressBar, mProgressBar, progressBar, rlPinForgot, textViewShowTime,
          timerLayout, tvEnterNewPin, tvEnterPinForgot, tvResendOTP, verifyOTPLayout);
    }
    // Runs only after a break; the saved ID is turned into its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps callers from ever receiving an instance with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
