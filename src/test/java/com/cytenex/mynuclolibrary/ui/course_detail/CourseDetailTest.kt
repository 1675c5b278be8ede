package com.cytenex.mynuclolibrary.ui.course_detail

import android.widget.EditText
import android.widget.RatingBar
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.coursePage
import com.cytenex.mynuclolibrary.ui.course.reveal
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

class CourseDetailTest : AppTest() {

    @Test
    fun `the course page lists its modules and opens one`() {
        val course = coursePage("Workplace Safety")
        reveal(course, "Workplace risk assessment")
        tapText(course, "Workplace risk assessment")
        val module = reach(ModulesActivity::class)
        assertEquals("Assignment", module.intent.getStringExtra("ModuleType"))
        assertEquals("mod-assignment", module.intent.getStringExtra("enc_module_id"))
    }

    @Test
    fun `a finished course asks for feedback once`() {
        var course = coursePage("Sales Basics")
        var dialog = feedbackDialog(course)
        views(dialog.dialog!!.window!!.decorView, RatingBar::class.java).first().rating = 4f
        views(dialog.dialog!!.window!!.decorView, EditText::class.java).first().setText("Clear and short")
        tapText(dialog.dialog!!.window!!.decorView, "Submit")
        waitUntil("the dialog to close") { !dialog.isAdded }
        course.finish()
        course = launch(CourseDetailActivity::class, course.intent)
        reveal(course, "Selling with empathy")
        assertNull(fragment(course, CourseFeedbackDialog::class))
    }

    @Test
    fun `feedback without a rating is not sent`() {
        val dialog = feedbackDialog(coursePage("Sales Basics"))
        views(dialog.dialog!!.window!!.decorView, EditText::class.java).first().setText("Clear and short")
        tapText(dialog.dialog!!.window!!.decorView, "Submit")
        assertEquals(dialog.getString(R.string.msg_select_rating), toast())
        assertTrue(dialog.isAdded)
    }

    private fun feedbackDialog(course: CourseDetailActivity): CourseFeedbackDialog {
        waitUntil("the feedback dialog") { fragment(course, CourseFeedbackDialog::class)?.dialog?.isShowing == true }
        val dialog = fragment(course, CourseFeedbackDialog::class)!!
        waitUntil("the course in the dialog") { "Sales Basics" in texts(dialog.dialog!!.window!!.decorView) }
        return dialog
    }
}
