package com.cytenex.mynuclolibrary.ui.course_modules

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import app.resources.ViewIds
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.woxthebox.draglistview.DragListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import server.list
import server.long
import server.moduleProgress
import testing.AppTest

/** Jobs J47 (take an assessment) and J77 (its time spent reaches the server), and their rules. */
class AssessmentTest : AppTest() {

    @Test
    fun `J47 an assessment of every question type is taken from its course page to its result`() {
        val modules = openModule("crs-safety", "Safety assessment")
        clickText(modules, "Start")
        answer(modules, "Which extinguisher") { clickText(modules, "CO2") }
        answer(modules, "first-aid kit") { clickText(modules, "Bandages"); clickText(modules, "Gloves") }
        answer(modules, "evacuation") { all<Spinner>(modules).single().setSelection(2) }
        answer(modules, "sign colour") {
            val adapter = all<DragListView>(modules).single().adapter
            adapter.changeItemPosition(2, 0)
        }
        waitUntil("the free-text question") { texts(modules).any { it.contains("hazard at your desk") } }
        all<EditText>(modules).first { it.id == View.NO_ID }.setText("Loose cables under the desk")
        tap(modules, ViewIds.btnSaveSubmit)
        waitUntil("the result") { texts(modules).any { it.contains("successfully submitted") } }
        tap(modules, ViewIds.btnReAttempt)
        waitUntil("the attempt's score on the overview") { texts(modules).any { it.contains("6") && it.contains(":") && it.startsWith("Score") } }
    }

    @Test
    fun `a right answer passes with full marks, a wrong one scores lower and fails`() {
        assertEquals(listOf("2/2 Marks", "Pass"), salesQuiz("The customer's need", "A possible customer"))
        server.reset()
        assertEquals(listOf("1/2 Marks", "Fail"), salesQuiz("The price", "A possible customer"))
    }

    @Test
    fun `a required question is not saved unanswered`() {
        val modules = openModule("crs-sales", "Sales quiz")
        clickText(modules, "Start")
        waitUntil("the first question") { texts(modules).any { it.contains("sales call") } }
        tap(modules, ViewIds.btnSaveNext)
        waitUntil("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Please answer the question" }
        assertTrue(texts(modules).any { it.contains("sales call") })
    }

    @Test
    fun `J77 time spent in an assessment is sent when the app starts again`() {
        val modules = openModule("crs-sales", "Sales quiz")
        clickText(modules, "Start")
        waitUntil("the first question") { texts(modules).any { it.contains("sales call") } }
        val started = System.currentTimeMillis()
        waitUntil("some time spent") { System.currentTimeMillis() - started > 3000 }
        modules.finish()
        launch(RoutingActivity::class)
        waitUntil("the time spent on the server") {
            server.state.users.flatMap { it.moduleProgress("mod-sales-quiz").list("attempts") }.any { it.asJsonObject.long("time_spent") >= 2 }
        }
    }

    /** Takes the sales quiz with the two answers given; the result's marks and verdict. */
    private fun salesQuiz(first: String, second: String): List<String> {
        val modules = openModule("crs-sales", "Sales quiz")
        clickText(modules, "Start")
        answer(modules, "sales call") { clickText(modules, first) }
        waitUntil("the second question") { texts(modules).any { it.contains("A lead is") } }
        clickText(modules, second)
        tap(modules, ViewIds.btnSaveSubmit)
        waitUntil("the result") { modules.findViewById<TextView>(ViewIds.tvMarksScored)?.isShown == true }
        return listOf(modules.findViewById<TextView>(ViewIds.tvMarksScored).text.toString(), modules.findViewById<TextView>(ViewIds.tvResult).text.toString())
    }

    companion object {
        /** Waits for the question containing [question], answers it and goes on to the next one. */
        fun AppTest.answer(activity: Activity, question: String, give: () -> Unit) {
            waitUntil("the question \"$question\"") { texts(activity).any { it.contains(question) } }
            give()
            tap(activity, ViewIds.btnSaveNext)
            waitUntil("the next question") { texts(activity).none { it.contains(question) } }
        }

        inline fun <reified T : View> all(activity: Activity): List<T> = views(activity.window.decorView).filterIsInstance<T>()

        fun views(root: View): List<View> =
            listOf(root) + if (root is ViewGroup && root.isShown) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

        fun clickText(activity: Activity, text: String) {
            val view = views(activity.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
            check(generateSequence(view as View) { it.parent as? View }.first { it.isClickable }.performClick())
        }

        /** Signs in as Asha and opens [module] from the modules tab of [course]'s page. */
        fun AppTest.openModule(course: String, module: String): ModulesActivity {
            signIn("asha.rao@acme.example", "Learn#2024")
            val page = launch(CourseDetailActivity::class, Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java).putExtra("enc_id", course))
            waitUntil("the module $module") { texts(page).contains(module) }
            clickText(page, module)
            return reach(ModulesActivity::class)
        }
    }
}
