/*
 * Takes upload requests as intents on the IntentService worker thread, builds an S3 client from a
 * Cognito identity pool, then either cancels a running transfer or compresses the file by its type
 * and hands the result to TransferUtility. Images are recompressed as JPEG in process, while audio
 * and video go through FFmpeg into a cache subfolder, and each compressor reports back through
 * success and error callbacks. uploadFile shows a foreground notification with a cancel action and
 * attaches a TransferProgressListener, which reports progress, completion and failure both through
 * local broadcasts with the action "FeedFileBroadCastReceiver" and by updating that notification.
 * onHandleIntent must assign s3Client and fileName before uploadFile runs, because uploadFile
 * reads both fields.
 */
package com.cytenex.mynuclolibrary.util

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import java.util.concurrent.TimeUnit

class FeedFileUploadService : IntentService("FeedFileUploadService") {

    /**
     * Replaced on every upload by uploadFile. TransferProgressListener reads the manager through
     * the service each time it posts.
     */
    var mNotifyManager: NotificationManager? = null
    /**
     * Rebuilt for each upload in uploadFile. Listeners copy the current builder when they are
     * created, so later uploads do not change earlier ones.
     */
    var mBuilder: NotificationCompat.Builder? = null
    /**
     * The starting value is overwritten in uploadFile before any notification is posted.
     */
    var notificationId = 11
    /**
     * Assigned at the start of every onHandleIntent call. uploadFile relies on that, because it
     * reads this lateinit field.
     */
    private lateinit var s3Client: AmazonS3Client
    /**
     * Set from the "FileName" extra in onHandleIntent. uploadFile later takes the extension from
     * this field, not from its own arguments.
     */
    private var fileName = ""

    companion object {
        /**
         * uploadFile appends the notification id of every upload it starts. The list lives in the
         * companion, so it is shared by all instances of the service.
         */
        val notificationIds: MutableList<Int> = ArrayList()
    }

    /**
     * Sends the percentage to in-process receivers only, through LocalBroadcastManager. The
     * isCompressionProgress flag lets receivers tell it apart from upload progress.
     */
    private fun broadcastCompressionProgress(progress: Int) {
        val broadcastIntent = Intent("FeedFileBroadCastReceiver").apply {
            putExtra("isCompressionProgress", true)
            putExtra("compressionProgress", progress)
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadcastIntent)
    }

    /** Tells receivers that the file will not be uploaded: a compression or the upload failed. */
    private fun broadcastUploadFailed() {
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(Intent("FeedFileBroadCastReceiver").putExtra("isUploadFailed", true))
    }

