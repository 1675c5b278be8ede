package com.cytenex.mynuclolibrary.util

import android.app.Application
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EndlessRecyclerViewScrollListenerTest {

    private class ListState : LinearLayoutManager(RuntimeEnvironment.getApplication()) {
        var count = 0
        var last = 0
        override fun getItemCount() = count
        override fun findLastVisibleItemPosition() = last
    }

    @Test
    fun `asks for the next page once near the end, again only after the list grew, and from page 1 after a reset`() {
        val state = ListState()
        val pages = mutableListOf<Int>()
        val listener = object : EndlessRecyclerViewScrollListener(state) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                pages += page
            }
        }
        val view = RecyclerView(RuntimeEnvironment.getApplication())
        fun scroll(count: Int, last: Int) {
            state.count = count
            state.last = last
            listener.onScrolled(view, 0, 10)
        }

        scroll(20, 5)
        scroll(20, 16)
        scroll(20, 19)
        scroll(40, 36)
        listener.resetState()
        scroll(10, 6)

        assertEquals(listOf(1, 2, 1), pages)
    }
}
