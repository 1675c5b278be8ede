/*
 * Binds the change-language layout, rooted at a CoordinatorLayout, to seven typed child fields.
 * Each inflate overload inflates the layout, optionally adds it to the parent, and hands it to
 * bind. bind looks up each child by id in declaration order and builds the instance only when
 * every lookup succeeds. The fields are final and set once, so a binding refers only to the tree
 * it was created from.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ChangeLanguageBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarLayout appBarLayout2;

  @androidx.annotation.NonNull
  public final RelativeLayout listContainer;

  /**
   * Looked up via ViewIds.pb_listProgressBar, whose spelling differs from this field name, so
   * renaming one does not rename the other.
   */
  @androidx.annotation.NonNull
  public final ProgressBar pbListProgressBar;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final RelativeLayout rlProgressContainer;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView tvNoDataFound;

  private ChangeLanguageBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull AppBarLayout appBarLayout2,
      @androidx.annotation.NonNull RelativeLayout listContainer,
      @androidx.annotation.NonNull ProgressBar pbListProgressBar,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull RelativeLayout rlProgressContainer,
      @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.listContainer = listContainer;
    this.pbListProgressBar = pbListProgressBar;
    this.recyclerView = recyclerView;
    this.rlProgressContainer = rlProgressContainer;
    this.toolbar = toolbar;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ChangeLanguageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ChangeLanguageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attachment is deferred so that
    // the root view, not the parent, is what gets bound.
    View root = inflater.inflate(LayoutIds.activity_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ChangeLanguageBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // Each lookup overwrites id before searching, so after a break id names the missing view. For
    // example, a missing toolbar means appBarLayout2 through rlProgressContainer were found and
    // tvNoDataFound was never checked.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.pb_listProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      // A view found under this id that is not a RecyclerView fails the implicit cast on
      // assignment with ClassCastException, not with the missing-view message.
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

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a CoordinatorLayout, otherwise
      // ClassCastException is thrown.
      return new ChangeLanguageBinding((CoordinatorLayout) rootView, appBarLayout2, listContainer,
          pbListProgressBar, recyclerView, rlProgressContainer, toolbar, tvNoDataFound);
    }
    // The resolved name goes into the exception message, so it shows which id was absent from the
    // inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
