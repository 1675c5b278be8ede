package com.cytenex.mynuclolibrary.ui.course

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resources.R
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

/** Asha's home screen, signed in from the program's start. */
internal fun AppTest.home() = signIn("asha.rao@acme.example", "Learn#2024") as DashboardMainActivity

/** The home screen with one of its bottom tabs chosen. */
internal fun AppTest.homeTab(tab: Int) = home().also { it.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab }

/** The page of the course [title], opened from my learning. */
internal fun AppTest.coursePage(title: String): CourseDetailActivity {
    val home = homeTab(R.id.navigation_learning)
    reveal(home, title)
    tapText(home, title)
    return reach(CourseDetailActivity::class)
}

/** Scrolls the lists under [activity] as a user would until [text] shows. */
internal fun AppTest.reveal(activity: Activity, text: String) = waitUntil("\"$text\" to show") {
    val root = activity.window.decorView
    (text in texts(root)).also { shown ->
        if (!shown) views(root, RecyclerView::class.java).filter { it.parent !is ViewPager2 && (it.adapter?.itemCount ?: 0) > 0 }.forEach {
            val last = (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            it.scrollToPosition((last + 1) % it.adapter!!.itemCount)
        }
    }
}

/** Chooses the toolbar item [id] of [activity]. */
internal fun menu(activity: Activity, id: Int) =
    activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

/** Types [query] into [screen]'s search field and searches, as the keyboard's search key does. */
internal fun AppTest.searchFor(screen: Activity, query: String) = views(screen.window.decorView, EditText::class.java).first().run {
    setText(query)
    onEditorAction(EditorInfo.IME_ACTION_SEARCH)
}

/** The next activity the app started, as its intent. */
internal fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()

class MyLearningTest : AppTest() {

    @Test
    fun `my learning lists courses and programs and filters them by completion`() {
        val home = homeTab(R.id.navigation_learning)
        waitUntil("the learning list") { texts(home).containsAll(listOf("All(4)", "Course(2)", "Program(1)", "Assessment(1)", "Workplace Safety")) }
        waitUntil("the menu") { home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_filter) != null }
        menu(home, R.id.action_filter)
        val dialog = waitFor { fragment(home, CategoryFilterDialogFragment::class)?.view }
        tapText(dialog, home.getString(R.string.completed))
        tapText(dialog, home.getString(R.string.apply))
        waitUntil("the completed courses") { "All(1)" in texts(home) && "Sales Basics" in texts(home) }
    }

    @Test
    fun `each search finds its course in my learning, whose page opens`() {
        val home = homeTab(R.id.navigation_learning)
        waitUntil("the learning list") { "Workplace Safety" in texts(home) }
        menu(home, R.id.action_search)
        val search = reach(CourseProgramSearchActivity::class)
        searchFor(search, "safety")
        waitUntil("the first search's result") { "Workplace Safety" in texts(search) && "Sales Basics" !in texts(search) }
        searchFor(search, "sales")
        waitUntil("the search result") { "Sales Basics" in texts(search) && "Workplace Safety" !in texts(search) }
        tapText(search, "Sales Basics")
        val course = reach(CourseDetailActivity::class)
        assertEquals("crs-sales", course.intent.getStringExtra("enc_id"))
    }
}