    /**
     * Watches a single S3 transfer. It turns byte counts into a percentage for both the broadcast
     * and the notification, and on COMPLETED or FAILED it turns the ongoing notification into a
     * tappable result. All request data it needs is passed in through the constructor, and it
     * reaches the notification manager through the service.
     */
    private class TransferProgressListener(
            private val jsonData: String?,
            private val isEdit: Boolean,
            private val directory: String,
            private val newFileName: String,
            private val service: FeedFileUploadService,
            private val encId: String?,
            private val extension: String,
            private val pendingFlags: Int) : TransferListener {

        // Taken when the listener is built, so a later upload does not take over this one's
        // notification.
        private val builder = service.mBuilder
        private val notificationId = service.notificationId

        /**
         * Only logs. All notification changes and broadcasts happen in onStateChanged.
         */
        override fun onError(id: Int, ex: Exception) {
            ex.printStackTrace()
        }

        override fun onProgressChanged(
                id: Int,
                bytesCurrent: Long,
                bytesTotal: Long,
        ) {
            // The division is done in float. For example, 512 of 2048 bytes gives 25. When both
            // counts are 0 the result is NaN, which toInt turns into 0.
            val progress = (bytesCurrent.toFloat() / bytesTotal * 100).toInt()

            val broadcastIntent = Intent("FeedFileBroadCastReceiver").apply {
                putExtra("isUploadCancelled", false)
                putExtra("isUpdatePercentage", true)
                putExtra("percentage", progress)
            }
            LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(broadcastIntent)

            // The maximum is fixed at 100, so the progress bar shows the same percentage that was
            // broadcast.
            builder?.setProgress(100, progress, false)
            builder?.setOngoing(true)
            // Posting again with the captured id replaces the notification that startForeground
            // showed, instead of adding a new one.
            service.mNotifyManager?.notify(notificationId, builder?.build())

            AppLogger.d("ID:$id|bytesCurrent: $bytesCurrent|bytesTotal: $bytesTotal|$progress%")
        }

        override fun onStateChanged(id: Int, state: TransferState) {

            // States other than COMPLETED and FAILED are ignored.
            if (TransferState.COMPLETED == state) {

                // file_path is the S3 key that uploadFile used, directory/newFileName. The
                // extension is not added to it.
                val broadcastIntent = Intent("FeedFileBroadCastReceiver").apply {
                    putExtra("isComplete", true)
                    putExtra("jsonData", jsonData)
                    putExtra("isEdit", isEdit)
                    putExtra("file_path", "$directory/$newFileName")
                    putExtra("fileName", newFileName)
                }
                LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(broadcastIntent)

                // The !! on encId throws if the request intent carried no "enc_id" extra.
                val args  = Bundle().apply {
                    putString("CourseType", service.getString(R.string.discussion))
                    putBoolean("isFromUploadService",true)
                    putString("enc_id", encId!!)
                }

                builder?.setContentTitle(service.getString(R.string.file_uploaded))
                // setProgress(0, 0, false) removes the progress bar from the finished
                // notification.
                builder?.setProgress(0, 0, false)
                val resultIntent = Intent(service, CourseDetailActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtras(args)
                }
                // The notification id is used as the request code, so the PendingIntents of
                // notifications that are showing at the same time do not match one another.
                // pendingFlags are the same flags used for the cancel action.
                val resultPendingIntent = PendingIntent.getActivity(
                        service,
                        notificationId,
                        resultIntent,
                        pendingFlags
                )
                builder?.setOnlyAlertOnce(false)
                builder?.setAutoCancel(true)
                builder?.setOngoing(false)
                builder?.setContentIntent(resultPendingIntent)
                // clearActions removes the Cancel button, which no longer has a running transfer
                // to act on.
                builder?.clearActions()
                service.mNotifyManager?.notify(notificationId, builder?.build())

                AppLogger.d("Uploaded to $directory/$newFileName$extension")
            } else if (TransferState.FAILED == state) {

                // Shows a short toast as well as updating the notification. The target screen for
                // the failure is ModulesActivity, not the course detail screen.
                Toast.makeText(service.applicationContext, service.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()

                val bundle = Bundle().apply {
                    putString("CourseType", service.getString(R.string.discussion))
                    putBoolean("isFromUploadService",true)
                    putString("enc_id", encId!!)
                }

                builder?.setContentTitle(service.getString(R.string.file_upload_failed))
                builder?.setProgress(0, 0, false)
                val resultIntent = Intent(service, ModulesActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtras(bundle)
                }
                val resultPendingIntent = PendingIntent.getActivity(
                        service,
                        notificationId,
                        resultIntent,
                        pendingFlags
                )
                builder?.setOnlyAlertOnce(false)
                builder?.setAutoCancel(true)
                builder?.setOngoing(false)
                builder?.setContentIntent(resultPendingIntent)
                builder?.clearActions()
                service.mNotifyManager?.notify(notificationId, builder?.build())

                // Runs after the notification is updated, and sends the same failure broadcast
                // that a compression error sends.
                service.broadcastUploadFailed()

            }
        }
    }

    /**
     * Re-encodes the audio to MP3 at 64 kbit/s with FFmpeg and writes it into the shared temp
     * folder. FFmpeg runs synchronously, so exactly one of the two callbacks runs before this
     * method returns.
     */
    private fun compressAudio(
        audioPath: String,
        compressedFileName: String,
        onCompressionSuccess: (File) -> Unit,
        onCompressionError: (String) -> Unit
    ) {
        val tempFolder = createTempFolder()
        val compressedFile = File(tempFolder, compressedFileName)

        val originalAudioFile = File(audioPath)
        val originalSize = originalAudioFile.length()
        AppLogger.d("Compression", "Original audio size: ${originalSize} bytes (${originalSize / 1024} KB, ${originalSize / (1024 * 1024)} MB)")

        // "-y" lets a leftover file with the same compressed_ name be overwritten rather than
        // stopping FFmpeg.
        val command = arrayOf(
            "-y",                            // Overwrite output
            "-i", audioPath,                 // Input file
            "-acodec", "libmp3lame",         // MP3 codec
            "-b:a", "64k",                   // Audio bitrate
            compressedFile.path              // Output file
        )

        AppLogger.d("FFmpeg command", command.joinToString(" "))

        var totalAudioDuration: Long = 0
        // FFprobe reports the duration in seconds as text. For example, "12.5" becomes 12500 ms.
        // If no duration is found the total stays 0.
        val mediaInformation = FFprobeKit.getMediaInformation(audioPath).mediaInformation
        mediaInformation?.duration?.let {
            totalAudioDuration = (it.toDouble() * 1000).toLong() // Convert to milliseconds
            AppLogger.d("Compression", "Total Duration: $totalAudioDuration ms")
        }

        // Progress is the processed time as a share of the total duration. It falls back to 0 when
        // the duration is unknown or the reported time passes it, and coerceIn keeps the value
        // broadcast within 0..100.
        FFmpegKitConfig.enableStatisticsCallback { statistics ->
            val time = statistics.time // Current processed time in milliseconds
            val progress = if (totalAudioDuration > 0 && time <= totalAudioDuration) {
                (time / totalAudioDuration * 100).toInt()
            } else {
                0 // Fallback if duration is not available
            }
            broadcastCompressionProgress(progress.coerceIn(0, 100))
            AppLogger.d("Compression", "Progress: ${progress.coerceIn(0, 100)}%")
        }

        FFmpegKit.executeWithArguments(command).let { session ->
            if (ReturnCode.isSuccess(session.returnCode)) {
                val compressedSize = compressedFile.length()
                AppLogger.d("Compression", "Compressed audio size: ${compressedSize} bytes (${compressedSize / 1024} KB, ${compressedSize / (1024 * 1024)} MB)")
                AppLogger.d("Compression", "Compressed audio file path: ${compressedFile.path}")
                onCompressionSuccess(compressedFile)
            } else {
                // The FFmpeg log output is passed into the error message, and the caller's error
                // callback then broadcasts the failure.
                val errorOutput = session.output ?: "No output available"
                AppLogger.e("FFmpeg command failed: $errorOutput")
                onCompressionError("Compression failed! Output: $errorOutput")
            }
        }
    }

    /**
     * Decodes the file and writes it back as JPEG at quality 50. All failures are caught and
     * reported through onCompressionError instead of being thrown.
     */
    private fun compressImage(
        imagePath: String,
        compressedFileName: String,
        onCompressionSuccess: (File) -> Unit,
        onCompressionError: (String) -> Unit
    ) {
        try {
            val tempFolder = createTempFolder()
            val compressedFile = File(tempFolder, compressedFileName)

            // Get original image size
            val originalImageFile = File(imagePath)
            val originalSize = originalImageFile.length()
            AppLogger.d("Compression", "Original image size: ${originalSize} bytes (${originalSize / 1024} KB, ${originalSize / (1024 * 1024)} MB)")

            // Decode and compress the image
            val bitmap = BitmapFactory.decodeFile(imagePath)
            // If decodeFile cannot read the image, bitmap is null and compress throws. The catch
            // below turns that into an error callback.
            FileOutputStream(compressedFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos) // Adjust quality for compression
            }

            // Get compressed image size
            val compressedSize = compressedFile.length()
            AppLogger.d("Compression", "Compressed image size: ${compressedSize} bytes (${compressedSize / 1024} KB, ${compressedSize / (1024 * 1024)} MB)")
            AppLogger.d("Compression", "Compressed image file path: ${compressedFile.path}")

            // This is the size of the result as a percentage of the original, not a running
            // progress value. For example, 250000 of 1000000 bytes broadcasts 25.
            val progress = (compressedSize.toFloat() / originalSize * 100).toInt()
            broadcastCompressionProgress(progress)

            // The success callback runs inside the try. An exception thrown by the upload it
            // starts is therefore also reported as a compression failure.
            onCompressionSuccess(compressedFile)
        } catch (e: Exception) {
            AppLogger.e("Compression", "Image compression failed: ${e.message}")
            onCompressionError("Image compression failed: ${e.message}")
        }
    }

