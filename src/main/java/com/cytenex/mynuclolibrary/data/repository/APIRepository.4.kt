package com.cytenex.mynuclolibrary.data.repository

import app.model.AssessmentOverviewResponse
import app.model.AssignmentDetailResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspend calls of the repository, which wrap the API service and read the
// stored account, token, app client token and device id before each request.
// It relies on apiRequest from SafeApiRequest.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    /**
     * Reads happen inside the apiRequest block, so every call picks up the values stored at that
     * moment, such as a token replaced since the last request.
     */
    suspend fun assessmentOverView(action: String, partition: String,  body: RequestBody): AssessmentOverviewResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // All four stored values and action and partition are Strings passed by position, so
            // swapping two of them still compiles but sends the wrong values. Keep this order
            // matching the ApiService signature.
            apiClient.assessmentOverView(account, token, appClientToken, deviceId, action, partition,  body)
        }
    }

    /**
     * Returns the response as a plain String rather than a parsed model, as does
     * assessmentTimerSaveInfo.
     */
    suspend fun assessmentSave(action: String, partition: String, body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assessmentSave(account, token, appClientToken, deviceId, action, partition, body)
        }
    }

    suspend fun assessmentTimerSaveInfo(action: String, partition: String, body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assessmentTimerSaveInfo(account, token, appClientToken, deviceId, action, partition, body)
        }
    }

    /**
     * Takes no request body, unlike the other calls.
     */
    suspend fun assignmentResponseDetails(action: String, partition: String): AssignmentDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.assignmentDetails(account, token, appClientToken, deviceId, action, partition)
        }
    }

}
