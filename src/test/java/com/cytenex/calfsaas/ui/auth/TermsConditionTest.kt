package com.cytenex.calfsaas.ui.auth

import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TermsConditionTest : AuthTest() {

    @Test
    fun `a user who has not accepted the terms accepts them and goes home`() {
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, RAVI)
        type(auth, R.id.editTextPassword, "Welcome#1")
        tap(auth, R.id.buttonLogin)
        val terms = reach(TermsConditionActivity::class)
        assertFalse(terms.findViewById<android.view.View>(R.id.acceptButton).isEnabled)
        terms.findViewById<android.widget.CheckBox>(R.id.termsAndConditionsCheckbox).performClick()
        tap(terms, R.id.acceptButton)
        reach(DashboardMainActivity::class)
        assertTrue(server.state.userNamed(RAVI)!!["tc_accepted"].asBoolean)
    }

    private companion object {
        const val RAVI = "ravi.kumar@acme.example"
    }
}
