package com.cytenex.mynuclolibrary.ui.badges

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.resources.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.badges
import server.earnings
import testing.AppTest

class BadgesTest : AppTest() {

    @Test
    fun `badges show the earned and upcoming badges and the points each module earned, and the upcoming ones open again`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the badges card") { home.findViewById<View>(R.id.badgesCardView)?.isShown == true }
        tap(home, R.id.badgesCardView)
        val screen = reach(DashboardComponentActivity::class)
        val user = server.state.userNamed("asha.rao@acme.example")!!
        val (earned, upcoming) = server.state.badges(user).partition { it.second != null }
        assertTrue(earned.isNotEmpty() && upcoming.isNotEmpty())

        fun shown(tab: Int, list: Int, titles: List<String>) {
            screen.findViewById<ViewPager2>(R.id.viewPagerBadge).setCurrentItem(tab, false)
            waitUntil("tab $tab") { (screen.findViewById<RecyclerView>(list)?.adapter?.itemCount ?: 0) == titles.size }
            waitUntil("tab $tab's rows") { texts(screen).containsAll(titles) }
        }
        shown(0, R.id.recyclerViewBadges, earned.map { it.first["title"].asString })
        shown(1, R.id.recyclerViewUpcomingBadges, upcoming.map { it.first["title"].asString })

        val newest = server.state.earnings(user).sortedByDescending { it.third }
        screen.findViewById<ViewPager2>(R.id.viewPagerBadge).setCurrentItem(2, false)
        var scores: RecyclerView? = null
        waitUntil("the score list") {
            scores = fragment(screen, ParticipantScoreFragment::class)?.view?.findViewById(R.id.recyclerView)
            scores?.adapter?.itemCount == newest.size && scores!!.childCount > 0
        }
        assertTrue(texts(scores!!.getChildAt(0)).containsAll(listOf(newest[0].second["name"].asString, newest[0].first["title"].asString)))

        // Opened again in the same screen, the upcoming badges show from the list already loaded.
        val again = UpcomingBadgesFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, again).commitNow()
        assertEquals(upcoming.size, again.requireView().findViewById<RecyclerView>(R.id.recyclerViewUpcomingBadges).adapter?.itemCount)
    }
}
