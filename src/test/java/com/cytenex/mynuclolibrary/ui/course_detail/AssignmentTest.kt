package com.cytenex.mynuclolibrary.ui.course_detail

import android.webkit.WebView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.coursePage
import com.cytenex.mynuclolibrary.ui.course.reveal
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.AppTest

class AssignmentTest : AppTest() {

    @Test
    fun `J40 the assignment module shows its task from the server`() {
        val course = coursePage("Workplace Safety")
        reveal(course, "Workplace risk assessment")
        tapText(course, "Workplace risk assessment")
        val module = reach(ModulesActivity::class)
        waitUntil("the assignment screen") { fragment(module, AssignmentFragment::class)?.isResumed == true }
        waitUntil("the assignment's title") { "Desk hazard photo" in texts(module) }
        val page = module.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("Photograph one hazard near your desk"))
    }
}
