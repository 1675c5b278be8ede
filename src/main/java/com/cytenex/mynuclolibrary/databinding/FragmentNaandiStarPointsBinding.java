/*
 * Binds the seven required child views of the star points fragment layout, under a LinearLayout
 * root, to typed final fields. inflate creates the tree and hands it to bind. bind resolves each
 * id in order and throws a NullPointerException naming the first missing one, and the private
 * constructor only stores what bind found. No texts, images or listeners are set here.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentNaandiStarPointsBinding implements ViewBinding {
    /**
     * The view bind received; getRoot returns it unchanged.
     */
    private final LinearLayout rootView;

    public final ImageView ivBadge;
    public final LinearLayout targetBadgeLayout;
    public final TextView tvAcknowledgeNextBadge;
    public final TextView tvBadgeTitle;
    public final TextView tvMarks;
    public final TextView tvTarget;
    public final TextView tvUserName;

    public static FragmentNaandiStarPointsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNaandiStarPointsBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so bind gets the inflated LinearLayout rather than the
        // parent.
        View root = inflater.inflate(LayoutIds.fragment_naandi_star_points, parent, false);
        if (attachToParent) {
            // A null parent throws here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private FragmentNaandiStarPointsBinding(LinearLayout rootView,
                                           ImageView ivBadge,
                                           LinearLayout targetBadgeLayout,
                                           TextView tvAcknowledgeNextBadge,
                                           TextView tvBadgeTitle,
                                           TextView tvMarks,
                                           TextView tvTarget,
                                           TextView tvUserName) {
        this.rootView = rootView;
        this.ivBadge = ivBadge;
        this.targetBadgeLayout = targetBadgeLayout;
        this.tvAcknowledgeNextBadge = tvAcknowledgeNextBadge;
        this.tvBadgeTitle = tvBadgeTitle;
        this.tvMarks = tvMarks;
        this.tvTarget = tvTarget;
        this.tvUserName = tvUserName;
    }

    public static FragmentNaandiStarPointsBinding bind(View view) {
        int id = ViewIds.ivBadge;
        // A view that has this id but a different class fails the cast before the null check.
        ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBadge == null) {
            throw missingId(view, id);
        }

        id = ViewIds.targetBadgeLayout;
        LinearLayout targetBadgeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (targetBadgeLayout == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvAcknowledgeNextBadge;
        TextView tvAcknowledgeNextBadge = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvAcknowledgeNextBadge == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvBadgeTitle;
        TextView tvBadgeTitle = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvBadgeTitle == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvMarks;
        TextView tvMarks = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvMarks == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvTarget;
        TextView tvTarget = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvTarget == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvUserName;
        TextView tvUserName = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvUserName == null) {
            throw missingId(view, id);
        }

        // The root itself must be a LinearLayout, and targetBadgeLayout is a separate LinearLayout
        // child found above.
        return new FragmentNaandiStarPointsBinding((LinearLayout) view, ivBadge,
                targetBadgeLayout, tvAcknowledgeNextBadge, tvBadgeTitle, tvMarks, tvTarget,
                tvUserName);
    }

    private static NullPointerException missingId(View view, int id) {
        // getResourceName throws if the id is unknown to the view's resources.
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + missingId);
    }
}
