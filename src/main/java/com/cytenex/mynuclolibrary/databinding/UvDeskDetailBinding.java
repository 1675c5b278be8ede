/*
 * Binds the nineteen views of the uv-desk detail layout to typed, non-null fields under a
 * LinearLayout root. The views include an EditText, a RecyclerView and several AppCompat text and
 * image views. Each inflate overload inflates the layout and passes its root to bind, which
 * searches for every child by id in declaration order. bind throws on the first id it cannot find,
 * so a returned binding always has every field set. bind accepts any already-inflated root, but
 * that root must be a LinearLayout.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class UvDeskDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  /**
   * Declared as AppCompatImageView, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView btnSubmit;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivFileRemove;

  @NonNull
  public final LinearLayout llTicketStatus;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as RelativeLayout; the assignment in bind requires that class or a subclass.
   */
  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvCloseTicket;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvIssueType;

  @NonNull
  public final AppCompatTextView tvReOpenTicket;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final TextView tvTicketPriority;

  @NonNull
  public final TextView tvTicketStatus;

  /**
   * Private, so every instance comes from bind after all nineteen lookups succeed.
   */
  private UvDeskDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout2,
      @NonNull AppCompatImageView btnSubmit, @NonNull EditText etMessage,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivFileRemove,
      @NonNull LinearLayout llTicketStatus, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlProgressContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvCloseTicket,
      @NonNull TextView tvDate, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvIssueType, @NonNull AppCompatTextView tvReOpenTicket,
      @NonNull AppCompatTextView tvSubject, @NonNull TextView tvTicketPriority,
      @NonNull TextView tvTicketStatus) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnSubmit = btnSubmit;
    this.etMessage = etMessage;
    this.ivAttachment = ivAttachment;
    this.ivFileRemove = ivFileRemove;
    this.llTicketStatus = llTicketStatus;
    this.recyclerView = recyclerView;
    this.rlProgressContainer = rlProgressContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCloseTicket = tvCloseTicket;
    this.tvDate = tvDate;
    this.tvFileName = tvFileName;
    this.tvIssueType = tvIssueType;
    this.tvReOpenTicket = tvReOpenTicket;
    this.tvSubject = tvSubject;
    this.tvTicketPriority = tvTicketPriority;
    this.tvTicketStatus = tvTicketStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UvDeskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UvDeskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only to build layout params, and attachToRoot stays false
    // so the inflated root is returned for bind. When attachToParent is true, the parent must be
    // non-null for addView below.
    View root = inflater.inflate(LayoutIds.fragment_uv_desk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UvDeskDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of the block with id still set to that view's id. For
    // example, a layout lacking ivFileRemove stops there, and llTicketStatus through
    // tvTicketStatus are never searched.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.btnSubmit;
      AppCompatImageView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = ViewIds.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = ViewIds.ivFileRemove;
      ImageView ivFileRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivFileRemove == null) {
        break missingId;
      }

      id = ViewIds.llTicketStatus;
      LinearLayout llTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTicketStatus == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This binding looks up ViewIds.toolbarTitle, whereas the other bindings here use
      // ViewIds.toolbar_title. The layout must carry this exact id.
      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvCloseTicket;
      AppCompatTextView tvCloseTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTicket == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvFileName;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = ViewIds.tvIssueType;
      AppCompatTextView tvIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueType == null) {
        break missingId;
      }

      id = ViewIds.tvReOpenTicket;
      AppCompatTextView tvReOpenTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvReOpenTicket == null) {
        break missingId;
      }

      id = ViewIds.tvSubject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = ViewIds.tvTicketPriority;
      TextView tvTicketPriority = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPriority == null) {
        break missingId;
      }

      id = ViewIds.tvTicketStatus;
      TextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatus == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing view is reported
      // before a wrong root class. A non-LinearLayout root fails here with ClassCastException.
      return new UvDeskDetailBinding((LinearLayout) rootView, appBarLayout2, btnSubmit, etMessage,
          ivAttachment, ivFileRemove, llTicketStatus, recyclerView, rlProgressContainer, toolbar,
          toolbarTitle, tvCloseTicket, tvDate, tvFileName, tvIssueType, tvReOpenTicket, tvSubject,
          tvTicketPriority, tvTicketStatus);
    }
    // getResourceName gives the id's package:type/name form for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
