/*
 * View binding for the offline_videos_fragment layout, without data variables or rebinding.
 * inflate creates the view tree without attaching it, adds it to the parent itself if asked, and
 * then calls bind. bind looks up nine required children by id in a fixed order. It builds the
 * binding only when all nine are found, and otherwise throws NullPointerException naming the first
 * missing id. The root view must be a LinearLayout, because bind casts it before getRoot returns
 * it.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class OfflineVideosBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  private final LinearLayout rootView;

  public final LinearLayout llListContainer;

  public final ProgressBar pbListProgressBar;

  public final RecyclerView recyclerViewCourses;

  public final RecyclerView recyclerViewTestPressVideos;

  public final RelativeLayout rlProgressContainer;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final TextView tvNoDataFound;

  public final TextView tvVideos;

  private OfflineVideosBinding(LinearLayout rootView,
      LinearLayout llListContainer, ProgressBar pbListProgressBar,
      RecyclerView recyclerViewCourses,
      RecyclerView recyclerViewTestPressVideos,
      RelativeLayout rlProgressContainer, Toolbar toolbar,
      TextView toolbarTitle, TextView tvNoDataFound, TextView tvVideos) {
    this.rootView = rootView;
    this.llListContainer = llListContainer;
    this.pbListProgressBar = pbListProgressBar;
    this.recyclerViewCourses = recyclerViewCourses;
    this.recyclerViewTestPressVideos = recyclerViewTestPressVideos;
    this.rlProgressContainer = rlProgressContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvNoDataFound = tvNoDataFound;
    this.tvVideos = tvVideos;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attachment, so the root receives no container layout parameters.
   */
  public static OfflineVideosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OfflineVideosBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view separately. This way root is the
    // inflated view, as bind needs, and not the parent. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.offline_videos_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OfflineVideosBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Reaching the end of the block instead means every child was found.
    missingId: {
      id = ViewIds.ll_list_container;
      LinearLayout llListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llListContainer == null) {
        break missingId;
      }

      id = ViewIds.pb_listProgressBar;
      ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbListProgressBar == null) {
        break missingId;
      }

      id = ViewIds.recycler_view_courses;
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewTestPressVideos;
      RecyclerView recyclerViewTestPressVideos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTestPressVideos == null) {
        break missingId;
      }

      id = ViewIds.rl_progressContainer;
      RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_no_data_found;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvVideos;
      TextView tvVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvVideos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new OfflineVideosBinding((LinearLayout) rootView, llListContainer, pbListProgressBar,
          recyclerViewCourses, recyclerViewTestPressVideos, rlProgressContainer, toolbar,
          toolbarTitle, tvNoDataFound, tvVideos);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
