package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.ACCOUNT
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.APP_CLIENT_TOKEN
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.DEVICE_ID
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.TOKEN
import app.model.SupportTicketNotificationResponse
import okhttp3.RequestBody

// Each request reads the stored account, token, app client token and device ID before calling the API.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun startNewAssessmentAttempt(
        resumeState: String,
        label: String
    ): String {
        return apiRequest {
            // Reading inside the apiRequest block means each call sends the values stored at that
            // moment, so a token saved after this repository was created is still used.
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            // Credentials go positionally as account, token, app client token, device ID, and the
            // call-specific arguments follow them. Every method here keeps that order.
            apiClient.startNewAssessmentAttempt(
                account, token, appClientToken, deviceId, resumeState, label
            )
        }
    }

    /**
     * Unlike the other calls, this one returns a typed response rather than a String.
     */
    suspend fun supportTicketNotificationList(): SupportTicketNotificationResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.supportTicketNotificationList(
                account, token, appClientToken, deviceId
            )
        }
    }

    suspend fun surveyLikertConfig(): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.surveyLikertConfig(
                account, token, appClientToken, deviceId
            )
        }
    }

    /**
     * The body is passed to the API as given. This method only adds the stored credentials,
     * resumeState and label.
     */
    suspend fun surveySaveSingle(
        resumeState: String,
        label: String,
        body: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)

            apiClient.surveySaveSingle(
                account, token, appClientToken, deviceId, resumeState, label, body
            )
        }
    }

}
