/*
 * Connects a notification row's views to a view model and a click listener through bit flags that
 * record what changed. Each setter stores its value, sets its bit under the lock and requests a
 * rebind. executeBindings later copies and clears the flags and updates only what those bits
 * affect: the date text, and, on full invalidation, the card's click listener. A card click runs
 * through a callback that passes the view model's notification to the listener when both are
 * present.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.generated.callback.OnClickListener;
import app.model.Notification;
import app.resources.BR;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationClickListener;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationViewModel;

public class ItemBellNotificationBinding extends BellNotificationRowBinding implements OnClickListener.Listener {
  /**
   * The row includes no other layouts, so mapBindings receives no include information.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view IDs to slots in the bindings array. Slots 0 and 1, which the constructor casts to
   * the card and the date text, have no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.announcementContainer, 2);
    sViewsWithIds.put(ViewIds.tvAnnouncementExpired, 3);
    sViewsWithIds.put(ViewIds.tvTitle, 4);
    sViewsWithIds.put(ViewIds.viewIcon, 5);
    sViewsWithIds.put(ViewIds.dateContainer, 6);
    sViewsWithIds.put(ViewIds.tvAttachmentLabel, 7);
    sViewsWithIds.put(ViewIds.attachmentContainer, 8);
    sViewsWithIds.put(ViewIds.horizontalRecyclerView, 9);
  }

  /**
   * The row's only click listener, created with source ID 1; its clicks are routed to
   * _internalCallbackOnClick.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback7;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemBellNotificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the size of the bindings array, matching slots 0 through 9 used by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ItemBellNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.LinearLayout) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        );
    // Clears the tags on the card and the date view after mapping.
    this.card.setTag(null);
    this.tvDate.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new OnClickListener(this, 1);
    // Sets the full-invalidation bit, so the first binding pass both attaches the click listener
    // and sets the date.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means some input changed since the last executeBindings, so a rebind is still
      // pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for variable IDs this layout does not declare, letting the caller know the
    // value was ignored.
    boolean variableSet = true;
    if (BR.bellNotificationNavigator == variableId) {
      setBellNotificationNavigator((NotificationClickListener) variable);
    }
    else if (BR.itemViewModel == variableId) {
      setItemViewModel((NotificationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBellNotificationNavigator(@Nullable NotificationClickListener BellNotificationNavigator) {
    this.mBellNotificationNavigator = BellNotificationNavigator;
    synchronized(this) {
      // Bit 0x1 is not in either mask that executeBindings checks, so changing the listener alone
      // updates no view; the click callback reads the current listener when the click happens.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bellNotificationNavigator);
    super.requestRebind();
  }
  @Override
  public void setItemViewModel(@Nullable NotificationViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.itemViewModel);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of OR-ing, and 0x4 is inside the 0x6 mask, so a full invalidation
      // refreshes the date as well as the listener.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The row observes no fields, so no field change ever triggers a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // bellNotificationNavigator
    NotificationClickListener BellNotificationNavigator = mBellNotificationNavigator;
    // itemViewModel
    NotificationViewModel ItemViewModel = mItemViewModel;


    // If either the listener or the view model is null, the click does nothing.
    if (BellNotificationNavigator != null) {

      if (ItemViewModel != null) {
        BellNotificationNavigator.onNotificationClick(ItemViewModel.getNotification());
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means any setter that runs during binding sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // itemViewModel
    NotificationViewModel ItemViewModel = mItemViewModel;
    String notificationCreatedDate = null;
    Notification notification = null;

    // 0x6 covers the view model bit (0x2) and the invalidate bit (0x4). For example,
    // setItemViewModel leaves 0x2: 0x2 & 0x6 is non-zero, so the date is refreshed, while 0x2 &
    // 0x4 is zero, so the listener is not reattached.
    if ((dirtyFlags & 0x6L) != 0) {



        if (ItemViewModel != null) {
          // read itemViewModel.notification
          notification = ItemViewModel.getNotification();
        }


        if (notification != null) {
          // read itemViewModel.notification.created_date
          notificationCreatedDate = notification.getCreated_date();
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {

      this.card.setOnClickListener(mCallback7);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // Receives null when the view model or its notification is null, so the date view is updated
      // with no text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, notificationCreatedDate);
    }
  }
  /* flag mapping
      flag 0 (0x1L): bellNotificationNavigator
      flag 1 (0x2L): itemViewModel
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
