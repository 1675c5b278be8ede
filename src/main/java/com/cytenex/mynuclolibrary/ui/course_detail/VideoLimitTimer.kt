/*
 * Counts down the allowed viewing time in one-second ticks. When the time is used up, it blocks
 * the video, pauses the player and shows the limit alert.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.os.CountDownTimer

class VideoLimitTimer(private val fragment: TestPressPlayerFragment, time: Long) : CountDownTimer(time, 1000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // Once set, this flag makes BookmarkAdapterListener refuse bookmark seeks.
        fragment.isBlockVideo = true
        fragment.player.pause()
        fragment.showVideoLimitCrossedAlert()
    }
}