    /**
     * Re-encodes the video as H.264 with FFmpeg while copying the audio stream unchanged. The
     * output goes into the shared temp folder, and one of the two callbacks is called before this
     * method returns.
     */
    private fun compressVideo(
        videoPath: String,
        compressedFileName: String,
        onCompressionSuccess: (File) -> Unit,
        onCompressionError: (String) -> Unit
    ) {
        val tempFolder = createTempFolder()
        val compressedFile = File(tempFolder, compressedFileName)

        val originalVideoFile = File(videoPath)
        val originalSize = originalVideoFile.length()
        AppLogger.d("Compression", "Original video size: ${originalSize} bytes (${originalSize / 1024} KB, ${originalSize / (1024 * 1024)} MB)")

        // FFmpeg Command
        val command = arrayOf(
            "-y",                             // Overwrite output
            "-i", videoPath,                  // Input file
            "-c:v", "libx264",                // Video codec: H.264
            "-c:a", "copy",                   // Audio codec: Copy original audio
            "-b:v", "1000k",                  // Video bitrate: 1 Mbps
            "-crf", "35",                     // Constant Rate Factor (higher = smaller but lower quality)
            "-preset", "ultrafast",           // Fastest encoding time
            "-threads", "${Runtime.getRuntime().availableProcessors()}", // Use all available CPU cores
            "-vf", "scale=-2:720",            // Downscale to 720p (maintain aspect ratio)
            compressedFile.path               // Output file
        )

        // In the scale filter, -2 makes FFmpeg pick the width that keeps the aspect ratio, rounded
        // to an even number. For example, 1920x1080 becomes 1280x720. The thread count is the
        // number of cores the runtime reports.
        AppLogger.d("FFmpeg command", command.joinToString(" "))

        var totalVideoDuration: Long = 0
        val mediaInformation = FFprobeKit.getMediaInformation(videoPath).mediaInformation
        mediaInformation?.duration?.let {
            totalVideoDuration = (it.toDouble() * 1000).toLong() // Convert to milliseconds
            AppLogger.d("Compression", "Total Duration: $totalVideoDuration ms")
        }

        // FFmpegKit keeps a single global statistics callback, so this replaces any callback set
        // by an earlier compression. It is registered before FFmpeg runs so it sees the first
        // statistics.
        FFmpegKitConfig.enableStatisticsCallback { statistics ->
            val time = statistics.time // Current processed time in milliseconds
            // Same mapping as in compressAudio: processed time over total duration, with 0 used
            // when the duration is missing or exceeded.
            val progress = if (totalVideoDuration > 0 && time <= totalVideoDuration) {
                (time / totalVideoDuration * 100).toInt()
            } else {
                0 // Fallback if duration is not available
            }
            broadcastCompressionProgress(progress.coerceIn(0, 100))
            AppLogger.d("Compression", "Progress: ${progress.coerceIn(0, 100)}%")
        }

        // FFmpeg runs to completion on this thread, so the upload in onCompressionSuccess starts
        // before onHandleIntent returns.
        FFmpegKit.executeWithArguments(command).let { session ->
            if (ReturnCode.isSuccess(session.returnCode)) {
                val compressedSize = compressedFile.length()
                AppLogger.d("Compression", "Compressed video size: ${compressedSize} bytes (${compressedSize / 1024} KB, ${compressedSize / (1024 * 1024)} MB)")
                AppLogger.d("Compression", "Compressed video file path: ${compressedFile.path}")
                onCompressionSuccess(compressedFile)
            } else {
                val errorOutput = session.output ?: "No output available"
                AppLogger.e("FFmpeg command failed: $errorOutput")
                onCompressionError("Compression failed! Output: $errorOutput")
            }
        }
    }

