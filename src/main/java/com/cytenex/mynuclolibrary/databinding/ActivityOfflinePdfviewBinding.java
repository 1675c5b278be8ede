package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cytenex.mynuclolibrary.util.CalfToolBar;

import app.resources.R;

/**
 * Binding class for layout activity_offline_pdfview
 */
@SuppressWarnings("all")
public final class ActivityOfflinePdfviewBinding implements ViewBinding {
  /**
   * Outer root View for the layout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * View for ID appBarLayout
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * View for ID toolbar
   */
  @NonNull
  public final CalfToolBar toolbar;

  private ActivityOfflinePdfviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CalfToolBar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link ActivityOfflinePdfviewBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static ActivityOfflinePdfviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link ActivityOfflinePdfviewBinding} for given LayoutInflater with parent and
   * attachToParent params
   */
  @CheckResult
  @NonNull
  public static ActivityOfflinePdfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added, so bind always receives the LinearLayout
    // itself. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.LayoutIds.activity_offline_pdfview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View}.
   *
   * @param rootView The view to use as the root.
   * @return A new instance of the binding class.
   * @throws NullPointerException When required views are not found in the given root view.
   *     The message will describe which views were missing.
   */
  @CheckResult
  @NonNull
  public static ActivityOfflinePdfviewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error below reports the ID that was not found. appBarLayout is
    // checked before toolbar.
    int id;
    missingId: {
      id = R.ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar;
      CalfToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only two child views are required. A root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ActivityOfflinePdfviewBinding((LinearLayout) rootView, appBarLayout, toolbar);
    }
    // The message is built from the resource name of the failed lookup, appended after the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
