/*
 * Uploads one assignment file per intent to a private S3 bucket on the IntentService worker
 * thread, and shows a foreground notification whose progress bar follows the transfer. Progress,
 * completion, failure and cancellation are reported through broadcasts with the action
 * "AssignmentBroadCastReceiver". Each intent either starts an upload or, when "isCancel" is true,
 * cancels a transfer by id. The upload path builds that cancel intent itself and attaches it to
 * the notification's Cancel action, so pressing Cancel comes back into onHandleIntent. When the
 * upload completes or fails, the progress notification is replaced by one that opens
 * ModulesActivity with the module extras.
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
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * An [IntentService] subclass for handling asynchronous assignment file upload
 * on a service thread.
 */
class AssignmentUploadService : IntentService("AssignmentUploadService") {

    /**
     * The builder, the manager and the id are shared between onHandleIntent and the
     * TransferListener. Each new intent overwrites them, which is why the listener keeps its own
     * copies.
     */
    var mBuilder: NotificationCompat.Builder? = null
    var mNotifyManager: NotificationManager? = null
    var notificationId = 10

    companion object {
        /**
         * Every id passed to startForeground is appended here. This class never removes entries.
         */
        val notificationIds: MutableList<Int> = ArrayList()
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {

        AppLogger.d("Called onHandleIntent")

        // Lifts any StrictMode thread policy on the thread running onHandleIntent, so the client
        // setup below is not flagged for disk or network access.
        var policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val clientConfiguration = ClientConfiguration()
        clientConfiguration.maxErrorRetry = 3
        // 75 * 60 * 1000 = 4,500,000 ms, so both the connection timeout and the socket timeout are
        // 75 minutes.
        clientConfiguration.connectionTimeout = 75 * 60 * 1000
        clientConfiguration.socketTimeout = 75 * 60 * 1000

        // Access the TransferNetworkLossHandler singleton to register Context.
        TransferNetworkLossHandler.getInstance(applicationContext)

        // Initialize TransferUtility so you can access different functionalities
        // offered by TransferUtility
        val COGNITO_POOL_ID = intent?.getStringExtra("AWS_POOL_ID")
        val credentialsProvider = CognitoCachingCredentialsProvider(
            this, COGNITO_POOL_ID, CommonUtils.getAWSRegions()
        )
        val s3Client = AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), clientConfiguration)
        s3Client.setRegion(CommonUtils.getAWSRegion())

        val transferUtility: TransferUtility =
            TransferUtility.builder().context(applicationContext).s3Client(s3Client).build()

        // Missing extras default to false and 0. These values are null only when the intent itself
        // is null.
        val isCancel = intent?.getBooleanExtra("isCancel", false)
        val runningNotificationId = intent?.getIntExtra("runningNotificationId", 0)
        val transferId = intent?.getIntExtra("transferId", 0)

        AppLogger.d("Called isCancel $isCancel")

        // This is the cancel branch, started from the notification's Cancel action. It leaves
        // foreground, cancels the S3 transfer by id, removes that upload's notification and
        // broadcasts isUploadCancelled with the notification id. The return keeps a cancel intent
        // from starting a new upload.
        if (isCancel == true && transferId != null) {

            stopForeground(true)
            stopSelf()
            transferUtility.cancel(transferId)
            if (runningNotificationId != null) {
                val notificationManager =
                    this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(runningNotificationId)
            }
            val broadcast = Intent("AssignmentBroadCastReceiver")
            broadcast.putExtra("isUploadCancelled", true)
            broadcast.putExtra("notificationId", runningNotificationId)
            sendBroadcast(broadcast)
            return
        }

