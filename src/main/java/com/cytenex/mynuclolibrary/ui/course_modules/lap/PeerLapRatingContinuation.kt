/*
 * Builds a JSON object from the peer rating fields, sends it through the view model, then
 * dismisses the dialog once that call returns.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.app.Dialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun LapDiscussionFragment.peerLapRating(comment: String, eventId: String, lapId: String, rating: String, dialog: Dialog) {
    val obj = JSONObject()
    obj.put("comment", comment)
    // The rating stays a string.
    obj.put("event_id", eventId)
    obj.put("lap_id", lapId)
    obj.put("rating", rating)

    // Sent with the application/json content type.
    val body = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
    viewModel.peerLapRating(body)
    dialog.dismiss()
}
