/*
 * Defines the typed handle for the marketplace dashboard row layout: it exposes the course image,
 * course type and item count views and holds a product view model and a click listener. The static
 * inflate and bind methods turn a LayoutInflater or an existing view into this type through
 * row_marketplace_product_dashboard. Subclasses must implement both variable setters.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel;
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView;

public abstract class MarketplaceDashboardRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final AppCompatTextView tvItemCount;

  /**
   * Plain field read by getItemViewModel; only the abstract setter assigns it.
   */
  protected MarketplaceProductViewModel mItemViewModel;

  protected MarketplaceView mCourseItemClickListener;

  protected MarketplaceDashboardRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCourseImage, TextView tvCourseType, AppCompatTextView tvItemCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCourseImage = ivCourseImage;
    this.tvCourseType = tvCourseType;
    this.tvItemCount = tvItemCount;
  }

  /**
   * Subclasses decide how the new view model reaches the views.
   */
  public abstract void setItemViewModel(@Nullable MarketplaceProductViewModel itemViewModel);

  @Nullable
  public MarketplaceProductViewModel getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setCourseItemClickListener(@Nullable MarketplaceView courseItemClickListener);

  @Nullable
  public MarketplaceView getCourseItemClickListener() {
    return mCourseItemClickListener;
  }

  @NonNull
  public static MarketplaceDashboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MarketplaceDashboardRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the row is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarketplaceDashboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result is cast to this type, so the layout must produce this binding class.
    return (MarketplaceDashboardRowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.row_marketplace_product_dashboard, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MarketplaceDashboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller adds the row to a container
    // itself.
    return (MarketplaceDashboardRowBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.row_marketplace_product_dashboard, null, false, component);
  }

  public static MarketplaceDashboardRowBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketplaceDashboardRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id; the cast fails if the view belongs to a
    // different layout.
    return (MarketplaceDashboardRowBinding)bind(component, view, LayoutIds.row_marketplace_product_dashboard);
  }
}
