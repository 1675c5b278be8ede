package com.cytenex.mynuclolibrary.data.repository

import app.model.EnquiryResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Wraps API calls that read the stored account, token, app client token and device id
// before calling the service.
class APIRepository(private val apiClient: ApiService, private val appDataStore: AppDataStore) :
    SafeApiRequest() {

    suspend fun deleteVideoBookmark(bookmarkId: String): String {

        // The stored values are read inside the lambda, so each call picks up whatever the store
        // holds at that moment.
        return apiRequest {
            // All four stored values are Strings passed by position, so swapping two still
            // compiles but sends wrong fields.
            apiClient.deleteVideoBookmark(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                bookmarkId
            )
        }
    }


    suspend fun enquiryFollowUp(body: RequestBody): String {
        return apiRequest {
            apiClient.enquiryFollowUp(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body

            )
        }
    }

    suspend fun enrollPaid(courseId: String, stage: String, body: RequestBody): String {
        return apiRequest {
            // Only account and device id are sent here; no token or app client token goes with
            // this call.
            apiClient.enrollPaid(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                courseId,
                stage,
                body
            )
        }
    }

    suspend fun enquiryStatistics(body: RequestBody): EnquiryResponse {

        // Same pattern as the String calls, but the result comes back as EnquiryResponse.
        return apiRequest {
            apiClient.enquiryStatistics(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }


}
