/*
 * Abstract binding for an upcoming-badge row, with a badge image and title, target and created-on
 * texts, all driven by one UpcomingBadgeViewModel variable. The inflate and bind overloads resolve
 * the row_upcoming_badges layout through ViewDataBinding, use DataBindingUtil's default component
 * when none is given, and cast the result to this type. The getter returns the protected field,
 * which stays null until a subclass assigns it.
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

import com.cytenex.mynuclolibrary.ui.badges.UpcomingBadgeViewModel;

import app.resources.LayoutIds;

public abstract class RowUpcomingBadgesBinding extends ViewDataBinding {
  /**
   * Returned by getUpcomingBadgeItemViewModel; only a subclass writes it.
   */
  protected UpcomingBadgeViewModel mUpcomingBadgeItemViewModel;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final TextView tvCreatedOn;
    @NonNull
    public final TextView tvTarget;
    @NonNull
    public final TextView tvTitle;

  protected RowUpcomingBadgesBinding( Object _bindingComponent, View _root, int _localFieldCount,
     ImageView ivBadge,  TextView tvCreatedOn,  TextView tvTarget,
     TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBadge = ivBadge;
    this.tvCreatedOn = tvCreatedOn;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
  }

  /**
   * A subclass must implement this; the getter below just returns whatever has been placed in
   * mUpcomingBadgeItemViewModel.
   */
  public abstract void setUpcomingBadgeItemViewModel( UpcomingBadgeViewModel upcomingBadgeItemViewModel);

  @Nullable
  public UpcomingBadgeViewModel getUpcomingBadgeItemViewModel() {
    return mUpcomingBadgeItemViewModel;
  }

  @NonNull
  public static RowUpcomingBadgesBinding inflate( LayoutInflater inflater) {
    // The overloads that take no component supply DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowUpcomingBadgesBinding inflate( LayoutInflater inflater,  Object component) {
    // Passes no parent and no attachment, so the row is inflated on its own.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static RowUpcomingBadgesBinding inflate( LayoutInflater inflater,  ViewGroup root,
       boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowUpcomingBadgesBinding inflate( LayoutInflater inflater,  ViewGroup root,
       boolean attachToRoot,  Object component) {
    // Every inflate overload ends here with the row_upcoming_badges layout id.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.row_upcoming_badges, root, attachToRoot, component);
  }

  @NonNull
  public static RowUpcomingBadgesBinding bind( View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowUpcomingBadgesBinding bind( View view,  Object component) {
    // Binds a view that is already inflated under the row_upcoming_badges layout id and casts the
    // result to this type.
    return (RowUpcomingBadgesBinding) ViewDataBinding.bind(component, view, LayoutIds.row_upcoming_badges);
  }
}
