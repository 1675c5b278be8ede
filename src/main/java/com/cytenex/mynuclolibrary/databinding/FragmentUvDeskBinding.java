/*
 * Wraps the fragment_uv_desk layout, rooted at a CoordinatorLayout, in an object with one final
 * field per required view. These include an AppBarLayout, a Toolbar, ten LinearLayouts, two
 * RelativeLayouts, two MaterialButtons, a FloatingActionButton, a spinner, a RecyclerView, a
 * nested SwipeRefreshLayout, a ProgressBar, and text and image views. The inflate overloads feed
 * bind, which resolves all 27 children by ID in declaration order and hands them to the private
 * constructor. If any is absent, bind stops at the first gap and throws NullPointerException
 * naming that ID, so an instance is only built when every field can be set.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

@SuppressWarnings("all")
public final class FragmentUvDeskBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to CoordinatorLayout. It is a
   * different object from swipeRefreshLayout, which is a descendant found by ID.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final RelativeLayout btnContainer;

  @NonNull
  public final MaterialButton btnReset;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llAllSev;

  @NonNull
  public final LinearLayout llClosed;

  @NonNull
  public final LinearLayout llCritical;

  @NonNull
  public final LinearLayout llFilterLayout;

  @NonNull
  public final LinearLayout llMajor;

  @NonNull
  public final LinearLayout llMinor;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final ProgressBar pbViewMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlProgressContainer;

  @NonNull
  public final AppCompatSpinner spIssueType;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvFromDate;

  @NonNull
  public final TextView tvNoDataFound;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvToDate;

  /**
   * Inflates with no parent and no attachment, leaving the caller to add getRoot() to a container.
   */
  @NonNull
  public static FragmentUvDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUvDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching via addView afterwards makes bind receive
    // the inflated CoordinatorLayout rather than parent, which inflating with attachToRoot true
    // would return.
    @NonNull View root = inflater.inflate(LayoutIds.fragment_uv_desk, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root instance on every call, fixed at construction.
    return rootView;
  }

  /**
   * Arguments are positional and several share a type: ten LinearLayouts, three TextViews, and two
   * each of MaterialButton, RelativeLayout and AppCompatTextView. Swapping two of one type still
   * compiles but binds fields to the wrong views, so the order must match the call at the end of
   * bind.
   */
  private FragmentUvDeskBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull MaterialButton btnApply,
      @NonNull RelativeLayout btnContainer, @NonNull MaterialButton btnReset,
      @NonNull FloatingActionButton fabCreate, @NonNull LinearLayout headerLayout,
      @NonNull ImageView ivTitleImg, @NonNull LinearLayout llAll, @NonNull LinearLayout llAllSev,
      @NonNull LinearLayout llClosed, @NonNull LinearLayout llCritical,
      @NonNull LinearLayout llFilterLayout, @NonNull LinearLayout llMajor,
      @NonNull LinearLayout llMinor, @NonNull LinearLayout llNormal, @NonNull LinearLayout llOpen,
      @NonNull ProgressBar pbViewMore, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlProgressContainer, @NonNull AppCompatSpinner spIssueType,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvFromDate,
      @NonNull TextView tvNoDataFound, @NonNull TextView tvTitle, @NonNull AppCompatTextView tvToDate) {
    // Only stores references; no view is changed, so the binding reflects whatever state the
    // inflated views already carry.
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnApply = btnApply;
    this.btnContainer = btnContainer;
    this.btnReset = btnReset;
    this.fabCreate = fabCreate;
    this.headerLayout = headerLayout;
    this.ivTitleImg = ivTitleImg;
    this.llAll = llAll;
    this.llAllSev = llAllSev;
    this.llClosed = llClosed;
    this.llCritical = llCritical;
    this.llFilterLayout = llFilterLayout;
    this.llMajor = llMajor;
    this.llMinor = llMinor;
    this.llNormal = llNormal;
    this.llOpen = llOpen;
    this.pbViewMore = pbViewMore;
    this.recyclerView = recyclerView;
    this.rlProgressContainer = rlProgressContainer;
    this.spIssueType = spIssueType;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvFromDate = tvFromDate;
    this.tvNoDataFound = tvNoDataFound;
    this.tvTitle = tvTitle;
    this.tvToDate = tvToDate;
  }

  @NonNull
  public static FragmentUvDeskBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, at any break, it names exactly the view that
    // failed.
    @SuppressWarnings({"VariableCanBeInlined"})
    @IdRes
    int id = ViewIds.appBarLayout2;
    // Lookups run in field order and stop at the first miss. If both llMajor and tvToDate are
    // absent, only llMajor is reported, because its lookup comes first.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, so none of
      // these IDs can match the root's own view.
      @NonNull AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.btnApply;
      @NonNull MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = ViewIds.btnContainer;
      @NonNull RelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = ViewIds.btnReset;
      @NonNull MaterialButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = ViewIds.fabCreate;
      @NonNull FloatingActionButton fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      @NonNull LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.ivTitleImg;
      @NonNull ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = ViewIds.llAll;
      @NonNull LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = ViewIds.llAllSev;
      @NonNull LinearLayout llAllSev = ViewBindings.findChildViewById(rootView, id);
      if (llAllSev == null) {
        break missingId;
      }

      id = ViewIds.llClosed;
      @NonNull LinearLayout llClosed = ViewBindings.findChildViewById(rootView, id);
      if (llClosed == null) {
        break missingId;
      }

      id = ViewIds.llCritical;
      @NonNull LinearLayout llCritical = ViewBindings.findChildViewById(rootView, id);
      if (llCritical == null) {
        break missingId;
      }

      id = ViewIds.llFilterLayout;
      @NonNull LinearLayout llFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFilterLayout == null) {
        break missingId;
      }

      id = ViewIds.llMajor;
      @NonNull LinearLayout llMajor = ViewBindings.findChildViewById(rootView, id);
      if (llMajor == null) {
        break missingId;
      }

      id = ViewIds.llMinor;
      @NonNull LinearLayout llMinor = ViewBindings.findChildViewById(rootView, id);
      if (llMinor == null) {
        break missingId;
      }

      id = ViewIds.llNormal;
      @NonNull LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = ViewIds.llOpen;
      @NonNull LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      // pbViewMore and tvNoDataFound use the same ID constants as the badge layout, but they are
      // resolved within this rootView only, so each binding holds the views of its own tree.
      id = ViewIds.pbViewMore;
      @NonNull ProgressBar pbViewMore = ViewBindings.findChildViewById(rootView, id);
      if (pbViewMore == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      @NonNull RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rlProgressContainer;
      @NonNull RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressContainer == null) {
        break missingId;
      }

      id = ViewIds.spIssueType;
      // The result takes the declared type of the local. A view with this ID that is not an
      // AppCompatSpinner raises ClassCastException here instead of reaching the missing-view path.
      @NonNull AppCompatSpinner spIssueType = ViewBindings.findChildViewById(rootView, id);
      if (spIssueType == null) {
        break missingId;
      }

      // Unlike the badge layout, the SwipeRefreshLayout here is a descendant of the root and is
      // looked up like any other child.
      id = ViewIds.swipeRefreshLayout;
      @NonNull SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      @NonNull Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      @NonNull TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFromDate;
      @NonNull AppCompatTextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = ViewIds.tvNoDataFound;
      @NonNull TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      @NonNull TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all 27 views exist and the constructor call can
      // run.
      id = ViewIds.tvToDate;
      @NonNull AppCompatTextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout. Any other root type fails
      // here with ClassCastException, even after all 27 lookups have succeeded.
      return new FragmentUvDeskBinding((CoordinatorLayout) rootView, appBarLayout2, btnApply, btnContainer, btnReset, fabCreate, headerLayout, ivTitleImg, llAll, llAllSev, llClosed, llCritical, llFilterLayout, llMajor, llMinor, llNormal, llOpen, pbViewMore, recyclerView, rlProgressContainer, spIssueType, swipeRefreshLayout, toolbar, toolbarTitle, tvFromDate, tvNoDataFound, tvTitle, tvToDate);
    }

    // Only reachable through break. getResourceName turns id into the resource's full name for the
    // message, and itself throws Resources.NotFoundException if id is unknown to rootView's
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
