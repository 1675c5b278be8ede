package com.cytenex.mynuclolibrary.ui.course_modules

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.woxthebox.draglistview.DragListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.list
import server.long
import server.moduleProgress
import server.str
import testing.AppTest
import java.time.Duration

/** An assessment taken, its time spent reaching the server, and their rules. */
/** A tall screen shows a course page's whole module list. */
@Config(qualifiers = "w360dp-h2400dp")
class AssessmentTest : AppTest() {

    @Test
    fun `an assessment of every question type is taken from its course page to its result`() {
        val modules = openModule("crs-safety", "Safety assessment")
        start(modules)
        answer(modules, "Which extinguisher") { tapText(modules, "CO2") }
        answer(modules, "first-aid kit") { tapText(modules, "Bandages"); tapText(modules, "Gloves") }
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
    fun `when the time runs out the chosen answer is submitted with the attempt`() {
        val modules = openModule("crs-safety", "Safety assessment")
        start(modules)
        waitUntil("the first question") { texts(modules).any { it.contains("Which extinguisher") } }
        tapText(modules, "CO2")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        waitUntil("the result") { texts(modules).any { it.contains("successfully submitted") } }
        val attempt = server.state.userNamed("asha.rao@acme.example")!!.moduleProgress("mod-assessment").list("attempts").single().asJsonObject
        assertEquals("1", attempt.str("marks"))
    }

    @Test
    fun `a wrong answer scores lower than full marks and fails`() {
        val modules = openModule("crs-sales", "Sales quiz")
        start(modules)
        answer(modules, "sales call") { tapText(modules, "The price") }
        waitUntil("the second question") { texts(modules).any { it.contains("A lead is") } }
        tapText(modules, "A possible customer")
        tap(modules, ViewIds.btnSaveSubmit)
        waitUntil("the result") { modules.findViewById<TextView>(ViewIds.tvMarksScored)?.isShown == true }
        assertEquals(listOf("1/2 marks", "Fail"), listOf(ViewIds.tvMarksScored, ViewIds.tvResult).map { modules.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun `a required question is not saved unanswered`() {
        val modules = openModule("crs-sales", "Sales quiz")
        start(modules)
        waitUntil("the first question") { texts(modules).any { it.contains("sales call") } }
        tap(modules, ViewIds.btnSaveNext)
        waitUntil("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Please answer the question" }
        assertTrue(texts(modules).any { it.contains("sales call") })
    }

    @Test
    fun `time spent in an assessment is sent when the app starts again`() {
        val modules = openModule("crs-sales", "Sales quiz")
        start(modules)
        waitUntil("the first question") { texts(modules).any { it.contains("sales call") } }
        val started = System.currentTimeMillis()
        waitUntil("some time spent") { System.currentTimeMillis() - started > 3000 }
        modules.finish()
        launch(RoutingActivity::class)
        waitUntil("the time spent on the server") {
            server.state.users.flatMap { it.moduleProgress("mod-sales-quiz").list("attempts") }.any { it.asJsonObject.long("time_spent") >= 2 }
        }
    }

    companion object {
        /** Waits for the question containing [question], answers it and goes on to the next one. */
        fun AppTest.answer(activity: Activity, question: String, give: () -> Unit) {
            waitUntil("the question \"$question\"") { texts(activity).any { it.contains(question) } }
            give()
            tap(activity, ViewIds.btnSaveNext)
            waitUntil("the next question") { texts(activity).none { it.contains(question) } }
        }

        inline fun <reified T : View> AppTest.all(activity: Activity): List<T> = views(activity.window.decorView, T::class.java)

        fun AppTest.start(modules: Activity) {
            waitUntil("the overview's Start") { texts(modules).contains("Start") }
            tapText(modules, "Start")
        }

        /** Signs in as Asha and opens [module] from the modules tab of [course]'s page. */
        fun AppTest.openModule(course: String, module: String): ModulesActivity {
            signIn("asha.rao@acme.example", "Learn#2024")
            val page = launch(CourseDetailActivity::class, Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java).putExtra("enc_id", course))
            waitUntil("the module $module") {
                all<RecyclerView>(page).forEach { it.scrollBy(0, 200) }
                texts(page).contains(module)
            }
            tapText(page, module)
            return reach(ModulesActivity::class)
        }
    }
}
