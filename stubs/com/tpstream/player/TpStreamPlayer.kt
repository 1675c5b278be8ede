// Stand-in for the TPStreams DRM player: there is no video service or decoder here, so nothing plays. It starts at
// the position of the params it loads and reports its position, duration and playback state as they
// are set, telling its listener of each new state.
package com.tpstream.player

import androidx.media3.common.Player

class TpStreamPlayer {
    object PLAYBACK_STATE {
        const val STATE_ENDED = Player.STATE_ENDED
    }

    private var listener: TPStreamPlayerListener? = null
    var currentTime = 0L
    var duration = 0L
    var playbackState = Player.STATE_IDLE
        set(value) {
            field = value
            listener?.onPlaybackStateChanged(value)
        }

    fun load(parameters: TpInitParams) {
        currentTime = parameters.startPositionMillis
    }

    fun pause() = Unit

    fun seekTo(positionMillis: Int) {
        currentTime = positionMillis.toLong()
    }

    fun setListener(listener: TPStreamPlayerListener?) {
        this.listener = listener
    }
}