    /**
     * All three compressors write into this one cache subfolder. Files with the same name replace
     * each other.
     */
    private fun createTempFolder(): File {
        val tempFolder = File(applicationContext.cacheDir, "temp_compressed_files")
        if (!tempFolder.exists()) {
            tempFolder.mkdirs()
            AppLogger.d("Compression", "Temporary folder created: ${tempFolder.path}")
        }
        // The folder is returned even if it already existed. Only a missing folder is created and
        // logged.
        return tempFolder
    }

    /**
     * Starts the S3 transfer and turns the service into a foreground service with a progress
     * notification. It needs s3Client and the fileName field already set by onHandleIntent.
     */
    private fun uploadFile(file: File?, directory: String, newFileName: String, amazonS3Metadata: ObjectMetadata, intent: Intent?) {
        val jsonData = intent?.getStringExtra("jsonData")
        val encId = intent?.getStringExtra("enc_id")
        // The !! throws if intent is null, so a null request cannot get as far as starting an
        // upload.
        val isEdit = intent?.getBooleanExtra("isEdit", false)!!
        val extension = FilenameUtils.getExtension(fileName)

        // A null file means that no compressed or original file was provided. The method then
        // returns without showing a notification or sending any broadcast.
        val file = file ?: run {
            AppLogger.e("Upload", "Compression failed or file type is not handled")
            return
        }

        val transferUtility = TransferUtility.builder()
            .context(applicationContext)
            .s3Client(s3Client)
            .build()

        // The S3 key is directory/newFileName, and the listener later reports this same path as
        // file_path.
        val observer = transferUtility.upload(
            CommonUtils.getAWSPrivateBucketName(),
            "$directory/$newFileName",
            file,
            amazonS3Metadata
        )

        // The id is in 1..500 and is recorded in notificationIds. The cancel intent carries it
        // together with the transfer id, so that intent names the upload it targets.
        notificationId = Random().nextInt(500) + 1
        mNotifyManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        mBuilder = NotificationCompat.Builder(this, "com.cytenex.mynuclolibrary_UPLOAD")

        val title = this.getString(R.string.uploading) + " " + newFileName
        // The cancel action sends a new intent back to this service. onHandleIntent recognizes it
        // by the isCancel extra and uses the two ids to find the transfer and the notification.
        val progressIntent = Intent(applicationContext, FeedFileUploadService::class.java).apply {
            putExtra("isCancel", true)
            putExtra("runningNotificationId", notificationId)
            putExtra("transferId", observer.id)
        }

        // FLAG_IMMUTABLE is added from Android S onward. FLAG_ONE_SHOT means the Cancel action can
        // be triggered only once.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }

        val progressPendingIntent = PendingIntent.getService(applicationContext, notificationId, progressIntent, flags)
        mBuilder!!.setContentTitle(title)
            .setOnlyAlertOnce(true)
            .addAction(R.drawable.ic_close_black_24dp, this.getString(R.string.cancel), progressPendingIntent)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setProgress(100, 0, false)

        // Creating a channel that already exists again is allowed, so this runs for every upload
        // with the same channel id.
        if (mNotifyManager != null) {
            val name: CharSequence = this.getString(R.string.app_name)
            val channel = NotificationChannel("com.cytenex.mynuclolibrary_UPLOAD", name, NotificationManager.IMPORTANCE_HIGH)
            channel.setShowBadge(true)
            channel.setSound(null, null)
            mNotifyManager!!.createNotificationChannel(channel)
        }
        val notification = mBuilder!!.build()
        // The notification is posted with the same id that the listener later uses, so updates
        // from the listener replace it.
        startForeground(notificationId, notification)
        notificationIds.add(notificationId)
        // The listener is attached after the notification exists, so its first progress update
        // always has a builder and an id to post to.
        observer.setTransferListener(
            TransferProgressListener(
                jsonData,
                isEdit,
                directory,
                newFileName,
                this@FeedFileUploadService,
                encId,
                extension,
                flags
            )
        )
    }

