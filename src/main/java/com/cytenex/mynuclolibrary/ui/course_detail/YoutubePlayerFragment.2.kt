package com.cytenex.mynuclolibrary.ui.course_detail

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class YoutubePlayerFragment {
    private class YoutubePlayerStateListener(private val fragment: YoutubePlayerFragment) :
        YouTubePlayerListener {
        override fun onApiChange(youTubePlayer: YouTubePlayer) {

        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            // Reads the tracker's position rather than the second argument, and drops the fraction
            // before scaling to milliseconds, so 12.7 s is stored as 12000.
            fragment.lastSeekbarVal = fragment.tracker.currentSecond.toInt() * 1000
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {

        }

        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlayerConstants.PlaybackQuality
        ) {

        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlayerConstants.PlaybackRate
        ) {

        }

        override fun onReady(youTubePlayer: YouTubePlayer) {

        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            AppLogger.d("youtube State : ${state.name}")

            // Matches on the enum constant's name as a string, so renaming a PlayerState constant
            // makes that branch silently stop matching.
            when (state.name) {
                "PAUSED" -> {
                    // The time-taken timer is cancelled only under proctoring, while the
                    // duration-left timer is cancelled on every pause.
                    if (fragment.isProctoringRequired) {
                        if (fragment.videoTimeTakenTimer != null) {
                            fragment.videoTimeTakenTimer?.cancel()
                        }
                    }

                    if (fragment.durationLeftTimer != null) {
                        fragment.durationLeftTimer?.cancel()
                    }

                    fragment.removeAdRunnable()

                }

                "BUFFERING" -> {
                    // The first buffer after loading with a saved position pauses and asks whether
                    // to resume. The welcome message is considered only when there is no pending
                    // resume.
                    if (fragment.seekTime > 0 && !fragment.isResumeDone) {
                        youTubePlayer.pause()

                        fragment.askForResume(fragment.seekTime, youTubePlayer)

                        AppLogger.d("YPlayer resumedPosition : ${fragment.seekTime}")

                    } else if (!fragment.videoWelcomeMessage.isNullOrEmpty()) {
                        youTubePlayer.pause()

                        CommonUtils.showConfirmAlertOneButton(
                            fragment.requireContext(),
                            fragment.videoWelcomeMessage,
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    // Only the positive button restarts playback. The other
                                    // buttons leave the video paused.
                                    youTubePlayer.play()
                                }

                                override fun onNegativeButtonClick() = Unit

                                override fun onNeutralButtonClick() = Unit

                            })
                    }
                }

                "ENDED" -> {

                    fragment.isVideoCompleted = true

                    if (fragment.isProctoringRequired) {
                        if (fragment.videoTimeTakenTimer != null) {
                            fragment.videoTimeTakenTimer?.cancel()
                        }
                    }

                    if (fragment.durationLeftTimer != null) {
                        fragment.durationLeftTimer?.cancel()
                    }

                    fragment.removeAdRunnable()

                    // Both values are truncated to whole seconds before scaling. A 125.4 s video
                    // ending at 125.0 s gives 125000 for both, so the completion save still fires.
                    val duration = fragment.tracker.videoDuration.toInt() * 1000
                    val currentTime = fragment.tracker.currentSecond.toInt() * 1000

                    // A zero duration or position skips every save below. isVideoCompleted has
                    // already been set above either way.
                    if (duration > 0 &&
                        currentTime > 0 &&
                        currentTime == duration
                    ) {
                        // Sends "Y" only when the course was not already completed, so replays
                        // report "N".
                        val saveAttemptYN = if (fragment.isCompleted) "N" else "Y"

                        // With a finish message, the timer details are saved only if the positive
                        // button is pressed. Other buttons skip that save.
                        if (!fragment.videoFinishMessage.isNullOrEmpty()) {
                            CommonUtils.showConfirmAlertOneButton(
                                fragment.requireContext(),
                                fragment.videoFinishMessage,
                                object : DialogButtonListener {
                                    override fun onPositiveButtonClick() {
                                        fragment.lifecycleScope.launch {
                                            fragment.viewModel.saveVideoTimerDetails(
                                                fragment.encId,
                                                fragment.encModuleId,
                                                fragment.attemptId,
                                                duration.toLong(),
                                                fragment.totalTimeSpent,
                                                saveAttemptYN,
                                                fragment.languageCode
                                            )
                                        }
                                    }

                                    override fun onNegativeButtonClick() = Unit

                                    override fun onNeutralButtonClick() = Unit

                                })
                        } else {
                            fragment.lifecycleScope.launch {
                                fragment.viewModel.saveVideoTimerDetails(
                                    fragment.encId,
                                    fragment.encModuleId,
                                    fragment.attemptId,
                                    duration.toLong(),
                                    fragment.totalTimeSpent,
                                    saveAttemptYN,
                                    fragment.languageCode
                                )
                            }
                        }

                        // Runs as soon as the end is detected, whether or not the finish dialog is
                        // answered.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.saveVideoTimeSpent(
                                saveTimeSpentYN = "Y",
                                loader = false
                            )
                        }
                    }
                }

                "PLAYING" -> {

                    // Once the limit has been crossed, any later play attempt is paused at once
                    // with a toast.
                    if (fragment.isTimeRestrict && fragment.isBlockVideo) {
                        youTubePlayer.pause()

                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.requireContext()
                                .getString(R.string.you_have_crossed_video_time_limit),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    // Sets the block flag so the check above stops later play attempts without
                    // showing the alert again.
                    if (fragment.isTimeRestrict && fragment.durationLeft == 0) {
                        fragment.isBlockVideo = true
                        youTubePlayer.pause()

                        fragment.showVideoLimitCrossedAlert()
                    }

                    fragment.startVideoTimeTakenTimer(fragment.tracker)

                    if (fragment.isTimeRestrict)
                        fragment.startDurationLeftTimer()

                    fragment.startAdRunnable(fragment.tracker)
                }
            }

        }

        override fun onVideoDuration(
            youTubePlayer: YouTubePlayer,
            duration: Float
        ) {

        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

        }

        override fun onVideoLoadedFraction(
            youTubePlayer: YouTubePlayer,
            loadedFraction: Float
        ) {

        }
    }

    private class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    /**
     * Saving on back press sends "N" and shows the loader, unlike the end-of-video save, which
     * sends "Y" without a loader.
     */
    private class BackPressSaveCoroutine(
        private val fragment: YoutubePlayerFragment
    ) {
        suspend operator fun invoke() {
            fragment.viewModel.saveVideoTimeSpent(
                saveTimeSpentYN = "N",
                loader = true
            )
        }
    }

    /**
     * Creates a bookmark with no description.
     */
    private class CreateBookmarkCoroutine(
        private val fragment: YoutubePlayerFragment,
        private val body: RequestBody
    ) {
        suspend operator fun invoke() {
            fragment.viewModel.createVideoBookmark(
                body = body,
                description = null
            )
        }
    }

    /**
     * Creates a bookmark that carries the user's description.
     */
    private class CreateBookmarkWithDescriptionCoroutine(
        private val fragment: YoutubePlayerFragment,
        private val body: RequestBody,
        private val description: String
    ) {
        suspend operator fun invoke() {
            fragment.viewModel.createVideoBookmark(
                body = body,
                description = description
            )
        }
    }

    /**
     * Only updates the counter text, such as "12/200". It does not cut input at charLimit.
     */
    private class CharLimitTextWatcher(
        private val charLimit: Int,
        private val fragment: YoutubePlayerFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as length 0.
            val length: Int = s?.length ?: 0

            fragment.binding.tvCharLimitBookmarkDescription.text =
                "${length}/${charLimit}"
        }
    }
}
