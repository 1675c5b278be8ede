/*
 * Looks up the ten required child views of the download item layout and exposes them as typed
 * final fields, with the inflated ConstraintLayout as the root. inflate builds the view tree and
 * then calls bind. bind checks each id in a fixed order and throws on the first one that is
 * absent, and the private constructor only stores what bind found. As a result, a returned
 * instance has every field set, and no listeners or contents are applied here.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class DownloadItemBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final Button cancelButton;
    public final ImageView deleteButton;
    public final ImageView downloadImage;
    public final TextView duration;
    public final Button pauseButton;
    public final TextView percentage;
    public final Button resumeButton;
    public final ImageView thumbnail;
    public final ConstraintLayout thumbnailContainer;
    public final TextView title;

    public static DownloadItemBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static DownloadItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates with attach false even when attaching is requested, so the returned root is the
        // item itself rather than the parent; the parent still supplies layout parameters.
        View root = inflater.inflate(LayoutIds.download_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private DownloadItemBinding(ConstraintLayout rootView,
                               Button cancelButton,
                               ImageView deleteButton,
                               ImageView downloadImage,
                               TextView duration,
                               Button pauseButton,
                               TextView percentage,
                               Button resumeButton,
                               ImageView thumbnail,
                               ConstraintLayout thumbnailContainer,
                               TextView title) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.downloadImage = downloadImage;
        this.duration = duration;
        this.pauseButton = pauseButton;
        this.percentage = percentage;
        this.resumeButton = resumeButton;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
        this.title = title;
    }

    public static DownloadItemBinding bind(View view) {
        int id = ViewIds.cancelButton;
        // findChildViewById searches below the given view; a view that has this id but another
        // class fails the cast with ClassCastException before the null check is reached.
        Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.deleteButton;
        ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (deleteButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.download_image;
        ImageView downloadImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (downloadImage == null) {
            throw missingId(view, id);
        }

        id = ViewIds.duration;
        TextView duration = (TextView) ViewBindings.findChildViewById(view, id);
        if (duration == null) {
            throw missingId(view, id);
        }

        id = ViewIds.pauseButton;
        Button pauseButton = (Button) ViewBindings.findChildViewById(view, id);
        if (pauseButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.percentage;
        TextView percentage = (TextView) ViewBindings.findChildViewById(view, id);
        if (percentage == null) {
            throw missingId(view, id);
        }

        id = ViewIds.resumeButton;
        Button resumeButton = (Button) ViewBindings.findChildViewById(view, id);
        if (resumeButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.thumbnail;
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumbnail == null) {
            throw missingId(view, id);
        }

        id = ViewIds.thumbnail_container;
        ConstraintLayout thumbnailContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (thumbnailContainer == null) {
            throw missingId(view, id);
        }

        id = ViewIds.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missingId(view, id);
        }

        // The root cast throws ClassCastException if bind got a root that is not a
        // ConstraintLayout, even after every child check has passed.
        return new DownloadItemBinding((ConstraintLayout) view, cancelButton, deleteButton,
                downloadImage, duration, pauseButton, percentage, resumeButton, thumbnail,
                thumbnailContainer, title);
    }

    private static NullPointerException missingId(View view, int id) {
        // Turns the numeric id into its full resource name for the message; an id unknown to these
        // resources makes getResourceName throw instead.
        String missingId = view.getResources().getResourceName(id);
        // The exception is returned rather than thrown, so each check in bind reads as throw
        // missingId(...).
        return new NullPointerException("Missing required view with ID: " + missingId);
    }
}
