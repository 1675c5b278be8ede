/*
 * Builds a JSON body whose profile_pic value joins a folder and file name, then sends it through
 * the profile view model's update call.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ProfilePicS3Coroutine(
    private val folder: String,
    private val fileName: String,
    private val activity: ProfileActivity
) {
    suspend fun upload() {
        val jsonObject = JSONObject()
        // For example, folder "avatars" and fileName "a.png" give "avatars/a.png"; neither part is
        // trimmed or checked.
        jsonObject.put("profile_pic", "$folder/$fileName")
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        activity.viewModel.profilePicUpdate(requestBody)
    }
}
