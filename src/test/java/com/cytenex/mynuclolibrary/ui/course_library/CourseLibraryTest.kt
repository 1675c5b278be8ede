package com.cytenex.mynuclolibrary.ui.course_library

import android.view.View
import android.widget.TextView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.homeTab
import com.cytenex.mynuclolibrary.ui.course.menu
import com.cytenex.mynuclolibrary.ui.course.searchFor
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.enrolment
import server.list
import server.obj
import server.str
import testing.AppTest

class CourseLibraryTest : AppTest() {

    private fun library() = homeTab(R.id.navigation_course_library).also { home ->
        waitUntil("the library") { texts(home).containsAll(listOf("Excel Essentials", "Data Skills")) }
    }

    @Test
    fun `the library lists its courses and programs and finds one by name`() {
        val home = library()
        menu(home, R.id.action_search)
        val search = reach(CourseLibrarySearchActivity::class)
        searchFor(search, "data")
        waitUntil("the search result") { "Data Skills" in texts(search) && "Excel Essentials" !in texts(search) }
        tapText(search, "Data Skills")
        assertEquals("prg-lib-data", reach(CourseLibraryDetailActivity::class).intent.getStringExtra("EncCourseId"))
    }

    @Test
    fun `a library program shows its courses and previews their modules`() {
        val home = library()
        tapText(home, "Data Skills")
        val preview = reach(CourseLibraryDetailActivity::class)
        waitUntil("the program's courses") { "Excel Essentials" in texts(preview) }
        tapText(preview, "Excel Essentials")
        val modules = reach(CourseModulesPreviewActivity::class)
        waitUntil("the course's modules") { texts(modules).containsAll(listOf("A tour of Excel", "Formulas quiz")) }
    }

    @Test
    fun `registering for a library course's batch enrols in that batch and opens the course`() {
        val preview = batches("Excel Essentials")
        register(preview, "Excel Essentials - February batch")
        val course = reach(CourseDetailActivity::class)
        assertEquals("crs-lib-excel", course.intent.getStringExtra("enc_id"))
        waitUntil("the enrolled course's modules") { "A tour of Excel" in texts(course) }
        assertEquals("btc-excel-feb", server.state.userNamed(ASHA)!!.enrolment("crs-lib-excel")!!.str("event_id"))
    }

    @Test
    fun `a refused registration shows the server's reason and opens nothing`() {
        server.state.userNamed(ASHA)!!.list("enrolments").add(obj("enc_id" to "crs-lib-excel", "event_id" to "btc-excel-jan"))
        val preview = batches("Excel Essentials")
        register(preview, "Excel Essentials - February batch")
        waitUntil("the refusal") { toast() == "You are already enrolled in Excel Essentials" }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(generateSequence { app.nextStartedActivity }.none { it.component != null })
    }

    private fun batches(title: String): CourseLibraryDetailActivity {
        tapText(library(), title)
        return reach(CourseLibraryDetailActivity::class).also { preview ->
            tapText(preview, preview.getString(R.string.available_batches))
            waitUntil("the batches") { "Register" in texts(preview) }
        }
    }

    private fun register(preview: CourseLibraryDetailActivity, batch: String) {
        val row = views(preview.window.decorView, TextView::class.java).first { it.text.toString() == batch }.parent.parent as View
        check(row.findViewById<View>(R.id.btnRegister).performClick())
    }

    private companion object {
        const val ASHA = "asha.rao@acme.example"
    }
}
