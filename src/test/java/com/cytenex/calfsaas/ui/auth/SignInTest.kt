package com.cytenex.calfsaas.ui.auth

import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

class SignInTest : AppTest() {

    @Test
    fun `J2 e-mail and password sign-in opens the home screen`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        assertEquals("DashboardMainActivity", home.javaClass.simpleName)
    }
}
