/*
 * Uploads a file to an S3 bucket on the IntentService worker thread, shows it as a foreground
 * progress notification, and reports progress and outcome by broadcasts with the action
 * "ProfilePicBroadCastReceiver". onHandleIntent either cancels an earlier transfer, when the
 * intent carries isCancel, or builds a Cognito-backed S3 client, starts the upload, posts the
 * notification and attaches an UploadTransferListener. The listener reads the service's
 * notificationId, mNotifyManager and mBuilder fields, so those are assigned before
 * setTransferListener is called, and each progress or state update rebuilds the same notification.
 * The notification's Cancel action restarts this service with the extras that the cancel branch
 * reads.
 */
package com.cytenex.mynuclolibrary.util

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.widget.Toast
import androidx.core.app.NotificationCompat
import app.resources.R
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ProfileActivity
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit

class ProfilePicUploadService : IntentService("ProfilePicUploadService") {

    /**
     * Replaced on each upload by a random id in 0..499; the listener posts every update under this
     * id so that it replaces the same notification.
     */
    internal var notificationId = 11
    internal var mNotifyManager: NotificationManager? = null
    /**
     * Set in onHandleIntent before the listener is attached; the listener's null-safe calls skip
     * updates while these are still null.
     */
    internal var mBuilder: NotificationCompat.Builder? = null
    companion object NotificationIdsAccessor {

        /**
         * Collects the id of each foreground notification posted by onHandleIntent; random ids can
         * repeat, so the list may hold duplicates.
         */
        val notificationIds: MutableList<Int> = mutableListOf()

    }

