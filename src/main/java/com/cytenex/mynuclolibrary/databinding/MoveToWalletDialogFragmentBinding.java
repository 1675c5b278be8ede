/*
 * Gives typed references to the views of the move_to_wallet_dialog_fragment layout, with a
 * LinearLayout root. inflate creates the view tree and hands it to bind. bind resolves six
 * required children by id, in declaration order. It returns a binding only when all six are
 * present and otherwise throws a NullPointerException naming the first missing id.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class MoveToWalletDialogFragmentBinding implements ViewBinding {
  /**
   * The outer LinearLayout, which bind casts rather than looks up. It is a different view from
   * headerLayout, which is found as a child.
   */
  private final LinearLayout rootView;

  public final MaterialButton btnSubmit;

  /**
   * Holds only the view reference: the binding does not read, parse or check what is typed into
   * it.
   */
  public final AppCompatEditText etPoints;

  public final LinearLayout headerLayout;

  public final ImageView ivClose;

  public final TextView tvTitle;

  public final AppCompatTextView tvTransferPoints;

  private MoveToWalletDialogFragmentBinding(LinearLayout rootView, MaterialButton btnSubmit,
      AppCompatEditText etPoints, LinearLayout headerLayout, ImageView ivClose, TextView tvTitle,
      AppCompatTextView tvTransferPoints) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etPoints = etPoints;
    this.headerLayout = headerLayout;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvTransferPoints = tvTransferPoints;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MoveToWalletDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters during inflation, but the root is attached only through
   * addView. That means parent may be null only when attachToParent is false.
   */
  public static MoveToWalletDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.LayoutIds.move_to_wallet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order btnSubmit, etPoints, headerLayout, ivClose, tvTitle,
   * tvTransferPoints. If the layout has no btnSubmit, no other lookup runs, and the message names
   * btnSubmit even if further views are also missing.
   */
  public static MoveToWalletDialogFragmentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is named in the exception.
    int id;
    missingId: {
      id = app.resources.R.ViewIds.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.etPoints;
      AppCompatEditText etPoints = ViewBindings.findChildViewById(rootView, id);
      if (etPoints == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = app.resources.R.ViewIds.tvTransferPoints;
      AppCompatTextView tvTransferPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPoints == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind has a root that is not
      // a LinearLayout. The six children have already been checked for null by this point.
      return new MoveToWalletDialogFragmentBinding((LinearLayout) rootView, btnSubmit, etPoints,
          headerLayout, ivClose, tvTitle, tvTransferPoints);
    }
    // getResourceName turns the integer id left in id into its resource name for the message. If
    // the id belongs to no resource, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
