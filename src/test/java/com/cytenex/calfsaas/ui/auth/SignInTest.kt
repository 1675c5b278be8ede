package com.cytenex.calfsaas.ui.auth

import android.view.View
import android.widget.TextView
import com.google.gson.JsonArray
import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SignInTest : AuthTest() {

    @Test
    fun `J2 e-mail and password sign-in opens the home screen`() {
        val home = signIn(ASHA, ASHA_PASSWORD)
        assertEquals("DashboardMainActivity", home.javaClass.simpleName)
    }

    @Test
    fun `J3 a one-time code sent for the e-mail address signs in`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, ASHA)
        tap(auth, R.id.buttonLoginWithOtp)
        val dialog = waitFor("the code dialog") { fragment(auth, TwoFactureAuthOTPDialogFragment::class)?.takeIf { it.isResumed } }
        enterCode(dialog, dialog.otpID!!)
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `J4 a user with two-factor sign-in enters the code sent after the password`() {
        // Her pending survey would keep the code dialog open: its to-do callbacks do nothing.
        server.state.userNamed(MEERA)!!.add("external_survey", JsonArray())
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        type(auth, R.id.editTextPassword, "Secure#77")
        tap(auth, R.id.buttonLogin)
        val dialog = waitFor("the code dialog") { fragment(auth, TwoFactureAuthOTPDialogFragment::class)?.takeIf { it.isResumed } }
        enterCode(dialog, dialog.otpID!!)
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `a wrong password is refused and counted, and the third locks the form`() {
        val auth = loginScreen()
        val attempts = auth.findViewById<TextView>(R.id.tvAttemptsLeft)
        type(auth, R.id.editTextEmailAddress, ASHA)
        type(auth, R.id.editTextPassword, "Learn#2025")
        for (n in 1..3) {
            waitUntil("the login button") { auth.findViewById<View>(R.id.buttonLogin).isShown }
            ShadowToast.reset()
            tap(auth, R.id.buttonLogin)
            if (n < 3) waitUntil("attempt $n to be counted") { attempts.text.endsWith("$n out of 3") }
            assertEquals("Invalid User Credentials", waitFor("the refusal") { toast() })
        }
        waitUntil("the lockout") { attempts.text.startsWith(auth.getString(R.string.sorry_you_reached_maximum_attempt)) }
        assertFalse(auth.findViewById<View>(R.id.buttonLogin).isShown)
        assertFalse(auth.findViewById<View>(R.id.editTextPassword).isEnabled)
    }

    private companion object {
        const val MEERA = "meera.iyer@acme.example"
    }
}