    /**
     * Receives TransferUtility callbacks for one upload and mirrors them into broadcasts and the
     * service's notification; folder and storedName rebuild the S3 key reported on success, and
     * flags is reused for the failure PendingIntent.
     */
    class UploadTransferListener(
        private val folder: String,
        private val storedName: String,
        private val displayName: String?,
        private val service: ProfilePicUploadService,
        private val extension: String?,
        private val flags: Int
    ) : TransferListener {

        /**
         * Errors are only printed here; the user-facing failure handling happens when
         * onStateChanged receives FAILED.
         */
        override fun onError(id: Int, ex: Exception) {
            ex.printStackTrace()
        }

        override fun onProgressChanged(
            id: Int,
            bytesCurrent: Long,
            bytesTotal: Long
        ) {
            // Example: 250 of 1000 bytes gives 0.25 * 100 = 25. With bytesTotal 0 and bytesCurrent
            // 0 the float division is NaN, and toInt yields 0.
            val percentage = (bytesCurrent.toFloat() / bytesTotal * 100).toInt()
            val broadcastIntent = Intent("ProfilePicBroadCastReceiver")
            // isUploadCancelled false and isUpdatePercentage true let a receiver tell progress
            // broadcasts apart from cancel, complete and failure ones.
            broadcastIntent.putExtra("isUploadCancelled", false)
            broadcastIntent.putExtra("isUpdatePercentage", true)
            broadcastIntent.putExtra("percentage", percentage)
            service.sendBroadcast(broadcastIntent)
            // A max of 100 matches the percentage scale, and ongoing keeps the notification from
            // being swiped away while the upload runs.
            service.mBuilder?.setProgress(100, percentage, false)
            service.mBuilder?.setOngoing(true)
            service.mNotifyManager?.notify(service.notificationId, service.mBuilder?.build())
            AppLogger.d("ID:" + id + "|bytesCurrent: " + bytesCurrent + "|bytesTotal: " + bytesTotal + "|" + percentage + "%")
        }

        override fun onStateChanged(id: Int, state: TransferState) {
            // Only COMPLETED and FAILED are handled; other states, such as IN_PROGRESS or
            // CANCELED, send no broadcast here.
            if (TransferState.COMPLETED == state) {

                val broadcastIntent = Intent("ProfilePicBroadCastReceiver")
                broadcastIntent.putExtra("isComplete", true)
                // file_path is the folder plus the timestamped key, which is the same path passed
                // to upload, not the display name.
                broadcastIntent.putExtra("file_path", folder + "/" + storedName)
                broadcastIntent.putExtra("fileName", displayName)
                service.sendBroadcast(broadcastIntent)
                val bundle = Bundle()
                bundle.putString(
                    "CourseType",
                    service.getString(R.string.discussion)
                )
                bundle.putBoolean("isFromUploadService", true)
                service.mBuilder?.setContentTitle(service.getString(R.string.file_uploaded))
                // Progress 0,0 removes the bar from the finished notification.
                service.mBuilder?.setProgress(0, 0, false)
                val actionIntent = Intent(service, ProfileActivity::class.java)
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                actionIntent.putExtras(bundle)
                // From Android 12 (API 31), PendingIntents need a mutability flag, so
                // FLAG_IMMUTABLE is added there; FLAG_ONE_SHOT lets the tap be used once.
                val pendingIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.getActivity(service,0,actionIntent,PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE) else PendingIntent.getActivity(
                    service,
                    0,
                    actionIntent,
                    PendingIntent.FLAG_ONE_SHOT
                )
                // Unlike the progress updates, this final update may alert again. It becomes
                // dismissible, opens ProfileActivity when tapped and drops the Cancel action,
                // which would otherwise point at a finished transfer.
                service.mBuilder?.setOnlyAlertOnce(false)
                service.mBuilder?.setAutoCancel(true)
                service.mBuilder?.setOngoing(false)
                service.mBuilder?.setContentIntent(pendingIntent)
                service.mBuilder?.mActions?.clear()
                service.mNotifyManager?.notify(
                    service.notificationId,
                    service.mBuilder?.build()
                )
                AppLogger.d("Uploaded to " + folder + "/" + storedName + extension)

            } else if (TransferState.FAILED == state) {
                val bundle = Bundle()
                // Failure is reported three ways: a toast, a failed notification that opens
                // ProfileActivity, and an isUploadFailed broadcast.
                Toast.makeText(
                    service.applicationContext,
                    service.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()

                bundle.putString(
                    "CourseType",
                    service.getString(R.string.discussion)
                )
                bundle.putBoolean("isFromUploadService", true)
                service.mBuilder?.setContentTitle(service.getString(R.string.file_upload_failed))
                service.mBuilder?.setProgress(0, 0, false)
                val actionIntent = Intent(service, ProfileActivity::class.java)
                actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                actionIntent.putExtras(bundle)
                // flags comes from onHandleIntent and holds the same ONE_SHOT/IMMUTABLE choice
                // that the success path makes inline.
                val pendingIntent = PendingIntent.getActivity(
                    service,
                    0,
                    actionIntent,
                    flags
                )
                service.mBuilder?.setOnlyAlertOnce(false)
                service.mBuilder?.setAutoCancel(true)
                service.mBuilder?.setOngoing(false)
                service.mBuilder?.setContentIntent(pendingIntent)
                service.mBuilder?.mActions?.clear()
                service.mNotifyManager?.notify(
                    service.notificationId,
                    service.mBuilder?.build()
                )
                val broadcastIntent = Intent("ProfilePicBroadCastReceiver")
                broadcastIntent.putExtra("isUploadFailed", true)
                service.sendBroadcast(broadcastIntent)
            }
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. A cancel intent stops the
     * transfer and returns; any other intent starts a new upload, whose later callbacks reach
     * UploadTransferListener.
     */
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {

        AppLogger.d("Called onHandleIntent")
        // permitAll lifts StrictMode checks on this thread, so network and disk work done here is
        // not flagged.
        val policy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()

        StrictMode.setThreadPolicy(policy)
        val clientConfiguration = ClientConfiguration()
        // Failed requests are retried up to 3 times; the timeouts are in milliseconds, so 4500000
        // is 75 minutes.
        clientConfiguration.maxErrorRetry = 3
        clientConfiguration.connectionTimeout = 4500000
        clientConfiguration.socketTimeout = 4500000

        // Sets up TransferUtility's network-loss handler before any transfer starts.
        TransferNetworkLossHandler.getInstance(applicationContext)
        val awsPoolId = intent?.getStringExtra("AWS_POOL_ID")
        // Credentials come from the Cognito identity pool named by the AWS_POOL_ID extra.
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this, awsPoolId,
            CommonUtils.getAWSRegions()
        )
        val client =
            AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), clientConfiguration)
        client.setRegion(CommonUtils.getAWSRegion())
        val transferUtility = TransferUtility.builder().context(applicationContext)
            .s3Client(client)
            .build()
        // These three extras are set only by the Cancel action's intent built below; a missing id
        // defaults to 0.
        val isCancel = intent?.getBooleanExtra("isCancel", false)
        val runningNotificationId =
            intent?.getIntExtra("runningNotificationId", 0)
        val transferId = intent?.getIntExtra("transferId", 0)
        AppLogger.d("Called isCancel $isCancel")
        // A null intent makes isCancel null, so it skips this branch and then throws at the !! on
        // isEdit below.
        if (isCancel == true) {
            // The transfer is cancelled by its id and the notification by the id stored in the
            // action's intent, and receivers are then told with isUploadCancelled true.
            transferUtility.cancel(transferId ?: 0)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(runningNotificationId ?: 0)
            val cancelBroadcast = Intent("ProfilePicBroadCastReceiver")
            cancelBroadcast.putExtra("isUploadCancelled", true)
            sendBroadcast(cancelBroadcast)
            return
        }

        val companyId = intent?.getStringExtra("CompanyId")
        val userId = intent?.getStringExtra("UserId")
        val assetsPath = intent?.getStringExtra("AssetsPath")
        val jsData = intent?.getStringExtra("jsonData")
        val encId = intent?.getStringExtra("enc_id")
        // !! throws NullPointerException when the intent is null; after this line, intent is
        // smart-cast to non-null, so later reads drop the safe call.
        val isEdit = intent?.getBooleanExtra("isEdit", false)!!
        val bucketName = CommonUtils.getAWSPrivateBucketName()
        // Joined without a separator: for an assetsPath of "a/", the folder is "a/file_manager".
        val folder: String = assetsPath + "file_manager"
        val fileDisplayName = intent.getStringExtra("FileName")
        val fileExtra = intent.getSerializableExtra("INTENT_FILE")
        // A non-File extra, or no extra, leaves file null and the metadata empty.
        val file = if (fileExtra is File) fileExtra else null
        val extension = FilenameUtils.getExtension(fileDisplayName)

        // Create unique S3 destination name
        var keyName: String = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            .toString() + "-" + fileDisplayName)
        // Example: at 42 seconds with FileName "my pic.png", the key becomes "42-my_pic.png". Only
        // spaces are replaced, and the seconds prefix keeps keys apart for uploads made in
        // different seconds.
        keyName = keyName.replace(" ", "_")
        var metadata = ObjectMetadata()
        if (file != null) {
            // The content length comes from the file's size, and the display name travels as a
            // filename header.
            metadata.contentLength = file.length()
            metadata.setHeader("filename", fileDisplayName)
        }
        // Start the S3 upload and keep its observer
        val uploadObserver = transferUtility.upload(bucketName, "$folder/$keyName", file, metadata)

