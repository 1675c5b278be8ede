/*
 * Wraps the view tree of the LayoutIds.fragment_comments layout and exposes twelve of its required
 * descendants as typed, final fields. The inflate methods build the tree and pass its root to
 * bind. bind finds each child by its ViewIds constant and either returns a complete instance or
 * throws, naming the first id it could not find. Because the constructor is private and only bind
 * calls it, every field of an instance is non-null and points into the one tree that getRoot
 * returns.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;

public final class CommentsFragmentBinding implements ViewBinding {
  /**
   * The root view passed to bind. It is stored as a LinearLayout because bind casts it to that
   * type, and getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final AppCompatImageView btnFeedSubmit;

  @NonNull
  public final LinearLayout commentSendContainer;

  @NonNull
  public final EditText edtCommentDecription;

  @NonNull
  public final ProgressBar feedProgressBar;

  @NonNull
  public final ListView listViewComment;

  @NonNull
  public final RelativeLayout recyclerViewContainer;

  @NonNull
  public final TextView startDiscussionAboutModule;

  @NonNull
  public final LinearLayout swipeRefreshFeedsPage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDefaultText;

  @NonNull
  public final RelativeLayout txtMsgNoComment;

  /**
   * Private, so the only route to an instance is bind, which passes only views it has already
   * found to be non-null.
   */
  private CommentsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull AppCompatImageView btnFeedSubmit,
      @NonNull LinearLayout commentSendContainer, @NonNull EditText edtCommentDecription,
      @NonNull ProgressBar feedProgressBar, @NonNull ListView listViewComment,
      @NonNull RelativeLayout recyclerViewContainer, @NonNull TextView startDiscussionAboutModule,
      @NonNull LinearLayout swipeRefreshFeedsPage, @NonNull Toolbar toolbar,
      @NonNull TextView tvDefaultText, @NonNull RelativeLayout txtMsgNoComment) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnFeedSubmit = btnFeedSubmit;
    this.commentSendContainer = commentSendContainer;
    this.edtCommentDecription = edtCommentDecription;
    this.feedProgressBar = feedProgressBar;
    this.listViewComment = listViewComment;
    this.recyclerViewContainer = recyclerViewContainer;
    this.startDiscussionAboutModule = startDiscussionAboutModule;
    this.swipeRefreshFeedsPage = swipeRefreshFeedsPage;
    this.toolbar = toolbar;
    this.tvDefaultText = tvDefaultText;
    this.txtMsgNoComment = txtMsgNoComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create matching layout params, but attach is false.
    // That makes this call return the layout's own root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(LayoutIds.fragment_comments, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. The view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing leaves the block with its id.
    int id;
    // Checks run top to bottom, so only the earliest absent id is reported. For example, if both
    // toolbar and tv_default_text are absent, the lookup breaks at toolbar and never reaches
    // tv_default_text.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.btn_feed_submit;
      AppCompatImageView btnFeedSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedSubmit == null) {
        break missingId;
      }

      id = ViewIds.commentSendContainer;
      LinearLayout commentSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentSendContainer == null) {
        break missingId;
      }

      id = ViewIds.edt_comment_decription;
      EditText edtCommentDecription = ViewBindings.findChildViewById(rootView, id);
      if (edtCommentDecription == null) {
        break missingId;
      }

      id = ViewIds.feedProgressBar;
      ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = ViewIds.listViewComment;
      ListView listViewComment = ViewBindings.findChildViewById(rootView, id);
      if (listViewComment == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewContainer;
      RelativeLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = ViewIds.startDiscussionAboutModule;
      TextView startDiscussionAboutModule = ViewBindings.findChildViewById(rootView, id);
      if (startDiscussionAboutModule == null) {
        break missingId;
      }

      id = ViewIds.swipe_refresh_feeds_page;
      LinearLayout swipeRefreshFeedsPage = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshFeedsPage == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tv_default_text;
      TextView tvDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultText == null) {
        break missingId;
      }

      id = ViewIds.txt_msg_no_comment;
      RelativeLayout txtMsgNoComment = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgNoComment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, because none of the
      // child lookups above checks the root's own type.
      return new CommentsFragmentBinding((LinearLayout) rootView, appBarLayout2, btnFeedSubmit,
          commentSendContainer, edtCommentDecription, feedProgressBar, listViewComment,
          recyclerViewContainer, startDiscussionAboutModule, swipeRefreshFeedsPage, toolbar,
          tvDefaultText, txtMsgNoComment);
    }
    // Reached only through a break, with id still holding the failed constant. getResourceName
    // turns that id into a package:type/name string for the message, and itself throws
    // Resources.NotFoundException for an id that has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
