package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.CourseListResponse
import app.model.MetricSaveResponse
import app.model.ModuleCommentResponse
import okhttp3.RequestBody

// Each request helper reads the stored account, token, app client token and device id
// from the data store and passes them, with the caller's arguments, to the API client.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {
    suspend fun metricSave(
        stateVal: String,
        labelVal: String,
        body: RequestBody,
    ): MetricSaveResponse {
        // The stored values are read inside the request block on every call and never cached, so
        // an account or token saved after this repository was built is still picked up.
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            // The arguments are positional, and stateVal and labelVal are both strings, so
            // swapping them would still compile but send each value in the other's place.
            apiClient.metricSave(
                account,
                token,
                appClientToken,
                deviceId,
                stateVal,
                labelVal,
                body,
            )
        }
    }

    suspend fun modulePostComments(
        body: RequestBody,
        stateVal: String,
        labelVal: String,
    ): ModuleCommentResponse {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            // The body comes first in this method's own parameters but last in the client call.
            // Keep that order when editing, because the two strings around it cannot be told apart
            // by type.
            apiClient.modulePostComments(
                account,
                token,
                appClientToken,
                deviceId,
                stateVal,
                labelVal,
                body,
            )
        }
    }

    /**
     * Unlike the other helpers, this one returns a plain String rather than a response model.
     */
    suspend fun movePointToWallet(body: RequestBody): String {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.movePointToWallet(
                account,
                token,
                appClientToken,
                deviceId,
                body,
            )
        }
    }

    /**
     * Only the four stored values are sent; this call has no caller arguments.
     */
    suspend fun naandiParticipantMultipleCourseList(): CourseListResponse {
        return apiRequest {
            val account =
                appDataStore.getStringValue(
                    AppDataStore.ACCOUNT,
                )
            val token =
                appDataStore.getStringValue(
                    AppDataStore.TOKEN,
                )
            val appClientToken =
                appDataStore.getStringValue(
                    AppDataStore.APP_CLIENT_TOKEN,
                )
            val deviceId =
                appDataStore.getStringValue(
                    AppDataStore.DEVICE_ID,
                )
            apiClient.naandiParticipantMultipleCourseList(
                account,
                token,
                appClientToken,
                deviceId,
            )
        }
    }
}
