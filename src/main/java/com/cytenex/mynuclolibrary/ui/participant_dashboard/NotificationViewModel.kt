/*
 * Holds a single notification item for a screen; the property can be replaced or set to null.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import androidx.lifecycle.ViewModel
import app.model.Notification as NotificationItem

class NotificationViewModel(notification: NotificationItem) : ViewModel() {
    var notification: NotificationItem? = notification
}
