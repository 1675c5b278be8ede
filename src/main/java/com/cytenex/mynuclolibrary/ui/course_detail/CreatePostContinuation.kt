/*
 * Saves a newly created post's details locally, clears the create response, then refreshes the
 * adapter and restarts the loader.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import app.model.PostCreateResponse

fun SaasDiscussionFragment.createPostContinuation(response: PostCreateResponse) {
    PostFeedsVo.insertFeedVo(requireContext(), response.details, dateFormat)
    viewModel.postCreateResponseLiveData.postValue(null)
    notifyDataSetChanged()
    restartLoader()
}
