/*
 * Holds typed references to the views of the otp_forgot_password_dialog layout, so callers can
 * reach them without their own lookups. Both inflate methods end in bind, and a caller that
 * already has an inflated root can call bind directly. bind resolves each child by ID, stops at
 * the first one it cannot find, and passes every reference to the private constructor, so a built
 * instance never holds a null field. The root must be a ConstraintLayout, and it is exposed both
 * through getRoot and as verifyOTPLayout.
 */
package com.cytenex.calfsaas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import resources.IdResources;
import resources.LayoutResources;

/**
 * Instances come only from bind, because the constructor is private; each public view field is
 * final and set once.
 */
public final class ForgotPasswordDialogBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; it is the same object as verifyOTPLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerifyForgot;

  @NonNull
  public final AppCompatEditText edtCnfPassword;

  @NonNull
  public final AppCompatEditText edtPassword;

  /**
   * The four etOtp fields are separate views, resolved by bind in order 1 to 4.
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

  @NonNull
  public final TextInputLayout lblConfirmPassword;

  @NonNull
  public final TextInputLayout lblPassword;

  @NonNull
  public final LinearLayout llPasswordTips;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlPinForgot;

  @NonNull
  public final AppCompatTextView tvEnterNewPin;

  @NonNull
  public final AppCompatTextView tvEnterPinForgot;

  @NonNull
  public final ConstraintLayout verifyOTPLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so it stores the arguments without
   * further checks.
   */
  private ForgotPasswordDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVerifyForgot, @NonNull AppCompatEditText edtCnfPassword,
      @NonNull AppCompatEditText edtPassword, @NonNull AppCompatEditText etOtp1Forgot,
      @NonNull AppCompatEditText etOtp2Forgot, @NonNull AppCompatEditText etOtp3Forgot,
      @NonNull AppCompatEditText etOtp4Forgot, @NonNull ImageView ivEnquiryForgot,
      @NonNull TextInputLayout lblConfirmPassword, @NonNull TextInputLayout lblPassword,
      @NonNull LinearLayout llPasswordTips, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlPinForgot, @NonNull AppCompatTextView tvEnterNewPin,
      @NonNull AppCompatTextView tvEnterPinForgot, @NonNull ConstraintLayout verifyOTPLayout) {
    this.rootView = rootView;
    this.btnVerifyForgot = btnVerifyForgot;
    this.edtCnfPassword = edtCnfPassword;
    this.edtPassword = edtPassword;
    this.etOtp1Forgot = etOtp1Forgot;
    this.etOtp2Forgot = etOtp2Forgot;
    this.etOtp3Forgot = etOtp3Forgot;
    this.etOtp4Forgot = etOtp4Forgot;
    this.ivEnquiryForgot = ivEnquiryForgot;
    this.lblConfirmPassword = lblConfirmPassword;
    this.lblPassword = lblPassword;
    this.llPasswordTips = llPasswordTips;
    this.progressBar = progressBar;
    this.rlPinForgot = rlPinForgot;
    this.tvEnterNewPin = tvEnterNewPin;
    this.tvEnterPinForgot = tvEnterPinForgot;
    this.verifyOTPLayout = verifyOTPLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_ attributes into layout params, and
   * nothing is attached.
   */
  @NonNull
  public static ForgotPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because inflating with true returns the parent instead of the layout root, and
    // bind needs the root.
    View root = inflater.inflate(LayoutResources.otp_forgot_password_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordDialogBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first missing view.
    int id;
    // Every lookup breaks out of this labeled block on null, so reaching the return means all
    // required views were found. For example, if edt_password is absent, id still equals
    // IdResources.edt_password when control falls to the throw, and the later lookups are skipped.
    missingId: {
      id = IdResources.btnVerifyForgot;
      // findChildViewById returns null when no descendant has this ID. The result is assigned to
      // the declared type, so a view of an unrelated class under this ID throws
      // ClassCastException.
      MaterialButton btnVerifyForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyForgot == null) {
        break missingId;
      }

      id = IdResources.edt_cnf_password;
      AppCompatEditText edtCnfPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCnfPassword == null) {
        break missingId;
      }

      id = IdResources.edt_password;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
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

      id = IdResources.lbl_confirm_password;
      TextInputLayout lblConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblConfirmPassword == null) {
        break missingId;
      }

      id = IdResources.lbl_password;
      TextInputLayout lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      id = IdResources.llPasswordTips;
      LinearLayout llPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordTips == null) {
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

      // The root itself fills this role instead of a looked-up child; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout verifyOTPLayout = (ConstraintLayout) rootView;

      // rootView is cast again for the private root field, so getRoot and verifyOTPLayout return
      // the same object.
      return new ForgotPasswordDialogBinding((ConstraintLayout) rootView, btnVerifyForgot,
          edtCnfPassword, edtPassword, etOtp1Forgot, etOtp2Forgot, etOtp3Forgot, etOtp4Forgot,
          ivEnquiryForgot, lblConfirmPassword, lblPassword, llPasswordTips, progressBar,
          rlPinForgot, tvEnterNewPin, tvEnterPinForgot, verifyOTPLayout);
    }
    // Reached only through a break; getResourceName turns the saved numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
