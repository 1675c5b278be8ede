package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * A view binding class for the layout file {@code fragment_metrics_module_rating.xml}.
 */
public final class FragmentMetricsRatingBinding implements ViewBinding {
    /**
     * Root LinearLayout of the inflated layout, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The appBarLayout view bound by this binding.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * The btnSubmit view bound by this binding.
     */
    @NonNull
    public final MaterialButton btnSubmit;

    /**
     * The buttonsContainer view bound by this binding.
     */
    @NonNull
    public final LinearLayout buttonsContainer;

    /**
     * The headerTableRow view bound by this binding.
     */
    @NonNull
    public final LinearLayout headerTableRow;

    /**
     * The loadingAnimation view bound by this binding.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * The metricsContainer view bound by this binding.
     */
    @NonNull
    public final LinearLayout metricsContainer;

    /**
     * The rating10 view bound by this binding.
     */
    @NonNull
    public final LinearLayout rating10;

    /**
     * The rating30 view bound by this binding.
     */
    @NonNull
    public final LinearLayout rating30;

    /**
     * The rating50 view bound by this binding.
     */
    @NonNull
    public final LinearLayout rating50;

    /**
     * The rating70 view bound by this binding.
     */
    @NonNull
    public final LinearLayout rating70;

    /**
     * The rating90 view bound by this binding.
     */
    @NonNull
    public final LinearLayout rating90;

    /**
     * The ratingScrollView view bound by this binding.
     */
    @NonNull
    public final ScrollView ratingScrollView;

    /**
     * The ratingsContainer view bound by this binding.
     */
    @NonNull
    public final LinearLayout ratingsContainer;

    /**
     * The rb10 view bound by this binding.
     */
    @NonNull
    public final CheckBox rb10;

    /**
     * The rb30 view bound by this binding.
     */
    @NonNull
    public final CheckBox rb30;

    /**
     * The rb50 view bound by this binding.
     */
    @NonNull
    public final CheckBox rb50;

    /**
     * The rb70 view bound by this binding.
     */
    @NonNull
    public final CheckBox rb70;

    /**
     * The rb90 view bound by this binding.
     */
    @NonNull
    public final CheckBox rb90;

    /**
     * The rlProgressContainer view bound by this binding.
     */
    @NonNull
    public final RelativeLayout rlProgressContainer;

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

