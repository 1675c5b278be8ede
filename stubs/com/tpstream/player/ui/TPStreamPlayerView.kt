// Stand-in for the TPStreams SDK's player view: a black video area. Nothing plays here, so it has no watermark,
// fast-forward button or seek bar; the calls that turn them off are accepted and change nothing.
package com.tpstream.player.ui

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

class TPStreamPlayerView(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.BLACK)
    }

    fun disableWaterMark() = Unit
    fun hideFastForwardButton() = Unit
    @Suppress("UNUSED_PARAMETER")
    fun disableSeekBar(message: String) = Unit
}
