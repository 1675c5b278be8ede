/*
 * Shows a progress bar and requests more posts when the base endless-scroll listener calls
 * onLoadMore. The request runs in the fragment's lifecycle scope.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import kotlinx.coroutines.launch

class ViewMoreScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: SaasDiscussionFragment
) : EndlessRecyclerViewScrollListener(layoutManager) {

    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // This listener only makes the bar visible and never hides it again.
        fragment.binding.pbViewMore.visibility = View.VISIBLE
        fragment.lifecycleScope.launch {
            // page is ignored; fragment.getParams() alone decides what is fetched.
            fragment.viewModel.postsList(fragment.getParams())
        }
    }
}
