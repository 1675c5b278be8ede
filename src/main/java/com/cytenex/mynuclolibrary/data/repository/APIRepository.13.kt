package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each request reads the stored account, token, app client token and device id before calling the API service.
class APIRepository(
    private val appDataStore: AppDataStore,
    private val apiClient: ApiService
) : SafeApiRequest() {
    /**
     * Nothing is cached in this class, so a token or account updated in the store is used by the
     * next request without rebuilding the repository.
     */
    suspend fun createNewNote(requestBody: RequestBody) = apiRequest {
        // All four stored values are strings passed by position, so this order must match the
        // ApiService method; a swap would still compile but send the wrong values.
        apiClient.createNote(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    suspend fun createPost(requestBody: RequestBody) = apiRequest {
        // Same argument order as createNote.
        apiClient.createPost(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    suspend fun createTestDriveForm(requestBody: RequestBody) = apiRequest {
        apiClient.createTestDriveForm(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }

    suspend fun createVideoBookmark(requestBody: RequestBody) = apiRequest {
        apiClient.createVideoBookmark(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            requestBody
        )
    }
}
