package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.leader_board.RedeemHistoryItemViewModel;

import app.resources.R;

public abstract class RowRedemptionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTransactionId;

  protected RedeemHistoryItemViewModel mItemViewModel;

  protected RowRedemptionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvPoints, TextView tvTransactionId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvPoints = tvPoints;
    this.tvTransactionId = tvTransactionId;
  }

  public abstract void setItemViewModel(@Nullable RedeemHistoryItemViewModel itemViewModel);

  @Nullable
  public RedeemHistoryItemViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static RowRedemptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RowRedemptionHistoryBinding>inflateInternal(inflater, R.LayoutIds.row_redemption_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowRedemptionHistoryBinding bind(@NonNull View view) {
    return (RowRedemptionHistoryBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.LayoutIds.row_redemption_history);
  }
}
