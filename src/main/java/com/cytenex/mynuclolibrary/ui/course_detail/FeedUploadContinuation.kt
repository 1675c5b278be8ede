/*
 * Serialises a post's JSON into an application/json request body and sends it to the view model as
 * an edit or a new post.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun SaasDiscussionFragment.feedUploadContinuation(
    isEdit: Boolean,
    jsonObject: JSONObject
) {
    // Only isEdit picks updatePost over createPost, and both branches build the body the same way.
    if (isEdit) {
        val requestBody = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        viewModel.updatePost(requestBody)
    } else {
        val requestBody = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        viewModel.createPost(requestBody)
    }
}
