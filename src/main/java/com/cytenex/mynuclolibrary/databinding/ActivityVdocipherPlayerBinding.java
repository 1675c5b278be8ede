package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/** View binding of activity_vdocipher_player (VDOCipherPlayerActivity). */
public final class ActivityVdocipherPlayerBinding implements ViewBinding {
	@NonNull private final CoordinatorLayout rootView;
	@NonNull public final Toolbar toolbar;
	@NonNull public final FrameLayout videoContainer;

	private ActivityVdocipherPlayerBinding(@NonNull CoordinatorLayout root) {
		rootView = root;
		toolbar = root.findViewById(ViewIds.toolbar);
		videoContainer = root.findViewById(ViewIds.videoContainer);
		if (toolbar == null || videoContainer == null) {
			throw new NullPointerException("Missing required view in activity_vdocipher_player");
		}
	}

	@NonNull
	public static ActivityVdocipherPlayerBinding inflate(@NonNull LayoutInflater inflater) {
		View root = inflater.inflate(LayoutIds.activity_vdocipher_player, null, false);
		return new ActivityVdocipherPlayerBinding((CoordinatorLayout) root);
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}
}
