/*
 * Abstract binding for a testimonial row: it holds an image view, two text views and a view model
 * field, and leaves setItemViewModel to a subclass. Every static inflate and bind overload ends in
 * the data binding library's inflateInternal or bind, keyed by the row's layout ID, and uses the
 * default binding component when the caller gives none. The result is cast to this type, so a
 * layout that maps to a different binding fails at the cast.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.cytenex.mynuclolibrary.ui.marketplace.TestimonialViewModel;

import app.resources.LayoutIds;

public abstract class RowTestimonialMarketplaceBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Read through getItemViewModel; only a subclass writes it, inside its setItemViewModel.
   */
  protected TestimonialViewModel mItemViewModel;

  /**
   * _localFieldCount tells the superclass how many observable fields the subclass tracks.
   */
  protected RowTestimonialMarketplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView ivProfile, AppCompatTextView tvDescription, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = ivProfile;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  public abstract void setItemViewModel(@Nullable TestimonialViewModel itemViewModel);

  @Nullable
  public TestimonialViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static RowTestimonialMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTestimonialMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowTestimonialMarketplaceBinding>inflateInternal(inflater, LayoutIds.row_testimonial_marketplace, root, attachToRoot, component);
  }

  @NonNull
  public static RowTestimonialMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component; the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowTestimonialMarketplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated standalone, as in the parent-less
    // overload.
    return ViewDataBinding.<RowTestimonialMarketplaceBinding>inflateInternal(inflater, LayoutIds.row_testimonial_marketplace, null, false, component);
  }

  public static RowTestimonialMarketplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowTestimonialMarketplaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the library associates with the row layout ID for this view.
    return (RowTestimonialMarketplaceBinding)bind(component, view, LayoutIds.row_testimonial_marketplace);
  }
}
