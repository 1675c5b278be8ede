/*
 * Gives typed access to the views of the metrics date-range screen: a toolbar with its title,
 * start and end date inputs with their labels and icons, and previous and next buttons. Callers
 * get an instance from inflate, which inflates the layout and hands its root to bind, or they call
 * bind directly on a view that is already inflated. bind looks up every required child by id and
 * stops at the first one that is absent, throwing an exception that names its resource, so a
 * constructed instance holds only non-null references. The root must be a LinearLayout, because it
 * is stored both as the root and as fragmentMetricsRoot.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Immutable holder: every field is final and is set once by the private constructor, which only
 * bind calls.
 */
@SuppressWarnings("unchecked")
public final class FragmentMetricsModuleDateBinding implements ViewBinding {
  /**
   * The same object as fragmentMetricsRoot; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrevious;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etStartDate;

  /**
   * Not found by a child lookup: bind casts the root view itself into this field, so this field
   * and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout fragmentMetricsRoot;

  @NonNull
  public final ImageView ivEndDateIcon;

  @NonNull
  public final ImageView ivStartDateIcon;

  @NonNull
  public final TextInputLayout tilEndDate;

  @NonNull
  public final TextInputLayout tilStartDate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvEndDateLabel;

  @NonNull
  public final TextView tvSelectDateRange;

  @NonNull
  public final TextView tvStartDateLabel;

  private FragmentMetricsModuleDateBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnNext,
      @NonNull MaterialButton btnPrevious, @NonNull LinearLayout buttonsContainer,
      @NonNull TextInputEditText etEndDate, @NonNull TextInputEditText etStartDate,
      @NonNull LinearLayout fragmentMetricsRoot, @NonNull ImageView ivEndDateIcon,
      @NonNull ImageView ivStartDateIcon, @NonNull TextInputLayout tilEndDate,
      @NonNull TextInputLayout tilStartDate, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvEndDateLabel,
      @NonNull TextView tvSelectDateRange, @NonNull TextView tvStartDateLabel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.buttonsContainer = buttonsContainer;
    this.etEndDate = etEndDate;
    this.etStartDate = etStartDate;
    this.fragmentMetricsRoot = fragmentMetricsRoot;
    this.ivEndDateIcon = ivEndDateIcon;
    this.ivStartDateIcon = ivStartDateIcon;
    this.tilEndDate = tilEndDate;
    this.tilStartDate = tilStartDate;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvEndDateLabel = tvEndDateLabel;
    this.tvSelectDateRange = tvSelectDateRange;
    this.tvStartDateLabel = tvStartDateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetricsModuleDateBinding inflate( LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentMetricsModuleDateBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the view is added afterwards only when asked, so
    // the parent is used here only to build layout params.
    View root = inflater.inflate(LayoutIds.fragment_metrics_module_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order and throws on the first lookup that returns null.
   * For example, if the layout lacks etStartDate, the lookups for appBarLayout through etEndDate
   * succeed, id then holds ViewIds.etStartDate, and the exception names that resource.
   */
  @NonNull
  public static FragmentMetricsModuleDateBinding bind( View rootView) {
    // id is assigned before each lookup, so when a break happens it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block: every break jumps past the constructor call to the error path below, while a
    // full pass returns from inside the block.
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btnPrevious;
      MaterialButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = ViewIds.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = ViewIds.etEndDate;
      TextInputEditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = ViewIds.etStartDate;
      TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      // The root itself fills this field; the cast throws ClassCastException, not the missing-view
      // exception, when the root is not a LinearLayout.
      LinearLayout fragmentMetricsRoot = (LinearLayout) rootView;

      id = ViewIds.ivEndDateIcon;
      ImageView ivEndDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEndDateIcon == null) {
        break missingId;
      }

      id = ViewIds.ivStartDateIcon;
      ImageView ivStartDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStartDateIcon == null) {
        break missingId;
      }

      id = ViewIds.tilEndDate;
      TextInputLayout tilEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = ViewIds.tilStartDate;
      TextInputLayout tilStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tilStartDate == null) {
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

      id = ViewIds.tvEndDateLabel;
      TextView tvEndDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateLabel == null) {
        break missingId;
      }

      id = ViewIds.tvSelectDateRange;
      TextView tvSelectDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDateRange == null) {
        break missingId;
      }

      id = ViewIds.tvStartDateLabel;
      TextView tvStartDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateLabel == null) {
        break missingId;
      }

      return new FragmentMetricsModuleDateBinding((LinearLayout) rootView, appBarLayout, btnNext,
          btnPrevious, buttonsContainer, etEndDate, etStartDate, fragmentMetricsRoot, ivEndDateIcon,
          ivStartDateIcon, tilEndDate, tilStartDate, toolbar, toolbarTitle, tvEndDateLabel,
          tvSelectDateRange, tvStartDateLabel);
    }
    // Reached only through a break; getResourceName turns the last id tried into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
