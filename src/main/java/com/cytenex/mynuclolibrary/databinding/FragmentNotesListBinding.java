/*
 * Inflates or wraps the notes-list layout and resolves its seven child views into public final
 * fields, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and returns a binding only when every one is
 * found. The first view that is not found stops the lookups and raises a NullPointerException
 * naming that view's resource. The layout's root must be a CoordinatorLayout, because bind casts
 * it to one.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentNotesListBinding implements ViewBinding {
  /**
   * The inflated root; unlike the child views it is exposed only through getRoot.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout2;

  public final LinearLayout createNoteLayout;

  public final FloatingActionButton fabNextButton;

  public final RelativeLayout listContainer;

  public final RecyclerView recyclerNotes;

  public final Toolbar toolbar;

  public final TextView tvNoDataFound;

  public static FragmentNotesListBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentNotesListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent still supplies layout
    // params; the root is added by hand below, and bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.fragment_notes_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  private FragmentNotesListBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout2,
      LinearLayout createNoteLayout, FloatingActionButton fabNextButton,
      RelativeLayout listContainer, RecyclerView recyclerNotes, Toolbar toolbar,
      TextView tvNoDataFound) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.createNoteLayout = createNoteLayout;
    this.fabNextButton = fabNextButton;
    this.listContainer = listContainer;
    this.recyclerNotes = recyclerNotes;
    this.toolbar = toolbar;
    this.tvNoDataFound = tvNoDataFound;
  }

  public static FragmentNotesListBinding bind(View rootView) {
    // id holds the view id looked up last, so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block past the return, landing on the error path with
    // id still holding the missing view's id.
    missingId: {
      id = ViewIds.appBarLayout2;
      AppBarLayout appBarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.createNoteLayout;
      LinearLayout createNoteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (createNoteLayout == null) {
        break missingId;
      }

      id = ViewIds.fabNextButton;
      FloatingActionButton fabNextButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabNextButton == null) {
        break missingId;
      }

      id = ViewIds.listContainer;
      RelativeLayout listContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = ViewIds.recycler_notes;
      RecyclerView recyclerNotes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerNotes == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentNotesListBinding((CoordinatorLayout) rootView, appBarLayout2,
          createNoteLayout, fabNextButton, listContainer, recyclerNotes, toolbar, tvNoDataFound);
    }
    // Turns the id into its resource name: if the toolbar lookup fails, id still holds
    // ViewIds.toolbar, so the message names the toolbar's resource rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
