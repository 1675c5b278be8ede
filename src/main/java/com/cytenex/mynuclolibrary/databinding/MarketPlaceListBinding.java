/*
 * Gives typed access to the views of the marketplace list screen, whose root is a
 * CoordinatorLayout holding an app bar, a toolbar, filter and sort labels, a list and a
 * placeholder for loading. inflate builds the layout and forwards its root to bind. bind looks up
 * nine required children in order and throws as soon as one is missing; otherwise it builds the
 * binding through the private constructor. getRoot returns the same CoordinatorLayout, and the
 * fields never change after construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.activity_market_place_list}.
 */
public final class MarketPlaceListBinding implements ViewBinding {

    /**
     * Unlike most bindings here, the root is a CoordinatorLayout. bind casts the view it receives
     * to that type, so a different top element fails with a ClassCastException.
     */
    private final CoordinatorLayout rootView;

    /**
     * This field is not annotated NonNull, but bind throws when the view is absent, so it is set
     * on every instance. The same applies to toolbar.
     */
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RelativeLayout listContainer;

    @NonNull
    public final LinearLayout loginContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvFilter;

    @NonNull
    public final TextView tvNoDataFound;

    @NonNull
    public final AppCompatTextView tvSort;

    @NonNull
    public static MarketPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root is created without a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MarketPlaceListBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only provides layout parameters. If
        // attachToParent is true, the root is then added explicitly, and parent must be non-null
        // for that.
        View root = inflater.inflate(R.layout.activity_market_place_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private MarketPlaceListBinding(@NonNull CoordinatorLayout rootView,
                                   AppBarLayout appBarLayout,
                                   @NonNull RelativeLayout listContainer,
                                   @NonNull LinearLayout loginContainer,
                                   @NonNull RecyclerView recyclerView,
                                   @NonNull ShimmerFrameLayout shimmerFrameLayout,
                                   Toolbar toolbar,
                                   @NonNull AppCompatTextView tvFilter,
                                   @NonNull TextView tvNoDataFound,
                                   @NonNull AppCompatTextView tvSort) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.listContainer = listContainer;
        this.loginContainer = loginContainer;
        this.recyclerView = recyclerView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.toolbar = toolbar;
        this.tvFilter = tvFilter;
        this.tvNoDataFound = tvNoDataFound;
        this.tvSort = tvSort;
    }

    /**
     * Performs nine lookups in the order appBarLayout, listContainer, loginContainer,
     * recyclerView, shimmerFrameLayout, toolbar, tvFilter, tvNoDataFound, tvSort. Each lookup runs
     * only if all earlier ones succeeded.
     */
    @NonNull
    public static MarketPlaceListBinding bind(@NonNull View view) {
        // Tracks the id of the latest lookup. If appBarLayout and listContainer are found but
        // loginContainer is not, it ends as R.id.loginContainer and the exception names that view.
        int id;
        id = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) { id = R.id.listContainer;
        RelativeLayout listContainer = ViewBindings.findChildViewById(view, id);
        if (listContainer != null) { id = R.id.loginContainer;
        LinearLayout loginContainer = ViewBindings.findChildViewById(view, id);
        if (loginContainer != null) { id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) { id = R.id.shimmerFrameLayout;
        ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(view, id);
        if (shimmerFrameLayout != null) { id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) { id = R.id.tvFilter;
        AppCompatTextView tvFilter = ViewBindings.findChildViewById(view, id);
        if (tvFilter != null) { id = R.id.tvNoDataFound;
        TextView tvNoDataFound = ViewBindings.findChildViewById(view, id);
        if (tvNoDataFound != null) { id = R.id.tvSort;
        AppCompatTextView tvSort = ViewBindings.findChildViewById(view, id);
        if (tvSort != null) {
            // Reached only after all nine views were found.
            return new MarketPlaceListBinding((CoordinatorLayout) view, appBarLayout, listContainer,
                    loginContainer, recyclerView, shimmerFrameLayout, toolbar, tvFilter, tvNoDataFound, tvSort);
        }
        }
        }
        }
        }
        }
        }
        }
        }
        // Builds the readable package:type/entry name of the failing id for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
