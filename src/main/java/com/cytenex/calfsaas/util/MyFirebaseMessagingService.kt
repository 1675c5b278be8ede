/*
 * Shows push notifications for incoming Firebase Cloud Messaging messages and sends each new
 * device token to the backend. onNewToken builds a JSON body and posts it through the injected
 * APIRepository on a background coroutine. onMessageReceived picks a title and body from the
 * notification payload or, failing that, from the data map, then hands them to sendNotification.
 * sendNotification builds a PendingIntent that opens PushNotificationActivity with the data fields
 * as extras, makes sure the notification channel exists, and posts the notification.
 */
package com.cytenex.calfsaas.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.activity.PushNotificationActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Gets its dependencies from the Kodein container that the Android kodein() delegate finds, so
 * repository and appDataStore are resolved lazily on first use.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), KodeinAware {
    override val kodein by kodein()
    private val repository: APIRepository by instance<APIRepository>()

    private val appDataStore: AppDataStore by instance()

    private val TAG = "MyFirebaseMsgService"


    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // The backend receives a JSON object with the token and a fixed platform string, sent as
        // application/json.
        val tokenObj = JSONObject()
        tokenObj.put("token", token)
        tokenObj.put("platform", "Android")

        val body = tokenObj.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // The call runs off the caller's thread, and failures are only logged as a warning, so a
        // failed registration does not crash the service.
        GlobalScope.launch {
            try {
                repository.addFirebaseToken(body)
            } catch (e: Exception) {
                AppLogger.w("Registering the FCM token failed", e)
            }
        }
    }


    private fun sendNotification(data: Map<String, String>, messageBody: String?, messageTitle: String?) {
        // A missing or empty notification_type becomes "notification", so the activity extra and
        // the group key always have a value.
        val notificationType = if (data["notification_type"] != null && data["notification_type"]!!.isNotEmpty()) {
            data["notification_type"]!!
        } else {
            "notification"
        }
        val intent: Intent = Intent(this, PushNotificationActivity::class.java)
        intent.putExtra("notification_type", notificationType)
        intent.putExtra("IsFromPushNotification", true)
        // The id extras are copied only when the data map has entries. A key that is absent adds a
        // null extra.
        if (!data.isEmpty()) {
            intent.putExtra("enc_id", data["enc_id"])
            intent.putExtra("enc_module_id", data["enc_module_id"])
            intent.putExtra("post_enc_id", data["post_enc_id"])
            intent.putExtra("post_id", data["post_id"])
        }
        // A random value, used so separate notifications usually get different
        // request codes and do not share one PendingIntent's extras.
        val PUSH_REQ_CODE: Int = Random().nextInt()
        // FLAG_IMMUTABLE is added from Android 12 on, where a mutability flag is required.
        // FLAG_ONE_SHOT lets the intent be sent only once.
        val pendingIntent =
            PendingIntent.getActivity(this, PUSH_REQ_CODE, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT else PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val CHANNEL_ID = "release"
        // Notifications are grouped by type, so for example type "quiz" gives a key ending in
        // "_quiz", and each type stacks in its own group.
        val GROUP_KEY_NOTIFICATION = "com.upgrad.learnpro_$notificationType"

        val notificationBuilder: NotificationCompat.Builder
        notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setGroup(GROUP_KEY_NOTIFICATION)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setContentIntent(pendingIntent)
        // The channel is registered before notify so that it exists on first use. Re-creating a
        // channel with the same id keeps the importance the user may have set.
        val notificationManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelName: CharSequence = getString(R.string.app_name)
        val notificationChannel: NotificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.setShowBadge(true)
        notificationManager.createNotificationChannel(notificationChannel)
        val notificationId: Int = Random().nextInt()
        // The id is also random, so a new notification usually gets a fresh id and
        // does not replace an earlier one.
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        AppLogger.d(TAG, "onMessageReceived called ")
        AppLogger.d(TAG, "Message data getMessageType: ${remoteMessage.messageType}")
        AppLogger.d(TAG, "Message data Title: ${remoteMessage.notification?.title}")
        AppLogger.d(TAG, "Message Notification Body: ${remoteMessage.notification?.body}")
        AppLogger.d(TAG, "remoteMessage.getData() : ${remoteMessage.data} test")
        val data: Map<String, String> = remoteMessage.data
        // A notification payload wins over data fields. Its body and title may each be null.
        if (remoteMessage.notification != null) {
            AppLogger.d(TAG, "Message data getMessageType: ${remoteMessage.messageType}")
            AppLogger.d(TAG, "Message data Title: ${remoteMessage.notification!!.title}")
            AppLogger.d(TAG, "Message Notification Body: ${remoteMessage.notification!!.body}")
            sendNotification(data, remoteMessage.notification!!.body, remoteMessage.notification!!.title)
            return
        }
        // Data-only messages take their text from the "body" and "title" keys. If there is no
        // notification payload and the data is empty, nothing is shown.
        if (data.isNotEmpty()) {
            sendNotification(data, data["body"], data["title"])
        }
    }
}
