package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.LAPPostResponse
import app.model.LapCommentResponse
import okhttp3.RequestBody

// The lap request functions read the stored account, token, app client token and device id
// and pass them to the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {
    suspend fun lapPosts(
      lapType: String,
      sort: String,
      now: String,
    ) : LAPPostResponse{
        // The stored values are read inside the block given to apiRequest, so each call uses the
        // current token and account rather than values fixed when the repository was built.
        return apiRequest {
            // All four stored values are Strings passed by position, so their order here must
            // match the parameters of ApiService.lapPosts; a swap still compiles but sends the
            // wrong field.
            apiClient.lapPosts(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                lapType,
                sort,
                now
            )
        }
    }

    suspend fun lapPostLike(
        postId: String,
    ):String{
        return apiRequest {
            // Same stored-value order as lapPosts, with postId last.
            apiClient.lapPostLike(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                postId
            )
        }
    }

    suspend fun lapUpdateComment(
        body: RequestBody,

    ): String {
        return apiRequest {
            apiClient.lapUpdateComment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    suspend fun lapCreateComment(
        body: RequestBody,

        ): LapCommentResponse {
        return apiRequest {
            apiClient.lapCreateComment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

}
