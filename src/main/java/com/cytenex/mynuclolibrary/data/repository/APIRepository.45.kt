package com.cytenex.mynuclolibrary.data.repository

import app.model.VideoModuleResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.ACCOUNT
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.APP_CLIENT_TOKEN
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.DEVICE_ID
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.TOKEN
import okhttp3.RequestBody

/**
 * Every call reads account, token, client token and device id from the data store when it runs, so
 * values saved after this repository is built are still used. None are held in fields.
 */
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
): SafeApiRequest() {

    suspend fun videoModuleDetails(moduleId: String, videoId: String): VideoModuleResponse{
        // The four credential reads sit inside the lambda given to apiRequest, so they happen each
        // time that lambda runs, not once when the method is entered.
        return apiRequest { apiClient.videoModuleDetailsLink(
            accountId = appDataStore.getStringValue(ACCOUNT),
            token = appDataStore.getStringValue(TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            moduleId = moduleId,
            videoId = videoId
        ) }
    }

    /**
     * The body is handed to the service as given; this method neither reads nor rebuilds it.
     */
    suspend fun videoTimeSpentUpdate(moduleId: String, videoId: String,body: RequestBody): String{
        return apiRequest {
            apiClient.videoModuleSaveTime(
                accountId = appDataStore.getStringValue(ACCOUNT),
                token = appDataStore.getStringValue(TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                moduleId = moduleId,
                videoId = videoId,
                body = body
            )
        }
    }

    suspend fun viewAnnouncement(announcementId: String): String{
        return apiRequest { apiClient.viewAnnouncement(
          accountId = appDataStore.getStringValue(ACCOUNT),
            token = appDataStore.getStringValue(TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            announcementId = announcementId
        ) }
    }

    suspend fun walletHistory(body: RequestBody): String{
        return apiRequest {
            apiClient.walletHistory(
                accountId = appDataStore.getStringValue(ACCOUNT),
                token = appDataStore.getStringValue(TOKEN),
                appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(DEVICE_ID),
                request = body
            )
        }
    }

}
