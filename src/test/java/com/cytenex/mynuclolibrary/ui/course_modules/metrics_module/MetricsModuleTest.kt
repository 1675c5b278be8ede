package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.view.View
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.ui.course_modules.AssessmentTest.Companion.openModule
import com.google.android.material.datepicker.MaterialDatePicker
import org.junit.Test
import org.robolectric.annotation.Config
import testing.AppTest

/** Job J43: a metric module's new attempt over a period, up to the metrics to log. */
@Config(qualifiers = "w360dp-h2400dp")
class MetricsModuleTest : AppTest() {

    @Test
    fun `J43 a new metric attempt over a period opens the metrics to log`() {
        val modules = openModule("crs-safety", "Incident tracking")
        waitUntil("the overview") { texts(modules).contains("Retake metrics") }
        tapText(modules, "Retake metrics")
        for (field in listOf(ViewIds.etStartDate, ViewIds.etEndDate)) {
            waitUntil("the period's fields") { modules.findViewById<View>(field)?.isShown == true }
            tap(modules, field)
            waitUntil("the date picker") { fragment(modules, MaterialDatePicker::class)?.isResumed == true }
            fragment(modules, MaterialDatePicker::class)!!.requireView()
                .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            waitUntil("the picker to close") { fragment(modules, MaterialDatePicker::class) == null }
        }
        tap(modules, ViewIds.btnNext)
        waitUntil("the first metric to log") { texts(modules).contains("Near misses reported (count)") }
    }
}
