/*
 * Binds the LayoutIds.points_criteria_dialog_layout tree by caching its root and five child views.
 * inflate builds the tree, optionally adds it to a parent by hand, and passes the root to bind.
 * bind looks up each child by id and returns a binding only when all five exist; otherwise it
 * throws with the first missing id's resource name.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class PointsCriteriaDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by id like the other children, so it may be any descendant of the root, not only a
     * direct child.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivTitleImg;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public static PointsCriteriaDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsCriteriaDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always turned off here, so the returned view is the layout's root. It is
        // added to parent manually below, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.points_criteria_dialog_layout, parent, false);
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
     * Private so that bind, which checks every view for null first, is the only caller.
     */
    private PointsCriteriaDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull ImageView ivClose, @NonNull ImageView ivTitleImg, @NonNull LinearLayout llContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.ivClose = ivClose;
        this.ivTitleImg = ivTitleImg;
        this.llContent = llContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Checks ids in the order headerLayout, ivClose, ivTitleImg, llContent, tvTitle. Only the
     * first absent one is reported.
     */
    @NonNull
    public static PointsCriteriaDialogBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the exception below names the missing view.
        int id;
        // Any break leaves id set to the failed lookup, which the error path below turns into a
        // name.
        missingId: {
            id = ViewIds.headerLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.ivTitleImg;
            ImageView ivTitleImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleImg == null) {
                break missingId;
            }

            id = ViewIds.llContent;
            LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens only after all children are found, and it requires a
            // LinearLayout root.
            return new PointsCriteriaDialogBinding((LinearLayout) rootView, headerLayout, ivClose,
                    ivTitleImg, llContent, tvTitle);
        }
        // Resolves the failing id to its resource name so the thrown message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