    /**
     * Receives views that are already looked up. bind is the only caller, and it breaks out on any
     * null before reaching here, so no field is ever null.
     */
    private FragmentMetricsRatingBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnSubmit,
            @NonNull LinearLayout buttonsContainer, @NonNull LinearLayout headerTableRow,
            @NonNull LottieAnimationView loadingAnimation, @NonNull LinearLayout metricsContainer,
            @NonNull LinearLayout rating10, @NonNull LinearLayout rating30,
            @NonNull LinearLayout rating50, @NonNull LinearLayout rating70,
            @NonNull LinearLayout rating90, @NonNull ScrollView ratingScrollView,
            @NonNull LinearLayout ratingsContainer, @NonNull CheckBox rb10, @NonNull CheckBox rb30,
            @NonNull CheckBox rb50, @NonNull CheckBox rb70, @NonNull CheckBox rb90,
            @NonNull RelativeLayout rlProgressContainer, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnSubmit = btnSubmit;
        this.buttonsContainer = buttonsContainer;
        this.headerTableRow = headerTableRow;
        this.loadingAnimation = loadingAnimation;
        this.metricsContainer = metricsContainer;
        this.rating10 = rating10;
        this.rating30 = rating30;
        this.rating50 = rating50;
        this.rating70 = rating70;
        this.rating90 = rating90;
        this.ratingScrollView = ratingScrollView;
        this.ratingsContainer = ratingsContainer;
        this.rb10 = rb10;
        this.rb30 = rb30;
        this.rb50 = rb50;
        this.rb70 = rb70;
        this.rb90 = rb90;
        this.rlProgressContainer = rlProgressContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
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
    public static FragmentMetricsRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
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
    public static FragmentMetricsRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached and adds the view by hand. LayoutInflater with attachToRoot true
        // returns the parent, but bind must receive this layout's own root. Passing root still
        // lets it supply layout params.
        View rootView = inflater.inflate(LayoutIds.fragment_metrics_module_rating, root, false);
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
    public static FragmentMetricsRatingBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Lookups run in field order and stop at the first miss. When several views are absent,
        // only the first of them is reported.
        missingId: {
            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.btnSubmit;
            MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = ViewIds.buttonsContainer;
            LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = ViewIds.headerTableRow;
            LinearLayout headerTableRow = ViewBindings.findChildViewById(rootView, id);
            if (headerTableRow == null) {
                break missingId;
            }

            id = ViewIds.loadingAnimation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = ViewIds.metricsContainer;
            LinearLayout metricsContainer = ViewBindings.findChildViewById(rootView, id);
            if (metricsContainer == null) {
                break missingId;
            }

            // All five rating rows and all five checkboxes rb10 to rb90 are required. A layout
            // missing any one of them fails the whole bind.
            id = ViewIds.rating10;
            LinearLayout rating10 = ViewBindings.findChildViewById(rootView, id);
            if (rating10 == null) {
                break missingId;
            }

            id = ViewIds.rating30;
            LinearLayout rating30 = ViewBindings.findChildViewById(rootView, id);
            if (rating30 == null) {
                break missingId;
            }

            id = ViewIds.rating50;
            LinearLayout rating50 = ViewBindings.findChildViewById(rootView, id);
            if (rating50 == null) {
                break missingId;
            }

            id = ViewIds.rating70;
            LinearLayout rating70 = ViewBindings.findChildViewById(rootView, id);
            if (rating70 == null) {
                break missingId;
            }

            id = ViewIds.rating90;
            LinearLayout rating90 = ViewBindings.findChildViewById(rootView, id);
            if (rating90 == null) {
                break missingId;
            }

            id = ViewIds.ratingScrollView;
            ScrollView ratingScrollView = ViewBindings.findChildViewById(rootView, id);
            if (ratingScrollView == null) {
                break missingId;
            }

            id = ViewIds.ratingsContainer;
            LinearLayout ratingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (ratingsContainer == null) {
                break missingId;
            }

            id = ViewIds.rb10;
            CheckBox rb10 = ViewBindings.findChildViewById(rootView, id);
            if (rb10 == null) {
                break missingId;
            }

            id = ViewIds.rb30;
            CheckBox rb30 = ViewBindings.findChildViewById(rootView, id);
            if (rb30 == null) {
                break missingId;
            }

            id = ViewIds.rb50;
            CheckBox rb50 = ViewBindings.findChildViewById(rootView, id);
            if (rb50 == null) {
                break missingId;
            }

            id = ViewIds.rb70;
            CheckBox rb70 = ViewBindings.findChildViewById(rootView, id);
            if (rb70 == null) {
                break missingId;
            }

            id = ViewIds.rb90;
            CheckBox rb90 = ViewBindings.findChildViewById(rootView, id);
            if (rb90 == null) {
                break missingId;
            }

            id = ViewIds.rlProgressContainer;
            RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressContainer == null) {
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

            // All 21 lookups have succeeded at this point. A root that is not a LinearLayout still
            // throws ClassCastException here.
            return new FragmentMetricsRatingBinding((LinearLayout) rootView, appBarLayout,
                    btnSubmit, buttonsContainer, headerTableRow, loadingAnimation, metricsContainer,
                    rating10, rating30, rating50, rating70, rating90, ratingScrollView,
                    ratingsContainer, rb10, rb30, rb50, rb70, rb90, rlProgressContainer, toolbar,
                    toolbarTitle);
        }
        // Only reached by a break, so id holds an ID that was not found, and the message names it
        // by resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
