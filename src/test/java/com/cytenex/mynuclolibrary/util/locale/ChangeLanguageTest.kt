package com.cytenex.mynuclolibrary.util.locale

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest
import java.util.Locale

class ChangeLanguageTest : AppTest() {

    private val english = Locale.getDefault()

    @After
    fun defaultLocale() = Locale.setDefault(english)

    private fun profileTab(home: DashboardMainActivity) {
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        waitUntil("the profile") { home.findViewById<View>(R.id.changeLanguage)?.isShown == true }
    }

    @Test
    fun `the chosen language is saved and the screens show it`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024") as DashboardMainActivity
        profileTab(home)
        assertEquals(listOf("Change language"), texts(home.findViewById(R.id.changeLanguage)))
        tap(home, R.id.changeLanguage)
        val screen = reach(ChangeLanguageActivity::class)
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the languages") { (rows.adapter?.itemCount ?: 0) == 2 }
        val hindi = (0 until rows.childCount).map { rows.getChildAt(it) }.single { "हिन्दी" in texts(it) }
        check(hindi.performClick())

        val again = reach(DashboardMainActivity::class)
        assertEquals("hi", server.state.userNamed("asha.rao@acme.example")!!.getAsJsonObject("profile")["language"].asString)
        profileTab(again)
        assertEquals(listOf("भाषा बदलें"), texts(again.findViewById(R.id.changeLanguage)))
    }
}
