/*
 * Holds typed references to the children of a course feedback dialog layout whose root is a
 * ConstraintLayout. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind looks up each of seventeen children by id and throws at the first one absent. The
 * private constructor only stores what bind found, so every public field is non-null once an
 * instance exists. Several names pair a view with a "2" twin of a different type.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class CourseFeedbackDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btnSubmit;
    @NonNull
    public final AppCompatEditText etComment;
    /**
     * Although the name matches etComment, this field is declared as AppCompatTextView while
     * etComment is AppCompatEditText, so only etComment is an editable field.
     */
    @NonNull
    public final AppCompatTextView etComment2;
    @NonNull
    public final ImageView ivCourseImage;
    @NonNull
    public final ImageView ivCourseImage2;
    @NonNull
    public final RatingBar ratingBar;
    /**
     * Declared as a TextView, so it holds no rating value the way ratingBar does.
     */
    @NonNull
    public final TextView ratingBar2;
    @NonNull
    public final LinearLayout secondLayout;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout topLayout2;
    @NonNull
    public final AppCompatTextView tvCharLimit;
    @NonNull
    public final AppCompatTextView tvCongratulations;
    @NonNull
    public final AppCompatTextView tvCongratulations2;
    @NonNull
    public final AppCompatTextView tvCourseCompletion;
    @NonNull
    public final AppCompatTextView tvCourseTitle;
    @NonNull
    public final AppCompatTextView tvCourseTitle2;

    /**
     * Inflates with no parent, so the result is detached and no parent supplies layout params for
     * the root.
     */
    public static CourseFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CourseFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching and then adds the root by hand.
        // This way the returned view is always the layout root, not the parent.
        View root = inflater.inflate(LayoutIds.course_feedback_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a child is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same view that bind cast to ConstraintLayout.
        return rootView;
    }

    /**
     * Only stores the references; all lookups and checks happen in bind, its only caller.
     */
    private CourseFeedbackDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnSubmit, @NonNull AppCompatEditText etComment,
            @NonNull AppCompatTextView etComment2, @NonNull ImageView ivCourseImage,
            @NonNull ImageView ivCourseImage2, @NonNull RatingBar ratingBar,
            @NonNull TextView ratingBar2, @NonNull LinearLayout secondLayout,
            @NonNull com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout,
            @NonNull RelativeLayout topLayout, @NonNull RelativeLayout topLayout2,
            @NonNull AppCompatTextView tvCharLimit, @NonNull AppCompatTextView tvCongratulations,
            @NonNull AppCompatTextView tvCongratulations2,
            @NonNull AppCompatTextView tvCourseCompletion,
            @NonNull AppCompatTextView tvCourseTitle, @NonNull AppCompatTextView tvCourseTitle2) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etComment = etComment;
        this.etComment2 = etComment2;
        this.ivCourseImage = ivCourseImage;
        this.ivCourseImage2 = ivCourseImage2;
        this.ratingBar = ratingBar;
        this.ratingBar2 = ratingBar2;
        this.secondLayout = secondLayout;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.topLayout = topLayout;
        this.topLayout2 = topLayout2;
        this.tvCharLimit = tvCharLimit;
        this.tvCongratulations = tvCongratulations;
        this.tvCongratulations2 = tvCongratulations2;
        this.tvCourseCompletion = tvCourseCompletion;
        this.tvCourseTitle = tvCourseTitle;
        this.tvCourseTitle2 = tvCourseTitle2;
    }

    /**
     * Works on any inflated view whose subtree holds these ids, not only one built by inflate. If
     * the root is not a ConstraintLayout, the cast at the end throws ClassCastException after all
     * lookups have passed.
     */
    @SuppressWarnings("unused")
    public static CourseFeedbackDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and its id is reported.
        int id;
        missingId: {
            // Setting id before each lookup is what makes the reported id right; assigning it
            // after the lookup would report the previous view.
            id = ViewIds.btnSubmit;
            // findChildViewById searches the descendants of rootView. A view that has the id but a
            // different class fails this cast with ClassCastException instead of producing the
            // missing-view error.
            MaterialButton btnSubmit = ((MaterialButton) ViewBindings.findChildViewById(rootView, id));
            if (btnSubmit == null) {
                break missingId;
            }

            id = ViewIds.etComment;
            AppCompatEditText etComment = ((AppCompatEditText) ViewBindings.findChildViewById(rootView, id));
            if (etComment == null) {
                break missingId;
            }

            id = ViewIds.etComment2;
            AppCompatTextView etComment2 = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (etComment2 == null) {
                break missingId;
            }

            id = ViewIds.ivCourseImage;
            ImageView ivCourseImage = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (ivCourseImage == null) {
                break missingId;
            }

            id = ViewIds.ivCourseImage2;
            ImageView ivCourseImage2 = ((ImageView) ViewBindings.findChildViewById(rootView, id));
            if (ivCourseImage2 == null) {
                break missingId;
            }

            id = ViewIds.ratingBar;
            RatingBar ratingBar = ((RatingBar) ViewBindings.findChildViewById(rootView, id));
            if (ratingBar == null) {
                break missingId;
            }

            id = ViewIds.ratingBar2;
            // The TextView cast must agree with the view declared under this id, whatever the name
            // suggests.
            TextView ratingBar2 = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (ratingBar2 == null) {
                break missingId;
            }

            id = ViewIds.secondLayout;
            LinearLayout secondLayout = ((LinearLayout) ViewBindings.findChildViewById(rootView, id));
            if (secondLayout == null) {
                break missingId;
            }

            id = ViewIds.shimmerFrameLayout;
            // The shimmer layout is fetched like any other required child; its absence fails
            // binding too.
            com.facebook.shimmer.ShimmerFrameLayout shimmerFrameLayout = ((com.facebook.shimmer.ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id));
            if (shimmerFrameLayout == null) {
                break missingId;
            }

            id = ViewIds.topLayout;
            RelativeLayout topLayout = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.topLayout2;
            RelativeLayout topLayout2 = ((RelativeLayout) ViewBindings.findChildViewById(rootView, id));
            if (topLayout2 == null) {
                break missingId;
            }

            id = ViewIds.tvCharLimit;
            AppCompatTextView tvCharLimit = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCharLimit == null) {
                break missingId;
            }

            id = ViewIds.tvCongratulations;
            AppCompatTextView tvCongratulations = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCongratulations == null) {
                break missingId;
            }

            id = ViewIds.tvCongratulations2;
            AppCompatTextView tvCongratulations2 = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCongratulations2 == null) {
                break missingId;
            }

            id = ViewIds.tvCourseCompletion;
            AppCompatTextView tvCourseCompletion = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCourseCompletion == null) {
                break missingId;
            }

            id = ViewIds.tvCourseTitle;
            AppCompatTextView tvCourseTitle = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCourseTitle == null) {
                break missingId;
            }

            id = ViewIds.tvCourseTitle2;
            AppCompatTextView tvCourseTitle2 = ((AppCompatTextView) ViewBindings.findChildViewById(rootView, id));
            if (tvCourseTitle2 == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned a view.
            return new CourseFeedbackDialogBinding((ConstraintLayout) rootView, btnSubmit, etComment,
                    etComment2, ivCourseImage, ivCourseImage2, ratingBar, ratingBar2, secondLayout,
                    shimmerFrameLayout, topLayout, topLayout2, tvCharLimit, tvCongratulations,
                    tvCongratulations2, tvCourseCompletion, tvCourseTitle, tvCourseTitle2);
        }
        // getResourceName turns the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException even though nothing was dereferenced, so code that
        // catches layout mismatches must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
