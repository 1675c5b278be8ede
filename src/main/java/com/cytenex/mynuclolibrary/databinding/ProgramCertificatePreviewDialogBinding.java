/*
 * Binds the LayoutIds.program_certificate_preview_dialog tree by caching its LinearLayout root and
 * four child views. inflate builds the tree with attachment turned off, adds it to the parent by
 * hand when asked, and then calls bind. bind finds each child by id in field order and constructs
 * the binding only when all four are present; otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ProgramCertificatePreviewDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgClose;

    /**
     * Only a reference is kept. Nothing here sets an adapter or layout manager, so those stay with
     * the caller.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleContainer;

    @NonNull
    public static ProgramCertificatePreviewDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgramCertificatePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off so the inflater returns the layout's own root, which bind expects to
        // be a LinearLayout. When attachToParent is true, parent must be non-null or addView below
        // throws.
        View root = inflater.inflate(LayoutIds.program_certificate_preview_dialog, parent, false);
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

    /**
     * Private; bind calls it only after all four lookups return non-null.
     */
    private ProgramCertificatePreviewDialogBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imgClose, @NonNull RecyclerView recyclerView, @NonNull TextView title,
            @NonNull RelativeLayout titleContainer) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.recyclerView = recyclerView;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @NonNull
    public static ProgramCertificatePreviewDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the exception below names the missing view.
        int id;
        missingId: {
            // The field is imgClose but the id is ViewIds.img_close, so renaming the id in the
            // layout means changing this line, not the field name.
            id = ViewIds.img_close;
            ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Here too the id uses the form title_container while the field is titleContainer.
            id = ViewIds.title_container;
            RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The root is cast last, after all four children are found.
            return new ProgramCertificatePreviewDialogBinding((LinearLayout) rootView, imgClose,
                    recyclerView, title, titleContainer);
        }
        // Turns the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
