/*
 * Uploads a metrics file to a private S3 bucket from a queued service intent, or cancels a running
 * upload when the intent carries isCancel. An upload intent builds an S3 client from a Cognito
 * identity pool and starts a TransferUtility upload under a timestamped key. It then shows a
 * foreground progress notification with a Cancel action and attaches an UploadTransferListener.
 * That listener reads mBuilder and notificationId from this service, so both must be set before it
 * is constructed, and on success it calls back into setFileUploadCompletedNotification. The Cancel
 * action sends an intent back to this same service carrying the notification and transfer ids.
 */
package com.cytenex.mynuclolibrary.util

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject
import app.resources.DrawableIds
import app.resources.StringResources
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit

class MetricsModuleFileUploadService : IntentService("MetricsModuleFileUploadService") {
    private val id: Int = 2
    /**
     * Shared with UploadTransferListener, which reuses this manager and builder to turn the
     * progress notification into a result notification.
     */
    var mNotifyManager: NotificationManager? = null
    /**
     * Replaced for each upload by a random value from 1 to 500, which also serves as the
     * PendingIntent request code so each upload's intents stay distinct.
     */
    var notificationId: Int = 10
    var mBuilder: NotificationCompat.Builder? = null

    /**
     * Turns the progress notification into a tappable "uploaded" notification that opens
     * ModulesActivity with the given bundle. It then announces completion with the JSON params as
     * both a global broadcast and a local broadcast. The SuppressLint covers the restricted
     * mActions field cleared below.
     */
    @SuppressLint("RestrictedApi")
    internal fun setFileUploadCompletedNotification(bundle: Bundle, jsonObject: JSONObject, mBuilder: NotificationCompat.Builder?, notificationId: Int) {
        mBuilder?.setContentTitle(getString(StringResources.file_uploaded))
        // A zero maximum with indeterminate false removes the progress bar.
        mBuilder?.setProgress(0, 0, false)
        val notifyIntent = Intent(this, ModulesActivity::class.java)
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notifyIntent.putExtras(bundle)
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // only there; FLAG_ONE_SHOT lets it fire once.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId, notifyIntent, flags
        )
        // The progress builder had only-alert-once set, an ongoing state and a Cancel action.
        // These are reset so the finished notification alerts, can be dismissed and offers no
        // stale cancel.
        mBuilder?.setOnlyAlertOnce(false)
        mBuilder?.setAutoCancel(true)
        mBuilder?.setOngoing(false)
        mBuilder?.setContentIntent(pendingIntent)
        mBuilder?.mActions?.clear()
        mNotifyManager?.notify(notificationId, mBuilder?.build())
        // The same result goes out twice: as a system-wide broadcast and as an in-process local
        // broadcast.
        val broadcastIntent = Intent("com.cytenex.mynuclolibrary.METRICS_UPLOAD_ACTION")
        broadcastIntent.putExtra("isUploadCompleted", true)
        broadcastIntent.putExtra("jsonParams", jsonObject.toString())
        this.sendBroadcast(broadcastIntent)
        val localBroadcastIntent = Intent("MetricsFileUploadBroadCastReceiver").apply {
            putExtra("isUploadCompleted", true)
            putExtra("jsonParams", jsonObject.toString())
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localBroadcastIntent)
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        AppLogger.d("Called onHandleIntent")
        // Permits every operation on this thread, so StrictMode does not flag the network and disk
        // work below.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        val clientConfig = ClientConfiguration()
        // Timeouts are in milliseconds, so 4,500,000 ms is 75 minutes.
        clientConfig.maxErrorRetry = 3
        clientConfig.connectionTimeout = 4500000
        clientConfig.socketTimeout = 4500000
        // Initialises the network-loss handler that TransferUtility uses to pause and resume
        // transfers when connectivity changes.
        TransferNetworkLossHandler.getInstance(applicationContext)

