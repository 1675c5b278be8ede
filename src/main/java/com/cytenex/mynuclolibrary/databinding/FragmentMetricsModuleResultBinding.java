/*
 * Gives typed, non-null access to the views of the fragment_metrics_module_result layout, whose
 * root is a CoordinatorLayout. Callers either inflate the layout, optionally adding it to a
 * parent, or pass an already inflated root to bind. bind looks up each of the nineteen child views
 * by id in a fixed order and builds the binding only when all of them are found. The first missing
 * view aborts the call with a NullPointerException naming its resource. Every public field is
 * final, so a binding instance never changes which views it refers to.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class FragmentMetricsModuleResultBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetHeading;

  @NonNull
  public final TextView bottomSheetHeadingTxt;

  @NonNull
  public final LinearLayout dateRangeContainer;

  @NonNull
  public final LinearLayout fragmentMetricsRoot;

  @NonNull
  public final ImageView ivDateIcon;

  @NonNull
  public final LinearLayout mBottomSheet;

  @NonNull
  public final ImageView mLeftArrow;

  @NonNull
  public final ImageView mRightArrow;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView managerRating;

  @NonNull
  public final LinearLayout managerRatingContainer;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selfRating;

  @NonNull
  public final LinearLayout selfRatingContainer;

  @NonNull
  public final LinearLayout startContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDateRange;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; that is what lets
   * each field be marked non-null.
   */
  private FragmentMetricsModuleResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetHeading, @NonNull TextView bottomSheetHeadingTxt,
      @NonNull LinearLayout dateRangeContainer, @NonNull LinearLayout fragmentMetricsRoot,
      @NonNull ImageView ivDateIcon, @NonNull LinearLayout mBottomSheet,
      @NonNull ImageView mLeftArrow, @NonNull ImageView mRightArrow,
      @NonNull LinearLayout mainLayout, @NonNull TextView managerRating,
      @NonNull LinearLayout managerRatingContainer, @NonNull LinearLayout ratingContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView selfRating,
      @NonNull LinearLayout selfRatingContainer, @NonNull LinearLayout startContainer,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvDateRange) {
    this.rootView = rootView;
    this.bottomSheetHeading = bottomSheetHeading;
    this.bottomSheetHeadingTxt = bottomSheetHeadingTxt;
    this.dateRangeContainer = dateRangeContainer;
    this.fragmentMetricsRoot = fragmentMetricsRoot;
    this.ivDateIcon = ivDateIcon;
    this.mBottomSheet = mBottomSheet;
    this.mLeftArrow = mLeftArrow;
    this.mRightArrow = mRightArrow;
    this.mainLayout = mainLayout;
    this.managerRating = managerRating;
    this.managerRatingContainer = managerRatingContainer;
    this.ratingContainer = ratingContainer;
    this.recyclerView = recyclerView;
    this.selfRating = selfRating;
    this.selfRatingContainer = selfRatingContainer;
    this.startContainer = startContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDateRange = tvDateRange;
  }

  /**
   * Returns the layout's own root passed to bind, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the layout file are not applied
   * until a caller adds it to a container.
   */
  @NonNull
  public static FragmentMetricsModuleResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetricsModuleResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root while still
    // using parent, if given, for layout params; attaching is then done by hand. A true
    // attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.LayoutIds.fragment_metrics_module_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's root CoordinatorLayout: another view type fails the cast
   * at construction, and any child missing from the tree ends in the exception below.
   */
  @NonNull
  public static FragmentMetricsModuleResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the constructor and falling
    // through to the error path with id still holding the id that failed.
    missingId: {
      // Lookups run in field order, so only the first absent view is reported. If ivDateIcon and
      // toolbar were both missing, the message would name ivDateIcon, because its break comes
      // first and toolbar is never searched.
      id = R.ViewIds.bottomSheetHeading;
      // findChildViewById searches rootView's descendants by id, and the result is assigned to the
      // declared view type, so a view with this id but another class fails at this point.
      ConstraintLayout bottomSheetHeading = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeading == null) {
        break missingId;
      }

      id = R.ViewIds.bottom_sheet_heading_txt;
      TextView bottomSheetHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHeadingTxt == null) {
        break missingId;
      }

      id = R.ViewIds.dateRangeContainer;
      LinearLayout dateRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeContainer == null) {
        break missingId;
      }

      id = R.ViewIds.fragmentMetricsRoot;
      LinearLayout fragmentMetricsRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMetricsRoot == null) {
        break missingId;
      }

      id = R.ViewIds.ivDateIcon;
      ImageView ivDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDateIcon == null) {
        break missingId;
      }

      id = R.ViewIds.mBottomSheet;
      LinearLayout mBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mBottomSheet == null) {
        break missingId;
      }

      id = R.ViewIds.mLeftArrow;
      ImageView mLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (mLeftArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mRightArrow;
      ImageView mRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (mRightArrow == null) {
        break missingId;
      }

      id = R.ViewIds.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.ViewIds.managerRating;
      TextView managerRating = ViewBindings.findChildViewById(rootView, id);
      if (managerRating == null) {
        break missingId;
      }

      id = R.ViewIds.managerRatingContainer;
      LinearLayout managerRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (managerRatingContainer == null) {
        break missingId;
      }

      id = R.ViewIds.ratingContainer;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.ViewIds.selfRating;
      TextView selfRating = ViewBindings.findChildViewById(rootView, id);
      if (selfRating == null) {
        break missingId;
      }

      id = R.ViewIds.selfRatingContainer;
      LinearLayout selfRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfRatingContainer == null) {
        break missingId;
      }

      id = R.ViewIds.startContainer;
      LinearLayout startContainer = ViewBindings.findChildViewById(rootView, id);
      if (startContainer == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the root cast here is the only
      // check on its type.
      return new FragmentMetricsModuleResultBinding((CoordinatorLayout) rootView,
          bottomSheetHeading, bottomSheetHeadingTxt, dateRangeContainer, fragmentMetricsRoot,
          ivDateIcon, mBottomSheet, mLeftArrow, mRightArrow, mainLayout, managerRating,
          managerRatingContainer, ratingContainer, recyclerView, selfRating, selfRatingContainer,
          startContainer, toolbar, toolbarTitle, tvDateRange);
    }
    // id still holds the last value assigned before the break, so getResourceName turns the
    // failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
