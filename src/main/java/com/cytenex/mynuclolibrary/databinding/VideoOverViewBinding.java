/*
 * Gives typed access to the single WebView in the video overview layout. inflate creates the
 * layout and passes its FrameLayout root to bind. bind requires the WebView to be present, throws
 * otherwise, and stores both references for later use.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Generated-style view binding over {@code R.layout.fragment_video_over_view}.
 */
public final class VideoOverViewBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final WebView webViewDescription;

    @NonNull
    public static VideoOverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoOverViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent used only for layout parameters. The root is added to
        // the parent by hand when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_video_over_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private VideoOverViewBinding(@NonNull FrameLayout rootView,
                                 @NonNull WebView webViewDescription) {
        this.rootView = rootView;
        this.webViewDescription = webViewDescription;
    }

    @NonNull
    public static VideoOverViewBinding bind(@NonNull View view) {
        int id;
        // Only one lookup happens here, so a failure always reports R.id.webViewDescription.
        id = R.id.webViewDescription;
        WebView webViewDescription = ViewBindings.findChildViewById(view, id);
        if (webViewDescription != null) {
            // The root is cast to FrameLayout, so a layout whose top element is another type fails
            // with a ClassCastException at this point.
            return new VideoOverViewBinding((FrameLayout) view, webViewDescription);
        }
        // Turns the missing id into its package:type/entry resource name for the
        // NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
