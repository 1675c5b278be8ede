/*
 * Gives typed access to the views of the bell notification screen layout, so callers do not have
 * to look each view up themselves. Both inflate overloads build the layout and pass its root to
 * bind. bind finds each required child by id and throws at the first one that is absent; when all
 * are present, it hands them to the private constructor. The instance only holds references, and
 * getRoot returns the same view that bind received.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.fragment_bell_notification}.
 */
public final class BellNotificationBinding implements ViewBinding {

    /**
     * The view passed to bind. bind casts it to LinearLayout, so a layout whose top element is
     * another type fails there with a ClassCastException.
     */
    private final LinearLayout rootView;

    /**
     * This field has no NonNull annotation, but bind refuses a layout that lacks this view, so
     * every instance holds a value here. The same is true of toolbar.
     */
    public final AppBarLayout appBarLayout2;

    @NonNull
    public final ProgressBar pbViewMore;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvNoDataFound;

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached to one.
     */
    @NonNull
    public static BellNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot set to false, so the parent only supplies layout parameters. When
     * attachToParent is true, the root is then added to the parent by hand, which requires parent
     * to be non-null.
     */
    @NonNull
    public static BellNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bell_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private BellNotificationBinding(@NonNull LinearLayout rootView,
                                    AppBarLayout appBarLayout2,
                                    @NonNull ProgressBar pbViewMore,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull ShimmerFrameLayout shimmerFrameLayout,
                                    @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                    Toolbar toolbar,
                                    @NonNull TextView toolbarTitle,
                                    @NonNull TextView tvNoDataFound) {
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.pbViewMore = pbViewMore;
        this.recyclerView = recyclerView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvNoDataFound = tvNoDataFound;
    }

    /**
     * Looks up each id in a fixed order among the descendants of view. A binding is built only
     * when every lookup returns a view.
     */
    @NonNull
    public static BellNotificationBinding bind(@NonNull View view) {
        // Always holds the id of the most recent lookup. When the nested ifs fall through, it
        // therefore names the first missing view: if pbViewMore is absent, id is still
        // R.id.pbViewMore when the message is built.
        int id;
        id = R.id.appBarLayout2;
        AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(view, id);
        if (appBarLayout2 != null) { id = R.id.pbViewMore;
        ProgressBar pbViewMore = ViewBindings.findChildViewById(view, id);
        if (pbViewMore != null) { id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) { id = R.id.shimmerFrameLayout;
        ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(view, id);
        if (shimmerFrameLayout != null) { id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshLayout != null) { id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) { id = R.id.toolbarTitle;
        TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
        if (toolbarTitle != null) { id = R.id.tvNoDataFound;
        TextView tvNoDataFound = ViewBindings.findChildViewById(view, id);
        if (tvNoDataFound != null) {
            return new BellNotificationBinding((LinearLayout) view, appBarLayout2, pbViewMore,
                    recyclerView, shimmerFrameLayout, swipeRefreshLayout, toolbar, toolbarTitle, tvNoDataFound);
        }
        }
        }
        }
        }
        }
        }
        }
        // getResourceName turns the number into its package:type/entry name, so the exception
        // message shows a readable view name instead of a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
