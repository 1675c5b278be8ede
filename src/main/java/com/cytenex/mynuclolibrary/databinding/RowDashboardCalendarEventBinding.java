/*
 * Declares the abstract data-binding type for a calendar event row. It holds four views from the
 * row layout and a bindable view model, and the concrete subclass decides how that model fills the
 * views. Every static factory ends in ViewDataBinding's inflateInternal or bind with the row
 * layout id, and uses the default binding component unless a component is passed in.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.EventCalendarViewModel;

public abstract class RowDashboardCalendarEventBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView textDashboard;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvUserSessionTime;

  /**
   * Set by the subclass's setEventCalendarViewModel and read back through
   * getEventCalendarViewModel; it stays null until a model is set.
   */
  @Bindable
  protected EventCalendarViewModel mEventCalendarViewModel;

  protected RowDashboardCalendarEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout mainContainer, TextView textDashboard,
      TextView tvDescription, TextView tvUserSessionTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.textDashboard = textDashboard;
    this.tvDescription = tvDescription;
    this.tvUserSessionTime = tvUserSessionTime;
  }

  /**
   * The implementation stores the model, marks the binding dirty and requests a rebind, so the
   * views change on the next binding pass rather than at once.
   */
  public abstract void setEventCalendarViewModel(
      @Nullable EventCalendarViewModel eventCalendarViewModel);

  @Nullable
  public EventCalendarViewModel getEventCalendarViewModel() {
    return mEventCalendarViewModel;
  }

  @NonNull
  public static RowDashboardCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one, and the
    // deprecated four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowDashboardCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowDashboardCalendarEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowDashboardCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot lets inflateInternal use the parent for layout params and add
    // the row to it when asked.
    return ViewDataBinding.<RowDashboardCalendarEventBinding>inflateInternal(inflater, LayoutIds.row_dashboard_calendar_event, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowDashboardCalendarEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDashboardCalendarEventBinding>inflateInternal(inflater, LayoutIds.row_dashboard_calendar_event, null, false, component);
  }

  @Deprecated
  @NonNull
  public static RowDashboardCalendarEventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from the row layout id given here.
    return (RowDashboardCalendarEventBinding)bind(component, view, LayoutIds.row_dashboard_calendar_event);
  }
}
