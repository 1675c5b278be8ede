package com.cytenex.calfsaas.ui.auth

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class SignInTest : AuthTest() {

    @Test
    fun `e-mail and password sign-in opens the home screen`() {
        val home = signIn(ASHA, ASHA_PASSWORD)
        assertEquals("DashboardMainActivity", home.javaClass.simpleName)
    }

    @Test
    fun `a one-time code sent for the e-mail address signs in a user with to-dos`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        tap(auth, R.id.buttonLoginWithOtp)
        val dialog = shown(auth, TwoFactureAuthOTPDialogFragment::class)
        enterCode(dialog, dialog.otpID!!)
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `a user with two-factor sign-in and to-dos enters the code sent after the password`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        type(auth, R.id.editTextPassword, "Secure#77")
        tap(auth, R.id.buttonLogin)
        val dialog = shown(auth, TwoFactureAuthOTPDialogFragment::class)
        enterCode(dialog, dialog.otpID!!)
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `a wrong two-factor code is refused and the code dialog stays open`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, MEERA)
        type(auth, R.id.editTextPassword, "Secure#77")
        tap(auth, R.id.buttonLogin)
        val dialog = shown(auth, TwoFactureAuthOTPDialogFragment::class)
        listOf(R.id.etOtp1Forgot, R.id.etOtp2Forgot, R.id.etOtp3Forgot, R.id.etOtp4Forgot).forEach { dialog.requireView().findViewById<TextView>(it).text = "0" }
        check(dialog.requireView().findViewById<View>(R.id.btnVerifyForgot).performClick())
        assertEquals("Invalid OTP", waitFor("the refusal") { toast() })
        assertTrue(dialog.isResumed)
    }

    @Test
    fun `a wrong password is refused and counted, and the third locks the form`() = failThreeTimesToLockout()

    @Test
    fun `after a lockout has run out, three more wrong passwords lock the form again`() {
        runBlocking {
            store.saveIntValue(AppDataStore.FAILURE_ATTEMPT_COUNT, 3)
            store.saveLongValue(AppDataStore.FAILURE_ATTEMPT_TIME, System.currentTimeMillis() - 3_600_000)
        }
        failThreeTimesToLockout()
    }

    /**
     * Three wrong passwords on the login screen; each is counted on the form and stored (the next
     * failure counts on from the stored figure), and the third locks the form.
     */
    private fun failThreeTimesToLockout() {
        val auth = loginScreen()
        val attempts = auth.findViewById<TextView>(R.id.tvAttemptsLeft)
        type(auth, R.id.editTextEmailAddress, ASHA)
        type(auth, R.id.editTextPassword, "Learn#2025")
        for (n in 1..3) {
            waitUntil("the login button") { auth.findViewById<View>(R.id.buttonLogin).isShown }
            ShadowToast.reset()
            tap(auth, R.id.buttonLogin)
            assertEquals("Invalid User Credentials", waitFor("the refusal") { toast() })
            waitUntil("failure $n to be stored") { runBlocking { store.getIntValue(AppDataStore.FAILURE_ATTEMPT_COUNT) } == n }
            if (n < 3) assertTrue(attempts.isShown && attempts.text.endsWith("$n out of 3"))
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

    @Test
    @Config(shadows = [OneTapService::class])
    fun `Google One Tap's ID token goes to Firebase Auth, and the login screen stays`() {
        val auth = loginScreen()
        val sessions = server.state.sessions.keys.toSet()
        check(auth.findViewById<ViewGroup>(R.id.buttonGoogleSignIn).getChildAt(0).performClick())
        val request = waitFor("the One Tap request") { shadowOf(auth).lastIntentSenderRequest }
        assertEquals(auth.getString(R.string.your_web_client_id), OneTapService.request!!.googleIdTokenRequestOptions.serverClientId)
        val chosen = Intent()
        SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, chosen, "status")
        SafeParcelableSerializer.serializeToIntentExtra(googleAccount(ASHA, "google-id-token"), chosen, "sign_in_credential")
        shadowOf(auth).callOnActivityResult(request.requestCode, Activity.RESULT_OK, chosen)
        val logs = { ShadowLog.getLogsForTag("TAG").map { it.msg } }
        waitUntil("the Firebase sign-in") { "signInWithCredential:failure" in logs() }
        assertTrue(listOf("Sign In User Email : $ASHA", "Got ID token").all { it in logs() })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals(OneTapService.SCREEN, app.nextStartedActivity.action)
        assertNull(app.nextStartedActivity)
        assertTrue(fragment(auth, LoginFragment::class)!!.isResumed)
        assertEquals(sessions, server.state.sessions.keys)
    }

    /** An account as Google's One Tap screen hands it back: its e-mail address and its ID token. */
    private fun googleAccount(email: String, idToken: String): SignInCredential =
        SignInCredential::class.java.declaredConstructors.single().run {
            isAccessible = true
            newInstance(email, null, null, null, null, null, idToken, null, null) as SignInCredential
        }

    private companion object {
        const val MEERA = "meera.iyer@acme.example"
    }
}

/**
 * Test-only stand-in for Google Play services, which a test device lacks: One Tap's sign-in client
 * answers beginSignIn with the pending intent of its account chooser, as the service would.
 */
@Implements(className = "com.google.android.gms.internal.auth-api.zbbg", isInAndroidSdk = false)
class OneTapService {
    @Implementation
    fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        Companion.request = request
        val chooser = Intent(SCREEN).setPackage("com.google.android.gms")
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, chooser, PendingIntent.FLAG_IMMUTABLE)))
    }

    companion object {
        const val SCREEN = "one-tap.account-chooser"
        var request: BeginSignInRequest? = null
    }
}
