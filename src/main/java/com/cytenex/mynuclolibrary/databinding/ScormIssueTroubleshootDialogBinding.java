/*
 * Binds the views of the SCORM troubleshooting dialog layout to typed fields. inflate builds
 * R.layout.fragment_scorm_issue_troubleshoot_dialog and passes its root to bind. bind finds each
 * of the thirteen child views by id, in field order, and then either builds one immutable instance
 * or throws an error that names the first absent id. The root must be a LinearLayout, which
 * getRoot returns.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.R;

/**
 * The class is final and its constructor is private, so every instance comes from bind, called
 * directly or through inflate.
 */
public final class ScormIssueTroubleshootDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields with the suffixes 3, 4 and 5 come in sets of an ImageView arrow, a LinearLayout header
   * and a LinearLayout content, and code that works on one numbered set pairs them by that number.
   */
  @NonNull
  public final ImageView arrowIssue3;

  @NonNull
  public final ImageView arrowIssue4;

  @NonNull
  public final ImageView arrowIssue5;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final MaterialButton btnCreateTicket;

  @NonNull
  public final MaterialButton btnFixIssue1;

  @NonNull
  public final MaterialButton btnFixIssue2;

  @NonNull
  public final LinearLayout contentIssue3;

  @NonNull
  public final LinearLayout contentIssue4;

  @NonNull
  public final LinearLayout contentIssue5;

  @NonNull
  public final LinearLayout headerIssue3;

  @NonNull
  public final LinearLayout headerIssue4;

  @NonNull
  public final LinearLayout headerIssue5;

  /**
   * Reached only from bind once every lookup has succeeded, so no field of an instance is null.
   */
  private ScormIssueTroubleshootDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIssue3, @NonNull ImageView arrowIssue4, @NonNull ImageView arrowIssue5,
      @NonNull ImageButton btnClose, @NonNull MaterialButton btnCreateTicket,
      @NonNull MaterialButton btnFixIssue1, @NonNull MaterialButton btnFixIssue2,
      @NonNull LinearLayout contentIssue3, @NonNull LinearLayout contentIssue4,
      @NonNull LinearLayout contentIssue5, @NonNull LinearLayout headerIssue3,
      @NonNull LinearLayout headerIssue4, @NonNull LinearLayout headerIssue5) {
    this.rootView = rootView;
    this.arrowIssue3 = arrowIssue3;
    this.arrowIssue4 = arrowIssue4;
    this.arrowIssue5 = arrowIssue5;
    this.btnClose = btnClose;
    this.btnCreateTicket = btnCreateTicket;
    this.btnFixIssue1 = btnFixIssue1;
    this.btnFixIssue2 = btnFixIssue2;
    this.contentIssue3 = contentIssue3;
    this.contentIssue4 = contentIssue4;
    this.contentIssue5 = contentIssue5;
    this.headerIssue3 = headerIssue3;
    this.headerIssue4 = headerIssue4;
    this.headerIssue5 = headerIssue5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormIssueTroubleshootDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent and no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScormIssueTroubleshootDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is fragment_scorm_issue_troubleshoot_dialog, whose name differs from
    // this class name, so renaming the layout means updating this reference. attachToRoot is false
    // so that the layout's own root is returned for bind.
    View root = inflater.inflate(R.layout.fragment_scorm_issue_troubleshoot_dialog, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScormIssueTroubleshootDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null; for example, if both btnClose and
      // headerIssue5 are absent, the error names btnClose.
      id = R.id.arrowIssue3;
      ImageView arrowIssue3 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssue3 == null) {
        break missingId;
      }

      id = R.id.arrowIssue4;
      ImageView arrowIssue4 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssue4 == null) {
        break missingId;
      }

      id = R.id.arrowIssue5;
      ImageView arrowIssue5 = ViewBindings.findChildViewById(rootView, id);
      if (arrowIssue5 == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCreateTicket;
      MaterialButton btnCreateTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateTicket == null) {
        break missingId;
      }

      id = R.id.btnFixIssue1;
      MaterialButton btnFixIssue1 = ViewBindings.findChildViewById(rootView, id);
      if (btnFixIssue1 == null) {
        break missingId;
      }

      id = R.id.btnFixIssue2;
      MaterialButton btnFixIssue2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFixIssue2 == null) {
        break missingId;
      }

      id = R.id.contentIssue3;
      LinearLayout contentIssue3 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssue3 == null) {
        break missingId;
      }

      id = R.id.contentIssue4;
      LinearLayout contentIssue4 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssue4 == null) {
        break missingId;
      }

      id = R.id.contentIssue5;
      LinearLayout contentIssue5 = ViewBindings.findChildViewById(rootView, id);
      if (contentIssue5 == null) {
        break missingId;
      }

      id = R.id.headerIssue3;
      LinearLayout headerIssue3 = ViewBindings.findChildViewById(rootView, id);
      if (headerIssue3 == null) {
        break missingId;
      }

      id = R.id.headerIssue4;
      LinearLayout headerIssue4 = ViewBindings.findChildViewById(rootView, id);
      if (headerIssue4 == null) {
        break missingId;
      }

      id = R.id.headerIssue5;
      LinearLayout headerIssue5 = ViewBindings.findChildViewById(rootView, id);
      if (headerIssue5 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ScormIssueTroubleshootDialogBinding((LinearLayout) rootView, arrowIssue3,
          arrowIssue4, arrowIssue5, btnClose, btnCreateTicket, btnFixIssue1, btnFixIssue2,
          contentIssue3, contentIssue4, contentIssue5, headerIssue3, headerIssue4, headerIssue5);
    }
    // Only a break reaches here, leaving id at the failed lookup; getResourceName gives its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