        val poolId = intent?.getStringExtra("AWS_POOL_ID")
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this,
            poolId,  // Identity Pool ID
            CommonUtils.getAWSRegions()
        )

        val s3 = AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), clientConfig)
        s3.setRegion(CommonUtils.getAWSRegion())
        val transferUtility = TransferUtility.builder()
            .context(applicationContext)
            .s3Client(s3)
            .build()

        // These extras are present only on intents built by the Cancel action below; each defaults
        // when absent.
        val isCancel = intent?.getBooleanExtra("isCancel", false)
        val runningNotificationId = intent?.getIntExtra("runningNotificationId", 0)
        val transferId = intent?.getIntExtra("transferId", 0)
        AppLogger.d("Called isCancel $isCancel")

        // transferId is non-null whenever the intent is non-null, so this branch hinges on
        // isCancel.
        if (isCancel == true && transferId != null) {
            stopForeground(true)
            stopSelf()

            // Cancels by the observer id that the earlier upload intent stored in the cancel
            // intent.
            transferUtility.cancel(transferId)
            if (runningNotificationId != null) {
                val manager = this@MetricsModuleFileUploadService
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(runningNotificationId)
            }
            // Tells in-app receivers which notification was cancelled.
            Intent("MetricsFileUploadBroadCastReceiver").apply {
                putExtra("isUploadCancelled", true)
                putExtra("notificationId", runningNotificationId)
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(this)
            }
        } else {
            val sharedPreferences =
                getSharedPreferences("CALFSharedPreference", Context.MODE_PRIVATE)
            val companyId = sharedPreferences.getInt("CompanyId", 0)
            val contactNo = sharedPreferences.getString("ContactNo", "")
            val userId = intent?.getStringExtra("UserId")
            var assetsPath = intent?.getStringExtra("AssetsPath")
            val enc_id = intent?.getStringExtra("enc_id")
            val enc_module_id = intent?.getStringExtra("enc_module_id")
            val metricsId = intent?.getStringExtra("metrics_id")
            val fileName = intent?.getStringExtra("FileName")
            // A missing or non-File extra gives null, and the metadata then gets neither a length
            // nor a filename header.
            val fileInfo = intent?.getSerializableExtra("INTENT_FILE") as? File
            // Derived from the name's extension; for example, "a b.pdf" gives "application/pdf".
            val contentType = "application/${FilenameUtils.getExtension(fileName)}"
            val millis = System.currentTimeMillis()
            // Prefixing the upload time in whole seconds keeps repeated names distinct. At 1234
            // seconds, "a b.pdf" becomes the key "1234-a_b.pdf" under assetsPath plus
            // "course/metrics/".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
            val filePath = "${assetsPath}course/metrics/"
            val fileKey = "$seconds-$fileName".replace(" ", "_")

            val metaData = ObjectMetadata().apply {
                if (fileInfo != null) {
                    contentLength = fileInfo.length()
                    setHeader("filename", fileName)
                }
            }
            // Returns at once with an observer; the transfer continues in the background and
            // reports through the listener attached at the end.
            val observer = transferUtility.upload(
                CommonUtils.getAWSPrivateBucketName(),
                "$filePath$fileKey",
                fileInfo,
                metaData
            )

            // Upload progress notification with a cancel action
            notificationId = Random().nextInt(500) + 1
            // notificationId is assigned just above, before the cancel intent and the listener
            // read it.
            mNotifyManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mBuilder = NotificationCompat.Builder(this, "com.cytenex.mynuclolibrary_UPLOAD")
            val title = "${getString(StringResources.uploading)} $fileName"

            // Targets this service again; using notificationId as the request code keeps one
            // upload's cancel intent from replacing another's.
            val cancelIntent = Intent(applicationContext, MetricsModuleFileUploadService::class.java).apply {
                putExtra("isCancel", true)
                putExtra("runningNotificationId", notificationId)
                putExtra("transferId", observer.id)
            }
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT
            val pendingIntent = PendingIntent.getService(applicationContext, notificationId, cancelIntent, flags)
            mBuilder!!.setContentTitle(title)
                .setOnlyAlertOnce(true)
                .addAction(DrawableIds.ic_close_black_24dp, getString(StringResources.cancel), pendingIntent)
                .setSmallIcon(DrawableIds.ic_stat_notification)
            //Initial state
            mBuilder!!.setProgress(100, 0, false)
            // Creates the channel the builder targets, with high importance and no sound, before
            // the notification is posted.
            if (mNotifyManager != null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel = NotificationChannel(
                    "com.cytenex.mynuclolibrary_UPLOAD",
                    getString(StringResources.app_name),
                    importance
                )
                notificationChannel.setShowBadge(true)
                notificationChannel.setSound(null, null)
                mNotifyManager!!.createNotificationChannel(notificationChannel)
            }
            // Promotes the service to the foreground with the progress notification, so the upload
            // is visible while it runs.
            startForeground(notificationId, mBuilder!!.build())

            // The listener is built after mBuilder and notificationId are set because it copies
            // both at construction; flags are reused for its own PendingIntent.
            observer.setTransferListener(
                UploadTransferListener(
                    fileName,
                    filePath,
                    fileKey,
                    fileInfo,
                    contentType,
                    metricsId,
                    enc_id,
                    enc_module_id,
                    this,
                    flags
                )
            )
        }
    }

}
