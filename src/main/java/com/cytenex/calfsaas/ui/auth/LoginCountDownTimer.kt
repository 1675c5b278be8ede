/*
 * Counts down a login lockout once a second and shows the remaining time on the login fragment's
 * toolbar, both as mm:ss text and as progress. When it finishes, it hides the attempts and timer
 * views, shows the login button again, enables the password field and clears the stored failure
 * counters in the fragment's lifecycle scope.
 */
package com.cytenex.calfsaas.ui.auth

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.util.AppLogger
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class LoginCountDownTimer(
    millisInFuture: Long,
    private val fragment: LoginFragment
) :
    CountDownTimer(millisInFuture,1000) {

    override fun onTick(millisUntilFinished: Long) {
        AppLogger.d(" OnTick : $millisUntilFinished")
        // Holds whole seconds; for example, 125400 ms gives 125.
        val totalTimeCountInSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
        // Progress is set in whole seconds, the same value as totalTimeCountInSeconds.
        val progressInt = (millisUntilFinished/1000).toInt()
        fragment.binding.progressbarToolbar.progress = progressInt
        // For 125 seconds, 125/60 gives 02 and 125%60 gives 05, so the text reads 02:05.
        val time = String.format(Locale.getDefault(), "%02d", totalTimeCountInSeconds / 60) +
                ":" + String.format(
            Locale.getDefault(),
            "%02d",
            totalTimeCountInSeconds % 60
        )
        fragment.binding.tvTimeCountToolbar.text = time
    }

    override fun onFinish() {
        fragment.binding.tvAttemptsLeft.visibility = View.GONE
        fragment.binding.timerLayoutToolbar.visibility = View.GONE
        fragment.binding.buttonLogin.visibility = View.VISIBLE
        fragment.binding.editTextPassword.isEnabled = true
        fragment.lifecycleScope.launch {
            resetAttemptsJob(fragment)
        }
    }
}
