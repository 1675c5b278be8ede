package com.cytenex.mynuclolibrary.data.repository

import app.model.MetricAttemptResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each call reads the account, token, app client token and device id from the data store
// in that order and passes them to the API client along with the call's own arguments.
class APIRepository(
    private val appDataStore: AppDataStore,
    private val apiClient: ApiService,
) : SafeApiRequest() {


    suspend fun shareBrochure(body: RequestBody): String {
        return apiRequest {
            // Store values are read inside the apiRequest block on each call, so a token changed
            // in the store is used by the next call without rebuilding the repository.
            apiClient.shareBrochure(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    /**
     * Same credential reads as shareBrochure; only the endpoint differs.
     */
    suspend fun shareQuotation(body: RequestBody): String {
        return apiRequest {
            apiClient.shareQuotation(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    suspend fun startAssessmentAttempt(id: String, label: String): String {
        return apiRequest {
            // The id argument is sent as contactId, so callers pass a contact's id here.
            apiClient.startAssessmentAttempt(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                contactId = id,
                label = label
            )
        }
    }

    /**
     * Unlike the other calls, this one returns a MetricAttemptResponse rather than a String.
     */
    suspend fun startMetricAttempt(id: String, label: String, body: RequestBody): MetricAttemptResponse {
        return apiRequest {
            // The label argument is sent as areaId, not as a label, while id goes out unchanged as
            // id.
            apiClient.startMetricAttempt(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                id = id,
                areaId = label,
                body = body
            )
        }
    }

}
