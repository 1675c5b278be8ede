package com.cytenex.mynuclolibrary.ui.course_modules

import android.content.DialogInterface
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.resources.ViewIds
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.course_detail.SessionFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.all
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.answer
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.openModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.list
import testing.AppTest

/** The course survey, the generic (assigned) survey and the session-feedback survey. */
@Config(qualifiers = "w360dp-h2400dp")
class SurveyTest : AppTest() {

    @Test
    fun `the course survey is answered from its course page and submitted`() {
        val modules = openModule("crs-safety", "Course survey")
        answer(modules, "How useful was this course?") { tapText(modules, "Very useful") }
        answer(modules, "Rate the trainer") { all<RatingBar>(modules).single().rating = 4f }
        answer(modules, "Hours a week") { all<EditText>(modules).single { it.id == android.view.View.NO_ID }.setText("5") }
        answer(modules, "How far do you agree?") { all<Spinner>(modules).forEach { it.setSelection(3) } }
        waitUntil("the last question") { texts(modules).contains("Anything else?") }
        tap(modules, ViewIds.btnSaveSubmit)
        assertEquals("Survey submitted", closeMessage())
    }

    @Test
    fun `the generic survey assigned at sign-in is taken and the app goes on to the next to-do`() {
        takeGenericSurvey()
        val routing = launch(RoutingActivity::class)
        shown(routing, SessionFeedbackDialog::class)
    }

    @Test
    fun `the session feedback asked after sign-in is answered`() {
        takeGenericSurvey()
        val routing = launch(RoutingActivity::class)
        shown(routing, SessionFeedbackDialog::class)
        check(fragment(routing, SessionFeedbackDialog::class)!!.requireView().findViewById<TextView>(ViewIds.okbutton).performClick())
        val modules = reach(ModulesActivity::class)
        answer(modules, "How was the session?") { all<RatingBar>(modules).single().rating = 5f }
        waitUntil("the last question") { texts(modules).contains("What should the trainer change?") }
        tap(modules, ViewIds.btnSaveSubmit)
        assertEquals("Thank you for your feedback", closeMessage())
    }

    @Test
    fun `a session survey can be skipped when it is not mandatory`() {
        takeGenericSurvey()
        val routing = launch(RoutingActivity::class)
        shown(routing, SessionFeedbackDialog::class)
        check(fragment(routing, SessionFeedbackDialog::class)!!.requireView().findViewById<TextView>(ViewIds.btnSkipSurvey).performClick())
        waitUntil("the to-do to be cleared") { server.state.userNamed("asha.rao@acme.example")!!.list("session_survey").size() == 0 }
    }

    @Test
    fun `a required survey question is not saved unanswered`() {
        val modules = openModule("crs-safety", "Course survey")
        waitUntil("the first question") { texts(modules).contains("How useful was this course?") }
        tap(modules, ViewIds.btnSaveNext)
        waitUntil("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Please answer the question" }
        assertTrue(texts(modules).contains("How useful was this course?"))
    }

    /**
     * Asha, given Meera's to-dos (an assigned survey, then a session's feedback; Meera's two-factor
     * code dialog leaves to-dos to the next start), signs in, is sent to the survey, answers it and
     * closes its outcome.
     */
    private fun takeGenericSurvey() {
        val meera = server.state.userNamed("meera.iyer@acme.example")!!
        val asha = server.state.userNamed("asha.rao@acme.example")!!
        for (todo in listOf("external_survey", "session_survey")) asha.add(todo, meera.list(todo).deepCopy())
        val modules = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the survey's start") { modules.findViewById<TextView>(ViewIds.btnStartSurvey)?.let { it.isShown && it.hasOnClickListeners() } == true }
        tap(modules, ViewIds.btnStartSurvey)
        answer(modules, "How useful was this course?") { tapText(modules, "Somewhat useful") }
        waitUntil("the last question") { texts(modules).contains("Rate the trainer") }
        all<RatingBar>(modules).single().rating = 3f
        tap(modules, ViewIds.btnSaveSubmit)
        assertEquals("Thank you for taking part.", closeMessage())
    }

    /** The message of the dialog shown, which is then closed with its button. */
    private fun closeMessage(): String {
        waitUntil("a message") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return message
    }
}
