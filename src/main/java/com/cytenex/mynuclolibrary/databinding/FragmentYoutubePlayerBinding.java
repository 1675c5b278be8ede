package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/** View binding of fragment_youtube_player (YoutubePlayerFragment). */
public final class FragmentYoutubePlayerBinding implements ViewBinding {
	@NonNull private final CoordinatorLayout rootView;
	@NonNull public final LinearLayout addBookmarkContent;
	@NonNull public final LinearLayout addBookmarkHeading;
	@NonNull public final AppBarLayout appBarLayout2;
	@NonNull public final MaterialButton btnSubmit;
	@NonNull public final AppCompatEditText edtBookmarkDescription;
	@NonNull public final TimePicker edtBookmarkTime;
	@NonNull public final ImageView ivBackBookmark;
	@NonNull public final ImageView ivCollapseExpand;
	@NonNull public final LinearLayout linearTabContainer;
	@NonNull public final LinearLayout mBottomSheet;
	@NonNull public final NumberPicker numberPickerSecond;
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final RecyclerView recyclerViewBookmarks;
	@NonNull public final TabLayout tabLayout;
	@NonNull public final Toolbar toolbar;
	@NonNull public final TextView toolbarTitle;
	@NonNull public final TextView tvAddEditLabel;
	@NonNull public final AppCompatTextView tvCharLimitBookmarkDescription;
	@NonNull public final TextView tvNoDataFound;
	@NonNull public final ViewPager2 viewPager;
	@NonNull public final YouTubePlayerView youtubePlayerView;

	private FragmentYoutubePlayerBinding(@NonNull CoordinatorLayout root) {
		rootView = root;
		addBookmarkContent = find(root, ViewIds.addBookmarkContent);
		addBookmarkHeading = find(root, ViewIds.addBookmarkHeading);
		appBarLayout2 = find(root, ViewIds.appBarLayout2);
		btnSubmit = find(root, ViewIds.btnSubmit);
		edtBookmarkDescription = find(root, ViewIds.edtBookmarkDescription);
		edtBookmarkTime = find(root, ViewIds.edtBookmarkTime);
		ivBackBookmark = find(root, ViewIds.ivBackBookmark);
		ivCollapseExpand = find(root, ViewIds.ivCollapseExpand);
		linearTabContainer = find(root, ViewIds.linearTabContainer);
		mBottomSheet = find(root, ViewIds.mBottomSheet);
		numberPickerSecond = find(root, ViewIds.numberPickerSecond);
		recyclerView = find(root, ViewIds.recyclerView);
		recyclerViewBookmarks = find(root, ViewIds.recyclerViewBookmarks);
		tabLayout = find(root, ViewIds.tabLayout);
		toolbar = find(root, ViewIds.toolbar);
		toolbarTitle = find(root, ViewIds.toolbarTitle);
		tvAddEditLabel = find(root, ViewIds.tvAddEditLabel);
		tvCharLimitBookmarkDescription = find(root, ViewIds.tvCharLimitBookmarkDescription);
		tvNoDataFound = find(root, ViewIds.tvNoDataFound);
		viewPager = find(root, ViewIds.viewPager);
		youtubePlayerView = find(root, ViewIds.youtube_player_view);
	}

	private static <T extends View> T find(View root, int id) {
		T view = root.findViewById(id);
		if (view == null) {
			throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
		}
		return view;
	}

	@NonNull
	public static FragmentYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(LayoutIds.fragment_youtube_player, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return new FragmentYoutubePlayerBinding((CoordinatorLayout) root);
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}
}
