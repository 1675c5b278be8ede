/*
 * Receives TransferUtility callbacks for one metrics upload and reports them to the app. Progress
 * events become a percentage sent as both a system broadcast and a local broadcast. On completion
 * it builds JSON describing the stored object and hands it to the service's
 * setFileUploadCompletedNotification. On failure it shows a toast, rewrites the service's
 * notification as a tappable failure notice and broadcasts the failure, using the notification
 * builder and id owned by MetricsModuleFileUploadService.
 */
package com.cytenex.mynuclolibrary.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.json.JSONObject
import app.resources.StringResources
import java.io.File

/**
 * Holds one upload's file details and a reference to the service that started it, for use when the
 * transfer changes state.
 */
class UploadTransferListener(
    private val fileName: String?, private val filePath: String?,
    private val fileKey: String?,
    private val fileInfo: File?,
    private val contentType: String?,
    private val metricsId: String?,
    private val enc_id: String?,
    private val enc_module_id: String?,
    private val service: MetricsModuleFileUploadService,
    private val flags: Int
):TransferListener {
    /**
     * Copied once at construction, so later uploads that replace the service's fields do not
     * redirect this listener's notification.
     */
    private val builder = service.mBuilder
    private val notificationId = service.notificationId

    /**
     * Errors are only printed; the FAILED state drives the handling the user sees.
     */
    override fun onError(transferId: Int, ex: Exception) {
        ex.printStackTrace()
    }

    override fun onProgressChanged(transferId: Int, bytesCurrent: Long, bytesTotal: Long) {
        // Float division gives a whole percentage; for example, 512 of 2048 bytes gives 25.
        val percentage = (bytesCurrent / bytesTotal.toFloat() * 100).toInt()
        // The completed and failed flags are set to false explicitly so receivers treat this as an
        // in-progress update.
        Intent("com.cytenex.mynuclolibrary.METRICS_UPLOAD_ACTION").apply {
            putExtra("isUploadCompleted", false)
            putExtra("isUploadFailed", false)
            putExtra("progress",percentage)
            service.sendBroadcast(this)
        }
        val localBroadcastIntent = Intent("MetricsFileUploadBroadCastReceiver").apply {
            putExtra("isUploadCancelled", false)
            putExtra("isUpdatePercentage", true)
            putExtra("percentage", percentage)
        }
        LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(localBroadcastIntent)
        AppLogger.d("ID:$transferId|bytesCurrent: $bytesCurrent|bytesTotal: $bytesTotal|$percentage%")
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(id: Int, state: TransferState) {
        // States other than COMPLETED and FAILED are ignored.
        when (state) {
            TransferState.COMPLETED -> {
                // filepath is the full S3 key, folder plus timestamped name; filesize is null when
                // no File was passed.
                val jsonParams = JSONObject().apply {
                    put("filename", fileName)
                    put("filepath", "$filePath$fileKey")
                    put("filesize", fileInfo?.length())
                    put("filetype", contentType)
                    put("metrics_id", metricsId)
                }
                // These are the extras ModulesActivity receives when the notification is tapped;
                // the !! means a null enc_id or enc_module_id throws here.
                val bundle = Bundle().apply {
                    putBoolean("isFromUploadService",true)
                    putString("enc_id", enc_id!!)
                    putString("enc_module_id", enc_module_id!!)
                    putString("ModuleType", "Metric")
                }
                service.setFileUploadCompletedNotification(bundle, jsonParams, builder, notificationId)
            }
            // Shows a short toast, then replaces the progress notification much as completion
            // does, but with a failure title and extra ids.
            TransferState.FAILED -> {
                Toast.makeText(
                    service.applicationContext,
                    service.getString(StringResources.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                val bundle = Bundle().apply {
                    putBoolean("isFromUploadService",true)
                    putString("enc_id", enc_id!!)
                    putString("enc_module_id", enc_module_id!!)
                    putString("metrics_id", metricsId)
                    putString("ModuleType", "Metric")
                    // Lets the opened screen know which notification the failure came from.
                    putInt("notificationId", notificationId)
                }
                builder?.setContentTitle(service.getString(StringResources.file_upload_failed))
                builder?.setProgress(0, 0, false)
                val notifyIntent = Intent(service, ModulesActivity::class.java)
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notifyIntent.putExtras(bundle)
                // Reuses the flags computed by the service, so the mutability flag matches the
                // Android version.
                val pendingIntent = PendingIntent.getActivity(
                        service,
                        notificationId, notifyIntent, flags
                )
                // Mirrors the completion path: alert again, dismiss on tap, stop being ongoing and
                // drop the Cancel action.
                builder?.setOnlyAlertOnce(false)
                    ?.setAutoCancel(true)
                    ?.setOngoing(false)
                    ?.setContentIntent(pendingIntent)
                    ?.mActions?.clear()
                service.mNotifyManager?.notify(notificationId, builder?.build())

                // The failure is broadcast without JSON or progress data.
                val broadcastIntent = Intent("com.cytenex.mynuclolibrary.METRICS_UPLOAD_ACTION")
                broadcastIntent.putExtra("isUploadFailed", true)
                service.sendBroadcast(broadcastIntent)
                val localBroadcastIntent = Intent("MetricsFileUploadBroadCastReceiver").apply {
                    putExtra("isUploadFailed", true)
                }
                LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(localBroadcastIntent)
            }
            else -> {

            }
        }
    }

}
