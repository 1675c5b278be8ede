package com.cytenex.calfsaas.ui.auth

import android.content.Intent
import com.cytenex.calfsaas.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SignupTest : AuthTest() {

    /** The marketplace opens the sign-up form; the form checks its fields in order (it sends nothing). */
    @Test
    fun `the sign-up form asks for each missing field in turn`() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra("isFrom", "Marketplace").putExtra("marketPlaceNav", "signup")
        val auth = launch(AuthActivity::class, intent)
        shown(auth, SignupFragment::class)
        val asked = listOf(R.id.etFirstName to "Asha", R.id.etLastName to "Rao", R.id.editTextEmailAddress to ASHA,
            R.id.editTextPassword to ASHA_PASSWORD, R.id.editTextConfirmPassword to ASHA_PASSWORD)
        val messages = listOf(R.string.please_enter_first_name, R.string.please_enter_last_name, R.string.please_enter_email,
            R.string.please_enter_password, R.string.please_enter_cnf_password)
        asked.zip(messages).forEach { (field, message) ->
            tap(auth, R.id.buttonSignUp)
            assertEquals(auth.getString(message), toast())
            type(auth, field.first, field.second)
        }
    }
}
