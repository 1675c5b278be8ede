/*
 * Declares the abstract binding for the login layout: it holds one public final reference for each
 * view in that layout, plus static inflate and bind entry points. A subclass supplies every view
 * reference to the protected constructor, which stores each one without checking it. The inflate
 * and bind overloads that take no component fetch DataBindingUtil's default component and pass it
 * to their deprecated counterparts. As a result, every inflation path ends in
 * ViewDataBinding.inflateInternal and every bind path ends in ViewDataBinding.bind, both with
 * LayoutResources.fragment_login.
 */
package com.cytenex.calfsaas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import resources.LayoutResources;

/**
 * Abstract, so the static factories below must yield a concrete subclass, such as
 * FragmentLoginBindingImpl, which fills every field from its bindings array.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final SignInButton buttonGoogleSignIn;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonLoginWithOtp;

  @NonNull
  public final ProgressBar circleProgressBarBackgroundToolbar;

  @NonNull
  public final AppCompatEditText editTextEmailAddress;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final LinearLayout forgotContainer;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextInputLayout lblEmail;

  @NonNull
  public final TextInputLayout lblPassword;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout poweredByLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressbarToolbar;

  /**
   * The layout's root FrameLayout; FragmentLoginBindingImpl takes it from slot 0 of its bindings
   * array rather than through a view id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RelativeLayout timerLayoutToolbar;

  @NonNull
  public final TextView tvAttemptsLeft;

  @NonNull
  public final TextView tvCalf;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvHelpSupport;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvTimeCountToolbar;

  @NonNull
  public final LinearLayout viewSeperator;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
   * FragmentLoginBindingImpl passes 0. The view arguments follow field declaration order, so a
   * subclass must pass them in exactly that order, because many share a type and a swap would
   * still compile.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, SignInButton buttonGoogleSignIn, MaterialButton buttonLogin,
      MaterialButton buttonLoginWithOtp, ProgressBar circleProgressBarBackgroundToolbar,
      AppCompatEditText editTextEmailAddress, AppCompatEditText editTextPassword,
      LinearLayout forgotContainer, ImageView ivLogo, TextInputLayout lblEmail,
      TextInputLayout lblPassword, LinearLayout loginContainer, LinearLayout poweredByLayout,
      ProgressBar progressBar, ProgressBar progressbarToolbar, FrameLayout rootLayout,
      RelativeLayout timerLayoutToolbar, TextView tvAttemptsLeft, TextView tvCalf,
      TextView tvChangeLanguage, TextView tvForgotPassword, TextView tvHelpSupport,
      TextView tvResetPassword, TextView tvTimeCountToolbar, LinearLayout viewSeperator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.buttonGoogleSignIn = buttonGoogleSignIn;
    this.buttonLogin = buttonLogin;
    this.buttonLoginWithOtp = buttonLoginWithOtp;
    this.circleProgressBarBackgroundToolbar = circleProgressBarBackgroundToolbar;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextPassword = editTextPassword;
    this.forgotContainer = forgotContainer;
    this.ivLogo = ivLogo;
    this.lblEmail = lblEmail;
    this.lblPassword = lblPassword;
    this.loginContainer = loginContainer;
    this.poweredByLayout = poweredByLayout;
    this.progressBar = progressBar;
    this.progressbarToolbar = progressbarToolbar;
    this.rootLayout = rootLayout;
    this.timerLayoutToolbar = timerLayoutToolbar;
    this.tvAttemptsLeft = tvAttemptsLeft;
    this.tvCalf = tvCalf;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvForgotPassword = tvForgotPassword;
    this.tvHelpSupport = tvHelpSupport;
    this.tvResetPassword = tvResetPassword;
    this.tvTimeCountToolbar = tvTimeCountToolbar;
    this.viewSeperator = viewSeperator;
  }

  /**
   * Uses the same path as the two-argument overload, with the default component added.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned binding's root has no parent
    // or parent-derived LayoutParams; the caller must add it to a view hierarchy.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, LayoutResources.fragment_login, null, false, component);
  }

  /**
   * A non-null root supplies the inflated view's layout parameters; when attachToRoot is true, the
   * inflated view is also added to root.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, LayoutResources.fragment_login, root, attachToRoot, component);
  }

  /**
   * Binds to a view that is already inflated from fragment_login, rather than inflating a new one.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base ViewDataBinding type for the given layout id, so it is
    // cast to this class.
    return (FragmentLoginBinding)bind(component, view, LayoutResources.fragment_login);
  }
}
