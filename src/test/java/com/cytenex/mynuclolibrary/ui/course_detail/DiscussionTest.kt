package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import org.junit.Test
import testing.AppTest

class DiscussionTest : AppTest() {

    @Test
    fun `J61 the posts card opens the discussion feed with the course posts`() {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the posts card") { home.findViewById<android.view.View>(R.id.postsCardView)?.isShown == true }
        tap(home, R.id.postsCardView)
        val feed = reach(DashboardComponentActivity::class)
        waitUntil("the posts") {
            feed.findViewById<RecyclerView>(R.id.recyclerViewFeeds)?.let { it.measure(0, 0); it.layout(0, 0, 1080, 4000) }
            "Where are the spill kits kept on floor 3?" in texts(feed)
        }
    }
}
