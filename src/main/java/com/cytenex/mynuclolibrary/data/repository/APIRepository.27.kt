package com.cytenex.mynuclolibrary.data.repository

import app.model.LearningStatisticResponse
import app.model.LoginResponse
import app.model.MetricComponentsResponse
import app.model.MetricOverviewResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import javax.inject.Inject
import okhttp3.RequestBody

// Suspend calls that read the stored account, token, app client token and device id
// and pass them to the API service.
class APIRepository @Inject constructor(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {

    /**
     * Login passes only the stored account with the request body; token, app client token and
     * device id are not read here.
     */
    suspend fun login(hashMap: RequestBody): LoginResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.userLogin(account = account, hashMap)
        }

    suspend fun metricOverview(
        start: String, end: String, body: RequestBody
    ): MetricOverviewResponse =
        apiRequest {
            // Stored values are read inside the apiRequest block on every call, so an account or
            // token saved after this repository was created is used by the next request.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Kotlin allows start, end and body to follow named arguments positionally only while
            // the named ones sit in their declared positions, so these four must keep the
            // service's parameter order.
            apiClient.metricOverview(
                account = account,
                token = token,
                app_client_token = app_client_token,
                device_id = device_id, start, end, body
            )
        }

    suspend fun metricComponents(
        start: String, end: String, body: RequestBody
    ): MetricComponentsResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.metricComponents(
                account = account,
                token = token,
                app_client_token = app_client_token,
                device_id = device_id, start, end, body
            )
        }

    /**
     * Sends the same stored values as the metric calls, but with no date range or body.
     */
    suspend fun learningStatisticDetails(): LearningStatisticResponse =
        apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.learningStatisticDetail(
                account = account,
                token = token,
                app_client_token = app_client_token,
                device_id = device_id
            )
        }

}
