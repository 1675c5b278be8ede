/*
 * Holds typed references to the views of the activity_redeem_history layout, whose root is a
 * LinearLayout, with no variables or data binding. inflate builds the view tree and hands it to
 * bind. bind looks up each required child by id in a fixed order and builds the instance only if
 * all eleven are found. The first missing view stops the lookup and its resource name goes into a
 * NullPointerException, so a layout that drops or renames one of these ids fails at bind time
 * rather than later, when a field is used.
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

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class RedeemHistoryBinding implements ViewBinding {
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

  private RedeemHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout2,
      @NonNull LinearLayout llUdfFields, @NonNull ProgressBar pbViewMore,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlProgressContainer,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvContactNo,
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
  public static RedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the inflated layout itself
    // rather than the parent; the parent is then joined by hand. Passing attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.activity_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemHistoryBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the message names the earliest
    // one; for example, appBarLayout2 is reported before toolbar.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.llUdfFields;
      LinearLayout llUdfFields = ViewBindings.findChildViewById(rootView, id);
      if (llUdfFields == null) {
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

      id = ViewIds.tvContactNo;
      AppCompatTextView tvContactNo = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNo == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvUdfFields;
      AppCompatTextView tvUdfFields = ViewBindings.findChildViewById(rootView, id);
      if (tvUdfFields == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view raises ClassCastException
      // here, after all lookups have succeeded.
      return new RedeemHistoryBinding((LinearLayout) rootView, appBarLayout2, llUdfFields,
          pbViewMore, recyclerView, rlProgressContainer, toolbar, toolbarTitle, tvContactNo,
          tvName, tvNoDataFound, tvUdfFields);
    }
    // Reached only through a break. getResourceName turns the numeric id held in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
