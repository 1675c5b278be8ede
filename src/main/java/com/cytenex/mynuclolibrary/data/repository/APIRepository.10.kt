package com.cytenex.mynuclolibrary.data.repository

import app.model.LapFileUploadResponse
import app.model.LapResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Course-module LAP calls: fetching LAP data, saving LAP data, uploading a LAP file
// and fetching a new LAP. Each reads the account, token, app client token and
// device ID from the data store, then calls the API service through apiRequest.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
): SafeApiRequest() {


    suspend fun courseModuleLAP(state: String,label: String): LapResponse {

        // The data-store reads happen inside the block passed to apiRequest, so they run when that
        // block runs rather than when the repository is built.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Only the app client token is asserted non-null; a missing value throws
            // NullPointerException inside the block, while account, token and device ID go through
            // even if null.
            apiClient.courseModuleLAP(account,token,appClientToken!!,deviceID, state,label)
        }
    }
    /**
     * The save result comes back as a plain String rather than a parsed model.
     */
    suspend fun courseModuleLAPSave(state: String,label: String,requestBody: RequestBody): String {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleLAPSave(account,token,appClientToken!!,deviceID, state,label,requestBody)
        }
    }
    /**
     * The body is sent as given, so building the multipart content is the caller's job; the result
     * may be null.
     */
    suspend fun courseModuleLapUpload(state: String,label: String, multipartBody: RequestBody): LapFileUploadResponse? {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleLapUpload(account,token,appClientToken!!,deviceID, state,label,multipartBody)
        }
    }

    suspend fun courseModuleNewLAP(state: String,label: String): String {

        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.courseModuleNewLAP(account,token,appClientToken!!,deviceID, state,label)
        }
    }
}
