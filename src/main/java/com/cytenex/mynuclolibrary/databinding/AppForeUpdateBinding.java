/*
 * Binds the update-prompt layout, a LinearLayout holding one MaterialButton and one TextView, to
 * typed fields. The inflate overloads build the tree and pass it to bind, which checks the button
 * first and the text view second and then constructs the binding. The first absent view aborts
 * with an exception naming its id.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class AppForeUpdateBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final MaterialButton btnUpdate;

  @androidx.annotation.NonNull
  public final TextView tvUpdateInfo;

  /**
   * Private, so every instance comes from bind with both views already verified non-null.
   */
  private AppForeUpdateBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull MaterialButton btnUpdate,
      @androidx.annotation.NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AppForeUpdateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AppForeUpdateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_app_fore_update, parent, false);
    if (attachToParent) {
      // Here the view joins parent before bind runs, so a failed lookup leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AppForeUpdateBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = ViewIds.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = ViewIds.tvUpdateInfo;
      // Reached only if btnUpdate was found. If both views are absent, the message names
      // btnUpdate, not tvUpdateInfo.
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new AppForeUpdateBinding((LinearLayout) rootView, btnUpdate, tvUpdateInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
