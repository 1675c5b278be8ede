package com.cytenex.calfsaas.ui.auth

import androidx.navigation.fragment.NavHostFragment
import com.cytenex.calfsaas.R
import org.junit.Assert.assertEquals
import org.junit.Test

class DomainConfirmationTest : AuthTest() {

    /** This build's login form names its organisation itself, so the test opens the domain screen in the graph. */
    @Test
    fun `an unknown domain is refused, the organisation's domain leads on to the login form, and back from it the domain screen stays`() {
        val auth = loginScreen()
        val nav = (auth.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment).navController
        nav.navigate(R.id.fragmentDomainConfirmation)
        shown(auth, FragmentDomainConfirmation::class)
        type(auth, R.id.edtDomainLink, "nowhere")
        tap(auth, R.id.btnNext)
        assertEquals("Unknown organisation", waitFor("the refusal") { toast() })
        type(auth, R.id.edtDomainLink, "acme")
        tap(auth, R.id.btnNext)
        waitUntil("the login form") { nav.currentDestination?.id == R.id.loginFragment }

        // Back from the login form, the domain screen stays to take another domain; one of spaces is refused.
        auth.onBackPressedDispatcher.onBackPressed()
        shown(auth, FragmentDomainConfirmation::class)
        type(auth, R.id.edtDomainLink, "   ")
        tap(auth, R.id.btnNext)
        assertEquals(auth.getString(R.string.please_enter_valid_domain), toast())
        type(auth, R.id.edtDomainLink, "nowhere")
        tap(auth, R.id.btnNext)
        waitUntil("the refusal") { toast() == "Unknown organisation" }
        assertEquals(R.id.fragmentDomainConfirmation, nav.currentDestination?.id)
    }
}
