/*
 * Binds the session_feedback_dialog layout and gives typed, non-null access to its eleven required
 * child views plus the ConstraintLayout root. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind resolves each view in a fixed order and stops at the
 * first id it cannot find, throwing a NullPointerException that names that id. Only bind can call
 * the private constructor.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class SessionFeedbackDialogBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final MaterialButton btnSkipSurvey;

	@NonNull
	public final LinearLayout buttonsContainer;

	@NonNull
	public final TextView dummyTextView;

	@NonNull
	public final LinearLayout linearLayout2;

	@NonNull
	public final MaterialButton okbutton;

	@NonNull
	public final TextView textviewShow;

	@NonNull
	public final TextView tvCourseTitle;

	@NonNull
	public final TextView tvFacilitatorName;

	@NonNull
	public final TextView tvSessionDate;

	@NonNull
	public final TextView tvSessionTime;

	@NonNull
	public final TextView tvSessionTitle;

	@NonNull
	public static SessionFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static SessionFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates without attaching so the parent only provides layout params. The attachment
		// step below adds the view, and the method returns the dialog's root, not the parent.
		View root = inflater.inflate(LayoutIds.session_feedback_dialog, parent, false);
		// attachToParent true needs a non-null parent, since addView is called on it without a
		// check.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static SessionFeedbackDialogBinding bind(@NonNull View rootView) {
		int id;
		// A failed lookup breaks out of this block to the shared error path. Falling off the end
		// never happens because the block ends in a return.
		missingId: {
			// id is set before every lookup so that after a break it identifies the view that was
			// not found.
			id = ViewIds.btnSkipSurvey;
			MaterialButton btnSkipSurvey = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (btnSkipSurvey == null) {
				break missingId;
			}

			id = ViewIds.buttonsContainer;
			LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (buttonsContainer == null) {
				break missingId;
			}

			id = ViewIds.dummyTextView;
			TextView dummyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (dummyTextView == null) {
				break missingId;
			}

			id = ViewIds.linearLayout2;
			LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (linearLayout2 == null) {
				break missingId;
			}

			id = ViewIds.okbutton;
			MaterialButton okbutton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (okbutton == null) {
				break missingId;
			}

			id = ViewIds.textviewShow;
			TextView textviewShow = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (textviewShow == null) {
				break missingId;
			}

			id = ViewIds.tvCourseTitle;
			TextView tvCourseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvCourseTitle == null) {
				break missingId;
			}

			id = ViewIds.tvFacilitatorName;
			TextView tvFacilitatorName = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvFacilitatorName == null) {
				break missingId;
			}

			// The resource ids tv_session_date and tv_session_time use underscores, while their
			// fields are camel case. An error message shows the underscore form.
			id = ViewIds.tv_session_date;
			TextView tvSessionDate = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvSessionDate == null) {
				break missingId;
			}

			id = ViewIds.tv_session_time;
			TextView tvSessionTime = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvSessionTime == null) {
				break missingId;
			}

			id = ViewIds.tvSessionTitle;
			TextView tvSessionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvSessionTitle == null) {
				break missingId;
			}

			// The root is cast to ConstraintLayout with no check, so a differently typed root
			// fails here after all lookups have passed. Argument order must match the constructor
			// parameters.
			return new SessionFeedbackDialogBinding((ConstraintLayout) rootView, btnSkipSurvey,
					buttonsContainer, dummyTextView, linearLayout2, okbutton, textviewShow,
					tvCourseTitle, tvFacilitatorName, tvSessionDate, tvSessionTime, tvSessionTitle);
		}
		// getResourceName gives package:type/entry for the failing id. The local name repeats the
		// label, which Java allows.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Private and reached only from bind, so every field holds a resolved view once an instance
	 * exists.
	 */
	private SessionFeedbackDialogBinding(@NonNull ConstraintLayout rootView,
			@NonNull MaterialButton btnSkipSurvey, @NonNull LinearLayout buttonsContainer,
			@NonNull TextView dummyTextView, @NonNull LinearLayout linearLayout2,
			@NonNull MaterialButton okbutton, @NonNull TextView textviewShow,
			@NonNull TextView tvCourseTitle, @NonNull TextView tvFacilitatorName,
			@NonNull TextView tvSessionDate, @NonNull TextView tvSessionTime,
			@NonNull TextView tvSessionTitle) {
		this.rootView = rootView;
		this.btnSkipSurvey = btnSkipSurvey;
		this.buttonsContainer = buttonsContainer;
		this.dummyTextView = dummyTextView;
		this.linearLayout2 = linearLayout2;
		this.okbutton = okbutton;
		this.textviewShow = textviewShow;
		this.tvCourseTitle = tvCourseTitle;
		this.tvFacilitatorName = tvFacilitatorName;
		this.tvSessionDate = tvSessionDate;
		this.tvSessionTime = tvSessionTime;
		this.tvSessionTitle = tvSessionTitle;
	}
}
