/*
 * Binds the LayoutIds.activity_terms_condition tree by caching its LinearLayout root and fifteen
 * child views, among them a WebView, a CheckBox and a ShimmerFrameLayout. inflate builds the tree
 * with attachment turned off, adds it to the parent by hand when asked, and passes the root to
 * bind. bind looks up each view by id in field order and builds the binding only when all fifteen
 * exist; otherwise it throws, naming the first id it could not find. Every field is final, so the
 * binding matches exactly one view tree.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Instances come only from bind through inflate or direct calls, because the constructor is
 * private.
 */
public final class TermsConditionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton acceptButton;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Typed as AppCompatTextView, and bind casts to that type, so the layout element under this id
     * must be an AppCompatTextView or a subclass, even though the name starts with et.
     */
    @NonNull
    public final AppCompatTextView etComment2;

    @NonNull
    public final ImageView ivCourseImage2;

    /**
     * Typed and cast as TextView, so the layout element under this id must be a TextView or a
     * subclass.
     */
    @NonNull
    public final TextView ratingBar2;

    /**
     * Its type comes from the shimmer library imported above, so the layout must use that class or
     * a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final LinearLayout termsAndConditionContainer;

    @NonNull
    public final CheckBox termsAndConditionsCheckbox;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final RelativeLayout topLayout2;

    @NonNull
    public final AppCompatTextView tvCongratulations2;

    @NonNull
    public final AppCompatTextView tvCourseTitle2;

    @NonNull
    public final TextView tvTermsConditionEmurgo;

    /**
     * Only the reference is kept; nothing here loads content or sets any WebView option.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public static TermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root element's layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off so the inflater returns the layout's root instead of the parent. When
        // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.activity_terms_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach, so a missing view throws while the root is already in
        // parent.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private TermsConditionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton acceptButton,
            @NonNull AppBarLayout appBarLayout, @NonNull AppCompatTextView etComment2,
            @NonNull ImageView ivCourseImage2, @NonNull TextView ratingBar2,
            @NonNull ShimmerFrameLayout shimmerFrameLayout,
            @NonNull LinearLayout termsAndConditionContainer,
            @NonNull CheckBox termsAndConditionsCheckbox, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle, @NonNull RelativeLayout topLayout2,
            @NonNull AppCompatTextView tvCongratulations2,
            @NonNull AppCompatTextView tvCourseTitle2, @NonNull TextView tvTermsConditionEmurgo,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.appBarLayout = appBarLayout;
        this.etComment2 = etComment2;
        this.ivCourseImage2 = ivCourseImage2;
        this.ratingBar2 = ratingBar2;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.termsAndConditionContainer = termsAndConditionContainer;
        this.termsAndConditionsCheckbox = termsAndConditionsCheckbox;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.topLayout2 = topLayout2;
        this.tvCongratulations2 = tvCongratulations2;
        this.tvCourseTitle2 = tvCourseTitle2;
        this.tvTermsConditionEmurgo = tvTermsConditionEmurgo;
        this.webView = webView;
    }

    /**
     * Lookups stop at the first miss. For example, if both webView and acceptButton are absent,
     * the message names acceptButton, because it is checked first and the block is left there.
     */
    @NonNull
    public static TermsConditionBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the exception below names the missing view.
        int id;
        // Each break skips the return, leaving id equal to the lookup that returned null.
        missingId: {
            id = ViewIds.acceptButton;
            // The cast is unchecked. A view of another type under this id raises
            // ClassCastException instead of the missing-view exception.
            MaterialButton acceptButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = ViewIds.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = ViewIds.etComment2;
            AppCompatTextView etComment2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (etComment2 == null) {
                break missingId;
            }

            id = ViewIds.ivCourseImage2;
            ImageView ivCourseImage2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCourseImage2 == null) {
                break missingId;
            }

            id = ViewIds.ratingBar2;
            TextView ratingBar2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar2 == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.termsAndConditionContainer;
            LinearLayout termsAndConditionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionContainer == null) {
                break missingId;
            }

            id = ViewIds.termsAndConditionsCheckbox;
            CheckBox termsAndConditionsCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsCheckbox == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This layout uses the id toolbar_title for the toolbarTitle field, so a change to the
            // id must be made here, not by renaming the field.
            id = ViewIds.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = ViewIds.topLayout2;
            RelativeLayout topLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout2 == null) {
                break missingId;
            }

            id = ViewIds.tvCongratulations2;
            AppCompatTextView tvCongratulations2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCongratulations2 == null) {
                break missingId;
            }

            id = ViewIds.tvCourseTitle2;
            AppCompatTextView tvCourseTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCourseTitle2 == null) {
                break missingId;
            }

            id = ViewIds.tvTermsConditionEmurgo;
            TextView tvTermsConditionEmurgo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTermsConditionEmurgo == null) {
                break missingId;
            }

            id = ViewIds.webView;
            // The last lookup. After it succeeds, only the root cast in the constructor call can
            // still fail.
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout only after every child is found, and passes the views
            // in the constructor's parameter order.
            return new TermsConditionBinding((LinearLayout) rootView, acceptButton, appBarLayout,
                    etComment2, ivCourseImage2, ratingBar2, shimmerFrameLayout,
                    termsAndConditionContainer, termsAndConditionsCheckbox, toolbar, toolbarTitle,
                    topLayout2, tvCongratulations2, tvCourseTitle2, tvTermsConditionEmurgo,
                    webView);
        }
        // Resolves the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing required view as NullPointerException, with the resolved resource
        // name appended to a fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
