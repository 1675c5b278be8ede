/*
 * Wraps the fragment_badge layout, whose root is a SwipeRefreshLayout, in an object exposing a
 * ProgressBar, a RecyclerView, a TextView and the root again as swipeRefreshLayout. inflate leads
 * to bind, which finds the three children by ID in order. It throws NullPointerException naming
 * the first one missing, so an instance exists only when all three are present.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

@SuppressWarnings("all")
public final class FragmentBadgeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerViewBadges;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment, when asked for, happens through addView, so
    // bind receives the inflated root and not parent.
    @NonNull View root = inflater.inflate(LayoutIds.fragment_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  private FragmentBadgeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar pbViewMore, @NonNull RecyclerView recyclerViewBadges,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.pbViewMore = pbViewMore;
    this.recyclerViewBadges = recyclerViewBadges;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvNoDataFound = tvNoDataFound;
  }

  @NonNull
  public static FragmentBadgeBinding bind(@NonNull View rootView) {
    @SuppressWarnings({"VariableCanBeInlined"})
    @IdRes
    int id = ViewIds.pbViewMore;
    missingId: {
      @NonNull ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewBadges;
      @NonNull RecyclerView recyclerViewBadges = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBadges == null) {
        break missingId;
      }

      // There is no lookup for this view because the root itself is the SwipeRefreshLayout; it is
      // cast rather than searched for among the children. As a result, getRoot() and
      // swipeRefreshLayout return the same object. A root of another type throws
      // ClassCastException here, before tvNoDataFound is checked.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = ViewIds.tvNoDataFound;
      @NonNull TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new FragmentBadgeBinding((SwipeRefreshLayout) rootView, pbViewMore, recyclerViewBadges,
          swipeRefreshLayout, tvNoDataFound);
    }

    // Only reached by break. id is the last ID assigned, for example ViewIds.tvNoDataFound when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
