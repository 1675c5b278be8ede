package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.R;

/**
 * Binding class for layout fragment_check_list
 */
@SuppressWarnings("all")
public final class FragmentCheckListBinding implements ViewBinding {
  /**
   * Outer root View for the layout
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * View for ID appBarLayout
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The root layout itself
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * View for ID toolbar
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * View for ID toolbar_title
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * View for ID webView
   */
  @NonNull
  public final WebView webView;

  private FragmentCheckListBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout mainLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mainLayout = mainLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link FragmentCheckListBinding} for given LayoutInflater
   */
  @CheckResult
  @NonNull
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link FragmentCheckListBinding} for given LayoutInflater with parent and
   * attachToParent params
   */
  @CheckResult
  @NonNull
  public static FragmentCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent when asked, so bind sees the layout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.LayoutIds.fragment_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View}.
   *
   * @param rootView The view to use as the root.
   * @return A new instance of the binding class.
   * @throws NullPointerException When required views are not found in the given root view.
   *     The message will describe which views were missing.
   */
  @CheckResult
  @NonNull
  public static FragmentCheckListBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup. Only views searched by ID can be reported missing, in
    // the order appBarLayout, toolbar, toolbar_title, webView.
    int id;
    missingId: {
      id = R.ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // mainLayout is the root itself, not a lookup, so it has no null check and no ID. The cast
      // runs before toolbar is searched, so a root that is not a LinearLayout throws
      // ClassCastException even when later views are missing.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and mainLayout are the same object, passed twice.
      return new FragmentCheckListBinding((LinearLayout) rootView, appBarLayout, mainLayout,
          toolbar, toolbarTitle, webView);
    }
    // Converts the failing ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
