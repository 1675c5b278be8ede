/*
 * Binds the views of the course-modules preview layout to typed fields. Either inflate overload
 * creates the layout and passes its root to bind. bind finds the app bar, frame container, toolbar
 * and title by id beneath that root and stores them, with the root, in final fields of one
 * instance. If any of them is absent, bind throws a NullPointerException naming that view's
 * resource.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class CourseModulesPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout2;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private CourseModulesPreviewBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppBarLayout appBarLayout2, @NonNull FrameLayout container,
                                        @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.container = container;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CourseModulesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means no layout params are resolved for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CourseModulesPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than the parent; a
        // non-null parent still lets the inflater build layout params for that root.
        View root = inflater.inflate(LayoutIds.activity_course_modules_preview, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CourseModulesPreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block past the return, so the throw runs with
        // id still holding that lookup's id; only the first missing view in this order is
        // reported.
        missingId:
        {
            id = ViewIds.appBarLayout2;
            AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout2 == null) {
                break missingId;
            }

            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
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

            // The cast expects the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new CourseModulesPreviewBinding((LinearLayout) rootView, appBarLayout2, container,
                    toolbar, toolbarTitle);
        }
        // getResourceName turns the numeric id into a package:type/name string, such as one ending
        // in :id/toolbar, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
