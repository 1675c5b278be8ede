/*
 * Abstract binding for the domain confirmation fragment. It exposes six views from the layout as
 * public fields and offers static factories that either inflate the layout or bind an existing
 * view. Every factory passes LayoutResources.fragment_domain_confirmation. The non-deprecated
 * factories pass DataBindingUtil's default component. FragmentDomainConfirmationBindingImpl
 * supplies the view instances.
 */
package com.cytenex.calfsaas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import resources.LayoutResources;

@SuppressWarnings("unchecked")
public abstract class FragmentDomainConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final AppCompatEditText edtDomainLink;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvWhatIsDomain;

  /**
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields. The subclass
   * passes 0, and each view argument is stored as given.
   */
  protected FragmentDomainConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, CardView cardView4, AppCompatEditText edtDomainLink,
      ImageView imageView3, ProgressBar progressBar, TextView tvWhatIsDomain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cardView4 = cardView4;
    this.edtDomainLink = edtDomainLink;
    this.imageView3 = imageView3;
    this.progressBar = progressBar;
    this.tvWhatIsDomain = tvWhatIsDomain;
  }

  @NonNull
  public static FragmentDomainConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDomainConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // LayoutInflater gets a null parent here, so layout parameters on the layout's root element
    // are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDomainConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and then resolves its binding through the registered
    // mappers, which reach DataBinderMapperImpl.getDataBinder with this layout id.
    return ViewDataBinding.<FragmentDomainConfirmationBinding>inflateInternal(inflater, LayoutResources.fragment_domain_confirmation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDomainConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDomainConfirmationBinding>inflateInternal(inflater, LayoutResources.fragment_domain_confirmation, null, false, component);
  }

  public static FragmentDomainConfirmationBinding bind(@NonNull View view) {
    // The view must be the root of this layout, carrying its tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDomainConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because, for this layout id and a matching tag, the mapper builds
    // FragmentDomainConfirmationBindingImpl. A wrong tag throws in the mapper instead.
    return (FragmentDomainConfirmationBinding)bind(component, view, LayoutResources.fragment_domain_confirmation);
  }
}