    /**
     * IntentService calls this for one intent at a time on its worker thread. A cancel intent is
     * therefore handled only after the current call returns. Each call sets up AWS, then either
     * cancels or compresses and uploads.
     */
    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        AppLogger.d("Called onHandleIntent")
        // Removes StrictMode checks from this worker thread, which then does file, FFmpeg and
        // network work.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val configuration = ClientConfiguration()
        configuration.maxErrorRetry = 3
        // Both timeouts are 4500000 ms, which is 4500 s or 75 minutes.
        configuration.connectionTimeout = 4500000
        configuration.socketTimeout = 4500000

        // The AWS SDK needs this handler to exist before TransferUtility is used, so that
        // transfers can pause and resume when the network is lost.
        TransferNetworkLossHandler.getInstance(applicationContext)
        val identityPoolId = intent?.getStringExtra("AWS_POOL_ID")
        val credentialsProvider =
            CognitoCachingCredentialsProvider(this, identityPoolId, CommonUtils.getAWSRegions())
        // The credentials come from the Cognito identity pool named in the "AWS_POOL_ID" extra.
        s3Client = AmazonS3Client(credentialsProvider, CommonUtils.getAWSRegion(), configuration)
        s3Client.setRegion(CommonUtils.getAWSRegion())
        TransferUtility.builder().context(applicationContext)
            .s3Client(s3Client)
            .build()

