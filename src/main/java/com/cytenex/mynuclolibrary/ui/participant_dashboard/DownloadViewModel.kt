/*
 * Lets screens list, pause, resume, cancel and delete offline video downloads by forwarding each
 * call and its Asset to one TpStreamDownloadManager built from the given context.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tpstream.player.data.Asset
import com.tpstream.player.offline.TpStreamDownloadManager

class DownloadViewModel(context: Context) : ViewModel() {

    /**
     * The single manager created here is used for every operation and for the download list, so
     * they all act on the same store.
     */
    private var tpStreamDownloadManager = TpStreamDownloadManager(context)

    fun cancelDownload(offlineVideoInfo: Asset) {
        tpStreamDownloadManager.cancelDownload(offlineVideoInfo)
    }

    fun deleteAll() {
        tpStreamDownloadManager.deleteAllDownloads()
    }

    fun deleteDownload(offlineVideoInfo: Asset) {
        tpStreamDownloadManager.deleteDownload(offlineVideoInfo)
    }

    /**
     * The manager's own allDownloads LiveData is returned, so observers are updated whenever the
     * manager changes it.
     */
    fun getDownloadData(): LiveData<List<Asset>> {
        return tpStreamDownloadManager.allDownloads
    }

    fun pauseDownload(offlineVideoInfo: Asset) {
        tpStreamDownloadManager.pauseDownload(offlineVideoInfo)
    }

    fun resumeDownload(offlineVideoInfo: Asset) {
        tpStreamDownloadManager.resumeDownload(offlineVideoInfo)
    }

}