        // Assigning EmployeeCode, MobileNUmber and FullName of the logged in user from intent
        val employeeCode = intent?.getStringExtra("EmployeeCode")
        // Extra keys are matched case-sensitively, so "MobileNUmber" must be read exactly as
        // written.
        val mobileNumber = intent?.getStringExtra("MobileNUmber")
        val fullName = intent?.getStringExtra("FullName")
        val enc_id = intent?.getStringExtra("enc_id")
        val enc_module_id = intent?.getStringExtra("enc_module_id")
        val courseTitle = intent?.getStringExtra("CourseTitle")
        val final_submit_check = intent?.getStringExtra("final_submit_check")
        // Defaults to 0 when the extra is absent. It is later sent as text in the completion
        // broadcast.
        val systemrecording = intent?.getIntExtra("systemrecording", 0)

        // Defining the path to the folder which stores the assignment file
        // in the AWS S3 server. The folder path includes the AssetsPath from intent
        // and a folder with the UserId that owns the file
        val path_to_folder_where_file_needs_to_be_saved =
            intent?.getStringExtra("AssetsPath") + "assignments" + "/" + intent?.getStringExtra("UserId")

        // Fetching the file name and file intent
        val fileName = intent?.getStringExtra("FileName")

        // Reading the File instance passed in the intent
        val file = intent?.getSerializableExtra("INTENT_FILE") as? File

        val fileExtension = FilenameUtils.getExtension(fileName)

        // Creating a unique key for each asset which includes the time stamp and the file name
        val key = "${TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())}-$fileName"
            .replace(" ", "_")

        // Defining MetaData for storing file name and size of the file
        val metaData = ObjectMetadata()
        // Metadata is filled only when a File was passed. Content length comes from the file on
        // disk, and the "filename" header keeps the name before spaces are replaced with
        // underscores.
        metaData.run {
            if (file != null) {
                contentLength = file.length()
                setHeader(
                    "filename", fileName
                )
            }
        }

        // Defining the transfer object which uploads the file to the AWS S3 bucket
        val transferObserver = transferUtility.upload(
            CommonUtils.getAWSPrivateBucketName(),
            "$path_to_folder_where_file_needs_to_be_saved/$key",
            file,
            metaData
        )

        // Random id in 1..500. The same id is used for startForeground, every progress update and
        // the cancel extras.
        notificationId = Random().nextInt(500) + 1

        // Showing file upload notification

        mNotifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The same channel id is used for every upload. Each run creates the channel again with
        // high importance and no sound.
        val channelId = "com.cytenex.mynuclolibrary_UPLOAD"
        mBuilder = NotificationCompat.Builder(this, channelId)
        val title = "${getString(R.string.uploading)} $fileName"

        // The cancel intent targets this same service and carries the notification id and the
        // transfer id. Both are needed by the cancel branch above.
        val handleCancelRequestIntent = Intent(applicationContext, AssignmentUploadService::class.java)
        handleCancelRequestIntent.run {
            handleCancelRequestIntent.putExtra("isCancel",true)
            handleCancelRequestIntent.putExtra("runningNotificationId",notificationId)
            handleCancelRequestIntent.putExtra("transferId",transferObserver.id)
        }
        // notificationId is the request code, so each upload gets its own cancel PendingIntent,
        // because PendingIntents that differ only in extras are treated as the same one.
        // FLAG_ONE_SHOT lets it fire once. From API 31 a mutability flag is required, hence
        // FLAG_IMMUTABLE.
        val cancelIntent: PendingIntent = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            PendingIntent.getService(applicationContext, notificationId, handleCancelRequestIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        }else{
            PendingIntent.getService(applicationContext, notificationId, handleCancelRequestIntent, PendingIntent.FLAG_ONE_SHOT)
        }

