/*
 * Stops viewers from dragging the time bar ahead. Scrub start stores the player position in the
 * shared LongRef, and scrub stop checks the drop point against it. The check applies only when
 * fast-forward restriction is on, the video is not completed, and the viewer is not from training,
 * facilitator or manager.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.util.Log
import android.widget.Toast
import androidx.media3.ui.TimeBar
import app.resources.StringResources
import kotlin.jvm.internal.Ref

class ScrubListener(private val startPosition: Ref.LongRef, val fragment: MediaPlayerFragment) : TimeBar.OnScrubListener {

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        startPosition.element = fragment.videoView.player?.currentPosition!!
        Log.d("BeforeScrollBegining : ", "" + fragment.videoView.player?.currentPosition)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {

    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        Log.d("BeforeScroll After ScrollDoen : ", "" + fragment.videoView.player?.currentPosition)
        if(fragment.isFastForwardRestriction && !fragment.isFromTraining && !fragment.isCompleted && !fragment.isFromFacilitator && !fragment.isFromManager){
            // Moving past the start is allowed up to the resumed position. For example, with start
            // 30000 and resumed 50000, a drop at 40000 stays, while a drop at 60000 seeks back to
            // 30000.
            if(position > startPosition.element && position > fragment.resumedPosition){
                fragment.videoView.player?.seekTo(startPosition.element)
                Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(StringResources.you_cant_forward_video_please_watch_full), Toast.LENGTH_SHORT).show()
            }
        }
        // currentPosition of student when scrolling start and ended is not same
        // can't increase scroll ahead of his timer.
    }

}
