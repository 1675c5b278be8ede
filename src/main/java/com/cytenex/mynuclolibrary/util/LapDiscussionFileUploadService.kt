/*
 * Uploads a file to a private S3 bucket in the background and reports on it through a foreground
 * notification and local broadcasts on the "LAPDiscussionUploadBroadCastReceiver" action. Each
 * intent either starts an upload or, when it carries isCancel, cancels one. To start an upload,
 * the service builds a TransferUtility from Cognito credentials, starts the transfer, then shows a
 * notification whose Cancel action sends a new intent back to this same service.
 * UploadTransferListener receives the transfer callbacks and broadcasts percentages. On completion
 * it calls setFileUploadCompletedNotification, which turns the notification into a tap-to-open
 * link to ModulesActivity and broadcasts a JSON description of the stored object. The listener
 * copies mBuilder and notificationId from the service when it is built, so both must be set before
 * setTransferListener.
 */
package com.cytenex.mynuclolibrary.util

import android.annotation.SuppressLint
import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

/**
 * IntentService hands each intent to onHandleIntent on one worker thread, one at a time. The
 * fields below are reassigned for every upload, so a later intent overwrites them while an earlier
 * listener keeps its own copies.
 */
class LapDiscussionFileUploadService : IntentService("LapDiscussionFileUploadService") {
    /**
     * Starts at 10 but is replaced by a random value before any notification is posted.
     */
    var notificationId = 10
    var mNotifyManager: NotificationManager? = null
    var mBuilder: NotificationCompat.Builder? = null
    private val id = 2

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        AppLogger.d("Called onHandleIntent")

        // permitAll lifts StrictMode thread checks for this worker thread.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val clientConfiguration = ClientConfiguration()
        clientConfiguration.maxErrorRetry = 3
        // Both timeouts are in milliseconds.
        clientConfiguration.connectionTimeout = 4500000
        clientConfiguration.socketTimeout = 4500000
        // Creating the handler lets TransferUtility pause transfers when the network drops and
        // resume them when it returns.
        TransferNetworkLossHandler.getInstance(applicationContext)


