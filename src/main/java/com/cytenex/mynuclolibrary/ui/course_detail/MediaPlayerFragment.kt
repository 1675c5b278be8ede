package com.cytenex.mynuclolibrary.ui.course_detail

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import org.kodein.di.TypeReference as J_2
import java.util.concurrent.TimeUnit

class MediaPlayerFragment : Fragment() {

    // Kodein type token for the injected ViewModelFactory
    class DiTypeToken : J_2<ViewModelFactory>()

    inner class VideoLimitTimer(millis: Long) :
        CountDownTimer(millis, 1000) {

        override fun onFinish() {
            // The block flag is set before the pause and the alert, so it is already in place when
            // they run.
            isBlockVideo = true
            videoView.player?.pause()
            showVideoLimitCrossedAlert()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    private suspend fun videoLimitAlertCoroutine(videoId: String) {
        // Nothing is saved while encId is null. The position is always sent as 0 here.
        encId?.let { viewModel.saveVideoTimerDetails(it,encModuleId,attemptId, 0,totalTimeSpent, videoId, languageCode) }
    }

    private suspend fun playbackStateSaveCoroutine(videoId: String) {
        encId?.let { viewModel.saveVideoTimerDetails(it,encModuleId,attemptId, 0,totalTimeSpent, videoId, languageCode) }
    }

    private suspend fun videoTimeTakenCoroutine(videoId: String) {
        encId?.let {
            viewModel.saveVideoTimerDetails(
                it,
                encModuleId,
                attemptId,
                TimeUnit.MILLISECONDS.toSeconds(videoView.player?.currentPosition!!),
                totalTimeSpent, videoId, languageCode)
        }
    }


    private suspend fun playbackStateSaveTimeSpentCoroutine() {
        viewModel.saveVideoTimeSpent("Y", false)
    }

    private suspend fun showExceptionCoroutine(exception: Exception) {
        // Only an AppException clears the data store; every exception still goes to
        // handleException.
        if (exception is AppException)
            viewModel.clearDataStore()
        // Handling is skipped when the fragment has no activity.
        activity?.apply {
            this.handleException(exception)
        }
    }

    inner class CharLimitTextWatcher(val charLimit: Int) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Shows the length against the limit, e.g. "12/200"; a null editable counts as 0.
            binding.tvCharLimitBookmarkDescription.text = "${editable?.length ?: 0}/$charLimit"
            binding.tvCharLimitBookmarkDescription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.cytenex.mynuclolibrary.R.color.colorTextDefault
                )
            )
        }
    }
}
