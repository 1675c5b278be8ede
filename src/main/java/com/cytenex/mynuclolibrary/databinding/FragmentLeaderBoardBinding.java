/*
 * Binds the leaderboard fragment layout to typed fields, so callers can reach its 27 child views
 * without looking up ids themselves. Either inflate overload builds the view tree and passes it to
 * bind. bind resolves each child by id in a fixed order and calls the private constructor only
 * when every lookup succeeds. A single absent view stops binding with a NullPointerException
 * naming that view's resource, so a returned binding never holds a null field. An instance keeps
 * no state beyond the views it holds: callers read the public final fields and use getRoot to
 * place the tree.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once there, so a binding always points at one fixed view tree.
 */
public final class FragmentLeaderBoardBinding implements ViewBinding {
  /**
   * The top-level view that bind was given, cast to LinearLayout. getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final ImageButton btnCriteria;

  @NonNull
  public final MaterialButton btnMoveToWallet;

  @NonNull
  public final MaterialButton btnRedeem;

  @NonNull
  public final MaterialButton btnRedemptionHistory;

  @NonNull
  public final MaterialButton btnWalletHistory;

  @NonNull
  public final CardView currentUserPoints;

  @NonNull
  public final ShapeableImageView ivProfile;

  /**
   * Declared as NestedScrollView, the type its lookup in bind expects, so callers can use
   * scrolling methods on it without a cast.
   */
  @NonNull
  public final NestedScrollView llContent;

  @NonNull
  public final ProgressBar pbViewMore;

  /**
   * recyclerView and recyclerViewAll are two separate children resolved by different ids, so each
   * can hold its own adapter.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAll;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final AppCompatSpinner spCourseFilter;

  @NonNull
  public final CardView spinnerCard;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvAvailablePoints;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final AppCompatTextView tvLast90Points;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final AppCompatTextView tvPointValue;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final AppCompatTextView tvWalletPoints;

  /**
   * This card and the next are the last two lookups in bind, so they are only checked after all 25
   * earlier views have been found.
   */
  @NonNull
  public final CardView xoxoDayAvailablePointLayout;

  @NonNull
  public final CardView xoxoDayWalletPointLayout;

