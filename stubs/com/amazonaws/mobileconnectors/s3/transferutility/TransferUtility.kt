/*
 * Stand-in for the AWS SDK's S3 TransferUtility (with TransferObserver, TransferNetworkLossHandler
 * and the small classes beside it): the S3 bucket and its Cognito credentials can't be had, and
 * the SDK can't be pointed at a local server (it always talks HTTPS to the endpoint it computes).
 * An upload copies the file, on a worker thread, into this machine's store: the app's files
 * folder, under s3/<bucket>/<key>. The listener hears, on the main thread as from the SDK,
 * IN_PROGRESS, the progress in bytes, then COMPLETED, or FAILED (with onError) when the file can't
 * be read, or CANCELED.
 */
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class TransferUtility private constructor(private val context: Context) {

    class Builder {
        private var context: Context? = null

        fun context(context: Context) = apply { this.context = context.applicationContext }
        fun s3Client(client: AmazonS3Client) = this
        fun build() = TransferUtility(context ?: throw IllegalArgumentException("Context is required"))
    }

    fun upload(bucket: String, key: String, file: File?, metadata: ObjectMetadata): TransferObserver {
        val observer = TransferObserver(ids.incrementAndGet())
        transfers[observer.id] = observer
        worker.execute {
            try {
                val source = file ?: throw IOException("No file to upload")
                val target = File(context.filesDir, "s3/$bucket/$key")
                target.parentFile!!.mkdirs()
                observer.report(TransferState.IN_PROGRESS)
                source.copyTo(target, overwrite = true)
                observer.progress(target.length())
                observer.report(TransferState.COMPLETED)
            } catch (e: IOException) {
                observer.fail(e)
            }
        }
        return observer
    }

    fun cancel(id: Int): Boolean {
        val observer = transfers[id] ?: return false
        observer.report(TransferState.CANCELED)
        return true
    }

    companion object {
        private val ids = AtomicInteger()
        private val transfers = ConcurrentHashMap<Int, TransferObserver>()
        private val worker = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun builder() = Builder()
    }
}

/** One transfer: its id and the listener that hears it; a state reached before the listener was set is told to it then. */
class TransferObserver internal constructor(val id: Int) {
    private val main = Handler(Looper.getMainLooper())
    private var listener: TransferListener? = null
    private var last: TransferState? = null

    fun setTransferListener(listener: TransferListener?) {
        main.post {
            this.listener = listener
            last?.let { listener?.onStateChanged(id, it) }
        }
    }

    internal fun report(state: TransferState) {
        main.post {
            if (last != TransferState.CANCELED && last != TransferState.COMPLETED) {
                last = state
                listener?.onStateChanged(id, state)
            }
        }
    }

    internal fun progress(bytes: Long) {
        main.post { listener?.onProgressChanged(id, bytes, bytes) }
    }

    internal fun fail(e: Exception) {
        main.post {
            listener?.onError(id, e)
            report(TransferState.FAILED)
        }
    }
}

/** The SDK pauses and resumes transfers with the network; the copy needs no network. */
class TransferNetworkLossHandler private constructor() {
    companion object {
        private val instance = TransferNetworkLossHandler()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
