package com.cytenex.calfsaas.ui.auth

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonArray
import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.runBlocking
import org.kodein.di.KodeinAware
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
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
        // Her pending surveys would keep the code dialog open: its to-do callbacks do nothing.
        listOf("external_survey", "session_survey").forEach { server.state.userNamed(MEERA)!!.add(it, JsonArray()) }
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        type(auth, R.id.editTextPassword, "Secure#77")
        tap(auth, R.id.buttonLogin)
        val dialog = waitFor("the code dialog") { fragment(auth, TwoFactureAuthOTPDialogFragment::class)?.takeIf { it.isResumed } }
        enterCode(dialog, dialog.otpID!!)
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `a wrong two-factor code is refused and the code dialog stays open`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        type(auth, R.id.editTextPassword, "Secure#77")
        tap(auth, R.id.buttonLogin)
        val dialog = waitFor("the code dialog") { fragment(auth, TwoFactureAuthOTPDialogFragment::class)?.takeIf { it.isResumed } }
        listOf(R.id.etOtp1Forgot, R.id.etOtp2Forgot, R.id.etOtp3Forgot, R.id.etOtp4Forgot).forEach { dialog.requireView().findViewById<TextView>(it).text = "0" }
        check(dialog.requireView().findViewById<View>(R.id.btnVerifyForgot).performClick())
        assertEquals("Invalid OTP", waitFor("the refusal") { toast() })
        assertTrue(dialog.isResumed)
    }

    @Test
    fun `a wrong password is refused and counted, and the third locks the form`() {
        val auth = loginScreen()
        val attempts = auth.findViewById<TextView>(R.id.tvAttemptsLeft)
        type(auth, R.id.editTextEmailAddress, ASHA)
        type(auth, R.id.editTextPassword, "Learn#2025")
        val store: AppDataStore = (RuntimeEnvironment.getApplication() as KodeinAware).kodein.direct.instance()
        for (n in 1..3) {
            waitUntil("the login button") { auth.findViewById<View>(R.id.buttonLogin).isShown }
            ShadowToast.reset()
            tap(auth, R.id.buttonLogin)
            assertEquals("Invalid User Credentials", waitFor("the refusal") { toast() })
            waitUntil("failure $n to be stored") { runBlocking { store.getIntValue(AppDataStore.FAILURE_ATTEMPT_COUNT) } == n }
            if (n < 3) assertTrue(attempts.text.endsWith("$n out of 3"))
        }
        waitUntil("the lockout") { attempts.text.startsWith(auth.getString(R.string.sorry_you_reached_maximum_attempt)) }
        assertFalse(auth.findViewById<View>(R.id.buttonLogin).isShown)
        assertFalse(auth.findViewById<View>(R.id.editTextPassword).isEnabled)
    }

    @Test
    fun `signing in while signed in on another device asks first, and yes ends the other session`() {
        val user = server.state.userNamed(ASHA)!!
        user.getAsJsonObject("profile").addProperty("concurrent_login_popup", true)
        val other = server.state.issueToken(user, "another-device")
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, ASHA)
        type(auth, R.id.editTextPassword, ASHA_PASSWORD)
        tap(auth, R.id.buttonLogin)
        val question = waitFor("the question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        check(question.getButton(DialogInterface.BUTTON_POSITIVE).performClick())
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(other in server.state.sessions)
    }

    private companion object {
        const val MEERA = "meera.iyer@acme.example"
    }
}
