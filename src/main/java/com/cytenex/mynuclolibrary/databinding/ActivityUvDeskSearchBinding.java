package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ferfalk.simplesearchview.SimpleSearchView;

import app.resources.R;

/** View binding for activity_uv_desk_search (LinearLayout root). */
public final class ActivityUvDeskSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SimpleSearchView searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final LinearLayout srlNoMessageRefreshLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityUvDeskSearchBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbViewMore,
      @NonNull RecyclerView recyclerView, @NonNull SimpleSearchView searchView,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull LinearLayout srlNoMessageRefreshLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.srlNoMessageRefreshLayout = srlNoMessageRefreshLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUvDeskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUvDeskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uv_desk_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUvDeskSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.searchView;
      SimpleSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.srlNoMessageRefreshLayout;
      LinearLayout srlNoMessageRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (srlNoMessageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new ActivityUvDeskSearchBinding((LinearLayout) rootView, pbViewMore, recyclerView,
          searchView, shimmerFrameLayout, srlNoMessageRefreshLayout, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
