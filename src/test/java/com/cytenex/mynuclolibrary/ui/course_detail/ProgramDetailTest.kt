package com.cytenex.mynuclolibrary.ui.course_detail

import android.widget.TextView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.homeTab
import com.cytenex.mynuclolibrary.ui.course.reveal
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

class ProgramDetailTest : AppTest() {

    @Test
    fun `the program page lists its courses, charts their progress and opens one`() {
        val home = homeTab(R.id.navigation_learning)
        // The program's My progress tab is the "partner_labs" flavour's
        runBlocking { store.saveStringValue(AppDataStore.APP_FLAVOUR, "partner_labs") }
        reveal(home, "Leadership Program")
        tapText(home, "Leadership Program")
        val program = reach(ProgramDetailActivity::class)
        reveal(program, "Sales Basics")
        reveal(program, "Workplace Safety")
        reveal(program, "My progress")
        tapText(program, "My progress")
        reveal(program, "Graph")
        tapText(program, "Graph")
        waitUntil("a course's progress chart") {
            views(program.window.decorView, TextView::class.java).any { it.id == R.id.tvCourseTitle && it.text.toString() == "Sales Basics" }
        }
        tapText(program, "Courses")
        reveal(program, "Workplace Safety")
        tapText(program, "Workplace Safety")
        val course = reach(CourseDetailActivity::class)
        assertEquals("crs-safety", course.intent.getStringExtra("enc_id"))
        reveal(course, "Hazards at work")
    }
}
