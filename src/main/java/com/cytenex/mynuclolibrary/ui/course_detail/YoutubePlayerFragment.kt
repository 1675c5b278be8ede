package com.cytenex.mynuclolibrary.ui.course_detail

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.model.Bookmark
import resources.R
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener as SeekBarCallback

class YoutubePlayerFragment {

    // Blocks the video once the allowed watch time has run out
    inner class VideoLimitTimer(time: Long) :
        CountDownTimer(time, 2000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Set before pausing so later seeks and bookmark jumps are refused even if playback
            // resumes.
            isBlockVideo = true
            youTubePlayer?.pause();
            showVideoLimitCrossedAlert()
        }
    }

    inner class SeekBarListener(private val player: YouTubePlayer) : SeekBarCallback {
        override fun seekTo(seconds: Float) {
            AppLogger.d("isResumeEnabled 1 called seekto: ")

            // Once the time limit has run out, every seek is undone by returning to
            // lastSeekbarVal.
            if (isTimeRestrict && isBlockVideo) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_have_crossed_video_time_limit),
                    Toast.LENGTH_SHORT
                ).show()
                player.seekTo(lastSeekbarVal.toFloat())
            } else {
                AppLogger.d("isResumeEnabled 1 : " + isResumeEnabled)
                // Forward seeking is limited only for restricted videos that are not from
                // training, not completed and not in a just-accepted resume.
                if (isFastForwardRestriction && !isFromTraining && !isCompleted && !isResumeEnabled) {

                    AppLogger.d("isResumeEnabled 2: " + lastSeekbarVal)
                    AppLogger.d("isResumeEnabled 3: " + seconds.toInt())

                    // seconds is truncated to whole seconds. Any target past lastSeekbarVal snaps
                    // back there, and backward seeks always pass.
                    if (seconds.toInt() > lastSeekbarVal) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.you_cant_forward_video_please_watch_full),
                            Toast.LENGTH_SHORT
                        ).show()
                        player.seekTo(lastSeekbarVal.toFloat())
                    } else {
                        player.seekTo(seconds)
                    }

                } else {
                    AppLogger.d("isResumeEnabled : coming to else")
                    player.seekTo(seconds)
                }
            }

            // Cleared 200 ms later on the main looper, so a resume accepted in the dialog skips
            // the fast-forward check only briefly, and later seeks are checked again.
            Handler(Looper.getMainLooper()).postDelayed({
                isResumeEnabled = false
            }, 200)
        }
    }

    inner class ResumeDialogListener(
        private val player: YouTubePlayer,
        private val seekTime: Int,
    ) : DialogButtonListener {

        override fun onNegativeButtonClick() {
            // Declining keeps the current position. isResumeDone records that the dialog was
            // answered either way.
            isResumeEnabled = false
            isResumeDone = true
            player.play()
        }

        override fun onNeutralButtonClick() {

        }

        override fun onPositiveButtonClick() {
            // Set before seekTo so the fast-forward check in SeekBarListener lets this jump
            // through.
            isResumeEnabled = true
            isResumeDone = true
            player.seekTo(seekTime.toFloat())
            player.play()
        }
    }

    /**
     * All four bookmark reload jobs refetch the same module details.
     */
    private suspend fun bookmarkCreateReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkUpdateReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkDeleteReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkRefreshReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun saveResumeTimeJob(seconds: Int, element: String) {
        viewModel.saveVideoTimerDetails(
            encId,
            encModuleId,
            attemptId,
            seconds.toLong(),
            totalTimeSpent,
            element,
            languageCode
        )
    }

    private suspend fun saveTimeTakenJob(seconds: Float, time: String) {
        viewModel.saveVideoTimerDetails(
            encId,
            encModuleId,
            attemptId,
            seconds.toLong(),
            totalTimeSpent,
            time,
            languageCode
        )
    }

    inner class BookmarkListener : BookmarkView {
        override fun showProgress() {
        }

        override fun hideProgress() {
        }

        override fun showException(e: Exception) {

        }

        override fun onClickBookmarkPlay(bookmark: Bookmark) {
            AppLogger.d("isFastForwardRestriction : " + isFastForwardRestriction)
            if (isTimeRestrict && isBlockVideo) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_have_crossed_video_time_limit),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Only bookmarks ahead of the current second are refused, so jumping back to an
                // earlier bookmark still works.
                if(!isCompleted && tracker.getCurrentSecond() < CommonUtils.getSecondsHHMMSS(bookmark.time) && isFastForwardRestriction){
                    activity?.showToast(getString(R.string.you_cant_forward_video_please_watch_full))
                }else {
                    youTubePlayer?.seekTo(CommonUtils.getSecondsHHMMSS(bookmark.time))
                }
            }
        }

        override fun onDeleteBookmark(bookmark: Bookmark) {
            lifecycleScope.launch {
                viewModel.deleteVideoBookmark(bookmark.id)
            }
        }

        override fun onEditBookmark(bookmark: Bookmark) {
            showAddBookMarkLayout(true, bookmark)
        }
    }
}
