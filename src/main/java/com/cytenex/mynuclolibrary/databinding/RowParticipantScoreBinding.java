/*
 * Holds final references to the card and text views of the row_participant_score layout, plus an
 * EarnedBadgeViewModel item variable. Its static inflate and bind overloads forward to
 * inflateInternal or bind with that layout id, using the default DataBindingUtil component when
 * none is given. A subclass implements setItemViewModel, writing the protected field that
 * getItemViewModel reads.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.badges.EarnedBadgeViewModel;

import app.resources.LayoutIds;

/**
 * Abstract because setItemViewModel and the rebind logic are left to a subclass.
 */
public abstract class RowParticipantScoreBinding extends ViewDataBinding {
  public final CardView cardViewMain;

  public final AppCompatTextView tvCourseTitle;

  public final TextView tvCourseType;

  public final AppCompatTextView tvDate;

  public final AppCompatTextView tvModuleTitle;

  public final AppCompatTextView tvPoints;

  /**
   * Null until setItemViewModel is called; it is protected so the subclass setter can write it.
   */
  protected EarnedBadgeViewModel mItemViewModel;

  /**
   * Views are assigned by position, so the arguments must follow this parameter order exactly.
   */
  protected RowParticipantScoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardViewMain, AppCompatTextView tvCourseTitle, TextView tvCourseType,
      AppCompatTextView tvDate, AppCompatTextView tvModuleTitle, AppCompatTextView tvPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardViewMain = cardViewMain;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseType = tvCourseType;
    this.tvDate = tvDate;
    this.tvModuleTitle = tvModuleTitle;
    this.tvPoints = tvPoints;
  }

  public abstract void setItemViewModel(EarnedBadgeViewModel itemViewModel);

  public EarnedBadgeViewModel getItemViewModel() {
    return mItemViewModel;
  }

  /**
   * attachToRoot true adds the inflated view to root; otherwise root, if given, only supplies
   * layout parameters.
   */
  public static RowParticipantScoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RowParticipantScoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RowParticipantScoreBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The non-deprecated overloads forward to this one and the next with the default component.
   */
  @Deprecated
  public static RowParticipantScoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<RowParticipantScoreBinding>inflateInternal(inflater, LayoutIds.row_participant_score, root, attachToRoot, component);
  }

  @Deprecated
  public static RowParticipantScoreBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<RowParticipantScoreBinding>inflateInternal(inflater, LayoutIds.row_participant_score, null, false, component);
  }

  @Deprecated
  public static RowParticipantScoreBinding bind(View view, Object component) {
    // The cast assumes that the binding built for row_participant_score is a
    // RowParticipantScoreBinding.
    return (RowParticipantScoreBinding)bind(component, view, LayoutIds.row_participant_score);
  }
}
