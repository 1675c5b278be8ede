package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.app.Dialog
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun LapDiscussionFragment.peerLapRating(comment: String, id: String, id1: String, rating: String, dialog: Dialog) {
    val obj = JSONObject()
    obj.put("comment", comment)
    // id is sent as event_id and id1 as lap_id; rating stays a string.
    obj.put("event_id", id)
    obj.put("lap_id", id1)
    obj.put("rating", rating)

    val body = obj.toString().toRequestBody("application/json".toMediaTypeOrNull())
    viewModel.peerLapRating(body)
    // Closes only after peerLapRating returns without throwing.
    dialog.dismiss()
}
