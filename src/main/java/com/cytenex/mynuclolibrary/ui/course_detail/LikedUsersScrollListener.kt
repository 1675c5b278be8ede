/*
 * Loads more users who liked a post when the base endless-scroll listener calls onLoadMore. It
 * builds a JSON request and launches the view model call in the fragment's lifecycle scope.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import kotlinx.coroutines.launch
import app.model.LikedUser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LikedUsersScrollListener(
    layoutManager: LinearLayoutManager,
    private val fragment: SaasDiscussionFragment,
    private val likedUsers: List<LikedUser>
) : EndlessRecyclerViewScrollListener(layoutManager) {

    /**
     * The page argument is ignored and the start comes from fragment.likesListpageNo, so the same
     * page is requested again unless that field changes.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val jsonObject = JSONObject()
        jsonObject.put("page_start", fragment.likesListpageNo)
        // The post id comes from the first liked user, so an empty likedUsers list throws
        // IndexOutOfBoundsException here.
        jsonObject.put("enc_post_id", likedUsers[0].feedId)
        jsonObject.put("order", "1")
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        fragment.lifecycleScope.launch {
            fragment.viewModel.getPostLikeUsers(fragment.postId, requestBody)
        }
    }
}
