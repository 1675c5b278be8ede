/*
 * View binding for the signup layout. bind looks up each required child of an inflated root by id;
 * on success it returns an instance whose public final fields reference those views, and getRoot
 * returns the root. Both inflate overloads inflate fragment_signup and then call bind, so every
 * instance goes through the same lookups. When a view is absent, bind stops at the first miss and
 * throws a NullPointerException naming that id's resource. The root is cast to FrameLayout, so a
 * root of any other type fails with a ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import resources.IdResources;
import resources.LayoutResources;

public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final SignInButton buttonGoogleSignIn;

  @NonNull
  public final MaterialButton buttonSignUp;

  @NonNull
  public final ProgressBar circleProgressBarBackgroundToolbar;

  @NonNull
  public final AppCompatEditText editTextConfirmPassword;

  @NonNull
  public final AppCompatEditText editTextEmailAddress;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextInputLayout lblEmail;

  @NonNull
  public final TextInputLayout lblPassword;

  @NonNull
  public final LinearLayout llPasswordTips;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout poweredByLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressbarToolbar;

  @NonNull
  public final RelativeLayout timerLayoutToolbar;

  @NonNull
  public final TextView tvAttemptsLeft;

  @NonNull
  public final TextView tvCalf;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvHelpSupport;

  @NonNull
  public final TextView tvTimeCountToolbar;

  /**
   * Private, so instances come only from bind, after all 23 child lookups have returned non-null
   * views.
   */
  private FragmentSignupBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull SignInButton buttonGoogleSignIn, @NonNull MaterialButton buttonSignUp,
      @NonNull ProgressBar circleProgressBarBackgroundToolbar,
      @NonNull AppCompatEditText editTextConfirmPassword,
      @NonNull AppCompatEditText editTextEmailAddress,
      @NonNull AppCompatEditText editTextPassword, @NonNull AppCompatEditText etFirstName,
      @NonNull AppCompatEditText etLastName, @NonNull ImageView ivLogo,
      @NonNull TextInputLayout lblEmail, @NonNull TextInputLayout lblPassword,
      @NonNull LinearLayout llPasswordTips, @NonNull LinearLayout loginContainer,
      @NonNull LinearLayout poweredByLayout, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressbarToolbar, @NonNull RelativeLayout timerLayoutToolbar,
      @NonNull TextView tvAttemptsLeft, @NonNull TextView tvCalf,
      @NonNull TextView tvChangeLanguage, @NonNull TextView tvHelpSupport,
      @NonNull TextView tvTimeCountToolbar) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.buttonGoogleSignIn = buttonGoogleSignIn;
    this.buttonSignUp = buttonSignUp;
    this.circleProgressBarBackgroundToolbar = circleProgressBarBackgroundToolbar;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextEmailAddress = editTextEmailAddress;
    this.editTextPassword = editTextPassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.ivLogo = ivLogo;
    this.lblEmail = lblEmail;
    this.lblPassword = lblPassword;
    this.llPasswordTips = llPasswordTips;
    this.loginContainer = loginContainer;
    this.poweredByLayout = poweredByLayout;
    this.progressBar = progressBar;
    this.progressbarToolbar = progressbarToolbar;
    this.timerLayoutToolbar = timerLayoutToolbar;
    this.tvAttemptsLeft = tvAttemptsLeft;
    this.tvCalf = tvCalf;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvHelpSupport = tvHelpSupport;
    this.tvTimeCountToolbar = tvTimeCountToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent and no LayoutParams from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than parent. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(LayoutResources.fragment_signup, parent, false);
    // Attaching happens here, by hand, so that bind receives the layout root itself. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception thrown by bind for a missing view reaches the caller of inflate unchanged,
    // even if the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed. For example, if etFirstName is absent, the lookups
    // from backgroundImage through editTextPassword succeed, id equals IdResources.etFirstName
    // when the break happens, and the later ids are never tried.
    missingId: {
      id = IdResources.backgroundImage;
      // ViewBindings.findChildViewById returns null when it finds no view with the id. Its generic
      // result is narrowed to the declared type at this assignment, so a view of an unrelated
      // class fails here with a ClassCastException instead of being reported as missing.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = IdResources.buttonGoogleSignIn;
      SignInButton buttonGoogleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogleSignIn == null) {
        break missingId;
      }

      id = IdResources.buttonSignUp;
      MaterialButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      // Ids containing underscores become camel-case names, as
      // circle_progress_bar_background_toolbar becomes circleProgressBarBackgroundToolbar; the
      // lookup still uses the underscore form from IdResources.
      id = IdResources.circle_progress_bar_background_toolbar;
      ProgressBar circleProgressBarBackgroundToolbar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarBackgroundToolbar == null) {
        break missingId;
      }

      id = IdResources.editTextConfirmPassword;
      AppCompatEditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = IdResources.editTextEmailAddress;
      AppCompatEditText editTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmailAddress == null) {
        break missingId;
      }

      id = IdResources.editTextPassword;
      AppCompatEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = IdResources.etFirstName;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = IdResources.etLastName;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = IdResources.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The lbl_email id fills the lblEmail field, and lbl_password below fills lblPassword.
      id = IdResources.lbl_email;
      TextInputLayout lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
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

      id = IdResources.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = IdResources.poweredByLayout;
      LinearLayout poweredByLayout = ViewBindings.findChildViewById(rootView, id);
      if (poweredByLayout == null) {
        break missingId;
      }

      id = IdResources.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdResources.progressbar_toolbar;
      ProgressBar progressbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbarToolbar == null) {
        break missingId;
      }

      id = IdResources.timer_layout_toolbar;
      RelativeLayout timerLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timerLayoutToolbar == null) {
        break missingId;
      }

      id = IdResources.tvAttemptsLeft;
      TextView tvAttemptsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAttemptsLeft == null) {
        break missingId;
      }

      id = IdResources.tvCalf;
      TextView tvCalf = ViewBindings.findChildViewById(rootView, id);
      if (tvCalf == null) {
        break missingId;
      }

      id = IdResources.tvChangeLanguage;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = IdResources.tvHelpSupport;
      TextView tvHelpSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpSupport == null) {
        break missingId;
      }

      id = IdResources.tvTimeCount_toolbar;
      TextView tvTimeCountToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCountToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The argument order must match the
      // constructor's parameters, because many share a type and a swapped pair would still
      // compile.
      return new FragmentSignupBinding((FrameLayout) rootView, backgroundImage, buttonGoogleSignIn,
          buttonSignUp, circleProgressBarBackgroundToolbar, editTextConfirmPassword,
          editTextEmailAddress, editTextPassword, etFirstName, etLastName, ivLogo, lblEmail,
          lblPassword, llPasswordTips, loginContainer, poweredByLayout, progressBar,
          progressbarToolbar, timerLayoutToolbar, tvAttemptsLeft, tvCalf, tvChangeLanguage,
          tvHelpSupport, tvTimeCountToolbar);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message; if
    // the id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with the resource name
    // found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
