package com.cytenex.calfsaas.ui.auth

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cytenex.calfsaas.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/** What the sign-in screens' tests share: the next screen started, a code typed in. */
abstract class AuthTest : AppTest() {

    /** The intent of the next activity the app starts, not yet launched. */
    fun nextStarted(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil("an activity to start") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** Types the stand-in's code for [otpId] into a shown code dialog and taps Verify. */
    fun enterCode(dialog: Fragment, otpId: String) {
        val view = dialog.requireView()
        server.state.otps.getValue(otpId).second.forEachIndexed { i, digit ->
            view.findViewById<TextView>(codeFields[i]).text = digit.toString()
        }
        check(view.findViewById<View>(R.id.btnVerifyForgot).performClick())
    }

    companion object {
        const val ASHA = "asha.rao@acme.example"
        const val ASHA_PASSWORD = "Learn#2024"
    }

    private val codeFields = listOf(R.id.etOtp1Forgot, R.id.etOtp2Forgot, R.id.etOtp3Forgot, R.id.etOtp4Forgot)
}
