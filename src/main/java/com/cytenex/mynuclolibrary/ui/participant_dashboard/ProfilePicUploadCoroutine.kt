/*
 * Wraps a ready-made profile picture path in a JSON body and sends it through the profile view
 * model's update call.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ProfilePicUploadCoroutine(
    private val profilePic: String,
    private val activity: ProfileActivity
) {
    suspend fun upload() {
        val jsonObject = JSONObject()
        // The path is used as given, whereas the folder-based variant joins two parts.
        jsonObject.put("profile_pic", profilePic)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        activity.viewModel.profilePicUpdate(requestBody)
    }
}
