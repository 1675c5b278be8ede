/*
 * Binds the upcoming-badges layout, whose root is a SwipeRefreshLayout holding a ProgressBar, a
 * RecyclerView and a TextView. inflate builds the tree and calls bind, which resolves the three
 * children by ID and throws a NullPointerException at the first one missing. bind reuses the root
 * itself as swipeRefreshLayout, so rootView and swipeRefreshLayout are one object.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * ViewBinding for {@code fragment_upcoming_badges.xml}.
 */
public final class UpcomingBadgesBinding implements ViewBinding {

    /**
     * Same object as swipeRefreshLayout; bind supplies the cast root for both.
     */
    @NonNull
    private final SwipeRefreshLayout rootView;

    // Loading
    @NonNull
    public final ProgressBar pbViewMore;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    // Data
    @NonNull
    public final RecyclerView recyclerViewUpcomingBadges;

    // Text
    @NonNull
    public final TextView tvNoDataFound;

    /**
     * Uses no parent, so the root's declared layout params are not applied and the caller must
     * attach getRoot().
     */
    @NonNull
    public static UpcomingBadgesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpcomingBadgesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lets the inflater create layout params for the root here. Attaching happens
        // through addView below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_upcoming_badges, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpcomingBadgesBinding bind(@NonNull View rootView) {
        ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, R.id.pbViewMore);
        if (pbViewMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pbViewMore));
        }

        RecyclerView recyclerViewUpcomingBadges = ViewBindings.findChildViewById(rootView, R.id.recyclerViewUpcomingBadges);
        if (recyclerViewUpcomingBadges == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerViewUpcomingBadges));
        }

        // Cast instead of looked up, because the child search never returns the root itself. A
        // root of any other type throws ClassCastException here.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

        TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, R.id.tvNoDataFound);
        if (tvNoDataFound == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvNoDataFound));
        }

        // swipeRefreshLayout fills both the root slot and its own field, in the constructor's
        // parameter order.
        return new UpcomingBadgesBinding(swipeRefreshLayout, pbViewMore, recyclerViewUpcomingBadges, 
            swipeRefreshLayout, tvNoDataFound);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    private UpcomingBadgesBinding(@NonNull SwipeRefreshLayout rootView, 
        @NonNull ProgressBar pbViewMore, @NonNull RecyclerView recyclerViewUpcomingBadges, @NonNull SwipeRefreshLayout swipeRefreshLayout, 
        @NonNull TextView tvNoDataFound) {
        this.rootView = rootView;
        this.pbViewMore = pbViewMore;
        this.recyclerViewUpcomingBadges = recyclerViewUpcomingBadges;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvNoDataFound = tvNoDataFound;
    }
}
