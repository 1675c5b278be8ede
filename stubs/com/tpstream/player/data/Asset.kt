// Stand-in for the TPStreams SDK's Asset: a downloadable video and the state of its download.
package com.tpstream.player.data

import android.content.Context
import android.graphics.Bitmap
import com.tpstream.player.data.source.local.DownloadStatus

data class Asset(val id: String, val title: String, val video: Video) {
    /** The stand-in keeps no thumbnails. */
    @Suppress("UNUSED_PARAMETER")
    fun getLocalThumbnail(context: Context): Bitmap? = null
}

data class Video(val duration: Long, val downloadState: DownloadStatus?, val percentageDownloaded: Int)