        // The random id in 0..499 also serves as the Cancel PendingIntent's request code, so each
        // upload's action keeps its own extras.
        notificationId = Random().nextInt(500)
        mNotifyManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mBuilder =
            NotificationCompat.Builder(this, "com.cytenex.mynuclolibrary_UPLOAD")
        val contentTitle = getString(R.string.uploading) + " " + fileDisplayName
        // The Cancel action delivers an intent back to this service carrying the three extras that
        // the cancel branch reads.
        val intentNotification = Intent(applicationContext, ProfilePicUploadService::class.java)
        intentNotification.putExtra("isCancel", true)
        intentNotification.putExtra("runningNotificationId", notificationId)
        intentNotification.putExtra(
            "transferId",
            uploadObserver.id
        )
        // Computed once and reused for the Cancel action and, through the listener, for the
        // failure notification.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_ONE_SHOT

        // FLAG_UPDATE_CURRENT replaces the extras if a PendingIntent with this request code
        // already exists, which can happen when a random id repeats.
        val pendingIntentNotification = PendingIntent.getService(
            applicationContext,
            notificationId,
            intentNotification,
            flags or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // OnlyAlertOnce stops every progress update from alerting again.
        mBuilder?.setContentTitle(contentTitle)
            ?.setOnlyAlertOnce(true)
            ?.addAction(
                R.drawable.ic_close_black_24dp,
                getString(R.string.cancel),
                pendingIntentNotification
            )?.setSmallIcon(R.mipmap.ic_launcher_round)
        mBuilder?.setProgress(100, 0, false)
        // The channel id matches the builder's, so this notification posts to a silent,
        // high-importance channel.
        if (mNotifyManager != null) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel =
                NotificationChannel("com.cytenex.mynuclolibrary_UPLOAD", name, importance)
            mChannel.setShowBadge(true)
            mChannel.setSound(null, null)
            mNotifyManager?.createNotificationChannel(mChannel)
        }
        // Issues the notification
        startForeground(notificationId, mBuilder?.build())
        // startForeground has already posted the notification under notificationId, so the
        // listener's notify calls update it in place.
        notificationIds.add(notificationId)
        // Attached last, after mBuilder, mNotifyManager and notificationId are set, because its
        // callbacks read those fields.
        uploadObserver.setTransferListener(UploadTransferListener(folder,keyName,fileDisplayName,this,extension,flags))

    }
}
