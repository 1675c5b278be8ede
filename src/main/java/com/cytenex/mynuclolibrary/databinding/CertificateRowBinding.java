/*
 * Binds one certificate row layout to two data-binding variables: a CertificatesView navigator and
 * a CertificateHolderViewModel. The static inflate overloads build the row's view tree and binding
 * from the certificate_row layout, and bind attaches a binding to a view that already exists.
 * Overloads without a component use DataBindingUtil's default. The view fields are fixed at
 * construction, and the getters return protected fields that hold null until they are assigned.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificateHolderViewModel;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesView;

import app.resources.R;

public abstract class CertificateRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout certificateContainer;

  @NonNull
  public final ImageView ivCertificate;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvCertificateDate;

  /**
   * Navigator variable for this row; getCertificateNavigator returns it, and it is null until
   * assigned.
   */
  protected CertificatesView mCertificateNavigator;

  protected CertificateHolderViewModel mItemViewModel;

  /**
   * Hands the binding component, root view and count of observed local fields to ViewDataBinding,
   * then keeps the four row views; being final, they stay tied to this one inflated row.
   */
  protected CertificateRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout certificateContainer, ImageView ivCertificate, TextView tvCertificate,
      TextView tvCertificateDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certificateContainer = certificateContainer;
    this.ivCertificate = ivCertificate;
    this.tvCertificate = tvCertificate;
    this.tvCertificateDate = tvCertificateDate;
  }

  /**
   * Abstract, so the concrete binding decides how a new navigator leads to a rebind; null is an
   * accepted value.
   */
  public abstract void setCertificateNavigator(@Nullable CertificatesView certificateNavigator);

  @Nullable
  public CertificatesView getCertificateNavigator() {
    return mCertificateNavigator;
  }

  public abstract void setItemViewModel(@Nullable CertificateHolderViewModel itemViewModel);

  @Nullable
  public CertificateHolderViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static CertificateRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CertificateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CertificateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate overloads that take a root end here, so the layout id is chosen in one place;
    // with attachToRoot true the inflated row is added to root.
    return ViewDataBinding.<CertificateRowBinding>inflateInternal(inflater, R.LayoutIds.certificate_row, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CertificateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CertificateRowBinding>inflateInternal(inflater, R.LayoutIds.certificate_row, null, false, component);
  }

  @NonNull
  public static CertificateRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CertificateRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and the certificate_row layout
    // id; bind(View) reaches this with the default component.
    return (CertificateRowBinding) ViewDataBinding.bind(component, view, R.LayoutIds.certificate_row);
  }
}
