/*
 * Builds a JSON body that holds only the username and passes it, with the raw username, to the
 * view model to request a login OTP.
 */
package com.cytenex.calfsaas.ui.auth

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun sendOtpLoginJob(username:String,fragment:LoginFragment) {
    val json = JSONObject()
    json.put("username", username)
    val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
    fragment.viewModel.sendLoginOTP(requestBody,
        username)
}
