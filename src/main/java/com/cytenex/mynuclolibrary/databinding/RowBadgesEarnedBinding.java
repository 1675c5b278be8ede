/*
 * Declares the data-binding contract for one earned-badge row: five non-null child views and a
 * BadgeListViewModel variable whose setter each subclass must supply. Every inflate and bind
 * overload passes the row_badges_earned layout to ViewDataBinding's inflateInternal or bind, using
 * the default binding component unless one is given. The object returned is whatever binding data
 * binding registers for that layout, cast to this type.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.badges.BadgeListViewModel;

import app.resources.LayoutIds;

public abstract class RowBadgesEarnedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvCreatedOn;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the model most recently passed to the setter; the getter returns it, and subclasses read
   * it when they rebind.
   */
  protected BadgeListViewModel mEarnedBadgeItemViewModel;

  /**
   * The subclass resolves the child views and passes them in; the local field count goes unchanged
   * to ViewDataBinding.
   */
  protected RowBadgesEarnedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBadge, TextView tvCreatedOn, TextView tvExpire, TextView tvTarget,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBadge = ivBadge;
    this.tvCreatedOn = tvCreatedOn;
    this.tvExpire = tvExpire;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model and request a rebind; null is allowed.
   */
  public abstract void setEarnedBadgeItemViewModel(@Nullable BadgeListViewModel earnedBadgeItemViewModel);

  @Nullable
  public BadgeListViewModel getEarnedBadgeItemViewModel() {
    return mEarnedBadgeItemViewModel;
  }

  public static RowBadgesEarnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RowBadgesEarnedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBadgesEarnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowBadgesEarnedBinding>inflateInternal(inflater, LayoutIds.row_badges_earned, root, attachToRoot, component);
  }

  @Deprecated
  public static RowBadgesEarnedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<RowBadgesEarnedBinding>inflateInternal(inflater, LayoutIds.row_badges_earned, null, false, component);
  }

  public static RowBadgesEarnedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowBadgesEarnedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that data binding creates for row_badges_earned is a subclass
    // of this type.
    return (RowBadgesEarnedBinding)bind(component, view, LayoutIds.row_badges_earned);
  }
}
