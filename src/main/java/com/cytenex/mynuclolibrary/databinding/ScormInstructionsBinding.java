/*
 * Gives typed access to a checkbox, its text and a continue button inside one layout. inflate
 * builds the view tree from LayoutIds and hands the root to bind. bind looks up the three children
 * by their ViewIds entries and returns a binding only when all of them are present, otherwise it
 * throws.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ScormInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox confirmationCheckbox;

  @NonNull
  public final TextView confirmationText;

  @NonNull
  public final MaterialButton continueButton;

  private ScormInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox confirmationCheckbox, @NonNull TextView confirmationText,
      @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.confirmationCheckbox = confirmationCheckbox;
    this.confirmationText = confirmationText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScormInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below so that the layout root, not
    // the parent, reaches bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_scorm_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScormInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception below.
    int id;
    // Views are checked in declaration order, and the first missing one ends the search, so its id
    // is the one named in the exception. For example, if both the checkbox and the button are
    // absent, only the checkbox is reported.
    missingId: {
      id = ViewIds.confirmationCheckbox;
      CheckBox confirmationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCheckbox == null) {
        break missingId;
      }

      id = ViewIds.confirmationText;
      TextView confirmationText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      id = ViewIds.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ScormInstructionsBinding((LinearLayout) rootView, confirmationCheckbox,
          confirmationText, continueButton);
    }
    // Converts the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