        val isCancel = intent?.getBooleanExtra("isCancel", false)
        val runningNotificationId = intent?.getIntExtra("runningNotificationId", 0)
        val transferId = intent?.getIntExtra("transferId", 0)
        AppLogger.d("Called isCancel $isCancel")
        // A cancel request stops the transfer and removes its notification, then returns without
        // reading any upload extras. If an extra is missing, getIntExtra falls back to 0.
        if (isCancel == true) {
            TransferUtility.builder().context(applicationContext).s3Client(s3Client).build().cancel(transferId!!)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(runningNotificationId!!)
            return
        }

        val userId = intent?.getStringExtra("UserId")
        val assetsPath = intent?.getStringExtra("AssetsPath")
        val jsonData = intent?.getStringExtra("jsonData")
        val encId = intent?.getStringExtra("enc_id")
        // After this !! the compiler knows intent is not null, so the lines below call it without
        // ?.
        val isEdit = intent?.getBooleanExtra("isEdit", false)!!
        // For example, assetsPath "a/" and userId "u1" give "a/discussions/u1".
        val directory = assetsPath + "discussions/" + userId

        // The field must be set here, because uploadFile reads the extension from it.
        fileName = "${intent.getStringExtra("FileName")}"
        val fileType = intent.getStringExtra("FileType")
        val file = intent.getSerializableExtra("INTENT_FILE") as? File
        val extension = FilenameUtils.getExtension(fileName)
        val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
        // The current time in seconds is put in front of the name and spaces become underscores.
        // For example, "my photo.jpg" becomes "<seconds>-my_photo.jpg".
        val newFileName = "$timestamp-$fileName".replace(" ", "_")
        val amazonS3Metadata = ObjectMetadata()

        // The content length is taken from the file as it was received, before any compression.
        file?.let {
            amazonS3Metadata.contentLength = it.length()
            amazonS3Metadata.setHeader("filename", fileName)
        }

        // A FileType of null or any unknown type skips compression and uploads the original file
        // as it is.
        when (fileType) {
            "image" -> {
                // For the three media types, the !! throws if the "INTENT_FILE" extra is missing
                // or is not a File.
                compressImage(file!!.path, "compressed_$fileName", { compressedFile ->
                    uploadFile(compressedFile, directory, newFileName, amazonS3Metadata, intent)
                    AppLogger.d("Compression", "Image compressed and uploaded")
                }, { error ->
                    AppLogger.e("Compression", "Image compression failed: $error")
                    broadcastUploadFailed()
                })
            }
            "video" -> {
                compressVideo(file!!.path, "compressed_$fileName", { compressedFile ->
                    uploadFile(compressedFile, directory, newFileName, amazonS3Metadata, intent)
                    AppLogger.d("Compression", "Video compressed and uploaded")
                }, { error ->
                    AppLogger.e("Compression", "Video compression failed: $error")
                    broadcastUploadFailed()
                })
            }
            "audio" -> {
                compressAudio(file!!.path, "compressed_$fileName", { compressedFile ->
                    uploadFile(compressedFile, directory, newFileName, amazonS3Metadata, intent)
                    AppLogger.d("Compression", "Audio compressed and uploaded")
                }, { error ->
                    AppLogger.e("Compression", "Audio compression failed: $error")
                    broadcastUploadFailed()
                })
            }
            else -> {
                // The file may be null here. In that case uploadFile logs and returns.
                uploadFile(file, directory, newFileName, amazonS3Metadata, intent)
            }
        }
    }
}
