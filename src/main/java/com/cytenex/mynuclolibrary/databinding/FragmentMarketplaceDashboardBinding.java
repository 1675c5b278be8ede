/*
 * Holds direct references to the marketplace dashboard's root, container, list and two text views.
 * They are found once, so callers avoid repeated lookups. Both inflate paths end in bind, which
 * checks each required child in a fixed order and throws at the first one that is missing.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentMarketplaceDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvViewAll;

  private FragmentMarketplaceDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvHeading, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.tvHeading = tvHeading;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so that bind runs on the layout's own root; it is
    // attached afterwards if asked. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(LayoutIds.fragment_marketplace_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceDashboardBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found
    int id;
    // Each failed lookup breaks out of the labelled block with id holding the missing view, so one
    // throw site can report any of them. For example, a layout lacking tvViewAll passes three
    // lookups and then reports that name.
    missingId: {
      id = ViewIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = ViewIds.tvViewAll;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentMarketplaceDashboardBinding((LinearLayout) rootView, container,
          recyclerView, tvHeading, tvViewAll);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