  private FragmentLeaderBoardBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull ImageButton btnCriteria,
      @NonNull MaterialButton btnMoveToWallet, @NonNull MaterialButton btnRedeem,
      @NonNull MaterialButton btnRedemptionHistory, @NonNull MaterialButton btnWalletHistory,
      @NonNull CardView currentUserPoints, @NonNull ShapeableImageView ivProfile,
      @NonNull NestedScrollView llContent, @NonNull ProgressBar pbViewMore,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewAll,
      @NonNull RelativeLayout rlProgressContainer, @NonNull AppCompatSpinner spCourseFilter,
      @NonNull CardView spinnerCard, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull AppCompatTextView tvAvailablePoints, @NonNull TextView tvEmail,
      @NonNull AppCompatTextView tvLast90Points, @NonNull TextView tvName, @NonNull TextView tvNo,
      @NonNull AppCompatTextView tvPointValue, @NonNull TextView tvPoints,
      @NonNull AppCompatTextView tvWalletPoints, @NonNull CardView xoxoDayAvailablePointLayout,
      @NonNull CardView xoxoDayWalletPointLayout) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnCriteria = btnCriteria;
    this.btnMoveToWallet = btnMoveToWallet;
    this.btnRedeem = btnRedeem;
    this.btnRedemptionHistory = btnRedemptionHistory;
    this.btnWalletHistory = btnWalletHistory;
    this.currentUserPoints = currentUserPoints;
    this.ivProfile = ivProfile;
    this.llContent = llContent;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.recyclerViewAll = recyclerViewAll;
    this.rlProgressContainer = rlProgressContainer;
    this.spCourseFilter = spCourseFilter;
    this.spinnerCard = spinnerCard;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAvailablePoints = tvAvailablePoints;
    this.tvEmail = tvEmail;
    this.tvLast90Points = tvLast90Points;
    this.tvName = tvName;
    this.tvNo = tvNo;
    this.tvPointValue = tvPointValue;
    this.tvPoints = tvPoints;
    this.tvWalletPoints = tvWalletPoints;
    this.xoxoDayAvailablePointLayout = xoxoDayAvailablePointLayout;
    this.xoxoDayWalletPointLayout = xoxoDayWalletPointLayout;
  }

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get layout methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere; the caller must add it.
   */
  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are generated for that container, but attach is
    // always false here. With attach true, LayoutInflater returns the parent instead of the
    // layout's own root, and bind would then cast and search the wrong view.
    View root = inflater.inflate(LayoutIds.fragment_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child in the freshly inflated tree surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose root is a LinearLayout containing all 27 ids. The
   * cost is one lookup per field, run in declaration order.
   */
  @NonNull
  public static FragmentLeaderBoardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      // For example, if btnRedeem is absent, appBarLayout2 through btnMoveToWallet are found and
      // id is left at ViewIds.btnRedeem. The remaining lookups never run, and the exception names
      // btnRedeem's resource.
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.btnCriteria;
      ImageButton btnCriteria = ViewBindings.findChildViewById(rootView, id);
      if (btnCriteria == null) {
        break missingId;
      }

      id = ViewIds.btnMoveToWallet;
      MaterialButton btnMoveToWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveToWallet == null) {
        break missingId;
      }

      id = ViewIds.btnRedeem;
      MaterialButton btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = ViewIds.btnRedemptionHistory;
      MaterialButton btnRedemptionHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnRedemptionHistory == null) {
        break missingId;
      }

      id = ViewIds.btnWalletHistory;
      MaterialButton btnWalletHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnWalletHistory == null) {
        break missingId;
      }

      id = ViewIds.currentUserPoints;
      CardView currentUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (currentUserPoints == null) {
        break missingId;
      }

      id = ViewIds.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = ViewIds.llContent;
      NestedScrollView llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = ViewIds.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewAll;
      RecyclerView recyclerViewAll = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAll == null) {
        break missingId;
      }

      id = ViewIds.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.spCourseFilter;
      AppCompatSpinner spCourseFilter = ViewBindings.findChildViewById(rootView, id);
      if (spCourseFilter == null) {
        break missingId;
      }

      id = ViewIds.spinnerCard;
      CardView spinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCard == null) {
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

      id = ViewIds.tvAvailablePoints;
      AppCompatTextView tvAvailablePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailablePoints == null) {
        break missingId;
      }

      id = ViewIds.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = ViewIds.tvLast90Points;
      AppCompatTextView tvLast90Points = ViewBindings.findChildViewById(rootView, id);
      if (tvLast90Points == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = ViewIds.tvPointValue;
      AppCompatTextView tvPointValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPointValue == null) {
        break missingId;
      }

      id = ViewIds.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = ViewIds.tvWalletPoints;
      AppCompatTextView tvWalletPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletPoints == null) {
        break missingId;
      }

      id = ViewIds.xoxoDayAvailablePointLayout;
      CardView xoxoDayAvailablePointLayout = ViewBindings.findChildViewById(rootView, id);
      if (xoxoDayAvailablePointLayout == null) {
        break missingId;
      }

      id = ViewIds.xoxoDayWalletPointLayout;
      CardView xoxoDayWalletPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (xoxoDayWalletPointLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // bind was given a root that is not a LinearLayout, for example a child view or a different
      // layout.
      return new FragmentLeaderBoardBinding((LinearLayout) rootView, appBarLayout2, btnCriteria,
          btnMoveToWallet, btnRedeem, btnRedemptionHistory, btnWalletHistory, currentUserPoints,
          ivProfile, llContent, pbViewMore, recyclerView, recyclerViewAll, rlProgressContainer,
          spCourseFilter, spinnerCard, toolbar, toolbarTitle, tvAvailablePoints, tvEmail,
          tvLast90Points, tvName, tvNo, tvPointValue, tvPoints, tvWalletPoints,
          xoxoDayAvailablePointLayout, xoxoDayWalletPointLayout);
    }
    // Runs only after a break. getResourceName turns the int id into its package:type/entry name,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means no caller ever receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
