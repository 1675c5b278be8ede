package com.cytenex.mynuclolibrary.ui.course_detail

import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.homeTab
import com.cytenex.mynuclolibrary.ui.course.reveal
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

class ProgramDetailTest : AppTest() {

    @Test
    fun `J26 the program page lists its courses and opens one`() {
        val home = homeTab(R.id.navigation_learning)
        reveal(home, "Leadership Program")
        tapText(home, "Leadership Program")
        val program = reach(ProgramDetailActivity::class)
        reveal(program, "Sales Basics")
        reveal(program, "Workplace Safety")
        tapText(program, "Workplace Safety")
        val course = reach(CourseDetailActivity::class)
        assertEquals("crs-safety", course.intent.getStringExtra("enc_id"))
        reveal(course, "Hazards at work")
    }
}
