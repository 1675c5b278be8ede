package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Binding class for layout fragment_certificate.
 */
public final class FragmentCertificateBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final ProgressBar pbViewMore;
  @NonNull
  public final TextView tvNoDataFound;
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  private FragmentCertificateBinding(@NonNull View rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(ViewIds.toolbar);
    swipeRefreshLayout = rootView.findViewById(ViewIds.swipeRefreshLayout);
    recyclerView = rootView.findViewById(ViewIds.recyclerView);
    pbViewMore = rootView.findViewById(ViewIds.pbViewMore);
    tvNoDataFound = rootView.findViewById(ViewIds.tvNoDataFound);
    shimmerFrameLayout = rootView.findViewById(ViewIds.shimmerFrameLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentCertificateBinding(root);
  }
}
