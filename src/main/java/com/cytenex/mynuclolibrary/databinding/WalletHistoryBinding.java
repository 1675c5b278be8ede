/*
 * Binds the activity_wallet_history layout: a LinearLayout root and 11 child views found by id,
 * reached through typed public fields. inflate creates the tree and hands it to bind. bind checks
 * each view in a fixed order and builds the binding only when all of them are present; otherwise
 * it throws with the resource name of the first one missing.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The same contract as the other binding here, but getRoot is typed as LinearLayout, matching the
 * cast in bind.
 */
public final class WalletHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final LinearLayout llUdfFields;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvContactNo;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final AppCompatTextView tvUdfFields;

  /**
   * Only bind calls this. Four parameters are AppCompatTextView and two are TextView, so the
   * argument order in bind must match this list, or views end up in the wrong fields without a
   * compile error.
   */
  private WalletHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull LinearLayout llUdfFields,
      @NonNull ProgressBar pbViewMore, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlProgressContainer, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvContactNo,
      @NonNull AppCompatTextView tvName, @NonNull TextView tvNoDataFound,
      @NonNull AppCompatTextView tvUdfFields) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.llUdfFields = llUdfFields;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.rlProgressContainer = rlProgressContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvContactNo = tvContactNo;
    this.tvName = tvName;
    this.tvNoDataFound = tvNoDataFound;
    this.tvUdfFields = tvUdfFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params and makes inflate return the inflated root.
    // attachToParent true then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_wallet_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast only after all 11 lookups pass.
   */
  @NonNull
  public static WalletHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Example: if tvName is missing, the first eight lookups succeed, id is left as R.id.tvName,
    // and tvNoDataFound and tvUdfFields are never looked up.
    missingId: {
      id = R.id.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = R.id.llUdfFields;
      LinearLayout llUdfFields = ViewBindings.findChildViewById(rootView, id);
      if (llUdfFields == null) {
        break missingId;
      }

      id = R.id.pbViewMore;
      ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlProgressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvContactNo;
      AppCompatTextView tvContactNo = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNo == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = R.id.tvUdfFields;
      AppCompatTextView tvUdfFields = ViewBindings.findChildViewById(rootView, id);
      if (tvUdfFields == null) {
        break missingId;
      }

      // The order here must follow the constructor's parameter order.
      return new WalletHistoryBinding((LinearLayout) rootView, appBarLayout2, llUdfFields,
          pbViewMore, recyclerView, rlProgressContainer, toolbar, toolbarTitle, tvContactNo, tvName,
          tvNoDataFound, tvUdfFields);
    }
    // The id left over from the labeled block is turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
