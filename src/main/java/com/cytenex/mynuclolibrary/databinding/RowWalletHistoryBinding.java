/*
 * Declares the data-binding class for one wallet history row, exposing five text views, the
 * CardView that holds them and one WalletHistoryViewModel variable. The static inflate and bind
 * overloads create or attach the binding for the row_wallet_history layout, using
 * DataBindingUtil's default component when none is given. The setter is abstract, and the getter
 * returns the stored model.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.leader_board.WalletHistoryViewModel;

import app.resources.R;

public abstract class RowWalletHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvApprovedDate;

  @NonNull
  public final AppCompatTextView tvApprovedPoints;

  @NonNull
  public final AppCompatTextView tvRequestedDate;

  @NonNull
  public final AppCompatTextView tvRequestedPoints;

  @NonNull
  public final TextView tvRequestedStatus;

  @NonNull
  public final CardView walletPointsLayout;

  /**
   * The row's view model; the getter returns it, and it is null until a setter assigns it.
   */
  protected WalletHistoryViewModel mItemViewModel;

  /**
   * Stores the six row views after ViewDataBinding records the binding component, the root and the
   * number of observed local fields.
   */
  protected RowWalletHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvApprovedDate, AppCompatTextView tvApprovedPoints,
      AppCompatTextView tvRequestedDate, AppCompatTextView tvRequestedPoints,
      TextView tvRequestedStatus, CardView walletPointsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvApprovedDate = tvApprovedDate;
    this.tvApprovedPoints = tvApprovedPoints;
    this.tvRequestedDate = tvRequestedDate;
    this.tvRequestedPoints = tvRequestedPoints;
    this.tvRequestedStatus = tvRequestedStatus;
    this.walletPointsLayout = walletPointsLayout;
  }

  /**
   * Abstract; RowWalletHistoryBindingImpl records the model and requests a rebind that copies its
   * values into the row's text views.
   */
  public abstract void setItemViewModel(@Nullable WalletHistoryViewModel itemViewModel);

  @Nullable
  public WalletHistoryViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static RowWalletHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the row is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowWalletHistoryBinding>inflateInternal(inflater, R.LayoutIds.row_wallet_history, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowWalletHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowWalletHistoryBinding>inflateInternal(inflater, R.LayoutIds.row_wallet_history, null, false, component);
  }

  @NonNull
  public static RowWalletHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowWalletHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts what ViewDataBinding returns for this view and the row_wallet_history layout id.
    return (RowWalletHistoryBinding) ViewDataBinding.bind(component, view, R.LayoutIds.row_wallet_history);
  }
}
