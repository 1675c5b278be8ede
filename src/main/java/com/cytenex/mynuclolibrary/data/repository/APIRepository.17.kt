package com.cytenex.mynuclolibrary.data.repository

import app.model.BannerResponse
import model.TasksResponse
import app.model.UpcomingActivityResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// API calls that read the account, token, app client token and device id
// from the data store and pass them on.
class APIRepository(
    private val apiClient: ApiService,
    private val nodeJsApiClient: ApiService,
    private val appDataStore: AppDataStore
): SafeApiRequest() {


    suspend fun getActivityList(individualBatchesBody : RequestBody,): TasksResponse {
        return apiRequest {
            // The four values are read from the data store inside the apiRequest block on every
            // call, so a token saved later is used by the next request without recreating this
            // repository.
            apiClient.getActivityList(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                Authorization = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestBody = individualBatchesBody
            )
        }
    }

    suspend fun getBanners(): BannerResponse {
        return apiRequest {
            apiClient.getBanners(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                Authorization = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    suspend fun getCalendarSessionWidgetData(): UpcomingActivityResponse {
        return apiRequest {
            // This call goes to nodeJsApiClient rather than apiClient, as getCertificate does.
            // Switching clients changes which service answers it.
            nodeJsApiClient.getCalendarSessionWidgetData(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                Authorization = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    suspend fun getCertificate(url: String): String {
        return apiRequest {
            // The caller's url is passed through unchanged alongside the same four stored values,
            // and the response is returned as a plain String.
            nodeJsApiClient.getCertificate(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                Authorization = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                url = url
            )
        }
    }

}
