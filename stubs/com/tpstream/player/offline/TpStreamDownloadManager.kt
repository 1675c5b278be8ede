// Stand-in for the TPStreams SDK's download manager: there is no video service to download from, so it keeps
// the app's list of downloaded assets in memory, shared by every manager, and changes it as asked.
package com.tpstream.player.offline

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tpstream.player.data.Asset
import com.tpstream.player.data.source.local.DownloadStatus

class TpStreamDownloadManager(@Suppress("UNUSED_PARAMETER") context: Context) {
    val allDownloads: LiveData<List<Asset>> get() = downloads

    fun cancelDownload(asset: Asset) = update { list -> list.filter { it.id != asset.id } }
    fun deleteDownload(asset: Asset) = update { list -> list.filter { it.id != asset.id } }
    fun deleteAllDownloads() = update { emptyList() }
    fun pauseDownload(asset: Asset) = setState(asset, DownloadStatus.PAUSE)
    fun resumeDownload(asset: Asset) = setState(asset, DownloadStatus.DOWNLOADING)

    private fun setState(asset: Asset, state: DownloadStatus) = update { list ->
        list.map { if (it.id == asset.id) it.copy(video = it.video.copy(downloadState = state)) else it }
    }

    private companion object {
        val downloads = MutableLiveData<List<Asset>>(emptyList())
        var assets = emptyList<Asset>()

        fun update(change: (List<Asset>) -> List<Asset>) = synchronized(this) {
            assets = change(assets)
            downloads.postValue(assets)
        }
    }
}
