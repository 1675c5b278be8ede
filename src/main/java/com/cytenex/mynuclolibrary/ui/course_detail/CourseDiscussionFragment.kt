package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionViewModel
import kotlinx.coroutines.launch
import app.model.Post

class CourseDiscussionFragment : BaseDaggerFragment() {

    lateinit var viewModel: DiscussionViewModel

    // Reloads the discussion list once the launched screen returns.
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        lifecycleScope.launch {
            restartLoader()
        }
    }

    // Applies an updated post to the feed, then clears the pending update.
    private val updatePostObserver = Observer<Post> { post ->
        lifecycleScope.launch {
            PostFeedsVo.updateFeedVo(requireContext(), post, dateFormat)
            // Clearing the value keeps LiveData from redelivering this post to an observer that
            // attaches later.
            viewModel.postUpdateMutableLiveData.postValue(null)
            // Refresh only after the feed entry is updated, so the list redraws with the new post.
            notifyDataSetChanged()
        }
    }
}
