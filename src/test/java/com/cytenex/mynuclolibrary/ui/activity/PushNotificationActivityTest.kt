package com.cytenex.mynuclolibrary.ui.activity

import android.content.Intent
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class PushNotificationActivityTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** What the screen starts for a notification with these extras. */
    private fun opened(vararg extras: Pair<String, String>): Intent? {
        val intent = Intent(app, PushNotificationActivity::class.java)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        launch(PushNotificationActivity::class, intent)
        var next: Intent? = null
        runCatching { waitUntil(timeoutMs = 3_000) { shadowOf(app).nextStartedActivity?.also { next = it } != null } }
        return next
    }

    @Test
    fun `a tapped announcement notification opens the announcements`() {
        signIn("asha.rao@acme.example", "Learn#2024")
        launch(RoutingActivity::class, Intent(app, RoutingActivity::class.java)
            .putExtra("notification_type", "announcement").putExtra("enc_id", "ann-welcome"))
        val screen = reach(DashboardComponentActivity::class)
        assertEquals("announcements", screen.intent.getStringExtra("ModuleType"))
        waitUntil("the announcements") { "Welcome to Acme Academy" in texts(screen) }
    }

    @Test
    fun `locked assignments and assessments open as completed, unlocked ones do not`() {
        val lock = opened("notification_type" to "assignment_lock", "enc_id" to "crs-safety")!!
        assertEquals(ModulesActivity::class.java.name, lock.component!!.className)
        assertEquals("Assignment", lock.getStringExtra("ModuleType"))
        assertTrue(lock.getBooleanExtra("isCompleted", false))
        val unlock = opened("notification_type" to "assessment_unlock", "enc_id" to "crs-safety")!!
        assertEquals("Assessment", unlock.getStringExtra("ModuleType"))
        assertFalse(unlock.hasExtra("isCompleted"))
    }

    @Test
    fun `an earned badge opens the badges without the notification's data`() {
        val badges = opened("notification_type" to "badge_earned", "enc_id" to "bdg-starter")!!
        assertEquals("badges", badges.getStringExtra("ModuleType"))
        assertNull(badges.getStringExtra("enc_id"))
    }

    @Test
    fun `an unknown type opens the home screen, no extras open nothing`() {
        assertEquals(DashboardMainActivity::class.java.name, opened("notification_type" to "general")!!.component!!.className)
        assertNull(opened())
    }
}