        val awsCognitoPoolId: String? = intent?.getStringExtra("AWS_POOL_ID")
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this,
            awsCognitoPoolId,
            CommonUtils.getAWSRegions()
        )

        // The client and TransferUtility are built before the isCancel check because the cancel
        // branch also needs transferUtility.cancel.
        val s3Client = AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), clientConfiguration)
        s3Client.setRegion(CommonUtils.getAWSRegion())
        val transferUtility = TransferUtility.builder().context(applicationContext)
            .s3Client(s3Client).build()

        // isCancel is null only for a null intent. A missing runningNotificationId or transferId
        // reads as 0.
        val isCancel = intent?.getBooleanExtra("isCancel", false)
        val runningNotificationId: Int? = intent?.getIntExtra("runningNotificationId", 0)
        val transferId: Int? = intent?.getIntExtra("transferId", 0)
        AppLogger.d("Called isCancel $isCancel")

        // The cancel branch leaves the foreground state, cancels the transfer by its id, removes
        // the notification, and broadcasts isUploadCancelled with the notification id. It returns
        // before any new upload starts.
        if (isCancel != null && isCancel){
            stopForeground(true)
            stopSelf()

            transferId?.let { transferUtility.cancel(it) }
            if (runningNotificationId != null){
                val mNotifyManager =
                    getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
                mNotifyManager.cancel(runningNotificationId)
            }
            val uploadCancelledReceiver = Intent("LAPDiscussionUploadBroadCastReceiver")
            uploadCancelledReceiver.putExtra("isUploadCancelled", true)
            uploadCancelledReceiver.putExtra("notificationId", runningNotificationId)
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(uploadCancelledReceiver)
            return
        }

        val sharedpreferences =
            getSharedPreferences(
                "CALFSharedPreference",
                Context.MODE_PRIVATE
            )
        sharedpreferences.getInt("CompanyId", 0)
        sharedpreferences.getString("ContactNo", "")
        val userId = intent?.getStringExtra("UserId")
        val assetsPath: String? = intent?.getStringExtra("AssetsPath")
        val enc_id: String? = intent?.getStringExtra("enc_id")
        val enc_module_id: String? = intent?.getStringExtra("enc_module_id")
        val lap_answer_id: String? = intent?.getStringExtra("lap_answer_id")


        val filename: String? = intent?.getStringExtra("FileName")
        val file: File? = intent?.getSerializableExtra("INTENT_FILE") as? File
        // For example, "notes.pdf" gives "application/pdf". This value only goes into the result
        // JSON, not into the S3 metadata.
        val type = "application/" + FilenameUtils.getExtension(filename)
        // No separator is inserted after assetsPath, so any slash between it and "course/" has to
        // come from assetsPath itself.
        val keyPrefix =
            assetsPath + "course/lap_attachments/" +
                    userId
        // Example: with currentTimeMillis 1700000000123, the timestamp is "1700000000". "my
        // file.pdf" becomes key "1700000000-my file.pdf" and fileKey "1700000000-my_file.pdf".
        // Only spaces are replaced.
        val timeStamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
        val key = timeStamp + "-" + filename
        val fileKey = key.replace(" ", "_", false)
        // Upload a file to S3.
        val metaData = ObjectMetadata()
        // Content length and the filename header are set only when a File arrived in the intent.
        if (file != null) {
            metaData.contentLength = file.length()
            metaData.setHeader("filename", filename)
        }
        // The upload starts here. The observer's id is what the cancel intent later passes to
        // transferUtility.cancel.
        val transferObserver = transferUtility.upload(
                CommonUtils.getAWSPrivateBucketName(),
                "$keyPrefix/$fileKey",
                file,
                metaData
            )
        // The value is anywhere from 1 to 500. It tags both the foreground notification and the
        // cancel intent.
        notificationId = Random().nextInt(500) + 1
        mNotifyManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = NotificationCompat.Builder(this, "com.cytenex.mynuclolibrary_UPLOAD")
        val notificationTitle = getString(R.string.uploading) + " " + filename
        // This intent comes back to onHandleIntent and takes the isCancel branch, with the ids
        // needed to stop this particular upload.
        val cancelUploadIntent = Intent(applicationContext, LapDiscussionFileUploadService::class.java)
        cancelUploadIntent.putExtra("isCancel", true)
        cancelUploadIntent.putExtra("runningNotificationId", notificationId)
        cancelUploadIntent.putExtra("transferId", transferObserver.id)

        // From Android 12 (S) on, a PendingIntent has to declare its mutability. FLAG_ONE_SHOT
        // lets the intent fire only once.
        val pendingFlags: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }
        // Using notificationId as the request code keeps the PendingIntents of different uploads
        // apart.
        val cancelPendingIntent =
            PendingIntent.getService(
                applicationContext,
                notificationId,
                cancelUploadIntent,
                pendingFlags
            )

        mBuilder?.setContentTitle(notificationTitle)
            ?.setOnlyAlertOnce(true)
            ?.addAction(
                R.drawable.ic_close_black_24dp,
                getString(R.string.cancel),
                cancelPendingIntent
            )
            ?.setSmallIcon(R.drawable.ic_stat_notification)
        // The bar stays at 0. Progress only goes out by broadcast in onProgressChanged.
        mBuilder?.setProgress(100, 0, false)

        // The channel id matches the one given to the builder at 128, so the notification posts on
        // this high-importance channel. Setting the sound to null makes it silent. Creating a
        // channel that already exists just updates it.
        if (mNotifyManager != null) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(
                "com.cytenex.mynuclolibrary_UPLOAD",
                name,
                importance
            )
            mChannel.setShowBadge(true)
            mChannel.setSound(null, null)
            mNotifyManager?.createNotificationChannel(mChannel)
        }
        val notification = mBuilder?.build()
        // The same notificationId is later passed to notify, which replaces this notification with
        // the finished or failed state.
        startForeground(notificationId, notification)
        transferObserver.setTransferListener(
            UploadTransferListener(
                filename,
                keyPrefix,
                fileKey,
                file, type, lap_answer_id, enc_id, enc_module_id, this,
                pendingFlags
            )
        )
    }


    /**
     * Receives the upload values and the owning service so the callbacks can update the
     * notification and send broadcasts.
     */
    private class UploadTransferListener(
        private val fileName: String?, private val filePrefix: String,
        private val fileKey: String, private val file: File?,
        private val fileType: String, private val lapAnswerId: String?, private val encId: String?, private val encModuleId: String?,
        private val service: LapDiscussionFileUploadService,
        private val pendingFlags: Int
    ) :
        TransferListener {
        /**
         * Both values are read once at construction, so later uploads that reassign the service
         * fields do not affect this listener.
         */
        private val builder = service.mBuilder
        private val notificationId = service.notificationId

        override fun onError(id: Int, ex: Exception) {
            ex.printStackTrace()
        }

        override fun onProgressChanged(
            id: Int,
            bytesCurrent: Long,
            bytesTotal: Long
        ) {
            // Example: 2,500 of 10,000 bytes gives 25.0, so 25. If bytesTotal is 0, 0/0 is NaN,
            // and toInt turns it into 0.
            val result =
                (bytesCurrent.toFloat() / bytesTotal.toFloat() * 100)
            val percentage = result.toInt()
            val progressReceiver = Intent("LAPDiscussionUploadBroadCastReceiver")
            progressReceiver.putExtra("isUploadCancelled", false)
            progressReceiver.putExtra("isUpdatePercentage", true)
            progressReceiver.putExtra("percentage", percentage)
            LocalBroadcastManager.getInstance(service.applicationContext)
                .sendBroadcast(progressReceiver)

            AppLogger.d("ID:$id|bytesCurrent: $bytesCurrent|bytesTotal: $bytesTotal|$percentage%")
        }

        @SuppressLint("RestrictedApi")
        override fun onStateChanged(id: Int, state: TransferState) {

            // Any other state, such as IN_PROGRESS, PAUSED or CANCELED, gets no handling here.
            if (state == TransferState.COMPLETED) {

                val resultJson = JSONObject()
                resultJson.put("filename", fileName)
                // filepath is the same object key that was passed to upload.
                resultJson.put("filepath", "$filePrefix/$fileKey")
                resultJson.put("filesize", file?.length())
                resultJson.put("filetype", fileType)
                resultJson.put("lap_answer_id", lapAnswerId)
                val bundle = Bundle()
                bundle.putBoolean("isFromUploadService", true)
                // encId and encModuleId must have come in the start intent. A null throws at the
                // !! here.
                bundle.putString("enc_id", encId!!)
                bundle.putString("enc_module_id", encModuleId!!)
                bundle.putString("ModuleType", "LAP")
                service.setFileUploadCompletedNotification(bundle, resultJson, builder, notificationId)
            } else if (state == TransferState.FAILED) {
                Toast.makeText(
                    service.applicationContext,
                    service.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()

                // Unlike the completed bundle, this one also carries lap_answer_id and
                // notificationId.
                val bundle = Bundle()
                bundle.putBoolean("isFromUploadService", true)
                bundle.putString("enc_id", encId!!)
                bundle.putString("enc_module_id", encModuleId!!)
                bundle.putString("lap_answer_id", lapAnswerId)
                bundle.putString("ModuleType", "LAP")
                bundle.putInt("notificationId", notificationId)
                builder?.setContentTitle(service.getString(R.string.file_upload_failed))
                builder?.setProgress(0, 0, false)
                val intent = Intent(service, ModulesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtras(bundle)
                val pendingIntent = PendingIntent.getActivity(
                    service,
                    notificationId, intent, pendingFlags
                )
                // Turning alert-once off lets the final update alert again. Auto-cancel and not
                // ongoing let the user dismiss it, and a tap opens ModulesActivity.
                builder?.setOnlyAlertOnce(false)?.setAutoCancel(true)?.setOngoing(false)?.setContentIntent(pendingIntent)
                // mActions is restricted API, hence the SuppressLint. Clearing it removes the
                // Cancel button.
                builder?.mActions?.clear()
                service.mNotifyManager?.notify(
                    notificationId,
                    builder?.build()
                )

                val uploadFailedReceiver = Intent("LAPDiscussionUploadBroadCastReceiver")
                uploadFailedReceiver.putExtra("isUploadFailed", true)
                LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(uploadFailedReceiver)
            }
        }
    }

    /**
     * Called by the listener on COMPLETED with the builder and id it captured, not with this
     * service's current fields.
     */
    @SuppressLint("RestrictedApi")
    internal fun setFileUploadCompletedNotification(bundle: Bundle, resultJson: JSONObject, mBuilder: NotificationCompat.Builder?, notificationId: Int) {

        mBuilder?.setContentTitle(getString(R.string.file_uploaded))
        mBuilder?.setProgress(0, 0, false)
        val intent = Intent(this, ModulesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(bundle)
        // Same flags and API check as in onHandleIntent, computed again here.
        val pendingFlags: Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_ONE_SHOT
            }
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId, intent, pendingFlags
        )
        mBuilder?.setOnlyAlertOnce(false)?.setAutoCancel(true)?.setOngoing(false)?.setContentIntent(pendingIntent)
        mBuilder?.mActions?.clear()
        // Posting with the foreground notification's id replaces it in place.
        mNotifyManager?.notify(notificationId, mBuilder?.build())

        // Receivers get jsonParams as a string and can parse it back into the filename, filepath,
        // filesize, filetype and lap_answer_id fields.
        val broadCastIntent = Intent("LAPDiscussionUploadBroadCastReceiver")
        broadCastIntent.putExtra("isUploadCompleted", true)
        broadCastIntent.putExtra("jsonParams", resultJson.toString())
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)


    }
}
