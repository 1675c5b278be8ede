// Stand-in for the TPStreams SDK's TpInitParams: what a player is to load (video id, access token, start
// position, whether it may be downloaded), passed between screens as a Parcelable.
package com.tpstream.player

import android.os.Parcel
import android.os.Parcelable

class TpInitParams(
    val videoId: String?,
    val accessToken: String?,
    val startPositionMillis: Long,
    val isDownloadEnabled: Boolean,
) : Parcelable {

    class Builder {
        private var videoId: String? = null
        private var accessToken: String? = null
        private var startPositionMillis = 0L
        private var downloadEnabled = false

        fun setVideoId(videoId: String) = apply { this.videoId = videoId }
        fun setAccessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun startAt(positionMillis: Long) = apply { startPositionMillis = positionMillis }
        fun enableDownloadSupport(enabled: Boolean) = apply { downloadEnabled = enabled }
        fun build() = TpInitParams(videoId, accessToken, startPositionMillis, downloadEnabled)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeString(accessToken)
        dest.writeLong(startPositionMillis)
        dest.writeInt(if (isDownloadEnabled) 1 else 0)
    }

    companion object {
        /** Params for a downloaded video: no token is needed to play it. */
        fun createOfflineParams(videoId: String) = TpInitParams(videoId, null, 0L, true)

        @JvmField
        val CREATOR = object : Parcelable.Creator<TpInitParams> {
            override fun createFromParcel(source: Parcel) =
                TpInitParams(source.readString(), source.readString(), source.readLong(), source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<TpInitParams>(size)
        }
    }
}
