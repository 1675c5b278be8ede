/*
 * Wraps a view inflated from fragment_media_player and holds a typed, non-null reference to each
 * of its required views. The inflate overloads inflate the layout, optionally add it to a parent,
 * and hand the root to bind. bind looks up the views one by one in a fixed order inside a labeled
 * block. If any lookup comes back null, control jumps out and a NullPointerException names the
 * first absent id. Only bind calls the private constructor, so an instance exists only once every
 * lookup has succeeded.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class FragmentMediaPlayerBinding implements ViewBinding {
	/**
	 * Kept private and exposed through getRoot. getRoot narrows the ViewBinding return type to
	 * CoordinatorLayout, so callers need no cast.
	 */
	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final LinearLayout addBookmarkContent;

	@NonNull
	public final LinearLayout addBookmarkHeading;

	@NonNull
	public final LinearLayout addBookmarkLayout;

	@NonNull
	public final AppBarLayout appBarLayout;

	@NonNull
	public final LinearLayout bookmarkSaveBtnContainer;

	@NonNull
	public final RelativeLayout bookmarksLayout;

	@NonNull
	public final MaterialButton btnSubmit;

	@NonNull
	public final AppCompatEditText edtBookmarkDescription;

	@NonNull
	public final TimePicker edtBookmarkTime;

	@NonNull
	public final ImageView ivBackBookmark;

	@NonNull
	public final ImageView ivCollapseExpand;

	@NonNull
	public final LinearLayout linearTabContainer;

	@NonNull
	public final LinearLayout mBottomSheet;

	@NonNull
	public final LinearLayout mainContainer;

	/**
	 * Not looked up by id. bind fills it with the root view itself, so it is the same object
	 * getRoot returns.
	 */
	@NonNull
	public final CoordinatorLayout modules;

	@NonNull
	public final NumberPicker numberPickerSecond;

	@NonNull
	public final RecyclerView recyclerViewBookmarks;

	@NonNull
	public final TabLayout tabLayout;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final TextView toolbarTitle;

	@NonNull
	public final TextView tvAddEditLabel;

	@NonNull
	public final AppCompatTextView tvCharLimitBookmarkDescription;

	@NonNull
	public final TextView tvNoDataFound;

	@NonNull
	public final PlayerView videoView;

	@NonNull
	public final ViewPager2 viewPager;

	@NonNull
	public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
		// Delegates with no parent and attachToParent false, so the root is returned detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attachToRoot false, even when attaching. The parent still supplies
		// layout params, and the attachment happens through addView below, so the returned root is
		// the layout's own root rather than the parent.
		View root = inflater.inflate(LayoutIds.fragment_media_player, parent, false);
		// When attachToParent is true, parent must be non-null because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attachment, so a missing view throws only after the root has already
		// been added to the parent.
		return bind(root);
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	/**
	 * Resolves all required views under rootView and returns a binding. If any is absent, it
	 * throws instead of returning a partially filled object.
	 */
	@NonNull
	public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block replaces a chain of early returns. Each failed lookup breaks out to
		// the shared error path below, and the final return is reached only when all lookups
		// succeed.
		missingId: {
			// id is assigned before each lookup. After a break it still holds the id that failed.
			// For example, if addBookmarkContent is found and addBookmarkHeading is not, the
			// message names addBookmarkHeading.
			id = ViewIds.addBookmarkContent;
			// The cast runs before the null check. A view that carries this id but has a different
			// class throws ClassCastException rather than reaching the missing-id message.
			LinearLayout addBookmarkContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (addBookmarkContent == null) {
				break missingId;
			}

			id = ViewIds.addBookmarkHeading;
			LinearLayout addBookmarkHeading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (addBookmarkHeading == null) {
				break missingId;
			}

			id = ViewIds.addBookmarkLayout;
			LinearLayout addBookmarkLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (addBookmarkLayout == null) {
				break missingId;
			}

			id = ViewIds.appBarLayout;
			AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
			if (appBarLayout == null) {
				break missingId;
			}

			id = ViewIds.bookmarkSaveBtnContainer;
			LinearLayout bookmarkSaveBtnContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (bookmarkSaveBtnContainer == null) {
				break missingId;
			}

			id = ViewIds.bookmarksLayout;
			RelativeLayout bookmarksLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (bookmarksLayout == null) {
				break missingId;
			}

			id = ViewIds.btnSubmit;
			MaterialButton btnSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
			if (btnSubmit == null) {
				break missingId;
			}

			id = ViewIds.edtBookmarkDescription;
			AppCompatEditText edtBookmarkDescription = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
			if (edtBookmarkDescription == null) {
				break missingId;
			}

			id = ViewIds.edtBookmarkTime;
			TimePicker edtBookmarkTime = (TimePicker) ViewBindings.findChildViewById(rootView, id);
			if (edtBookmarkTime == null) {
				break missingId;
			}

			id = ViewIds.ivBackBookmark;
			ImageView ivBackBookmark = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivBackBookmark == null) {
				break missingId;
			}

			id = ViewIds.ivCollapseExpand;
			ImageView ivCollapseExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (ivCollapseExpand == null) {
				break missingId;
			}

			id = ViewIds.linearTabContainer;
			LinearLayout linearTabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (linearTabContainer == null) {
				break missingId;
			}

			id = ViewIds.mBottomSheet;
			LinearLayout mBottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (mBottomSheet == null) {
				break missingId;
			}

			// The resource is named main_container while the field is mainContainer, so an error
			// message would show main_container.
			id = ViewIds.main_container;
			LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (mainContainer == null) {
				break missingId;
			}

			// No lookup or null check is done here. The root is cast directly, so a root that is
			// not a CoordinatorLayout throws ClassCastException at this point.
			CoordinatorLayout modules = (CoordinatorLayout) rootView;

			id = ViewIds.numberPickerSecond;
			NumberPicker numberPickerSecond = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
			if (numberPickerSecond == null) {
				break missingId;
			}

			id = ViewIds.recyclerViewBookmarks;
			RecyclerView recyclerViewBookmarks = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (recyclerViewBookmarks == null) {
				break missingId;
			}

			id = ViewIds.tabLayout;
			TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
			if (tabLayout == null) {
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

			id = ViewIds.tvAddEditLabel;
			TextView tvAddEditLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvAddEditLabel == null) {
				break missingId;
			}

			id = ViewIds.tvCharLimitBookmarkDescription;
			AppCompatTextView tvCharLimitBookmarkDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (tvCharLimitBookmarkDescription == null) {
				break missingId;
			}

			id = ViewIds.tvNoDataFound;
			TextView tvNoDataFound = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (tvNoDataFound == null) {
				break missingId;
			}

			// The resource name video_view differs from the field name videoView, which matters
			// when searching the layout for this view.
			id = ViewIds.video_view;
			PlayerView videoView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
			if (videoView == null) {
				break missingId;
			}

			id = ViewIds.viewPager;
			ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			// The arguments are positional and must follow the constructor's parameter order. Two
			// views of the same type swapped here would compile but bind to the wrong fields.
			return new FragmentMediaPlayerBinding((CoordinatorLayout) rootView, addBookmarkContent,
					addBookmarkHeading, addBookmarkLayout, appBarLayout, bookmarkSaveBtnContainer,
					bookmarksLayout, btnSubmit, edtBookmarkDescription, edtBookmarkTime,
					ivBackBookmark, ivCollapseExpand, linearTabContainer, mBottomSheet,
					mainContainer, modules, numberPickerSecond, recyclerViewBookmarks, tabLayout,
					toolbar, toolbarTitle, tvAddEditLabel, tvCharLimitBookmarkDescription,
					tvNoDataFound, videoView, viewPager);
		}
		// This local reuses the label's name, which Java allows because labels and variables use
		// separate namespaces. getResourceName returns the full name in package:type/entry form,
		// and it throws if id matches no resource.
		String missingId = rootView.getResources().getResourceName(id);
		// A plain NullPointerException is used, so callers cannot tell this case apart from other
		// null errors by type, only by the message.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	/**
	 * Private, so bind is the only way to create an instance. That keeps every public field
	 * non-null.
	 */
	private FragmentMediaPlayerBinding(@NonNull CoordinatorLayout rootView,
			@NonNull LinearLayout addBookmarkContent, @NonNull LinearLayout addBookmarkHeading,
			@NonNull LinearLayout addBookmarkLayout, @NonNull AppBarLayout appBarLayout,
			@NonNull LinearLayout bookmarkSaveBtnContainer, @NonNull RelativeLayout bookmarksLayout,
			@NonNull MaterialButton btnSubmit, @NonNull AppCompatEditText edtBookmarkDescription,
			@NonNull TimePicker edtBookmarkTime, @NonNull ImageView ivBackBookmark,
			@NonNull ImageView ivCollapseExpand, @NonNull LinearLayout linearTabContainer,
			@NonNull LinearLayout mBottomSheet, @NonNull LinearLayout mainContainer,
			@NonNull CoordinatorLayout modules, @NonNull NumberPicker numberPickerSecond,
			@NonNull RecyclerView recyclerViewBookmarks, @NonNull TabLayout tabLayout,
			@NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvAddEditLabel,
			@NonNull AppCompatTextView tvCharLimitBookmarkDescription,
			@NonNull TextView tvNoDataFound, @NonNull PlayerView videoView,
			@NonNull ViewPager2 viewPager) {
		this.rootView = rootView;
		this.addBookmarkContent = addBookmarkContent;
		this.addBookmarkHeading = addBookmarkHeading;
		this.addBookmarkLayout = addBookmarkLayout;
		this.appBarLayout = appBarLayout;
		this.bookmarkSaveBtnContainer = bookmarkSaveBtnContainer;
		this.bookmarksLayout = bookmarksLayout;
		this.btnSubmit = btnSubmit;
		this.edtBookmarkDescription = edtBookmarkDescription;
		this.edtBookmarkTime = edtBookmarkTime;
		this.ivBackBookmark = ivBackBookmark;
		this.ivCollapseExpand = ivCollapseExpand;
		this.linearTabContainer = linearTabContainer;
		this.mBottomSheet = mBottomSheet;
		this.mainContainer = mainContainer;
		this.modules = modules;
		this.numberPickerSecond = numberPickerSecond;
		this.recyclerViewBookmarks = recyclerViewBookmarks;
		this.tabLayout = tabLayout;
		this.toolbar = toolbar;
		this.toolbarTitle = toolbarTitle;
		this.tvAddEditLabel = tvAddEditLabel;
		this.tvCharLimitBookmarkDescription = tvCharLimitBookmarkDescription;
		this.tvNoDataFound = tvNoDataFound;
		this.videoView = videoView;
		this.viewPager = viewPager;
	}
}
