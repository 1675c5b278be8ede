/*
 * Holds direct references to the views of the audio player layout, so callers avoid repeated
 * lookups. The inflate overloads build the view tree from fragment_audio_player and hand its root
 * to bind. bind resolves each required child by ID and stops with a NullPointerException at the
 * first one that is absent. It then passes every view to the private constructor. The root
 * LinearLayout doubles as mainContainer, so rootView, mainContainer and getRoot() all refer to one
 * object.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cytenex.mynuclolibrary.util.AutoFitTextureView;

import app.resources.R;

/**
 * ViewBinding for {@code fragment_audio_player.xml}.
 */
public final class AudioPlayerBinding implements ViewBinding {

    /**
     * Root of the inflated tree, returned by getRoot. bind fills it with the same LinearLayout it
     * stores in mainContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    // Layouts
    @NonNull
    public final RelativeLayout adContainer;
    /**
     * The field keeps the layout's ID as its name, so bind looks it up under R.id.appBarLayout2.
     */
    @NonNull
    public final AppBarLayout appBarLayout2;
    @NonNull
    public final AutoFitTextureView autoTextureView;
    @NonNull
    public final RelativeLayout rlProgressContainer;
    @NonNull
    public final RelativeLayout seekBarContainer;
    @NonNull
    public final RelativeLayout videoContainer;
    @NonNull
    public final LinearLayout linearTabContainer;
    /**
     * Not looked up by ID: bind casts the root itself into this field, so it is identical to
     * rootView.
     */
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final LinearLayout nextButtonLayout;
    @NonNull
    public final LinearLayout playerController;
    @NonNull
    public final LinearLayout showProgress;

    // Interaction
    @NonNull
    public final FloatingActionButton fabNextButton;
    @NonNull
    public final ImageView ivForward;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivRewind;
    @NonNull
    public final AppCompatSeekBar seekBar;

    // Data
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout tabLayout;

    // Toolbar
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    // Text
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvTotalTime;

    /**
     * Inflates without a parent, so the layout params declared on the root are not applied and the
     * root is attached nowhere. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static AudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioPlayerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed with attach set to false, so the inflater can create root layout params
        // that suit parent's type without attaching anything. bind therefore always receives the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
        // Attaching is done by hand, which needs a non-null parent whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs the same child lookups whether or not the root was attached above.
        return bind(root);
    }

    /**
     * Builds a binding from a view that is already inflated. Each child is found with
     * ViewBindings.findChildViewById, which searches beneath rootView, and the checks run in the
     * order written. If a layout variant lacks, say, seekBar, bind fails here instead of at first
     * use, after all earlier lookups have succeeded.
     */
    @NonNull
    public static AudioPlayerBinding bind(@NonNull View rootView) {
        RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, R.id.adContainer);
        if (adContainer == null) {
            // getResourceName makes the message show the full package:id/adContainer form instead
            // of a bare integer, so the missing view can be found in the layout.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.adContainer));
        }

        AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, R.id.appBarLayout2);
        if (appBarLayout2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.appBarLayout2));
        }

        AutoFitTextureView autoTextureView = ViewBindings.findChildViewById(rootView, R.id.autoTextureView);
        if (autoTextureView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.autoTextureView));
        }

        FloatingActionButton fabNextButton = ViewBindings.findChildViewById(rootView, R.id.fabNextButton);
        if (fabNextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fabNextButton));
        }

        ImageView ivForward = ViewBindings.findChildViewById(rootView, R.id.ivForward);
        if (ivForward == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivForward));
        }

        ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
        if (ivPlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivPlay));
        }

        ImageView ivRewind = ViewBindings.findChildViewById(rootView, R.id.ivRewind);
        if (ivRewind == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivRewind));
        }

        LinearLayout linearTabContainer = ViewBindings.findChildViewById(rootView, R.id.linearTabContainer);
        if (linearTabContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.linearTabContainer));
        }

        // The root is cast instead of looked up, because the child search starts below the root
        // and never returns it. If the root is not a LinearLayout, a ClassCastException is thrown
        // here, and only after the eight checks above have passed.
        LinearLayout mainContainer = (LinearLayout) rootView;

        LinearLayout nextButtonLayout = ViewBindings.findChildViewById(rootView, R.id.nextButtonLayout);
        if (nextButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nextButtonLayout));
        }

        // The field playerController maps to the snake_case ID player_controller. Keep the two in
        // step if the layout ID is renamed.
        LinearLayout playerController = ViewBindings.findChildViewById(rootView, R.id.player_controller);
        if (playerController == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.player_controller));
        }

        RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, R.id.rlProgressContainer);
        if (rlProgressContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rlProgressContainer));
        }

        AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, R.id.seekBar);
        if (seekBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seekBar));
        }

        RelativeLayout seekBarContainer = ViewBindings.findChildViewById(rootView, R.id.seekBarContainer);
        if (seekBarContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seekBarContainer));
        }

        LinearLayout showProgress = ViewBindings.findChildViewById(rootView, R.id.showProgress);
        if (showProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.showProgress));
        }

        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
        }

        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
        }

        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbarTitle);
        if (toolbarTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbarTitle));
        }

        TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, R.id.tvCurrentTime);
        if (tvCurrentTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvCurrentTime));
        }

        TextView tvTotalTime = ViewBindings.findChildViewById(rootView, R.id.tvTotalTime);
        if (tvTotalTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTotalTime));
        }

        RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, R.id.videoContainer);
        if (videoContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.videoContainer));
        }

        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        }

        // Arguments follow the constructor's order, which is alphabetical by ID, with
        // mainContainer passed twice: once as the root and once as its own field. Several
        // parameters share a type (three ImageViews, five LinearLayouts, four RelativeLayouts), so
        // swapping two of them still compiles but binds the wrong views.
        return new AudioPlayerBinding(mainContainer, adContainer, appBarLayout2, autoTextureView, fabNextButton, 
            ivForward, ivPlay, ivRewind, linearTabContainer, mainContainer, 
            nextButtonLayout, playerController, rlProgressContainer, seekBar, seekBarContainer, 
            showProgress, tabLayout, toolbar, toolbarTitle, tvCurrentTime, 
            tvTotalTime, videoContainer, viewPager);
    }

    /**
     * Returns the same instance as mainContainer, with the return type narrowed from View to
     * LinearLayout so callers need no cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come from the bind path, where every argument has passed a null check
     * or is the root. The constructor only stores references and does no lookups.
     */
    private AudioPlayerBinding(@NonNull LinearLayout rootView, 
        @NonNull RelativeLayout adContainer, @NonNull AppBarLayout appBarLayout2, @NonNull AutoFitTextureView autoTextureView, @NonNull FloatingActionButton fabNextButton, 
        @NonNull ImageView ivForward, @NonNull ImageView ivPlay, @NonNull ImageView ivRewind, @NonNull LinearLayout linearTabContainer, @NonNull LinearLayout mainContainer, 
        @NonNull LinearLayout nextButtonLayout, @NonNull LinearLayout playerController, @NonNull RelativeLayout rlProgressContainer, @NonNull AppCompatSeekBar seekBar, 
        @NonNull RelativeLayout seekBarContainer, @NonNull LinearLayout showProgress, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, 
        @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime, @NonNull RelativeLayout videoContainer, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.appBarLayout2 = appBarLayout2;
        this.autoTextureView = autoTextureView;
        this.fabNextButton = fabNextButton;
        this.ivForward = ivForward;
        this.ivPlay = ivPlay;
        this.ivRewind = ivRewind;
        this.linearTabContainer = linearTabContainer;
        this.mainContainer = mainContainer;
        this.nextButtonLayout = nextButtonLayout;
        this.playerController = playerController;
        this.rlProgressContainer = rlProgressContainer;
        this.seekBar = seekBar;
        this.seekBarContainer = seekBarContainer;
        this.showProgress = showProgress;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
        this.videoContainer = videoContainer;
        this.viewPager = viewPager;
    }
}
