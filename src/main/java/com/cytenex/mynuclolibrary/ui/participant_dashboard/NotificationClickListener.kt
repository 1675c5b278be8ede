package com.cytenex.mynuclolibrary.ui.participant_dashboard

import app.model.Notification

/** Receives the tap on a notification row (the bell_notification_row binding's bellNotificationNavigator). */
interface NotificationClickListener {
    fun onNotificationClick(notification: Notification)
}
