package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Intent
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import testing.AppTest

class NaandiDashboardTest : AppTest() {

    /** Signs in, stores the naandi flavour, and opens the app from a notification of no known type (its home). */
    private fun naandiHome(): NaandiDashboardActivity {
        signIn("asha.rao@acme.example", "Learn#2024")
        val app = RuntimeEnvironment.getApplication()
        runBlocking { store.saveStringValue(AppDataStore.APP_FLAVOUR, "naandi_foundation") }
        launch(RoutingActivity::class, Intent(app, RoutingActivity::class.java).putExtra("notification_type", "general"))
        return reach(NaandiDashboardActivity::class)
    }

    @Test
    fun `the Naandi home greets the learner, lists courses and announcements`() {
        val home = naandiHome()
        waitUntil("the greeting and banners") { texts(home).containsAll(listOf("Hi Asha Rao!", "Safety week")) }
        tap(home, R.id.navigation_announcements)
        waitUntil("the announcements") { texts(home).containsAll(listOf("Welcome to Acme Academy", "Sales kick-off")) }
        tap(home, R.id.navigation_learning_tab)
        waitUntil("the course list") { "Workplace Safety" in texts(home) }
        tap(home, R.id.navigation_dashboard)
        waitUntil("the course card") { home.findViewById<android.view.View>(R.id.linearCourse)?.isShown == true }
        tap(home, R.id.linearCourse)
        val list = reach(DashboardComponentActivity::class)
        assertEquals("NaandiCourseList", list.intent.getStringExtra("ModuleType"))
        waitUntil("the course list") { "Workplace Safety" in texts(list) }
    }

    @Test
    fun `star points show the learner's badge and points`() {
        val home = naandiHome()
        tap(home, R.id.navigation_star_points)
        waitUntil("the star points") { texts(home).containsAll(listOf("Achiever", "70")) }
        assertTrue("80 points required to earn Champion badge" in texts(home))
    }
}
