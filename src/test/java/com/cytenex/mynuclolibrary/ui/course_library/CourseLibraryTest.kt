package com.cytenex.mynuclolibrary.ui.course_library

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course.homeTab
import com.cytenex.mynuclolibrary.ui.course.menu
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

class CourseLibraryTest : AppTest() {

    private fun library() = homeTab(R.id.navigation_course_library).also { home ->
        waitUntil("the library") { texts(home).containsAll(listOf("Excel Essentials", "Data Skills")) }
    }

    @Test
    fun `J28 the library lists its courses and programs and finds one by name`() {
        val home = library()
        menu(home, R.id.action_search)
        val search = reach(CourseLibrarySearchActivity::class)
        val field = views(search.window.decorView, EditText::class.java).first()
        field.setText("data")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil("the search result") { "Data Skills" in texts(search) && "Excel Essentials" !in texts(search) }
        tapText(search, "Data Skills")
        assertEquals("prg-lib-data", reach(CourseLibraryDetailActivity::class).intent.getStringExtra("EncCourseId"))
    }

    @Test
    fun `J29 a library program shows its courses and previews their modules`() {
        val home = library()
        tapText(home, "Data Skills")
        val preview = reach(CourseLibraryDetailActivity::class)
        waitUntil("the program's courses") { "Excel Essentials" in texts(preview) }
        tapText(preview, "Excel Essentials")
        val modules = reach(CourseModulesPreviewActivity::class)
        waitUntil("the course's modules") { texts(modules).containsAll(listOf("A tour of Excel", "Formulas quiz")) }
    }
}
