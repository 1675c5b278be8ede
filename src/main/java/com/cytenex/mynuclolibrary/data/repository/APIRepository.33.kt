package com.cytenex.mynuclolibrary.data.repository

import app.model.PostFeedResponse
import app.model.ProfilePicUpdateResponse
import app.model.ProfileResponse
import app.model.ProgramCourseListResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspending calls that read the stored account, token, app client token and device id,
// then fetch post lists, profile details, profile picture updates and program course lists
// from the network API.
class APIRepository(
    private val apiClient: ApiService,
    private val nodeJsApiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {


    suspend fun postList(body: RequestBody): PostFeedResponse {
        return apiRequest {
            // The four values are read inside the apiRequest block, so each call uses whatever is
            // stored at that moment, such as a token saved after login, rather than values
            // captured when the repository was built.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Only this call goes through nodeJsApiClient; the other requests use apiClient, so
            // switching it changes which client instance handles the post list.
            nodeJsApiClient.discussionPostList(account, token, appClientToken, deviceId, body)
        }
    }


    suspend fun profileDetails(): ProfileResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.profileDetail(account, token, appClientToken, deviceId)
        }
    }



    suspend fun profilePicUpdate(body: RequestBody): ProfilePicUpdateResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.profilePicUpdate(account, token, appClientToken, deviceId, body)
        }
    }

    suspend fun programCourseListData(programId: String): ProgramCourseListResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // The stored values are passed by position as account, token, app client token, device
            // id; a swapped pair would still compile but send wrong values.
            apiClient.getProgramCourseList(account, token, appClientToken, deviceId, programId)
        }
    }



}
