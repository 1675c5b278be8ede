/*
 * Wraps one inflated dialog layout whose root is a ConstraintLayout, and holds a final reference
 * to each child view that callers use. Callers get an instance through inflate, which builds the
 * view tree and passes it to bind, or they call bind on a tree that already exists. bind looks up
 * every required id in a fixed order and either returns a fully populated instance or throws, so
 * no instance ever holds a null view. Beyond these references the object keeps no state, and
 * getRoot hands back the same root that was bound.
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

import app.resources.R;

/**
 * Instances cannot change after construction: every reference is set once in the private
 * constructor, which only bind calls, and only after all lookups have succeeded.
 */
public final class EnquiryPinVerificationDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the ConstraintLayout type, which matches the
   * cast that bind applies to the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVerify;

  @NonNull
  public final MaterialButton btnVerifyForgot;

  /**
   * The edit texts come in three sets of four, numbered 1 to 4, with no suffix, a Forgot suffix or
   * an OTP suffix. bind requires all twelve, so if one is taken out of the layout, binding fails
   * instead of leaving that field null.
   */
  @NonNull
  public final AppCompatEditText etOtp1;

  @NonNull
  public final AppCompatEditText etOtp1Forgot;

  @NonNull
  public final AppCompatEditText etOtp1OTP;

  @NonNull
  public final AppCompatEditText etOtp2;

  @NonNull
  public final AppCompatEditText etOtp2Forgot;

  @NonNull
  public final AppCompatEditText etOtp2OTP;

  @NonNull
  public final AppCompatEditText etOtp3;

  @NonNull
  public final AppCompatEditText etOtp3Forgot;

  @NonNull
  public final AppCompatEditText etOtp3OTP;

  @NonNull
  public final AppCompatEditText etOtp4;

  @NonNull
  public final AppCompatEditText etOtp4Forgot;

  @NonNull
  public final AppCompatEditText etOtp4OTP;

  @NonNull
  public final ImageView ivEnquiry;

  @NonNull
  public final ImageView ivEnquiryForgot;

  @NonNull
  public final ProgressBar mBackgroundProgressBar;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RelativeLayout rlPin;

  @NonNull
  public final RelativeLayout rlPinForgot;

  @NonNull
  public final RelativeLayout rlPinOTP;

  @NonNull
  public final TextView textViewShowTime;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final AppCompatTextView tvEnterNewPin;

  @NonNull
  public final AppCompatTextView tvEnterOTP;

  @NonNull
  public final AppCompatTextView tvEnterPin;

  @NonNull
  public final AppCompatTextView tvEnterPinForgot;

  @NonNull
  public final AppCompatTextView tvForgotPin;

  @NonNull
  public final AppCompatTextView tvResendOTP;

  @NonNull
  public final ConstraintLayout verifyOTPLayout;

  /**
   * Stores references only and performs no lookup or check. It relies on bind to pass views that
   * are non-null and in the same order as the parameters.
   */
  private EnquiryPinVerificationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVerify, @NonNull MaterialButton btnVerifyForgot,
      @NonNull AppCompatEditText etOtp1, @NonNull AppCompatEditText etOtp1Forgot,
      @NonNull AppCompatEditText etOtp1OTP, @NonNull AppCompatEditText etOtp2,
      @NonNull AppCompatEditText etOtp2Forgot, @NonNull AppCompatEditText etOtp2OTP,
      @NonNull AppCompatEditText etOtp3, @NonNull AppCompatEditText etOtp3Forgot,
      @NonNull AppCompatEditText etOtp3OTP, @NonNull AppCompatEditText etOtp4,
      @NonNull AppCompatEditText etOtp4Forgot, @NonNull AppCompatEditText etOtp4OTP,
      @NonNull ImageView ivEnquiry, @NonNull ImageView ivEnquiryForgot,
      @NonNull ProgressBar mBackgroundProgressBar, @NonNull ProgressBar mProgressBar,
      @NonNull ConstraintLayout mainContainer, @NonNull RelativeLayout rlPin,
      @NonNull RelativeLayout rlPinForgot, @NonNull RelativeLayout rlPinOTP,
      @NonNull TextView textViewShowTime, @NonNull RelativeLayout timerLayout,
      @NonNull AppCompatTextView tvEnterNewPin, @NonNull AppCompatTextView tvEnterOTP,
      @NonNull AppCompatTextView tvEnterPin, @NonNull AppCompatTextView tvEnterPinForgot,
      @NonNull AppCompatTextView tvForgotPin, @NonNull AppCompatTextView tvResendOTP,
      @NonNull ConstraintLayout verifyOTPLayout) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.btnVerifyForgot = btnVerifyForgot;
    this.etOtp1 = etOtp1;
    this.etOtp1Forgot = etOtp1Forgot;
    this.etOtp1OTP = etOtp1OTP;
    this.etOtp2 = etOtp2;
    this.etOtp2Forgot = etOtp2Forgot;
    this.etOtp2OTP = etOtp2OTP;
    this.etOtp3 = etOtp3;
    this.etOtp3Forgot = etOtp3Forgot;
    this.etOtp3OTP = etOtp3OTP;
    this.etOtp4 = etOtp4;
    this.etOtp4Forgot = etOtp4Forgot;
    this.etOtp4OTP = etOtp4OTP;
    this.ivEnquiry = ivEnquiry;
    this.ivEnquiryForgot = ivEnquiryForgot;
    this.mBackgroundProgressBar = mBackgroundProgressBar;
    this.mProgressBar = mProgressBar;
    this.mainContainer = mainContainer;
    this.rlPin = rlPin;
    this.rlPinForgot = rlPinForgot;
    this.rlPinOTP = rlPinOTP;
    this.textViewShowTime = textViewShowTime;
    this.timerLayout = timerLayout;
    this.tvEnterNewPin = tvEnterNewPin;
    this.tvEnterOTP = tvEnterOTP;
    this.tvEnterPin = tvEnterPin;
    this.tvEnterPinForgot = tvEnterPinForgot;
    this.tvForgotPin = tvForgotPin;
    this.tvResendOTP = tvResendOTP;
    this.verifyOTPLayout = verifyOTPLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind. For an instance built by inflate, this view is added
    // to the parent only when attachToParent was true.
    return rootView;
  }

  @NonNull
  public static EnquiryPinVerificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and the inflater has no parent from which to derive
    // layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquiryPinVerificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can size the root's layout params to that
    // parent. Attaching is never left to the inflater; it is done by the explicit addView call
    // below.
    View root = inflater.inflate(R.LayoutIds.enquiry_m_p_i_n_verification_dialogfragment, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step. If a required view is missing, the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated tree, such as one produced elsewhere. If the root is some other
   * ViewGroup type, every lookup can still pass, and the call then fails with a ClassCastException
   * when the root is cast during construction.
   */
  @NonNull
  public static EnquiryPinVerificationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in field order and stop at the first null, so id holds the first missing view
    // and the views after it are never looked up. Example: if btnVerify and btnVerifyForgot are
    // found but etOtp1 is not, id stays at R.ViewIds.etOtp1, and that is the view the exception
    // names.
    missingId: {
      id = R.ViewIds.btnVerify;
      // findChildViewById is generic, and the assignment fixes the type. If a view has this id but
      // a different class, the result is a ClassCastException at this line, not a null.
      MaterialButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.ViewIds.btnVerifyForgot;
      MaterialButton btnVerifyForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyForgot == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp1;
      AppCompatEditText etOtp1 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1 == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp1Forgot;
      AppCompatEditText etOtp1Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1Forgot == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp1OTP;
      AppCompatEditText etOtp1OTP = ViewBindings.findChildViewById(rootView, id);
      if (etOtp1OTP == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp2;
      AppCompatEditText etOtp2 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2 == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp2Forgot;
      AppCompatEditText etOtp2Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2Forgot == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp2OTP;
      AppCompatEditText etOtp2OTP = ViewBindings.findChildViewById(rootView, id);
      if (etOtp2OTP == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp3;
      AppCompatEditText etOtp3 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3 == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp3Forgot;
      AppCompatEditText etOtp3Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3Forgot == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp3OTP;
      AppCompatEditText etOtp3OTP = ViewBindings.findChildViewById(rootView, id);
      if (etOtp3OTP == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp4;
      AppCompatEditText etOtp4 = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4 == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp4Forgot;
      AppCompatEditText etOtp4Forgot = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4Forgot == null) {
        break missingId;
      }

      id = R.ViewIds.etOtp4OTP;
      AppCompatEditText etOtp4OTP = ViewBindings.findChildViewById(rootView, id);
      if (etOtp4OTP == null) {
        break missingId;
      }

      id = R.ViewIds.ivEnquiry;
      ImageView ivEnquiry = ViewBindings.findChildViewById(rootView, id);
      if (ivEnquiry == null) {
        break missingId;
      }

      id = R.ViewIds.ivEnquiryForgot;
      ImageView ivEnquiryForgot = ViewBindings.findChildViewById(rootView, id);
      if (ivEnquiryForgot == null) {
        break missingId;
      }

      id = R.ViewIds.mBackgroundProgressBar;
      ProgressBar mBackgroundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mBackgroundProgressBar == null) {
        break missingId;
      }

      id = R.ViewIds.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
        break missingId;
      }

      id = R.ViewIds.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.ViewIds.rlPin;
      RelativeLayout rlPin = ViewBindings.findChildViewById(rootView, id);
      if (rlPin == null) {
        break missingId;
      }

      id = R.ViewIds.rlPinForgot;
      RelativeLayout rlPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (rlPinForgot == null) {
        break missingId;
      }

      id = R.ViewIds.rlPinOTP;
      RelativeLayout rlPinOTP = ViewBindings.findChildViewById(rootView, id);
      if (rlPinOTP == null) {
        break missingId;
      }

      id = R.ViewIds.textViewShowTime;
      TextView textViewShowTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewShowTime == null) {
        break missingId;
      }

      id = R.ViewIds.timerLayout;
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvEnterNewPin;
      AppCompatTextView tvEnterNewPin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterNewPin == null) {
        break missingId;
      }

      id = R.ViewIds.tvEnterOTP;
      AppCompatTextView tvEnterOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterOTP == null) {
        break missingId;
      }

      id = R.ViewIds.tvEnterPin;
      AppCompatTextView tvEnterPin = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPin == null) {
        break missingId;
      }

      id = R.ViewIds.tvEnterPinForgot;
      AppCompatTextView tvEnterPinForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPinForgot == null) {
        break missingId;
      }

      id = R.ViewIds.tvForgotPin;
      AppCompatTextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.ViewIds.tvResendOTP;
      AppCompatTextView tvResendOTP = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOTP == null) {
        break missingId;
      }

      id = R.ViewIds.verifyOTPLayout;
      ConstraintLayout verifyOTPLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyOTPLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned a view. The root cast comes last, after
      // every child has been checked.
      return new EnquiryPinVerificationDialogBinding((ConstraintLayout) rootView, btnVerify,
          btnVerifyForgot, etOtp1, etOtp1Forgot, etOtp1OTP, etOtp2, etOtp2Forgot, etOtp2OTP, etOtp3,
          etOtp3Forgot, etOtp3OTP, etOtp4, etOtp4Forgot, etOtp4OTP, ivEnquiry, ivEnquiryForgot,
          mBackgroundProgressBar, mProgressBar, mainContainer, rlPin, rlPinForgot, rlPinOTP,
          textViewShowTime, timerLayout, tvEnterNewPin, tvEnterOTP, tvEnterPin, tvEnterPinForgot,
          tvForgotPin, tvResendOTP, verifyOTPLayout);
    }
    // Reached only through a break, so id always holds an id that was just looked up.
    // getResourceName returns the full package:type/entry name, giving a message such as Missing
    // required view with ID: <package>:id/etOtp1 that points at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull promise of bind and inflate: a caller never receives a partly
    // bound instance and never sees a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