        // setOnlyAlertOnce keeps the many progress re-posts from alerting again after the first
        // one.
        mBuilder?.setContentTitle(title)
            ?.setOnlyAlertOnce(true)
            ?.addAction(R.drawable.ic_close_black_24dp, getString(R.string.cancel), cancelIntent)
            ?.setSmallIcon(R.mipmap.ic_launcher_round)
        mBuilder?.setProgress(100, 0, false)
        if (mNotifyManager != null) {
            val name = getString(R.string.app_name)
            val importance: Int = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, name, importance)
            notificationChannel.setShowBadge(true)
            notificationChannel.setSound(null, null)
            mNotifyManager?.createNotificationChannel(notificationChannel)
        }
        // Promotes the service to foreground with this upload's notification before the listener
        // starts re-posting it with the same id.
        startForeground(notificationId, mBuilder?.build())
        notificationIds.add(notificationId)

        // Registering a TransferListener to follow the status of the file upload
        transferObserver.setTransferListener(object :
            TransferListener {
            // These values are captured when the listener is created. A later intent reassigns the
            // outer mBuilder and notificationId, and without these copies this upload's progress
            // would update another upload's notification.
            private val mBuilder = this@AssignmentUploadService.mBuilder
            private val notificationId = this@AssignmentUploadService.notificationId
            // Errors are only printed here. The user-facing failure handling happens in
            // onStateChanged when the state becomes FAILED.
            override fun onError(id: Int, ex: Exception) {
                ex.printStackTrace()

            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                // The percentage is truncated toward zero, so 512 of 2048 bytes gives 25. When
                // bytesTotal is 0, 0/0 is NaN and becomes 0, while a positive count over 0 is
                // Infinity and becomes Int.MAX_VALUE.
                val percentDone = (bytesCurrent.toFloat() / bytesTotal.toFloat() * 100).toInt()
                // Each progress step is also broadcast, so a listening screen can mirror the
                // percentage.
                val broadcast = Intent("AssignmentBroadCastReceiver")
                broadcast.putExtra("isUploadCancelled", false)
                broadcast.putExtra("isUpdatePercentage", true)
                broadcast.putExtra("percentage", percentDone)
                sendBroadcast(broadcast)

                mBuilder?.setProgress(100, percentDone, false)
                // An ongoing notification cannot be swiped away while the upload runs.
                mBuilder?.setOngoing(true)
                mNotifyManager?.notify(notificationId, mBuilder?.build())

                AppLogger.d("ID:" + id + "|bytesCurrent: " + bytesCurrent + "|bytesTotal: " + bytesTotal + "|" + percentDone + "%")
            }

            // Only COMPLETED and FAILED are handled; every other state, including CANCELED, falls
            // through. A user cancel is reported by the cancel branch in onHandleIntent instead.
            @SuppressLint("RestrictedApi")
            override fun onStateChanged(id: Int, state: TransferState) {
                if (TransferState.COMPLETED == state) {
                    val broadcast = Intent("AssignmentBroadCastReceiver")
                    broadcast.putExtra("isComplete", true)
                    // file_path is the S3 object key: AssetsPath + "assignments/" + UserId + "/" +
                    // key. For example, "media/" and "42" with "my report.pdf" give
                    // "media/assignments/42/<seconds>-my_report.pdf". AssetsPath needs its own
                    // trailing slash, and an absent extra appears as the text "null".
                    broadcast.putExtra("file_path", "$path_to_folder_where_file_needs_to_be_saved/$key")
                    broadcast.putExtra("final_submit_check", final_submit_check)
                    // Int?.toString() gives the text "null" if the intent was null, and otherwise
                    // the number, such as "0".
                    broadcast.putExtra("systemrecording", systemrecording.toString())
                    broadcast.putExtra("fileName", fileName)
                    sendBroadcast(broadcast)

                    val bundle = Bundle()
                    bundle.putString("ModuleType", getString(R.string.assignment))
                    bundle.putBoolean("isFromUploadService", true)
                    // The !! assertions throw if enc_id or enc_module_id were absent. By then the
                    // completion broadcast above has already been sent.
                    bundle.putString("enc_id", enc_id!!)
                    bundle.putString("enc_module_id", enc_module_id!!)
                    bundle.putString("CourseTitle", courseTitle)

                    // setProgress(0, 0, false) removes the progress bar from the same builder,
                    // turning the progress notification into a result notification.
                    mBuilder?.setContentTitle(getString(R.string.file_uploaded))
                    mBuilder?.setProgress(0, 0, false)
                    val showIntent = Intent(this@AssignmentUploadService, ModulesActivity::class.java)
                    showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    showIntent.putExtras(bundle)
                    val pendingShowIntent: PendingIntent = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                        // The request code is the upload's notification id, so each finished
                        // upload gets a separate PendingIntent for opening ModulesActivity.
                        PendingIntent.getActivity(this@AssignmentUploadService, notificationId, showIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                    }else{
                        PendingIntent.getActivity(this@AssignmentUploadService, notificationId, showIntent, PendingIntent.FLAG_ONE_SHOT)
                    }
                    // The result notification alerts again, closes when tapped and can be
                    // dismissed, unlike the progress notification.
                    mBuilder?.setOnlyAlertOnce(false)
                    mBuilder?.setAutoCancel(true)
                    mBuilder?.setOngoing(false)
                    mBuilder?.setContentIntent(pendingShowIntent)
                    // mActions is a restricted field of the support library, hence the
                    // suppression. Clearing it removes the Cancel action, which would otherwise
                    // point at a finished transfer.
                    mBuilder?.mActions?.clear()
                    mNotifyManager?.notify(notificationId, mBuilder?.build())

                    AppLogger.d("Uploaded to $path_to_folder_where_file_needs_to_be_saved/$key")
                } else if (TransferState.FAILED == state) {
                    // The failure path shows a Toast and builds the same bundle as the success
                    // path, plus the notificationId.
                    Toast.makeText(applicationContext, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    val bundle = Bundle()

                    bundle.putString("ModuleType", getString(R.string.assignment))
                    bundle.putBoolean("isFromUploadService", true)
                    bundle.putString("enc_id", enc_id!!)
                    bundle.putString("enc_module_id", enc_module_id!!)
                    bundle.putInt("notificationId", notificationId)
                    bundle.putString("CourseTitle", courseTitle)

                    // This mirrors the completion branch but uses the failure title. The
                    // isUploadFailed broadcast is sent only after the notification has been
                    // updated.
                    mBuilder?.setContentTitle(getString(R.string.file_upload_failed))
                    mBuilder?.setProgress(0, 0, false)
                    val showIntent = Intent(this@AssignmentUploadService, ModulesActivity::class.java)
                    showIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    showIntent.putExtras(bundle)
                    val pendingShowIntent: PendingIntent = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                        PendingIntent.getActivity(this@AssignmentUploadService, notificationId, showIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                    }else{
                        PendingIntent.getActivity(this@AssignmentUploadService, notificationId, showIntent, PendingIntent.FLAG_ONE_SHOT)
                    }

                    mBuilder?.setOnlyAlertOnce(false)
                    mBuilder?.setAutoCancel(true)
                    mBuilder?.setOngoing(false)
                    mBuilder?.setContentIntent(pendingShowIntent)
                    mBuilder?.mActions?.clear()
                    mNotifyManager?.notify(notificationId, mBuilder?.build())
                    val broadcast = Intent("AssignmentBroadCastReceiver")
                    broadcast.putExtra("isUploadFailed",true)
                    sendBroadcast(broadcast)

                }
            }

        })
    }

    /**
     * Builds the same result notification as the completion branch, but from the class fields, so
     * it affects whichever upload last assigned mBuilder and notificationId. It uses request code
     * 0 instead of the notification id.
     */
    @SuppressLint("RestrictedApi")
    private fun setFileUploadCompletedNotification(bundle: Bundle) {
        mBuilder?.setContentTitle(getString(R.string.file_uploaded))
        mBuilder?.setProgress(0, 0, false)
        val intent = Intent(this, ModulesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(bundle)
        val pendingShowIntent: PendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_ONE_SHOT
        )
        mBuilder?.setOnlyAlertOnce(false)
        mBuilder?.setAutoCancel(true)
        mBuilder?.setOngoing(false)
        mBuilder?.setContentIntent(pendingShowIntent)
        mBuilder?.mActions?.clear()
        mNotifyManager?.notify(notificationId, mBuilder?.build())
    }

    /**
     * Cancels the notification whose id is currently in the notificationId field, which is the
     * most recently started upload.
     */
    private fun deleteNotification() {

        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)

    }
}
