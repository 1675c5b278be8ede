/*
 * Abstract binding for the domain info fragment. It publishes seven views from the layout,
 * including the OK button and the domain link text, as final fields. Its static factories either
 * inflate LayoutResources.fragment_domain_info or wrap an already inflated view. Overloads without
 * a component fill in DataBindingUtil's default; the deprecated ones accept any component object.
 * FragmentDomainInfoBindingImpl provides the concrete views.
 */
package com.cytenex.calfsaas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import resources.LayoutResources;

@SuppressWarnings("unchecked")
public abstract class FragmentDomainInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnOk;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final LinearLayout linearSecondRow;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDomainLink;

  @NonNull
  public final TextView tvLabelDomain;

  /**
   * A field count of 0 from the subclass means ViewDataBinding tracks no observable fields for
   * this layout.
   */
  protected FragmentDomainInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnOk, CardView cardView3, LinearLayout linearSecondRow, TextView textView2,
      TextView textView3, TextView tvDomainLink, TextView tvLabelDomain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.cardView3 = cardView3;
    this.linearSecondRow = linearSecondRow;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvDomainLink = tvDomainLink;
    this.tvLabelDomain = tvLabelDomain;
  }

  @NonNull
  public static FragmentDomainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated root is attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDomainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is a detached view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDomainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both go through inflateInternal, whose mapper lookup ends in
    // getDataBinder for this layout id.
    return ViewDataBinding.<FragmentDomainInfoBinding>inflateInternal(inflater, LayoutResources.fragment_domain_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDomainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDomainInfoBinding>inflateInternal(inflater, LayoutResources.fragment_domain_info, null, false, component);
  }

  public static FragmentDomainInfoBinding bind(@NonNull View view) {
    // The view passed in must be this layout's root, still tagged "layout/fragment_domain_info_0".
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDomainInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type relies on the mapper creating FragmentDomainInfoBindingImpl for this
    // layout id. An unexpected tag raises IllegalArgumentException before any cast.
    return (FragmentDomainInfoBinding)bind(component, view, LayoutResources.fragment_domain_info);
  }
}
