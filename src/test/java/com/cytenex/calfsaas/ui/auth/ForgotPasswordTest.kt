package com.cytenex.calfsaas.ui.auth

import android.view.View
import android.widget.TextView
import com.cytenex.calfsaas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ForgotPasswordTest : AuthTest() {

    @Test
    fun `a code sent to the user's phone sets a new password that signs in`() {
        server.state.org.getAsJsonObject("theme").getAsJsonObject("theme_details").addProperty("password_reset_type", "contact")
        val auth = loginScreen()
        val screen = resetScreen(auth, R.string.send_otp)
        screen.findViewById<TextView>(R.id.editTextContact).text = "9000000101"
        check(screen.findViewById<View>(R.id.buttonReset).performClick())
        val dialog = shown(auth, ForgotPasswordOTPDialogFragment::class)
        dialog.binding.edtPassword.setText("Fresh#2025")
        dialog.binding.edtCnfPassword.setText("Fresh#2025")
        enterCode(dialog, dialog.otpID)
        assertEquals(AuthActivity::class.java.name, nextStarted().component!!.className)
        assertEquals(auth.getString(R.string.password_change_confirmation), toast())
        assertEquals("DashboardMainActivity", signIn(ASHA, "Fresh#2025").javaClass.simpleName)
    }

    @Test
    fun `a reset by e-mail shows the server's answer and opens no code dialog`() {
        val auth = loginScreen()
        val screen = resetScreen(auth, R.string.send_reset_link)
        screen.findViewById<TextView>(R.id.editTextEmailAddress).text = ASHA
        check(screen.findViewById<View>(R.id.buttonReset).performClick())
        assertEquals("An OTP has been sent to you", waitFor("the answer") { toast() })
        assertNull(fragment(auth, ForgotPasswordOTPDialogFragment::class))
    }

    /** Taps "reset password" on the login form; returns the reset screen once its button reads [button]. */
    private fun resetScreen(auth: AuthActivity, button: Int): View {
        tap(auth, R.id.tvResetPassword)
        return waitFor("the reset screen") {
            fragment(auth, ForgotPasswordFragment::class)?.view
                ?.takeIf { it.findViewById<TextView>(R.id.buttonReset).text.toString() == auth.getString(button) }
        }
    }
}
