/*
 * Builds a JSON object holding the fragment's contact number under contact_no. It sends that to
 * the view model as an application/json request body to request a redeem OTP.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

suspend fun LeaderBoardFragment.sendRedeemOtp() {
    this.let {

        val jsonObject = JSONObject()
        jsonObject.put("contact_no", contactNumber)
        val jsonObjectString = jsonObject.toString()
        val requestBody = jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())
        viewModel.sendRedeemOTP(requestBody)
    }
}
