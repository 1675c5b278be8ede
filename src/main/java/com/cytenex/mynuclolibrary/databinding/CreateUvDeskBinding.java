/*
 * Holds direct references to the views of the LayoutIds.fragment_create_uv_desk layout, so callers
 * reach them without repeated id lookups. Both inflate methods build the view tree and pass its
 * root to bind. bind finds all sixteen child views by id and builds the binding only when every
 * one is present; otherwise it throws, naming the first id it failed to find. All fields are final
 * and set once in the private constructor, so each new view tree needs its own binding.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot without knowing
 * the concrete layout.
 */
public final class CreateUvDeskBinding implements ViewBinding {
    /**
     * The root of the bound tree. bind casts it to LinearLayout, so the layout's top element must
     * be a LinearLayout or a subclass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout2;

    @NonNull
    public final MaterialButton btnSubmit;

    @NonNull
    public final NestedScrollView content;

    @NonNull
    public final ImageView descInfo;

    @NonNull
    public final AppCompatEditText etDescription;

    @NonNull
    public final AppCompatEditText etSubject;

    @NonNull
    public final RelativeLayout rlProgressContainer;

    @NonNull
    public final ImageView severityInfo;

    /**
     * bind casts this view to AppCompatSpinner and spSeverity to plain Spinner. If the widget type
     * in the layout changes, the field type and the cast must change with it, or bind throws
     * ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final AppCompatSpinner spIssueType;

    @NonNull
    public final Spinner spSeverity;

    @NonNull
    public final ImageView subjectInfo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final AppCompatTextView tvAttachment;

    @NonNull
    public final AppCompatTextView tvCharLimitDesc;

    @NonNull
    public final AppCompatTextView tvCharLimitSubject;

    /**
     * Inflates with no parent and no attachment. LayoutInflater then ignores the root element's
     * layout parameters, because there is no parent to resolve them against.
     */
    @NonNull
    public static CreateUvDeskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateUvDeskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. With attachment on, it would return the
        // parent rather than the layout's root, and bind would cast the wrong view. Attaching is
        // done by hand on the next lines instead.
        View root = inflater.inflate(LayoutIds.fragment_create_uv_desk, parent, false);
        // When attachToParent is true, parent must not be null; a null parent here throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so if a view is missing, the root is already
        // inside parent when the exception is thrown.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private CreateUvDeskBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout2,
            @NonNull MaterialButton btnSubmit, @NonNull NestedScrollView content,
            @NonNull ImageView descInfo, @NonNull AppCompatEditText etDescription,
            @NonNull AppCompatEditText etSubject, @NonNull RelativeLayout rlProgressContainer,
            @NonNull ImageView severityInfo, @NonNull AppCompatSpinner spIssueType,
            @NonNull Spinner spSeverity, @NonNull ImageView subjectInfo, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvAttachment,
            @NonNull AppCompatTextView tvCharLimitDesc,
            @NonNull AppCompatTextView tvCharLimitSubject) {
        this.rootView = rootView;
        this.appBarLayout2 = appBarLayout2;
        this.btnSubmit = btnSubmit;
        this.content = content;
        this.descInfo = descInfo;
        this.etDescription = etDescription;
        this.etSubject = etSubject;
        this.rlProgressContainer = rlProgressContainer;
        this.severityInfo = severityInfo;
        this.spIssueType = spIssueType;
        this.spSeverity = spSeverity;
        this.subjectInfo = subjectInfo;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvAttachment = tvAttachment;
        this.tvCharLimitDesc = tvCharLimitDesc;
        this.tvCharLimitSubject = tvCharLimitSubject;
    }

    /**
     * Can also wrap a view tree that was inflated elsewhere. Lookups run in field order and stop
     * at the first miss. For example, if both etSubject and toolbar are absent, the exception
     * names etSubject's resource, because the block is left at that check.
     */
    @NonNull
    public static CreateUvDeskBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first, so the exception below names the missing view.
        int id;
        // Labelled block: each break jumps past the return to the error path, while id still holds
        // the value whose lookup failed.
        missingId: {
            id = ViewIds.appBarLayout2;
            // The cast is unchecked. A view that exists under this id but has another type raises
            // ClassCastException, not the missing-view exception.
            AppBarLayout appBarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout2 == null) {
                break missingId;
            }

            id = ViewIds.btnSubmit;
            MaterialButton btnSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = ViewIds.content;
            NestedScrollView content = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.descInfo;
            ImageView descInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (descInfo == null) {
                break missingId;
            }

            id = ViewIds.etDescription;
            AppCompatEditText etDescription = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }

            id = ViewIds.etSubject;
            AppCompatEditText etSubject = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (etSubject == null) {
                break missingId;
            }

            id = ViewIds.rlProgressContainer;
            RelativeLayout rlProgressContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rlProgressContainer == null) {
                break missingId;
            }

            id = ViewIds.severityInfo;
            ImageView severityInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (severityInfo == null) {
                break missingId;
            }

            id = ViewIds.spIssueType;
            AppCompatSpinner spIssueType = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spIssueType == null) {
                break missingId;
            }

            id = ViewIds.spSeverity;
            Spinner spSeverity = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spSeverity == null) {
                break missingId;
            }

            id = ViewIds.subjectInfo;
            ImageView subjectInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (subjectInfo == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = ViewIds.tvAttachment;
            AppCompatTextView tvAttachment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAttachment == null) {
                break missingId;
            }

            id = ViewIds.tvCharLimitDesc;
            AppCompatTextView tvCharLimitDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCharLimitDesc == null) {
                break missingId;
            }

            id = ViewIds.tvCharLimitSubject;
            AppCompatTextView tvCharLimitSubject = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCharLimitSubject == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The cast of rootView happens last,
            // so a wrong root type fails only after every child has been found.
            return new CreateUvDeskBinding((LinearLayout) rootView, appBarLayout2, btnSubmit, content,
                    descInfo, etDescription, etSubject, rlProgressContainer, severityInfo,
                    spIssueType, spSeverity, subjectInfo, toolbar, toolbarTitle, tvAttachment,
                    tvCharLimitDesc, tvCharLimitSubject);
        }
        // Converts the numeric id into its resource name for the message. This is reached only
        // through a break, so id always holds a real lookup id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException, and the message includes
        // the resolved resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
