/*
 * Gives typed access to the views of the fragment_saas_modules layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and hand the result to bind. bind looks
 * up seven required child views by id, in a fixed order. If every lookup succeeds it builds the
 * holder; otherwise it stops at the first missing id and throws with that id's resource name.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.R;

public final class SaasModulesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nextPreviousModuleLayout;

  @NonNull
  public final RecyclerView recyclerViewCourses;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final AppCompatTextView tvAutoPlayOnOff;

  @NonNull
  public final AppCompatTextView tvModulesCount;

  @NonNull
  public final AppCompatTextView tvNextModule;

  @NonNull
  public final AppCompatTextView tvPreviousModule;

  /**
   * Private so that instances only come from bind, which guarantees every field is non-null.
   */
  private SaasModulesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nextPreviousModuleLayout, @NonNull RecyclerView recyclerViewCourses,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull AppCompatTextView tvAutoPlayOnOff,
      @NonNull AppCompatTextView tvModulesCount, @NonNull AppCompatTextView tvNextModule,
      @NonNull AppCompatTextView tvPreviousModule) {
    this.rootView = rootView;
    this.nextPreviousModuleLayout = nextPreviousModuleLayout;
    this.recyclerViewCourses = recyclerViewCourses;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.tvAutoPlayOnOff = tvAutoPlayOnOff;
    this.tvModulesCount = tvModulesCount;
    this.tvNextModule = tvNextModule;
    this.tvPreviousModule = tvPreviousModule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaasModulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached so that root is the layout's own top view rather than
   * the parent. It is then added by hand, so parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static SaasModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.LayoutIds.fragment_saas_modules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets every failed lookup jump to one error path, with id still holding the
   * id that failed.
   */
  @NonNull
  public static SaasModulesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so when several views are missing only the first of them,
    // starting from nextPreviousModuleLayout, is reported.
    missingId: {
      id = R.ViewIds.nextPreviousModuleLayout;
      LinearLayout nextPreviousModuleLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPreviousModuleLayout == null) {
        break missingId;
      }

      id = R.ViewIds.recyclerViewCourses;
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }

      id = R.ViewIds.shimmerFrameLayout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvAutoPlayOnOff;
      AppCompatTextView tvAutoPlayOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoPlayOnOff == null) {
        break missingId;
      }

      id = R.ViewIds.tvModulesCount;
      AppCompatTextView tvModulesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvModulesCount == null) {
        break missingId;
      }

      id = R.ViewIds.tvNextModule;
      AppCompatTextView tvNextModule = ViewBindings.findChildViewById(rootView, id);
      if (tvNextModule == null) {
        break missingId;
      }

      id = R.ViewIds.tvPreviousModule;
      AppCompatTextView tvPreviousModule = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviousModule == null) {
        break missingId;
      }

      // The root is cast without a check, so a root view that is not a LinearLayout fails here
      // with a ClassCastException even when every child view was found.
      return new SaasModulesBinding((LinearLayout) rootView, nextPreviousModuleLayout,
          recyclerViewCourses, shimmerFrameLayout, tvAutoPlayOnOff, tvModulesCount, tvNextModule,
          tvPreviousModule);
    }
    // Reached only through a break. The resource name turns the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
