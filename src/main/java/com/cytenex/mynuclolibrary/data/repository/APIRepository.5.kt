package com.cytenex.mynuclolibrary.data.repository

import app.model.AttachmentTimeSaveResponse
import app.model.BellNotificationResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each call passes the stored account, token, app client token and device id
// to the API before its own arguments.
class APIRepository(private val apiClient: ApiService, private val appDataStore: AppDataStore) : SafeApiRequest() {
    suspend fun attachmentReadStatus(id: String, label: String): AttachmentTimeSaveResponse {
        // The stored values are read inside the lambda, so they are fetched only when apiRequest
        // runs the block, not when this method is entered.
        return apiRequest {apiClient.attachementReadStatus(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),   id,label)}
    }

    /**
     * Takes the same id and label as attachmentReadStatus, with requestBody passed last.
     */
    suspend fun attachmentTimeSpent(id: String, label: String,requestBody: RequestBody): AttachmentTimeSaveResponse {
        return apiRequest {apiClient.attachementTimeSpent(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),id,label,requestBody)}
    }

    /**
     * Calls audioSaveResponseDetails and hands back its result as a plain String, not a response
     * model.
     */
    suspend fun audioResponseDetails(id: String, label: String,requestBody: RequestBody): String {
        return apiRequest {apiClient.audioSaveResponseDetails(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),id,label,requestBody)}
    }

    /**
     * Sends only the four stored values; no per-call arguments.
     */
    suspend fun bellNotificationList(): BellNotificationResponse {
        return apiRequest {apiClient.bellNotificationList(appDataStore.getStringValue(
            AppDataStore.ACCOUNT), appDataStore.getStringValue(
            AppDataStore.TOKEN), appDataStore.getStringValue(
            AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID))}
    }


}
