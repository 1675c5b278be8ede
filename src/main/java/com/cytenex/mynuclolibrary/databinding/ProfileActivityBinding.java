/*
 * Wraps the view tree of the LayoutIds.activity_profile layout and exposes forty of its required
 * descendants as typed, final fields, including text inputs with their TextInputLayout wrappers,
 * radio buttons with their groups, and a spinner. The inflate methods build the tree and pass its
 * root to bind. bind finds each child by its ViewIds constant in a fixed order and either returns
 * a complete instance or throws, naming the first id it could not find. Because the constructor is
 * private and only bind calls it, every field of an instance is non-null and points into the one
 * tree that getRoot returns.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.cytenex.mynuclolibrary.util.CalfButton;
import com.cytenex.mynuclolibrary.util.RoundedImageView;

public final class ProfileActivityBinding implements ViewBinding {
  /**
   * The root view passed to bind. It is stored as a LinearLayout because bind casts it to that
   * type, and getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  /**
   * CalfButton is declared in this library's util package. bind assigns the view found under
   * btn_update to this type, so the layout must place a CalfButton, or a subclass of it, at that
   * id.
   */
  @NonNull
  public final CalfButton btnUpdate;

  @NonNull
  public final LinearLayout containerBody;

  @NonNull
  public final LinearLayout containerDate;

  @NonNull
  public final TextView dobLbl;

  @NonNull
  public final FrameLayout editProfile;

  /**
   * The six name, phone and password inputs are bound as AppCompatEditText, each separately from
   * its matching lbl field, which is found by its own id.
   */
  @NonNull
  public final AppCompatEditText edtCnfPassword;

  @NonNull
  public final AppCompatEditText edtFirstName;

  @NonNull
  public final AppCompatEditText edtLastName;

  @NonNull
  public final AppCompatEditText edtOldPassword;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final AppCompatEditText edtPhone;

  @NonNull
  public final RoundedImageView iconProfile;

  @NonNull
  public final ImageView ivCalendar;

  /**
   * The six lbl fields are TextInputLayout containers. They are looked up by their own ids rather
   * than reached through the edit texts, so both ids of each pair must exist in the layout.
   */
  @NonNull
  public final TextInputLayout lblConfirmPassword;

  @NonNull
  public final TextInputLayout lblFirstName;

  @NonNull
  public final TextInputLayout lblLastName;

  @NonNull
  public final TextInputLayout lblOldPassword;

  @NonNull
  public final TextInputLayout lblPassword;

  @NonNull
  public final TextInputLayout lblPhoneNumber;

  @NonNull
  public final LinearLayout linearLayoutDateGormat;

  @NonNull
  public final LinearLayout linearLayoutGender;

  @NonNull
  public final LinearLayout llPasswordTips;

  @NonNull
  public final RelativeLayout profilePicLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Radio buttons and their groups are separate fields found by independent searches from the
   * root, so a button is bound whether or not it sits directly inside its group.
   */
  @NonNull
  public final RadioButton radioDateFormat1;

  @NonNull
  public final RadioButton radioDateFormat2;

  @NonNull
  public final RadioButton radioDateFormat3;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroupDateFormat;

  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioButton radioOther;

  @NonNull
  public final TextView timeZoneLbl;

  @NonNull
  public final AppCompatSpinner timezoneSpinner;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGender;

  /**
   * Takes forty-one views in a fixed positional order. Many share a type (six AppCompatEditText,
   * six TextInputLayout, six RadioButton, six TextView), so two same-typed arguments swapped here
   * or in bind would still compile but would bind fields to the wrong views.
   */
  private ProfileActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull CalfButton btnUpdate,
      @NonNull LinearLayout containerBody, @NonNull LinearLayout containerDate,
      @NonNull TextView dobLbl, @NonNull FrameLayout editProfile,
      @NonNull AppCompatEditText edtCnfPassword, @NonNull AppCompatEditText edtFirstName,
      @NonNull AppCompatEditText edtLastName, @NonNull AppCompatEditText edtOldPassword,
      @NonNull AppCompatEditText edtPassword, @NonNull AppCompatEditText edtPhone,
      @NonNull RoundedImageView iconProfile, @NonNull ImageView ivCalendar,
      @NonNull TextInputLayout lblConfirmPassword, @NonNull TextInputLayout lblFirstName,
      @NonNull TextInputLayout lblLastName, @NonNull TextInputLayout lblOldPassword,
      @NonNull TextInputLayout lblPassword, @NonNull TextInputLayout lblPhoneNumber,
      @NonNull LinearLayout linearLayoutDateGormat, @NonNull LinearLayout linearLayoutGender,
      @NonNull LinearLayout llPasswordTips, @NonNull RelativeLayout profilePicLayout,
      @NonNull ProgressBar progressBar, @NonNull RadioButton radioDateFormat1,
      @NonNull RadioButton radioDateFormat2, @NonNull RadioButton radioDateFormat3,
      @NonNull RadioButton radioFemale, @NonNull RadioGroup radioGroupDateFormat,
      @NonNull RadioGroup radioGroupGender, @NonNull RadioButton radioMale,
      @NonNull RadioButton radioOther, @NonNull TextView timeZoneLbl,
      @NonNull AppCompatSpinner timezoneSpinner, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvDate, @NonNull TextView tvGender) {
    // Each assignment stores a reference to a view that is already inside the root's tree. The
    // binding adds no views and holds no other state.
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnUpdate = btnUpdate;
    this.containerBody = containerBody;
    this.containerDate = containerDate;
    this.dobLbl = dobLbl;
    this.editProfile = editProfile;
    this.edtCnfPassword = edtCnfPassword;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtOldPassword = edtOldPassword;
    this.edtPassword = edtPassword;
    this.edtPhone = edtPhone;
    this.iconProfile = iconProfile;
    this.ivCalendar = ivCalendar;
    this.lblConfirmPassword = lblConfirmPassword;
    this.lblFirstName = lblFirstName;
    this.lblLastName = lblLastName;
    this.lblOldPassword = lblOldPassword;
    this.lblPassword = lblPassword;
    this.lblPhoneNumber = lblPhoneNumber;
    this.linearLayoutDateGormat = linearLayoutDateGormat;
    this.linearLayoutGender = linearLayoutGender;
    this.llPasswordTips = llPasswordTips;
    this.profilePicLayout = profilePicLayout;
    this.progressBar = progressBar;
    this.radioDateFormat1 = radioDateFormat1;
    this.radioDateFormat2 = radioDateFormat2;
    this.radioDateFormat3 = radioDateFormat3;
    this.radioFemale = radioFemale;
    this.radioGroupDateFormat = radioGroupDateFormat;
    this.radioGroupGender = radioGroupGender;
    this.radioMale = radioMale;
    this.radioOther = radioOther;
    this.timeZoneLbl = timeZoneLbl;
    this.timezoneSpinner = timezoneSpinner;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDate = tvDate;
    this.tvGender = tvGender;
  }

  /**
   * Performs no lookup and no inflation; it only returns the root bound at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params, but attach is false.
    // That makes this call return the layout's own root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(LayoutIds.activity_profile, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing leaves the block with its id.
    int id;
    // Checks run top to bottom, so only the earliest absent id is reported. For example, if both
    // edt_phone and tvGender are absent, the lookup breaks at edt_phone and never reaches
    // tvGender, so fixing one missing id can expose the next on the following run.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-id path.
      id = ViewIds.btn_update;
      CalfButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.container_body;
      LinearLayout containerBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      id = ViewIds.container_date;
      LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }

      id = ViewIds.dob_lbl;
      TextView dobLbl = ViewBindings.findChildViewById(rootView, id);
      if (dobLbl == null) {
        break missingId;
      }

      id = ViewIds.edit_profile;
      FrameLayout editProfile = ViewBindings.findChildViewById(rootView, id);
      if (editProfile == null) {
        break missingId;
      }

      id = ViewIds.edt_cnf_password;
      AppCompatEditText edtCnfPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtCnfPassword == null) {
        break missingId;
      }

      id = ViewIds.edt_first_name;
      AppCompatEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = ViewIds.edt_last_name;
      AppCompatEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = ViewIds.edt_old_password;
      AppCompatEditText edtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPassword == null) {
        break missingId;
      }

      id = ViewIds.edt_password;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = ViewIds.edt_phone;
      AppCompatEditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      // RoundedImageView comes from this library's util package. As with btnUpdate, the view under
      // icon_profile must be of that class for the assignment to succeed.
      id = ViewIds.icon_profile;
      RoundedImageView iconProfile = ViewBindings.findChildViewById(rootView, id);
      if (iconProfile == null) {
        break missingId;
      }

      id = ViewIds.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = ViewIds.lbl_confirm_password;
      TextInputLayout lblConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblConfirmPassword == null) {
        break missingId;
      }

      id = ViewIds.lbl_first_name;
      TextInputLayout lblFirstName = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstName == null) {
        break missingId;
      }

      id = ViewIds.lbl_last_name;
      TextInputLayout lblLastName = ViewBindings.findChildViewById(rootView, id);
      if (lblLastName == null) {
        break missingId;
      }

      id = ViewIds.lbl_old_password;
      TextInputLayout lblOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblOldPassword == null) {
        break missingId;
      }

      id = ViewIds.lbl_password;
      TextInputLayout lblPassword = ViewBindings.findChildViewById(rootView, id);
      if (lblPassword == null) {
        break missingId;
      }

      id = ViewIds.lbl_phone_number;
      TextInputLayout lblPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblPhoneNumber == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutDateGormat;
      LinearLayout linearLayoutDateGormat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDateGormat == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutGender;
      LinearLayout linearLayoutGender = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGender == null) {
        break missingId;
      }

      id = ViewIds.llPasswordTips;
      LinearLayout llPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordTips == null) {
        break missingId;
      }

      id = ViewIds.profile_pic_layout;
      RelativeLayout profilePicLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePicLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Ids are searched throughout the subtree. If an id occurs more than once, the first match
      // found is bound and later duplicates are ignored.
      id = ViewIds.radioDateFormat1;
      RadioButton radioDateFormat1 = ViewBindings.findChildViewById(rootView, id);
      if (radioDateFormat1 == null) {
        break missingId;
      }

      id = ViewIds.radioDateFormat2;
      RadioButton radioDateFormat2 = ViewBindings.findChildViewById(rootView, id);
      if (radioDateFormat2 == null) {
        break missingId;
      }

      // The three date-format buttons are bound one by one rather than as a collection. Adding a
      // fourth needs a new lookup, a new field and a new constructor parameter in matching
      // positions.
      id = ViewIds.radioDateFormat3;
      RadioButton radioDateFormat3 = ViewBindings.findChildViewById(rootView, id);
      if (radioDateFormat3 == null) {
        break missingId;
      }

      id = ViewIds.radioFemale;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = ViewIds.radio_group_date_format;
      RadioGroup radioGroupDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDateFormat == null) {
        break missingId;
      }

      id = ViewIds.radio_group_gender;
      RadioGroup radioGroupGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = ViewIds.radioMale;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = ViewIds.radioOther;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = ViewIds.time_zone_lbl;
      TextView timeZoneLbl = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLbl == null) {
        break missingId;
      }

      // The view found under timezone_spinner must be an AppCompatSpinner instance at runtime for
      // this assignment to succeed.
      id = ViewIds.timezone_spinner;
      AppCompatSpinner timezoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timezoneSpinner == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ViewIds.toolbar is the same constant CommentsFragmentBinding uses, so both layouts must
      // tag their toolbar with this one id.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // title and toolbarTitle are both TextViews under different ids. Swapping those ids in the
      // layout would not fail here but would bind each field to the other's view.
      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, because none of the
      // child lookups above checks the root's own type.
      return new ProfileActivityBinding((LinearLayout) rootView, appBarLayout2, btnUpdate,
          containerBody, containerDate, dobLbl, editProfile, edtCnfPassword, edtFirstName,
          edtLastName, edtOldPassword, edtPassword, edtPhone, iconProfile, ivCalendar,
          lblConfirmPassword, lblFirstName, lblLastName, lblOldPassword, lblPassword,
          lblPhoneNumber, linearLayoutDateGormat, linearLayoutGender, llPasswordTips,
          profilePicLayout, progressBar, radioDateFormat1, radioDateFormat2, radioDateFormat3,
          radioFemale, radioGroupDateFormat, radioGroupGender, radioMale, radioOther, timeZoneLbl,
          timezoneSpinner, title, toolbar, toolbarTitle, tvDate, tvGender);
    }
    // Reached only through a break, with id still holding the failed constant. getResourceName
    // turns that id into a package:type/name string for the message, and itself throws
    // Resources.NotFoundException for an id that has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
