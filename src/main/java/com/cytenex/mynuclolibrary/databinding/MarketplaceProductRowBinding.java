/*
 * Defines the typed handle for the marketplace product list row: it exposes the same three views
 * as the dashboard row and carries a bindable product view model and click listener. The static
 * inflate and bind helpers all resolve through row_marketplace_product_list, with the
 * non-deprecated overloads supplying the default binding component. Subclasses implement the two
 * setters that apply new values.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel;
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView;

public abstract class MarketplaceProductRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCourseImage;

  @NonNull
  public final TextView tvCourseType;

  @NonNull
  public final AppCompatTextView tvItemCount;

  @Bindable
  protected MarketplaceProductViewModel mItemViewModel;

  @Bindable
  protected MarketplaceView mCourseItemClickListener;

  protected MarketplaceProductRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static MarketplaceProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MarketplaceProductRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the row is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MarketplaceProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so no explicit cast is written here.
    return ViewDataBinding.<MarketplaceProductRowBinding>inflateInternal(inflater, LayoutIds.row_marketplace_product_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MarketplaceProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false; the caller attaches the row, for example inside
    // a list adapter.
    return ViewDataBinding.<MarketplaceProductRowBinding>inflateInternal(inflater, LayoutIds.row_marketplace_product_list, null, false, component);
  }

  public static MarketplaceProductRowBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MarketplaceProductRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast fails if the view was inflated from a different layout.
    return (MarketplaceProductRowBinding)bind(component, view, LayoutIds.row_marketplace_product_list);
  }
}
