/*
 * Declares typed references to the two lists and three text views of the materials layout, on top
 * of ViewDataBinding. It offers the same inflate and bind entry points as the other data-binding
 * class here. Calls without a component use DataBindingUtil.getDefaultComponent and go through the
 * deprecated overloads, which pass the layout id to ViewDataBinding to build the concrete
 * instance. Unlike the course-detail binding, it carries no view-model variable.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.R;

public abstract class SaasMaterialsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewAdditionalResources;

  @NonNull
  public final RecyclerView recyclerViewUserResources;

  @NonNull
  public final TextView tvAdditionalResourceData;

  @NonNull
  public final TextView tvUserResourceData;

  @NonNull
  public final TextView tvUserResourcesLbl;

  /**
   * Stores the five views supplied by the data-binding layer and passes _localFieldCount to the
   * base class unchanged. No lookups happen here.
   */
  protected SaasMaterialsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewAdditionalResources, RecyclerView recyclerViewUserResources,
      TextView tvAdditionalResourceData, TextView tvUserResourceData, TextView tvUserResourcesLbl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewAdditionalResources = recyclerViewAdditionalResources;
    this.recyclerViewUserResources = recyclerViewUserResources;
    this.tvAdditionalResourceData = tvAdditionalResourceData;
    this.tvUserResourceData = tvUserResourceData;
    this.tvUserResourcesLbl = tvUserResourcesLbl;
  }

  @NonNull
  public static SaasMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * parent, when given, supplies layout params, and attachToParent decides whether the root is
   * also added to it.
   */
  @NonNull
  public static SaasMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SaasMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SaasMaterialsFragmentBinding>inflateInternal(inflater, R.layout.fragment_saas_materials, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SaasMaterialsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with no parent and no attaching.
    return ViewDataBinding.<SaasMaterialsFragmentBinding>inflateInternal(inflater, R.layout.fragment_saas_materials, null, false, component);
  }

  /**
   * Binds an existing view tree of this layout rather than inflating one, using the default
   * component.
   */
  public static SaasMaterialsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaasMaterialsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind returns the base type, so the result is cast to this class.
    return (SaasMaterialsFragmentBinding)bind(component, view, R.layout.fragment_saas_materials);
  }
}
