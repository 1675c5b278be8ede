package com.cytenex.mynuclolibrary.ui.course_modules

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun CourseModuleViewModel.lapCommentDelete(
        commentId: String, lapId: String
) {
    try {
        val jsonObjectParams = JSONObject()
        jsonObjectParams.put("comment_id", commentId)
        jsonObjectParams.put("lap_id", lapId)

        val requestBody = jsonObjectParams.toString().toRequestBody("application/json".toMediaType())
        val apiResponse = apiRepository.lapCommentDelete(requestBody)
        // optString yields an empty string when "status" is absent, so only an exact "Success"
        // reply posts, and observers receive the sent ids, not the reply.
        if (JSONObject(apiResponse).optString("status") == "Success")
            lapCommentDeleteLiveData.postValue(jsonObjectParams)
    } catch (e: Exception) {
        (navigator as CourseModuleView).showException(e)
    }
}
