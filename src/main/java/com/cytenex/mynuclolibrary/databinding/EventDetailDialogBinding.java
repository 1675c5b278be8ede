/*
 * Wraps an inflated event detail dialog layout with a LinearLayout root and exposes 33 of its
 * child views as typed, non-null fields. Both inflate overloads load the layout and pass its root
 * to bind. bind looks up every expected view by id, one at a time, and builds the wrapper only if
 * all of them are found. If any lookup fails, construction stops and a NullPointerException names
 * the resource id that was missing, so a layout edit that drops or renames one of these ids fails
 * as soon as the dialog is bound.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Holds one reference per looked-up view. The references are fixed when bind succeeds and are
 * never reassigned.
 */
public final class EventDetailDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to LinearLayout before
   * storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryCodeLbl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitleImg;

  /**
   * Only the RecyclerView itself is bound here. Its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView meetingRecordingRecyclerView;

  @NonNull
  public final ProgressBar pbListProgressBar;

  @NonNull
  public final LinearLayout rlProgressContainer;

  @NonNull
  public final LinearLayout sessionLayout;

  @NonNull
  public final TextView sessionLbl;

  @NonNull
  public final TextView tvCourse;

  @NonNull
  public final TextView tvCourseLbl;

  @NonNull
  public final TextView tvDelivery;

  @NonNull
  public final TextView tvDeliveryCode;

  @NonNull
  public final TextView tvDeliveryLbl;

  @NonNull
  public final TextView tvEventTime;

  @NonNull
  public final TextView tvEventTitle;

  @NonNull
  public final TextView tvFacilitator;

  @NonNull
  public final TextView tvFacilitatorLabel;

  @NonNull
  public final TextView tvMeetingLink;

  @NonNull
  public final TextView tvMeetingLinkLabel;

  @NonNull
  public final TextView tvMeetingRecord;

  @NonNull
  public final TextView tvMeetingRecordLabel;

  @NonNull
  public final TextView tvSessionDate;

  @NonNull
  public final TextView tvSessionNoLbl;

  @NonNull
  public final TextView tvSessionNumber;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvSessionType;

  @NonNull
  public final TextView tvSessionTypeLabel;

  @NonNull
  public final TextView tvTakeSurvey;

  @NonNull
  public final TextView tvUserSessionDate;

  @NonNull
  public final TextView tvUserSessionTime;

  @NonNull
  public final LinearLayout userSessionLayout;

  @NonNull
  public final TextView userSessionLbl;

  /**
   * Typed as a plain View, so any view class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewEventColor;

  /**
   * Private, so instances come only from bind. Parameters are positional and many are TextViews in
   * a row, so reordering them here without matching the call in bind would still compile but would
   * cross-wire the fields.
   */
  private EventDetailDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryCodeLbl,
      @NonNull ImageView ivClose, @NonNull ImageView ivTitleImg,
      @NonNull RecyclerView meetingRecordingRecyclerView, @NonNull ProgressBar pbListProgressBar,
      @NonNull LinearLayout rlProgressContainer, @NonNull LinearLayout sessionLayout,
      @NonNull TextView sessionLbl, @NonNull TextView tvCourse, @NonNull TextView tvCourseLbl,
      @NonNull TextView tvDelivery, @NonNull TextView tvDeliveryCode, @NonNull TextView tvDeliveryLbl,
      @NonNull TextView tvEventTime, @NonNull TextView tvEventTitle,
      @NonNull TextView tvFacilitator, @NonNull TextView tvFacilitatorLabel,
      @NonNull TextView tvMeetingLink, @NonNull TextView tvMeetingLinkLabel,
      @NonNull TextView tvMeetingRecord, @NonNull TextView tvMeetingRecordLabel,
      @NonNull TextView tvSessionDate, @NonNull TextView tvSessionNoLbl,
      @NonNull TextView tvSessionNumber, @NonNull TextView tvSessionTime,
      @NonNull TextView tvSessionType, @NonNull TextView tvSessionTypeLabel,
      @NonNull TextView tvTakeSurvey, @NonNull TextView tvUserSessionDate,
      @NonNull TextView tvUserSessionTime, @NonNull LinearLayout userSessionLayout,
      @NonNull TextView userSessionLbl, @NonNull View viewEventColor) {
    this.rootView = rootView;
    this.deliveryCodeLbl = deliveryCodeLbl;
    this.ivClose = ivClose;
    this.ivTitleImg = ivTitleImg;
    this.meetingRecordingRecyclerView = meetingRecordingRecyclerView;
    this.pbListProgressBar = pbListProgressBar;
    this.rlProgressContainer = rlProgressContainer;
    this.sessionLayout = sessionLayout;
    this.sessionLbl = sessionLbl;
    this.tvCourse = tvCourse;
    this.tvCourseLbl = tvCourseLbl;
    this.tvDelivery = tvDelivery;
    this.tvDeliveryCode = tvDeliveryCode;
    this.tvDeliveryLbl = tvDeliveryLbl;
    this.tvEventTime = tvEventTime;
    this.tvEventTitle = tvEventTitle;
    this.tvFacilitator = tvFacilitator;
    this.tvFacilitatorLabel = tvFacilitatorLabel;
    this.tvMeetingLink = tvMeetingLink;
    this.tvMeetingLinkLabel = tvMeetingLinkLabel;
    this.tvMeetingRecord = tvMeetingRecord;
    this.tvMeetingRecordLabel = tvMeetingRecordLabel;
    this.tvSessionDate = tvSessionDate;
    this.tvSessionNoLbl = tvSessionNoLbl;
    this.tvSessionNumber = tvSessionNumber;
    this.tvSessionTime = tvSessionTime;
    this.tvSessionType = tvSessionType;
    this.tvSessionTypeLabel = tvSessionTypeLabel;
    this.tvTakeSurvey = tvTakeSurvey;
    this.tvUserSessionDate = tvUserSessionDate;
    this.tvUserSessionTime = tvUserSessionTime;
    this.userSessionLayout = userSessionLayout;
    this.userSessionLbl = userSessionLbl;
    this.viewEventColor = viewEventColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so inflate returns the layout's own root rather than
    // the parent. Attaching is done separately below. The parent is still passed so its layout
    // params apply to the root.
    View root = inflater.inflate(LayoutIds.event_detail_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws before bind
      // runs.
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup in bind leaves the root already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static EventDetailDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands at the throw below, with id still
    // holding the id of the lookup that failed.
    missingId: {
      id = ViewIds.deliveryCodeLbl;
      // A lookup that finds no view with this id yields null, and that null aborts the whole bind.
      TextView deliveryCodeLbl = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCodeLbl == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first miss. For example, if both ivClose
      // and tvCourse were absent, only the ivClose id would be reported.
      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivTitleImg;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      // The cast to RecyclerView is implied by the assignment, so a different view type with this
      // id throws ClassCastException instead of the missing-view error.
      id = ViewIds.meetingRecordingRecyclerView;
      RecyclerView meetingRecordingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meetingRecordingRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.pbListProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      // Despite its prefix, this lookup expects a LinearLayout, as the declared variable type
      // shows.
      id = ViewIds.rlProgressContainer;
      LinearLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.sessionLayout;
      LinearLayout sessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = ViewIds.sessionLbl;
      TextView sessionLbl = ViewBindings.findChildViewById(rootView, id);
      if (sessionLbl == null) {
        break missingId;
      }

      id = ViewIds.tvCourse;
      TextView tvCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvCourse == null) {
        break missingId;
      }

      id = ViewIds.tvCourseLbl;
      TextView tvCourseLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseLbl == null) {
        break missingId;
      }

      id = ViewIds.tvDelivery;
      TextView tvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (tvDelivery == null) {
        break missingId;
      }

      id = ViewIds.tvDeliveryCode;
      TextView tvDeliveryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCode == null) {
        break missingId;
      }

      id = ViewIds.tvDeliveryLbl;
      TextView tvDeliveryLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryLbl == null) {
        break missingId;
      }

      id = ViewIds.tvEventTime;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      id = ViewIds.tvEventTitle;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFacilitator;
      TextView tvFacilitator = ViewBindings.findChildViewById(rootView, id);
      if (tvFacilitator == null) {
        break missingId;
      }

      // Label and value views are looked up separately, so a layout must keep both ids for bind to
      // succeed.
      id = ViewIds.tvFacilitatorLabel;
      TextView tvFacilitatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFacilitatorLabel == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingLink;
      TextView tvMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLink == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingLinkLabel;
      TextView tvMeetingLinkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLinkLabel == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingRecord;
      TextView tvMeetingRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingRecord == null) {
        break missingId;
      }

      id = ViewIds.tvMeetingRecordLabel;
      TextView tvMeetingRecordLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingRecordLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSessionDate;
      TextView tvSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDate == null) {
        break missingId;
      }

      id = ViewIds.tvSessionNoLbl;
      TextView tvSessionNoLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionNoLbl == null) {
        break missingId;
      }

      id = ViewIds.tvSessionNumber;
      TextView tvSessionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionNumber == null) {
        break missingId;
      }

      id = ViewIds.tvSessionTime;
      TextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = ViewIds.tvSessionType;
      TextView tvSessionType = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionType == null) {
        break missingId;
      }

      id = ViewIds.tvSessionTypeLabel;
      TextView tvSessionTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTypeLabel == null) {
        break missingId;
      }

      // Found views are held only in locals. If a later lookup fails, all of them are discarded
      // with no partial binding returned.
      id = ViewIds.tvTakeSurvey;
      TextView tvTakeSurvey = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeSurvey == null) {
        break missingId;
      }

      id = ViewIds.tvUserSessionDate;
      TextView tvUserSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSessionDate == null) {
        break missingId;
      }

      id = ViewIds.tvUserSessionTime;
      TextView tvUserSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserSessionTime == null) {
        break missingId;
      }

      id = ViewIds.userSessionLayout;
      LinearLayout userSessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSessionLayout == null) {
        break missingId;
      }

      id = ViewIds.userSessionLbl;
      TextView userSessionLbl = ViewBindings.findChildViewById(rootView, id);
      if (userSessionLbl == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means all 33 child ids resolved.
      id = ViewIds.viewEventColor;
      View viewEventColor = ViewBindings.findChildViewById(rootView, id);
      if (viewEventColor == null) {
        break missingId;
      }

      // The root itself is not looked up by id. It must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new EventDetailDialogBinding((LinearLayout) rootView, deliveryCodeLbl, ivClose,
          ivTitleImg, meetingRecordingRecyclerView, pbListProgressBar, rlProgressContainer,
          sessionLayout, sessionLbl, tvCourse, tvCourseLbl, tvDelivery, tvDeliveryCode, tvDeliveryLbl,
          tvEventTime, tvEventTitle, tvFacilitator, tvFacilitatorLabel, tvMeetingLink,
          tvMeetingLinkLabel, tvMeetingRecord, tvMeetingRecordLabel, tvSessionDate, tvSessionNoLbl,
          tvSessionNumber, tvSessionTime, tvSessionType, tvSessionTypeLabel, tvTakeSurvey,
          tvUserSessionDate, tvUserSessionTime, userSessionLayout, userSessionLbl, viewEventColor);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to signal the missing view; callers see this exception and
    // not a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
