/*
 * Sends the edited profile fields as one JSON body to the profile view model. On a "Success"
 * response it marks the activity result OK, shows a confirmation toast and navigates back.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.app.Activity
import android.text.Editable
import com.cytenex.mynuclolibrary.data.model.TimeZoneVo
import com.cytenex.mynuclolibrary.util.showToast
import java.util.Locale
import app.model.ProfileResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.resources.StringResources

class ProfileUpdateCoroutine(
    private val contactNo: Editable,
    private val activity: ProfileActivity,
    private val dateOfBirth: String,
    private val firstName: Editable,
    private val lastName: Editable,
    private val timeZone: TimeZoneVo
) {
    suspend fun update() {
        val jsonObject = JSONObject()
        jsonObject.put("contact_no", contactNo)
        // The date format is lowercased with the device locale, while gender uses Locale.ROOT.
        jsonObject.put("date_format", activity
            .selectedDateFormat.lowercase(Locale.getDefault()))
        jsonObject.put("date_of_birth", dateOfBirth)
        jsonObject.put("fname", firstName)
        jsonObject.put("gender", activity.selectedGender.lowercase(Locale.ROOT))
        jsonObject.put("lname", lastName)
        // Time format and week start are fixed strings, not taken from the screen.
        jsonObject.put("time_format", "12")
        jsonObject.put("time_zone", timeZone.timeZoneKey)
        jsonObject.put("week_start", "2")
        val requestBody: RequestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // Any other result type or status does nothing, and exceptions thrown by the update call
        // reach the caller.
        when (val result = activity.viewModel.userUpdateProfile(requestBody)) {
            is ProfileResponse -> when (result.status) {
                "Success" -> {
                    // The result is set before dispatching back, so it is already in place if back
                    // navigation finishes the activity.
                    activity.setResult(Activity.RESULT_OK)
                    val message = activity.getString(StringResources.profile_updated)
                    showToast(activity, message)
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
