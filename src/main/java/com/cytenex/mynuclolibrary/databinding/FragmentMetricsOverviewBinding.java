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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for the layout file {@code fragment_metrics_module_overview.xml}.
 */
public final class FragmentMetricsOverviewBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot. bind casts the same view into
     * fragmentMetricsRoot, so both fields always hold one object.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The appBarLayout view bound by this binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * The attemptsContainer view bound by this binding.
     */
    @NonNull
    public final LinearLayout attemptsContainer;

    /**
     * The fragmentMetricsRoot view bound by this binding.
     */
    @NonNull
    public final CoordinatorLayout fragmentMetricsRoot;

    /**
     * The progressBar view bound by this binding.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * The toolbar view bound by this binding.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The toolbarTitle view bound by this binding.
     */
    @NonNull
    public final TextView toolbarTitle;

    private FragmentMetricsOverviewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout attemptsContainer,
            @NonNull CoordinatorLayout fragmentMetricsRoot, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.attemptsContainer = attemptsContainer;
        this.fragmentMetricsRoot = fragmentMetricsRoot;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds a view.
     *
     * @param inflater The {@link LayoutInflater} to be used to inflate the views contained in
     *      this layout.
     * @return A fully bound instance.
     */
    @NonNull
    public static FragmentMetricsOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates view (including a root view) and binds it.
     *
     * @param inflater The {@link LayoutInflater} to be used to inflate the views contained in
     *      this layout.
     * @param root Root used for {@link ViewGroup#generateLayoutParams(AttributeSet)}.
     * @param attachToRoot Controls whether the inflated {@link View} is attached to the root.
     * @return A fully bound instance.
     */
    @NonNull
    public static FragmentMetricsOverviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached and attaches by hand. With attachToRoot true, LayoutInflater would
        // return the parent, and bind would search under the wrong root. Passing root still lets
        // it supply the layout params.
        View rootView = inflater.inflate(LayoutIds.fragment_metrics_module_overview, root, false);
        // attachToRoot true requires a non-null root, or addView throws a NullPointerException.
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the provided view.
     *
     * @param rootView The root view of the inflated layout.
     * @return A fully bound instance.
     */
    @NonNull
    public static FragmentMetricsOverviewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. A break therefore leaves it on the first view not found.
        // Lookups run in this order and stop at the first miss.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.attemptsContainer;
            LinearLayout attemptsContainer = ViewBindings.findChildViewById(rootView, id);
            if (attemptsContainer == null) {
                break missingId;
            }

            // The layout root is bound as fragmentMetricsRoot. Any root that is not a
            // CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout fragmentMetricsRoot = (CoordinatorLayout) rootView;

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new FragmentMetricsOverviewBinding((CoordinatorLayout) rootView, appBarLayout,
                    attemptsContainer, fragmentMetricsRoot, progressBar, toolbar, toolbarTitle);
        }
        // Only reached through a break, so id names the missing view and the message shows its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
