/*
 * Holds typed references to the views of the metrics instructions screen: app bar, toolbar and
 * title, an info text, a WebView for the metric description and a continue button. inflate builds
 * the layout and passes its root to bind. bind finds each required child by id and throws at the
 * first one missing, so every public field is non-null once an instance exists. The root must be a
 * LinearLayout, and it also serves as fragmentMetricsRoot.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

@SuppressWarnings("unchecked")
public final class FragmentMetricsModuleInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Set in bind by casting the root view, not by an id lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout fragmentMetricsRoot;

  @NonNull
  public final WebView metricDescriptionWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvMetricsInfo;

  private FragmentMetricsModuleInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnContinue,
      @NonNull LinearLayout fragmentMetricsRoot, @NonNull WebView metricDescriptionWebView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvMetricsInfo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnContinue = btnContinue;
    this.fragmentMetricsRoot = fragmentMetricsRoot;
    this.metricDescriptionWebView = metricDescriptionWebView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvMetricsInfo = tvMetricsInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetricsModuleInstructionsBinding inflate( LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root stands alone with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetricsModuleInstructionsBinding inflate( LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attaching is requested the view is added to
    // parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_metrics_module_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetricsModuleInstructionsBinding bind( View rootView) {
    int id;
    // Each break skips the constructor call and lands on the throw below, with id set to the view
    // that was not found.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups and throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout fragmentMetricsRoot = (LinearLayout) rootView;

      id = ViewIds.metricDescriptionWebView;
      WebView metricDescriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (metricDescriptionWebView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMetricsInfo;
      TextView tvMetricsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricsInfo == null) {
        break missingId;
      }

      return new FragmentMetricsModuleInstructionsBinding((LinearLayout) rootView,
          appBarLayout, btnContinue, fragmentMetricsRoot, metricDescriptionWebView, toolbar,
          toolbarTitle, tvMetricsInfo);
    }
    // Turns the missing id into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
