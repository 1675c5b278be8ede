/*
 * Holds typed references to the children of a course list layout whose root is a LinearLayout. It
 * holds an app bar with toolbar, title text and title image, a recycler list of courses, a shimmer
 * placeholder, a progress bar and an empty-state text. inflate builds the tree from the layout
 * resource and passes its root to bind. bind resolves eight children by id and throws at the first
 * one missing, so every field is non-null in a constructed instance.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentPartnerCourseListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout2;
    /**
     * This layout, unlike the announcement one, has a title image and no swipe-refresh container.
     */
    @NonNull
    public final ImageView ivTitleImg;
    @NonNull
    public final ProgressBar pbViewMore;
    /**
     * Named recyclerViewCourses here, so code shared with the announcement binding cannot use the
     * same field name.
     */
    @NonNull
    public final RecyclerView recyclerViewCourses;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView tvNoDataFound;

    /**
     * Inflates without a parent; the root is detached and gets no parent layout params.
     */
    public static FragmentPartnerCourseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPartnerCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root, not the parent;
        // attaching is done by hand below.
        View root = inflater.inflate(LayoutIds.fragment_naandi_course_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach; a missing child throws with the root already inside parent.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The view bind cast to LinearLayout.
        return rootView;
    }

    /**
     * Only stores references that bind has already checked.
     */
    private FragmentPartnerCourseListBinding(@NonNull LinearLayout rootView,
            @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout2,
            @NonNull ImageView ivTitleImg, @NonNull ProgressBar pbViewMore,
            @NonNull RecyclerView recyclerViewCourses,
            @NonNull com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull TextView tvNoDataFound) {
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.ivTitleImg = ivTitleImg;
        this.pbViewMore = pbViewMore;
        this.recyclerViewCourses = recyclerViewCourses;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvNoDataFound = tvNoDataFound;
    }

    /**
     * Works on any inflated view with these ids. A root of another type fails the final cast with
     * ClassCastException after every lookup succeeds.
     */
    @SuppressWarnings("unused")
    public static FragmentPartnerCourseListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its id is reported.
        int id;
        missingId: {
            // id is assigned before each lookup so that the error after a break names the failing
            // view.
            id = ViewIds.appBarLayout2;
            com.google.android.material.appbar.AppBarLayout appBarLayout2 = ((com.google.android.material.appbar.AppBarLayout) ViewBindings.findChildViewById(rootView, id));
            if (appBarLayout2 == null) {
                break missingId;
            }

            id = ViewIds.ivTitleImg;
            ImageView ivTitleImg = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (ivTitleImg == null) {
                break missingId;
            }

            id = ViewIds.pbViewMore;
            ProgressBar pbViewMore = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
            if (pbViewMore == null) {
                break missingId;
            }

            id = ViewIds.recyclerViewCourses;
            // A view with this id but another class fails the cast with ClassCastException rather
            // than the missing-view error.
            RecyclerView recyclerViewCourses = ((RecyclerView) ViewBindings.findChildViewById(rootView, id));
            if (recyclerViewCourses == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout = ((com.facebook.shimmer.ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id));
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(rootView, id));
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;
            TextView toolbarTitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (toolbarTitle == null) {
                break missingId;
            }

            id = ViewIds.tvNoDataFound;
            TextView tvNoDataFound = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (tvNoDataFound == null) {
                break missingId;
            }

            // Reached only when all eight children were found.
            return new FragmentPartnerCourseListBinding((LinearLayout) rootView, appBarLayout2,
                    ivTitleImg, pbViewMore, recyclerViewCourses, shimmerFrameLayout, toolbar,
                    toolbarTitle, tvNoDataFound);
        }
        // getResourceName gives the package:type/entry name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout mismatch surfaces as NullPointerException, so callers must catch that type to
        // detect one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
