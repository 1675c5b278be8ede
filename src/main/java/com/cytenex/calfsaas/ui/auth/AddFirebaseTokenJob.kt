/*
 * Puts the push token and a fixed android platform value into a JSON body and passes it to the
 * login fragment's view model. An empty token is only logged.
 */
package com.cytenex.calfsaas.ui.auth

import com.cytenex.mynuclolibrary.util.AppLogger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun addFirebaseTokenJob(token:String?,fragment:LoginFragment) {
    if (token!!.isNotEmpty()) {
        val json = JSONObject()
        json.put("token", token)
        json.put("platform", "android")
        // The body is sent with an application/json media type.
        val requestBody =
            json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        fragment.viewModel.addFirebaseToken(requestBody)
    } else {
        AppLogger.d("FCM empty")
    }
}
