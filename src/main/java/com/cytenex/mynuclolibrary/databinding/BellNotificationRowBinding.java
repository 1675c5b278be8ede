/*
 * Gives typed access to the views of the bell_notification_row layout and to two bindable
 * variables, an item view model and a click listener. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overload that takes one. The view fields
 * are fixed once in the constructor. The two variables have abstract setters, so a concrete
 * subclass decides how they are stored, while the getters here return the protected fields
 * directly.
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

import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationClickListener;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationViewModel;

import app.resources.LayoutIds;

public abstract class BellNotificationRowBinding extends ViewDataBinding {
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
	 * The constructor never assigns this field, so it stays null until something writes it.
	 */
	@Bindable
	protected NotificationViewModel mItemViewModel;

	/**
	 * Like the view model field, this starts as null and is read back unchanged by
	 * getBellNotificationNavigator.
	 */
	@Bindable
	protected NotificationClickListener mBellNotificationNavigator;

	/**
	 * Forwards the binding component, root view and local field count to ViewDataBinding, then
	 * stores each view reference. Every view argument is marked non-null, so callers are expected
	 * to pass a resolved view for each field.
	 */
	protected BellNotificationRowBinding(@Nullable Object _bindingComponent, @NonNull View _root,
			int _localFieldCount, @NonNull RelativeLayout announcementContainer,
			@NonNull LinearLayout attachmentContainer, @NonNull CardView card,
			@NonNull LinearLayout dateContainer, @NonNull RecyclerView horizontalRecyclerView,
			@NonNull TextView tvAnnouncementExpired, @NonNull TextView tvAttachmentLabel,
			@NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull ImageView viewIcon) {
		super(_bindingComponent, _root, _localFieldCount);
		this.announcementContainer = announcementContainer;
		this.attachmentContainer = attachmentContainer;
		this.card = card;
		this.dateContainer = dateContainer;
		this.horizontalRecyclerView = horizontalRecyclerView;
		this.tvAnnouncementExpired = tvAnnouncementExpired;
		this.tvAttachmentLabel = tvAttachmentLabel;
		this.tvDate = tvDate;
		this.tvTitle = tvTitle;
		this.viewIcon = viewIcon;
	}

	/**
	 * Abstract, so the body comes from a concrete subclass. The annotation allows null, which
	 * clears the variable.
	 */
	public abstract void setItemViewModel(@Nullable NotificationViewModel itemViewModel);

	@Nullable
	public NotificationViewModel getItemViewModel() {
		return mItemViewModel;
	}

	public abstract void setBellNotificationNavigator(
			@Nullable NotificationClickListener bellNotificationNavigator);

	@Nullable
	public NotificationClickListener getBellNotificationNavigator() {
		return mBellNotificationNavigator;
	}

	/**
	 * Uses the default binding component. With attachToRoot false and a non-null root, the root
	 * only shapes the layout params and the caller adds the view itself.
	 */
	@NonNull
	public static BellNotificationRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static BellNotificationRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		// The explicit type argument fixes the generic return type, so no cast is needed here.
		return ViewDataBinding.<BellNotificationRowBinding>inflateInternal(inflater, LayoutIds.bell_notification_row, root, attachToRoot, component);
	}

	/**
	 * Passes no parent and no attachment. The inflated root therefore has no parent to resolve its
	 * XML layout params against.
	 */
	@NonNull
	public static BellNotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static BellNotificationRowBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable Object component) {
		// Same as the four-argument overload with root null and attachToRoot false.
		return ViewDataBinding.<BellNotificationRowBinding>inflateInternal(inflater, LayoutIds.bell_notification_row, null, false, component);
	}

	/**
	 * Binds a view that already exists instead of inflating a new one, using the default
	 * component.
	 */
	public static BellNotificationRowBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static BellNotificationRowBinding bind(@NonNull View view, @Nullable Object component) {
		// The cast expects the binding returned for bell_notification_row to be of this type. A
		// view from another layout would not fit that expectation.
		return (BellNotificationRowBinding)ViewDataBinding.bind(component, view, LayoutIds.bell_notification_row);
	}
}
