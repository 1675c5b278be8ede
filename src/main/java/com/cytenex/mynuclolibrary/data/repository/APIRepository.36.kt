package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.EnquirySearchResponse
import okhttp3.RequestBody

/**
 * Every call runs through apiRequest from SafeApiRequest, so any new endpoint here should go
 * through the same wrapper.
 */
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    // Each call sends the stored account, token, app client token and device id
    // (read in that order) ahead of its own arguments.
    suspend fun resetMpin(requestBody: RequestBody): String {
        // The stored values are read inside the block, so each request picks up whatever the store
        // holds when the block runs, such as a refreshed token.
        return apiRequest {
            apiClient.resetMpin(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

    suspend fun saveSessionSurvey(
        eventsSessionId: String,
        eventsSessionSurveyId: String,
        requestBody: RequestBody
    ): String {
        return apiRequest {
            // The arguments are positional, so the two session ids must stay after the four stored
            // values and before the body.
            apiClient.saveSessionSurvey(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                eventsSessionId,
                eventsSessionSurveyId,
                requestBody
            )
        }
    }

    suspend fun saveVdoCipherRecordingTimeSpent(requestBody: RequestBody): String {
        return apiRequest {
            apiClient.saveVdoCipherRecordingTimeSpent(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

    /**
     * This one returns EnquirySearchResponse where the others return String.
     */
    suspend fun searchEnquiry(requestBody: RequestBody): EnquirySearchResponse {
        return apiRequest {
            apiClient.searchEnquiry(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody
            )
        }
    }

}
