package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.view.View
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.openModule
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import testing.AppTest

/** A metric module's new attempt over a period, its metrics logged and rated, up to the result. */
@Config(qualifiers = "w360dp-h2400dp")
class MetricsModuleTest : AppTest() {

    @Test
    fun `a new metric attempt over a period is logged, rated and shown as a result`() {
        val modules = openModule("crs-safety", "Incident tracking")
        waitUntil("the overview") { texts(modules).contains("Retake metrics") }
        tapText(modules, "Retake metrics")
        for (field in listOf(ViewIds.etStartDate, ViewIds.etEndDate)) {
            waitUntil("the period's fields") { modules.findViewById<View>(field)?.isShown == true }
            tap(modules, field)
            shown(modules, MaterialDatePicker::class)
            fragment(modules, MaterialDatePicker::class)!!.requireView()
                .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            waitUntil("the picker to close") { fragment(modules, MaterialDatePicker::class) == null }
        }
        tap(modules, ViewIds.btnNext)
        for ((metric, value) in listOf("Near misses reported" to "12", "Safety walks" to "7")) {
            waitUntil("the metric $metric") { texts(modules).contains("$metric (count)") }
            type(modules, ViewIds.etAnswerInput, value)
            tap(modules, ViewIds.btnNext)
        }
        shown(modules, MetricsModuleRatingFragment::class)
        tap(modules, ViewIds.rating50)
        tap(modules, ViewIds.btnSubmit)
        waitUntil("the result") { fragment(modules, MetricsModuleResultFragment::class)?.isResumed == true && texts(modules).contains("41-60%") }
        assertTrue(texts(modules).containsAll(listOf("12", "7")))
    }
}
