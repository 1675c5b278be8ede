package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.PostCommentResponse
import okhttp3.RequestBody

// Suspend calls that unfollow posts and update activity plans, activity statuses
// and comments on posts. Each request reads the stored account, token, app client
// token and device id and passes them with its body.
class APIRepository(private val apiClient: ApiService, private val appDataStore: AppDataStore) : SafeApiRequest() {


    suspend fun unFollowPost(
        postId: String
    ): String {
        // The stored values are read inside this block on every call rather than kept in the
        // repository, so a token saved after construction is used by the next request.
        return apiRequest {
            // Arguments are positional, so account, token, app client token, device id, then the
            // post id must match the order in ApiService. Swapping two of the strings still
            // compiles.
            apiClient.unFollowPost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                postId
            )
        }
    }

    suspend fun updateActivityPlan(
        jsonBody: RequestBody
    ): String {
        // The caller builds the JSON body; it is passed on as given.
        return apiRequest {
            apiClient.updateActivityPlan(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }


    suspend fun updateActivityStatus(
        jsonBody: RequestBody
    ): String {
        return apiRequest {
            apiClient.updateActivityStatus(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }

    suspend fun updateCommentOnPost(
        jsonBody: RequestBody
    ): PostCommentResponse {
        // This is the only call here that returns PostCommentResponse instead of String.
        return apiRequest {
            apiClient.updateCommentOnPost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                jsonBody
            )
        }
    }



}
