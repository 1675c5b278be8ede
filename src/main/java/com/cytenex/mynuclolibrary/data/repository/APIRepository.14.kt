package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspend calls that delete action plans, comments, the Firebase token and posts.
// Each reads the stored account, token, app client token and device id, then calls
// the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
): SafeApiRequest() {

    /**
     * The stored values are read inside the request block, so each call uses what AppDataStore
     * holds when the block runs, not values captured when the repository was built.
     */
    suspend fun deleteActionPlan(id: String): String = apiRequest {
        apiClient.deleteActionPlan(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            id)
    }

    /**
     * id and parentId are both Strings, so swapping them still compiles; they are passed to the
     * service in this order.
     */
    suspend fun deleteComment(id: String, parentId: String): String = apiRequest {
        apiClient.deleteComment(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            id, parentId)
    }

    /**
     * The body goes to the service as given, so callers build its content.
     */
    suspend fun deleteFirebaseToken(body: RequestBody): String = apiRequest {
        apiClient.deleteFirebaseToken(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            body)
    }

    suspend fun deletePost(postId: String): String = apiRequest {
        apiClient.deletePost(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            postId)
    }
}
