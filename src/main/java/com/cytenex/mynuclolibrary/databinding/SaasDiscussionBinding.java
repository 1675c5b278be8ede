/*
 * Gives typed, final references to the twenty-seven child views of the discussion-feed layout,
 * whose root is a CoordinatorLayout. These are nine TextViews, four ProgressBars, three
 * ImageViews, three RelativeLayouts, two RecyclerViews, two LinearLayouts and one each of
 * AppBarLayout, ConstraintLayout, CardView and Toolbar. The inflate overloads produce the tree and
 * hand it to bind, which looks up each child by id in declaration order. bind builds the instance
 * through the private constructor only when every lookup succeeds, so the layout must contain all
 * twenty-seven ids.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SaasDiscussionBinding implements ViewBinding {
  /**
   * Declared as CoordinatorLayout to match the cast in bind, so getRoot hands callers that type
   * directly.
   */
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarLayout appBarLayout2;

  @androidx.annotation.NonNull
  public final ConstraintLayout bottomSheetHeading;

  /**
   * Filled from ViewIds.bottom_sheet_heading_txt, whose spelling differs from this field name, so
   * searching the code for one spelling misses the other.
   */
  @androidx.annotation.NonNull
  public final TextView bottomSheetHeadingTxt;

  /**
   * Typed as CardView, so the view under this id must be a CardView or a subclass, or bind fails
   * on the cast.
   */
  @androidx.annotation.NonNull
  public final CardView createPostLayout;

  @androidx.annotation.NonNull
  public final ProgressBar downloadProgress;

  @androidx.annotation.NonNull
  public final ProgressBar feedProgressBar;

  @androidx.annotation.NonNull
  public final ImageView ivProfile;

  /**
   * One of two RecyclerView fields. Each needs its own adapter and layout manager before it can
   * show items.
   */
  @androidx.annotation.NonNull
  public final RecyclerView likesRecyclerView;

  @androidx.annotation.NonNull
  public final LinearLayout llFileUploadProgress;

  @androidx.annotation.NonNull
  public final LinearLayout mBottomSheet;

  @androidx.annotation.NonNull
  public final ImageView mLeftArrow;

  @androidx.annotation.NonNull
  public final ImageView mRightArrow;

  /**
   * Likewise looked up through ViewIds.pb_listProgressBar rather than an id matching its own name.
   */
  @androidx.annotation.NonNull
  public final ProgressBar pbListProgressBar;

  @androidx.annotation.NonNull
  public final ProgressBar pbViewMore;

  @androidx.annotation.NonNull
  public final RelativeLayout recyclerViewContainer;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerViewFeeds;

  @androidx.annotation.NonNull
  public final RelativeLayout rlCreatePost;

  @androidx.annotation.NonNull
  public final RelativeLayout rlProgressContainer;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView toolbarTitle;

  @androidx.annotation.NonNull
  public final TextView tvAskQuestion;

  @androidx.annotation.NonNull
  public final TextView tvCreatePost;

  @androidx.annotation.NonNull
  public final TextView tvCreatingPost;

  @androidx.annotation.NonNull
  public final TextView tvLineProgress;

  @androidx.annotation.NonNull
  public final TextView tvNoFeedsAvailable;

  @androidx.annotation.NonNull
  public final TextView tvShareAchievement;

  @androidx.annotation.NonNull
  public final TextView tvWritePost;

  /**
   * All twenty-seven views arrive by position and many share a type, so the argument order in bind
   * must match this parameter list exactly. Swapping two TextView arguments still compiles but
   * binds each field to the other's view.
   */
  private SaasDiscussionBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull AppBarLayout appBarLayout2,
      @androidx.annotation.NonNull ConstraintLayout bottomSheetHeading,
      @androidx.annotation.NonNull TextView bottomSheetHeadingTxt,
      @androidx.annotation.NonNull CardView createPostLayout,
      @androidx.annotation.NonNull ProgressBar downloadProgress,
      @androidx.annotation.NonNull ProgressBar feedProgressBar,
      @androidx.annotation.NonNull ImageView ivProfile,
      @androidx.annotation.NonNull RecyclerView likesRecyclerView,
      @androidx.annotation.NonNull LinearLayout llFileUploadProgress,
      @androidx.annotation.NonNull LinearLayout mBottomSheet,
      @androidx.annotation.NonNull ImageView mLeftArrow,
      @androidx.annotation.NonNull ImageView mRightArrow,
      @androidx.annotation.NonNull ProgressBar pbListProgressBar,
      @androidx.annotation.NonNull ProgressBar pbViewMore,
      @androidx.annotation.NonNull RelativeLayout recyclerViewContainer,
      @androidx.annotation.NonNull RecyclerView recyclerViewFeeds,
      @androidx.annotation.NonNull RelativeLayout rlCreatePost,
      @androidx.annotation.NonNull RelativeLayout rlProgressContainer,
      @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull TextView toolbarTitle,
      @androidx.annotation.NonNull TextView tvAskQuestion,
      @androidx.annotation.NonNull TextView tvCreatePost,
      @androidx.annotation.NonNull TextView tvCreatingPost,
      @androidx.annotation.NonNull TextView tvLineProgress,
      @androidx.annotation.NonNull TextView tvNoFeedsAvailable,
      @androidx.annotation.NonNull TextView tvShareAchievement,
      @androidx.annotation.NonNull TextView tvWritePost) {
    // Only stores references. The non-null guarantee comes from bind, its sole caller, having
    // checked each one.
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.createPostLayout = createPostLayout;
    this.downloadProgress = downloadProgress;
    this.feedProgressBar = feedProgressBar;
    this.ivProfile = ivProfile;
    this.likesRecyclerView = likesRecyclerView;
    this.llFileUploadProgress = llFileUploadProgress;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.pbListProgressBar = pbListProgressBar;
    this.pbViewMore = pbViewMore;
    this.recyclerViewContainer = recyclerViewContainer;
    this.recyclerViewFeeds = recyclerViewFeeds;
    this.rlCreatePost = rlCreatePost;
    this.rlProgressContainer = rlProgressContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAskQuestion = tvAskQuestion;
    this.tvCreatePost = tvCreatePost;
    this.tvCreatingPost = tvCreatingPost;
    this.tvLineProgress = tvLineProgress;
    this.tvNoFeedsAvailable = tvNoFeedsAvailable;
    this.tvShareAchievement = tvShareAchievement;
    this.tvWritePost = tvWritePost;
  }

  /**
   * Returns the same CoordinatorLayout on every call; this is the view to hand to a container or
   * content setter.
   */
  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SaasDiscussionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout_* attributes against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SaasDiscussionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs only the layout params here. Attaching is kept separate so the returned
    // view is the layout root, which bind requires.
    View root = inflater.inflate(LayoutIds.fragment_saas_discussion, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // When attached, root is already inside parent before bind runs, so a missing child throws
    // with the view left in place.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as that view is this
   * layout's root.
   */
  @androidx.annotation.NonNull
  public static SaasDiscussionBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The lookups run in the same order as the fields, and only the first missing view is
    // reported. For example, a layout lacking both tvCreatePost and tvWritePost reports
    // tvCreatePost, and tvWritePost shows up only after that one is restored.
    missingId: {
      id = ViewIds.appBarLayout2;
      // findChildViewById returns a generic type, so this assignment casts. An id that matches a
      // view of another class raises ClassCastException rather than the missing-view exception.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.bottomSheetHeading;
      ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeading == null) {
        break missingId;
      }

      // The id constant uses underscores while the field is camel case, so renaming the field does
      // not change which view is found.
      id = ViewIds.bottom_sheet_heading_txt;
      TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadingTxt == null) {
        break missingId;
      }

      id = ViewIds.createPostLayout;
      CardView createPostLayout = ViewBindings.findChildViewById(rootView, id);
      if (createPostLayout == null) {
        break missingId;
      }

      id = ViewIds.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = ViewIds.feedProgressBar;
      ProgressBar feedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feedProgressBar == null) {
        break missingId;
      }

      id = ViewIds.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.likesRecyclerView;
      RecyclerView likesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (likesRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.llFileUploadProgress;
      LinearLayout llFileUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llFileUploadProgress == null) {
        break missingId;
      }

      id = ViewIds.mBottomSheet;
      LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      id = ViewIds.mLeftArrow;
      ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (mLeftArrow == null) {
        break missingId;
      }

      id = ViewIds.mRightArrow;
      ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (mRightArrow == null) {
        break missingId;
      }

      // Same split as in the field list: the id is pb_listProgressBar, while the local and field
      // are pbListProgressBar.
      id = ViewIds.pb_listProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = ViewIds.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewContainer;
      RelativeLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewFeeds;
      RecyclerView recyclerViewFeeds = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeeds == null) {
        break missingId;
      }

      id = ViewIds.rlCreatePost;
      RelativeLayout rlCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (rlCreatePost == null) {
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

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvAskQuestion;
      TextView tvAskQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvAskQuestion == null) {
        break missingId;
      }

      id = ViewIds.tvCreatePost;
      TextView tvCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePost == null) {
        break missingId;
      }

      id = ViewIds.tvCreatingPost;
      TextView tvCreatingPost = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatingPost == null) {
        break missingId;
      }

      id = ViewIds.tvLineProgress;
      TextView tvLineProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLineProgress == null) {
        break missingId;
      }

      id = ViewIds.tvNoFeedsAvailable;
      TextView tvNoFeedsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFeedsAvailable == null) {
        break missingId;
      }

      id = ViewIds.tvShareAchievement;
      TextView tvShareAchievement = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAchievement == null) {
        break missingId;
      }

      // This is the last check. Passing it means all twenty-seven views were found and control
      // reaches the constructor call.
      id = ViewIds.tvWritePost;
      TextView tvWritePost = ViewBindings.findChildViewById(rootView, id);
      if (tvWritePost == null) {
        break missingId;
      }

      // The cast requires the root itself to be a CoordinatorLayout, otherwise ClassCastException
      // is thrown.
      return new SaasDiscussionBinding((CoordinatorLayout) rootView, appBarLayout2,
          bottomSheetHeading, bottomSheetHeadingTxt, createPostLayout, downloadProgress,
          feedProgressBar, ivProfile, likesRecyclerView, llFileUploadProgress, mBottomSheet,
          mLeftArrow, mRightArrow, pbListProgressBar, pbViewMore, recyclerViewContainer,
          recyclerViewFeeds, rlCreatePost, rlProgressContainer, toolbar, toolbarTitle,
          tvAskQuestion, tvCreatePost, tvCreatingPost, tvLineProgress, tvNoFeedsAvailable,
          tvShareAchievement, tvWritePost);
    }
    // Resolves the numeric id to a package:type/entry name. If the id is unknown to these
    // resources, getResourceName throws Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers handling the missing-view case must catch NullPointerException, the type thrown
    // here, not a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
