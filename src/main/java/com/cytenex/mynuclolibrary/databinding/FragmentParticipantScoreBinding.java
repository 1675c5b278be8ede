/*
 * Inflates or wraps the participant-score layout, whose root is a SwipeRefreshLayout, and exposes
 * its search bar, list, loading views and empty-state text as public final fields. Both inflate
 * overloads end in bind, which looks up the child views by id in a fixed order and throws a
 * NullPointerException naming the first one not found. The swipe-refresh view is the root itself,
 * so it is taken by a cast rather than a lookup. The result holds the same root object under two
 * names, rootView and swipeRefreshLayout.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentParticipantScoreBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; it is the same object as swipeRefreshLayout.
   */
  private final SwipeRefreshLayout rootView;

  public final ImageButton btnClose;

  public final EditText etSearch;

  public final LinearLayout llSearch;

  public final ProgressBar pbViewMore;

  public final RecyclerView recyclerView;

  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Refers to the root view, not a child, so callers can reach the refresh controls through this
   * name or through getRoot.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView tvNoDataFound;

  public static FragmentParticipantScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentParticipantScoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below so that
    // bind always receives the layout's own root.
    View root = inflater.inflate(LayoutIds.fragment_participant_score, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  private FragmentParticipantScoreBinding(SwipeRefreshLayout rootView, ImageButton btnClose,
      EditText etSearch, LinearLayout llSearch, ProgressBar pbViewMore, RecyclerView recyclerView,
      ShimmerFrameLayout shimmerFrameLayout, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvNoDataFound) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoDataFound = tvNoDataFound;
  }

  public static FragmentParticipantScoreBinding bind(View rootView) {
    // id holds the view id looked up last, so a missing view can be named in the error.
    int id;
    // A failed lookup breaks to the code after this block, where id still holds the id of the view
    // that was not found.
    missingId: {
      id = ViewIds.btnClose;
      ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      EditText etSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.llSearch;
      LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = ViewIds.pbViewMore;
      ProgressBar pbViewMore = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root, so it can never be missing; the cast
      // throws a ClassCastException if the root is another type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = ViewIds.tvNoDataFound;
      TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as swipeRefreshLayout.
      return new FragmentParticipantScoreBinding((SwipeRefreshLayout) rootView, btnClose, etSearch,
          llSearch, pbViewMore, recyclerView, shimmerFrameLayout, swipeRefreshLayout, tvNoDataFound);
    }
    // Reports the resource name of the last id tried, which is the first one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
