package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * A view binding class for the layout file {@code uvdesk_info_dialogfragment.xml}.
 */
public final class UvdeskInfoDialogBinding implements ViewBinding {
    /**
     * Root of uvdesk_info_dialogfragment, returned by getRoot. The three text views below are
     * found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The tvDescInfo view bound by this binding.
     */
    @NonNull
    public final AppCompatTextView tvDescInfo;

    /**
     * The tvSeverityInfo view bound by this binding.
     */
    @NonNull
    public final AppCompatTextView tvSeverityInfo;

    /**
     * The tvSubjectInfo view bound by this binding.
     */
    @NonNull
    public final AppCompatTextView tvSubjectInfo;

    private UvdeskInfoDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView tvDescInfo, @NonNull AppCompatTextView tvSeverityInfo,
            @NonNull AppCompatTextView tvSubjectInfo) {
        this.rootView = rootView;
        this.tvDescInfo = tvDescInfo;
        this.tvSeverityInfo = tvSeverityInfo;
        this.tvSubjectInfo = tvSubjectInfo;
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
    public static UvdeskInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static UvdeskInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached and adds the view by hand. Inflating with attachToRoot true would
        // return the parent, while bind needs the layout's own root.
        View rootView = inflater.inflate(LayoutIds.uvdesk_info_dialogfragment, root, false);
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
    public static UvdeskInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first view not found. Views
        // are checked in the order description, severity, subject.
        missingId: {
            id = ViewIds.tvDescInfo;
            AppCompatTextView tvDescInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvDescInfo == null) {
                break missingId;
            }

            id = ViewIds.tvSeverityInfo;
            AppCompatTextView tvSeverityInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSeverityInfo == null) {
                break missingId;
            }

            id = ViewIds.tvSubjectInfo;
            AppCompatTextView tvSubjectInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvSubjectInfo == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new UvdeskInfoDialogBinding((LinearLayout) rootView, tvDescInfo, tvSeverityInfo,
                    tvSubjectInfo);
        }
        // Only reached by a break, so the message names the missing view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
