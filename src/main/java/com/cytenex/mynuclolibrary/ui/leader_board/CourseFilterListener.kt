/*
 * When a course is picked in the course spinner, stores that course's id on the fragment, resets
 * paging and requests the leaderboard again.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.lifecycleScope
import app.model.IdTitle as LeaderboardCourse
import kotlinx.coroutines.launch

class CourseFilterListener(
    private val fragment: LeaderBoardFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast throws ClassCastException if the spinner holds anything other than an IdTitle.
        val selectedCourse = fragment.binding.spCourseFilter.selectedItem as LeaderboardCourse
        fragment.id = selectedCourse.id
        fragment.lifecycleScope.launch {
            // Paging is reset inside the coroutine before getParams() is called, so the request is
            // built with page 1.
            fragment.pageNo = 1
            fragment.hasMoreData = true
            fragment.viewModel.allLeaderBoard(fragment.getParams(), false)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
