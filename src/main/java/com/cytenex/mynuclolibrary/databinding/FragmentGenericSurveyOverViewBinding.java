package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.R;

/** View binding over {@code R.layout.fragment_generic_survey_over_view}. */
public final class FragmentGenericSurveyOverViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View backgroundView;
    public final ImageView backgroundImageView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final ShimmerFrameLayout shimmerFrameLayout;
    public final LinearLayout mainLayout;
    public final WebView webView;
    public final MaterialButton btnStartSurvey;

    private FragmentGenericSurveyOverViewBinding(FrameLayout root) {
        rootView = root;
        backgroundView = root.findViewById(R.id.backgroundView);
        backgroundImageView = root.findViewById(R.id.backgroundImageView);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
        shimmerFrameLayout = root.findViewById(R.id.shimmerFrameLayout);
        mainLayout = root.findViewById(R.id.mainLayout);
        webView = root.findViewById(R.id.webView);
        btnStartSurvey = root.findViewById(R.id.btnStartSurvey);
    }

    @NonNull
    public static FragmentGenericSurveyOverViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_generic_survey_over_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentGenericSurveyOverViewBinding((FrameLayout) root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
