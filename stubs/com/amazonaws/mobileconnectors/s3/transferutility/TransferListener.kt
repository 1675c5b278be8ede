package com.amazonaws.mobileconnectors.s3.transferutility

/** Part of the S3 upload stand-in (see TransferUtility.kt): what a transfer reports. */
interface TransferListener {
    fun onStateChanged(id: Int, state: TransferState)
    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)
    fun onError(id: Int, ex: Exception)
}

enum class TransferState { WAITING, IN_PROGRESS, COMPLETED, CANCELED, FAILED }
