/*
 * Declares a typed holder for the announcement row layout. Its fields expose each view in that
 * layout, and two bindable variables hold the item view model and the click listener. The static
 * inflate and bind helpers build an instance. The setters are abstract, so a subclass must store
 * the variable, mark it dirty and schedule a rebind. The shorter overloads pass DataBindingUtil's
 * default component to the deprecated ones. Those hand LayoutIds.announcement_row to
 * ViewDataBinding, which keeps the layout and this class paired.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementClickListener;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementViewModel;

import app.resources.LayoutIds;

public abstract class AnnouncementRowBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout announcementContainer;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final ImageView ivAnnouncementIcon;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final TextView tvAnnouncementExpired;

  @NonNull
  public final TextView tvAttachmentLabel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView viewIcon;

  /**
   * Read by the subclass when the date and title texts are refreshed and again when the card is
   * clicked; the getter returns this field, so it is null until setItemViewModel runs.
   */
  @Bindable
  protected AnnouncementViewModel mItemViewModel;

  /**
   * Receives the announcement when the card is clicked; in the subclass a click does nothing while
   * this or the view model is null.
   */
  @Bindable
  protected AnnouncementClickListener mAnnouncementNavigator;

  /**
   * Called only from a subclass, which passes views already located in the inflated hierarchy;
   * _localFieldCount is the number of observable fields that subclass tracks.
   */
  protected AnnouncementRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout announcementContainer, LinearLayout attachmentContainer, CardView card,
      LinearLayout dateContainer, RecyclerView horizontalRecyclerView,
      ImageView ivAnnouncementIcon, ImageView ivAttachment, TextView tvAnnouncementExpired,
      TextView tvAttachmentLabel, TextView tvDate, TextView tvTitle, ImageView viewIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementContainer = announcementContainer;
    this.attachmentContainer = attachmentContainer;
    this.card = card;
    this.dateContainer = dateContainer;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.ivAnnouncementIcon = ivAnnouncementIcon;
    this.ivAttachment = ivAttachment;
    this.tvAnnouncementExpired = tvAnnouncementExpired;
    this.tvAttachmentLabel = tvAttachmentLabel;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewIcon = viewIcon;
  }

  public abstract void setItemViewModel(AnnouncementViewModel itemViewModel);

  public AnnouncementViewModel getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setAnnouncementNavigator(AnnouncementClickListener announcementNavigator);

  public AnnouncementClickListener getAnnouncementNavigator() {
    return mAnnouncementNavigator;
  }

  @NonNull
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding.inflateInternal looks up the concrete binding class by the layout id; when
    // root is null the view comes back detached whatever attachToRoot says.
    return ViewDataBinding.<AnnouncementRowBinding>inflateInternal(inflater, LayoutIds.announcement_row, root, attachToRoot, component);
  }

  @NonNull
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnnouncementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied and the caller must add the
    // root view itself.
    return ViewDataBinding.<AnnouncementRowBinding>inflateInternal(inflater, LayoutIds.announcement_row, null, false, component);
  }

  public static AnnouncementRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnnouncementRowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from announcement_row, because ViewDataBinding.bind
    // picks the class by that layout id.
    return (AnnouncementRowBinding)bind(component, view, LayoutIds.announcement_row);
  }
}
