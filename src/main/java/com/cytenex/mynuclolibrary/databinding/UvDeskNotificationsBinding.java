/*
 * Gives typed access to the views of the UV desk notifications layout, including its toolbar,
 * list, loading placeholders and a view-all label. Either inflate overload builds the layout and
 * passes its root to bind. bind fetches eight required children in a fixed order and throws on the
 * first missing one. When all are found, the private constructor stores them, and getRoot later
 * returns the root given to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.fragment_uv_desk_notifications}.
 */
public final class UvDeskNotificationsBinding implements ViewBinding {

    /**
     * bind casts the view it receives to LinearLayout, so a layout with any other root type cannot
     * be bound.
     */
    private final LinearLayout rootView;

    /**
     * This field has no NonNull annotation, but bind throws when the view is missing, so it is
     * never null on a built instance. toolbar behaves the same way.
     */
    public final AppBarLayout appBarLayout2;

    @NonNull
    public final ProgressBar pbViewMore;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView tvNoDataFound;

    @NonNull
    public final TextView tvViewAll;

    @NonNull
    public static UvDeskNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached. It joins parent only when attachToParent is true, and
     * that case needs a non-null parent.
     */
    @NonNull
    public static UvDeskNotificationsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_uv_desk_notifications, parent, false);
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

    /**
     * Private, so instances exist only through bind, after every lookup has succeeded.
     */
    private UvDeskNotificationsBinding(@NonNull LinearLayout rootView,
                                       AppBarLayout appBarLayout2,
                                       @NonNull ProgressBar pbViewMore,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull ShimmerFrameLayout shimmerFrameLayout,
                                       Toolbar toolbar,
                                       @NonNull TextView toolbarTitle,
                                       @NonNull TextView tvNoDataFound,
                                       @NonNull TextView tvViewAll) {
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.pbViewMore = pbViewMore;
        this.recyclerView = recyclerView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvNoDataFound = tvNoDataFound;
        this.tvViewAll = tvViewAll;
    }

    /**
     * Walks appBarLayout2, pbViewMore, recyclerView, shimmerFrameLayout, toolbar, toolbarTitle,
     * tvNoDataFound and tvViewAll in that order. The binding is returned only if every one is
     * found below view.
     */
    @NonNull
    public static UvDeskNotificationsBinding bind(@NonNull View view) {
        // Keeps the id of the lookup in progress. If all views but tvViewAll are present, it ends
        // as R.id.tvViewAll and the message reports that view.
        int id;
        id = R.id.appBarLayout2;
        AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(view, id);
        if (appBarLayout2 != null) { id = R.id.pbViewMore;
        ProgressBar pbViewMore = ViewBindings.findChildViewById(view, id);
        if (pbViewMore != null) { id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) { id = R.id.shimmerFrameLayout;
        ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(view, id);
        if (shimmerFrameLayout != null) { id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) { id = R.id.toolbarTitle;
        TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
        if (toolbarTitle != null) { id = R.id.tvNoDataFound;
        TextView tvNoDataFound = ViewBindings.findChildViewById(view, id);
        if (tvNoDataFound != null) { id = R.id.tvViewAll;
        TextView tvViewAll = ViewBindings.findChildViewById(view, id);
        if (tvViewAll != null) {
            return new UvDeskNotificationsBinding((LinearLayout) view, appBarLayout2, pbViewMore,
                    recyclerView, shimmerFrameLayout, toolbar, toolbarTitle, tvNoDataFound, tvViewAll);
        }
        }
        }
        }
        }
        }
        }
        }
        // Converts the failing id to its package:type/entry name so the exception message is
        // readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
