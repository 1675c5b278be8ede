package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each call reads the stored session values from appDataStore and passes them to the API service.
class APIRepository(private val apiClient: ApiService, private val appDataStore: AppDataStore) :
    SafeApiRequest() {
    suspend fun refreshScormData(courseId: String, lapId: String, lapType: String) =
        apiRequest {
            // Read inside the apiRequest block so each call sends whatever is stored at that
            // moment, not values captured when the repository was built.
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            // The shardId argument is filled from the APP_CLIENT_TOKEN entry.
            val shardId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Arguments are positional, so this order must match the ApiService signature or
            // values land in the wrong parameters.
            apiClient.refreshScormData(accountId, token, shardId, deviceId, courseId, lapId, lapType)
        }

    suspend fun removeLapFiles(
        courseId: String,
        lapId: String,
        requestBody: RequestBody
    ) =
        apiRequest {
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val shardId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.removeLapFiles(accountId, token, shardId, deviceId, courseId, lapId, requestBody)
        }

    suspend fun reportAbusePost(request: RequestBody): String {
        return apiRequest {
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val shardId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.reportAbusePost(accountId, token, shardId, deviceId, request)
        }
    }

    suspend fun resendTwoFactAuthOTP(type: String): String {
        return apiRequest {
            // Only the account id is read here; no token, shard or device value is sent.
            val accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.resendTwoFactAuthOTP(accountId, type)
        }
    }
}
