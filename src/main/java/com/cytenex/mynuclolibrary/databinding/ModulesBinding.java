/*
 * Gives typed access to the views of the modules screen layout: a FrameLayout container plus a
 * progress bar and the RelativeLayout that holds it. inflate creates the layout and passes its
 * root to bind. bind requires all three views, then builds the binding, whose root is returned by
 * getRoot.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.activity_modules}.
 */
public final class ModulesBinding implements ViewBinding {

    /**
     * bind casts the view it receives to LinearLayout, so the layout's top element must be of that
     * type.
     */
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ProgressBar pbListProgressBar;

    @NonNull
    public final RelativeLayout rlProgressContainer;

    @NonNull
    public static ModulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModulesBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only contributes layout parameters. The root
        // is added to it afterwards when attachToParent is true, and in that case parent must not
        // be null.
        View root = inflater.inflate(R.layout.activity_modules, parent, false);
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

    private ModulesBinding(@NonNull LinearLayout rootView,
                           @NonNull FrameLayout container,
                           @NonNull ProgressBar pbListProgressBar,
                           @NonNull RelativeLayout rlProgressContainer) {
        this.rootView = rootView;
        this.container = container;
        this.pbListProgressBar = pbListProgressBar;
        this.rlProgressContainer = rlProgressContainer;
    }

    @NonNull
    public static ModulesBinding bind(@NonNull View view) {
        int id;
        // The lookup order is container, then pbListProgressBar, then rlProgressContainer. id
        // keeps the last id tried, so a missing pbListProgressBar leaves it at
        // R.id.pbListProgressBar.
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container != null) { id = R.id.pbListProgressBar;
        ProgressBar pbListProgressBar = ViewBindings.findChildViewById(view, id);
        if (pbListProgressBar != null) { id = R.id.rlProgressContainer;
        RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(view, id);
        if (rlProgressContainer != null) {
            return new ModulesBinding((LinearLayout) view, container, pbListProgressBar,
                    rlProgressContainer);
        }
        }
        }
        // Only reached when a lookup returned null. The resource name of that id goes into the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
