package com.cytenex.calfsaas.ui.auth

import com.cytenex.calfsaas.R
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.list

class RoutingTest : AuthTest() {

    @Test
    fun `a signed-in user starting the app again goes straight home`() {
        signIn(ASHA, ASHA_PASSWORD)
        restart()
        assertEquals(DashboardMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun `an expired session at the start says so and opens the login screen`() {
        signIn(ASHA, ASHA_PASSWORD)
        server.state.sessions.clear()
        restart()
        assertEquals(AuthActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.session_expired) in toasts())
    }

    @Test
    fun `a pending survey opens before the home screen`() {
        val survey = server.state.userNamed("meera.iyer@acme.example")!!.list("external_survey")[0]
        server.state.userNamed(ASHA)!!.list("external_survey").add(survey)
        val auth = loginScreen()
        type(auth, R.id.editTextEmailAddress, ASHA)
        type(auth, R.id.editTextPassword, ASHA_PASSWORD)
        tap(auth, R.id.buttonLogin)
        val started = nextStarted()
        assertEquals(ModulesActivity::class.java.name, started.component!!.className)
        assertEquals("GenericSurvey", started.getStringExtra("ModuleType"))
        assertEquals("gsv-wellbeing", started.getStringExtra("enc_id"))
    }

    /** The app started again from its launcher, with what the last run started set aside. */
    private fun restart() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (app.nextStartedActivity != null) Unit
        launch(RoutingActivity::class)
    }
}
