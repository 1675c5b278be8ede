// Stand-in for the TPStreams SDK's player listener: what a player tells the screen that hosts it.
package com.tpstream.player

import androidx.media3.common.Timeline

interface TPStreamPlayerListener {
    fun onPlaybackStateChanged(playbackState: Int) = Unit
    fun onTimelineChanged(timeline: Timeline, reason: Int) = Unit
    fun onAccessTokenExpired(videoId: String, callback: (String) -> Unit) = Unit
    fun onSeekForwardIncrementChanged(seekIncrementMs: Long) = Unit
}
