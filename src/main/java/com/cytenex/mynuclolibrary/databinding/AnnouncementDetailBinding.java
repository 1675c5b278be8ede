/*
 * Gives callers typed, final references to the eleven child views of the announcement-detail
 * layout, so they need no repeated id lookups. Both inflate overloads build the view tree and pass
 * it to bind, which finds each child by id in a fixed order and calls the private constructor only
 * once all of them are present. The root must itself be a LinearLayout because bind casts it. An
 * instance holds nothing but these references, so it belongs to the one tree it was bound from.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class AnnouncementDetailBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarLayout appBarLayout2;

  @androidx.annotation.NonNull
  public final MaterialButton btnNext;

  @androidx.annotation.NonNull
  public final LinearLayoutCompat contentLayout;

  @androidx.annotation.NonNull
  public final LinearLayout headerLayout;

  @androidx.annotation.NonNull
  public final ImageView ivClose;

  @androidx.annotation.NonNull
  public final ImageView ivTitleImg;

  @androidx.annotation.NonNull
  public final LinearLayout linearLayout;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerViewAttachments;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final TextView tvTitle;

  @androidx.annotation.NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way in. It does no checks of its own and relies on bind having
   * verified every argument.
   */
  private AnnouncementDetailBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppBarLayout appBarLayout2,
      @androidx.annotation.NonNull MaterialButton btnNext,
      @androidx.annotation.NonNull LinearLayoutCompat contentLayout,
      @androidx.annotation.NonNull LinearLayout headerLayout, @androidx.annotation.NonNull ImageView ivClose,
      @androidx.annotation.NonNull ImageView ivTitleImg,
      @androidx.annotation.NonNull LinearLayout linearLayout,
      @androidx.annotation.NonNull RecyclerView recyclerViewAttachments,
      @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull TextView tvTitle,
      @androidx.annotation.NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.btnNext = btnNext;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.ivClose = ivClose;
    this.ivTitleImg = ivTitleImg;
    this.linearLayout = linearLayout;
    this.recyclerViewAttachments = recyclerViewAttachments;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AnnouncementDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AnnouncementDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false lets the inflater build layout params suited
    // to parent and still return the layout's own root, which is what bind needs. Attaching is
    // done by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attached case addView has already run, so if a child is missing the exception comes
    // after root is already inside parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AnnouncementDetailBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was absent.
    // For example, if tvTitle is missing, id holds ViewIds.tvTitle and the webView lookup never
    // runs.
    missingId: {
      id = ViewIds.appBarLayout2;
      // findChildViewById is generic, so assigning its result to a typed local casts it. A view
      // with this id but of another class throws ClassCastException instead of reaching the
      // missing-view message.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      id = ViewIds.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivTitleImg;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = ViewIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewAttachments;
      RecyclerView recyclerViewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAttachments == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new AnnouncementDetailBinding((LinearLayout) rootView, appBarLayout2, btnNext,
          contentLayout, headerLayout, ivClose, ivTitleImg, linearLayout, recyclerViewAttachments,
          toolbar, tvTitle, webView);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, and
    // itself throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
