package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.activity.PushNotificationActivity
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.UpdateAppFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class DashboardTest : AppTest() {

    private fun home() = signIn("asha.rao@acme.example", "Learn#2024") as DashboardMainActivity

    private fun dialog(activity: FragmentActivity): DialogFragment? = fragment(activity, DialogFragment::class)

    @Test
    fun `home shows the learner's statistics, banners and courses`() {
        val home = home()
        waitUntil("the statistics") { home.findViewById<TextView>(R.id.tvCourseCount)?.text?.toString() == "3" }
        waitUntil("the course cards") { "Leadership Program" in texts(home) }
        val shown = texts(home)
        assertTrue(shown.containsAll(listOf("Workplace Safety", "Safety week", "New in the library: Excel Essentials")))
        assertEquals("70", home.findViewById<TextView>(R.id.tvLeaderboard).text.toString())
    }

    /** Taps the link of the home's action item whose sentence holds all of [words]. */
    private fun tapActionItem(home: Activity, vararg words: String) {
        var item: TextView? = null
        waitUntil("the action item") {
            item = views(home.window.decorView, TextView::class.java).firstOrNull { it.text is Spanned && words.all { w -> w in it.text.toString() } }
            item != null
        }
        val spanned = item!!.text as Spanned
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).first().onClick(item!!)
    }

    @Test
    fun `an action item resumes its course`() {
        val home = home()
        tapActionItem(home, "remaining to complete", "Workplace Safety")
        assertEquals("crs-safety", reach(CourseDetailActivity::class).intent.getStringExtra("enc_id"))
    }

    @Test
    fun `a pending assessment resumes straight into its module`() {
        val home = home()
        tapActionItem(home, "pending assessment", "Safety assessment")
        var module: android.content.Intent? = null
        waitUntil("the module to open") {
            module = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?.takeIf { it.component?.className == ModulesActivity::class.java.name } ?: module
            module != null
        }
        assertEquals("Assessment", module!!.getStringExtra("ModuleType"))
        assertEquals("mod-assessment", module!!.getStringExtra("enc_module_id"))
        assertEquals("crs-safety", module!!.getStringExtra("enc_id"))
    }

    @Test
    fun `the calendar lists today's session and opens its details`() {
        val home = home()
        tap(home, R.id.navigation_calendar)
        waitUntil("the calendar's events") { "Fire drill workshop" in texts(home) || texts(home).any { "Fire drill" in it } }
        tapText(home, texts(home).first { "Fire drill" in it })
        waitUntil("the event's details") { dialog(home)?.view?.let { "Kiran Shah" in texts(it) } == true }
        assertTrue("Workplace Safety" in texts(dialog(home)!!.requireView()))
    }

    @Test
    fun `announcements list and open with their message and attachment, which marks them read`() {
        val home = home()
        waitUntil("the menu") { home.findViewById<View>(R.id.action_announcements) != null }
        check(home.findViewById<View>(R.id.action_announcements).performClick())
        val list = reach(DashboardComponentActivity::class)
        waitUntil("the announcements") { "Welcome to Acme Academy" in texts(list) }
        assertTrue(texts(list).containsAll(listOf("Safety week starts Monday", "Sales kick-off")))
        tapText(list, "Safety week starts Monday")
        waitUntil("the announcement's attachment") { dialog(list)?.view?.findViewById<View>(R.id.main_container) != null }
        val web = dialog(list)!!.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("fire drill workshop"))
        val asha = server.state.userNamed("asha.rao@acme.example")!!
        waitUntil("the server to mark it read") { asha.getAsJsonArray("read_announcements").any { it.asString == "ann-safety-week" } }
        check(dialog(list)!!.requireView().findViewById<View>(R.id.main_container).performClick())
        val file = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("Attachment", file.getStringExtra("ModuleType"))
        assertTrue(file.getStringExtra("FileUrl")!!.endsWith("files/safety-week.pdf"))
    }

    @Test
    fun `a bell notification opens its target`() {
        val home = home()
        waitUntil("the menu") { home.findViewById<View>(R.id.action_bell_notification) != null }
        check(home.findViewById<View>(R.id.action_bell_notification).performClick())
        val bell = reach(DashboardComponentActivity::class)
        waitUntil("the notifications") { "Take the Safety assessment." in texts(bell) }
        tapText(bell, "Take the Safety assessment.")
        reach(PushNotificationActivity::class)
        val module = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ModulesActivity::class.java.name, module.component!!.className)
        assertEquals("Assessment", module.getStringExtra("ModuleType"))
        assertEquals("mod-assessment", module.getStringExtra("enc_module_id"))
    }

    @Test
    fun `the bell's badge counts unread notifications and clears once they are seen`() {
        signIn("asha.rao@acme.example", "Learn#2024")
        val controller = open(DashboardMainActivity::class)
        val home = controller.get()
        val badge = { home.findViewById<TextView>(R.id.bell_notification_count) }
        waitUntil("the unread count") { badge()?.isShown == true && badge().text.toString() == "2" }
        check(home.findViewById<View>(R.id.action_bell_notification).performClick())
        val bell = reach(DashboardComponentActivity::class)
        waitUntil("the notifications") { "Take the Safety assessment." in texts(bell) }
        controller.pause().resume()
        waitUntil("the badge to clear") { !badge().isShown }
    }

    @Test
    fun `a server asking for a newer app opens the update screen`() {
        val home = home()
        server.state.org.addProperty("app_update_required", true)
        waitUntil("the menu") { home.findViewById<View>(R.id.action_announcements) != null }
        check(home.findViewById<View>(R.id.action_announcements).performClick())
        val update = reach(DashboardComponentActivity::class).let { first ->
            if (first.intent.getStringExtra("ModuleType") == "AppForceUpdate") first else reach(DashboardComponentActivity::class)
        }
        shown(update, UpdateAppFragment::class)
        tap(update, R.id.btnUpdate)
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=${update.packageName}", store.dataString)
    }
}
