/*
 * Abstract binding for the forgot password fragment. It holds ten views: background and logo
 * images, the email and contact fields with their input layouts, the reset button, a progress bar,
 * the container and an information text. Static inflate and bind factories target
 * LayoutResources.fragment_forgot_password. Those without a component pass DataBindingUtil's
 * default component, and the two deprecated variants take it as an Object. The Impl subclass finds
 * each view and passes it to the constructor below.
 */
package com.cytenex.calfsaas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import resources.LayoutResources;

@SuppressWarnings("unchecked")
public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button buttonReset;

  @NonNull
  public final AppCompatEditText editTextContact;

  @NonNull
  public final AppCompatEditText editTextEmailAddress;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Wraps editTextContact; the underlying view id is lbl_contact.
   */
  @NonNull
  public final TextInputLayout lblContact;

  /**
   * Wraps editTextEmailAddress; the underlying view id is lbl_email.
   */
  @NonNull
  public final TextInputLayout lblEmail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout resetPasswordContainer;

  @NonNull
  public final TextView tvInformativeText;

  /**
   * Arguments are alphabetical by field name; the subclass maps each one from its slot in the
   * binding array. _localFieldCount is 0 from that subclass.
   */
  protected FragmentForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImage, Button buttonReset,
      AppCompatEditText editTextContact, AppCompatEditText editTextEmailAddress, ImageView ivLogo,
      TextInputLayout lblContact, TextInputLayout lblEmail, ProgressBar progressBar,
      LinearLayout resetPasswordContainer, TextView tvInformativeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.buttonReset = buttonReset;
    this.editTextContact = editTextContact;
    this.editTextEmailAddress = editTextEmailAddress;
    this.ivLogo = ivLogo;
    this.lblContact = lblContact;
    this.lblEmail = lblEmail;
    this.progressBar = progressBar;
    this.resetPasswordContainer = resetPasswordContainer;
    this.tvInformativeText = tvInformativeText;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters and the tree is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout parameters declared on the root FrameLayout are not applied by
    // LayoutInflater.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and resolves the binding through the mapper chain to
    // getDataBinder for this layout id.
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, LayoutResources.fragment_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForgotPasswordBinding>inflateInternal(inflater, LayoutResources.fragment_forgot_password, null, false, component);
  }

  public static FragmentForgotPasswordBinding bind(@NonNull View view) {
    // Expects the root of a view tree inflated from this layout with its tag intact.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds when the mapper builds FragmentForgotPasswordBindingImpl for this id. A
    // tag other than "layout/fragment_forgot_password_0" makes the mapper throw first.
    return (FragmentForgotPasswordBinding)bind(component, view, LayoutResources.fragment_forgot_password);
  }
}
