package com.cytenex.calfsaas.ui.auth

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.cytenex.calfsaas.util.MyFirebaseMessagingService
import com.cytenex.mynuclolibrary.ui.activity.PushNotificationActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.list

class FirebaseMessagingTest : AuthTest() {

    @Test
    fun `signing in registers the messaging token, and a renewed token is registered too`() {
        signIn(ASHA, ASHA_PASSWORD)
        val tokens = server.state.userNamed(ASHA)!!.list("fcm_tokens")
        assertTrue(tokens.contains(JsonPrimitive(FirebaseMessaging.getInstance().token.result)))
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("renewed-token")
        waitUntil("the renewed token") { tokens.contains(JsonPrimitive("renewed-token")) }
    }

    @Test
    fun `a pushed message shows a notification that opens its target`() {
        val message = RemoteMessage.Builder("app").addData("title", "New course").addData("body", "Excel Essentials is open")
            .addData("notification_type", "course").addData("enc_id", "crs-lib-excel").build()
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
        val app = RuntimeEnvironment.getApplication()
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("New course", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val target = shadowOf(shown.contentIntent).savedIntent
        assertEquals(PushNotificationActivity::class.java.name, target.component!!.className)
        assertEquals("crs-lib-excel", target.getStringExtra("enc_id"))
    }
}
