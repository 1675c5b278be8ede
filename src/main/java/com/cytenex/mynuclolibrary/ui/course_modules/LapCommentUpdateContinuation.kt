package com.cytenex.mynuclolibrary.ui.course_modules

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun CourseModuleViewModel.lapUpdateComment(
        commentId: String, commentContent: String
) {
    try {
        val jsonObjectParams = JSONObject()
        jsonObjectParams.put("comment_id", commentId)
        jsonObjectParams.put("comment_content", commentContent)

        val requestBody = jsonObjectParams.toString().toRequestBody("application/json".toMediaType())
        val apiResponse = apiRepository.lapUpdateComment(requestBody)
        // Only an exact "Success" status posts; observers receive the sent id and new content, and
        // the rest of the reply body is ignored.
        if (JSONObject(apiResponse).optString("status") == "Success")
            lapCommentUpdateLiveData.postValue(jsonObjectParams)
    } catch (e: Exception) {
        (navigator as CourseModuleView).showException(e)
    }
}
