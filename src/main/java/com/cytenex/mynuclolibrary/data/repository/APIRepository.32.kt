package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each call reads the account, token, app client token and device id from the
// data store and passes them to the API service for badge, lap rating, comment
// and like requests.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    /**
     * The four values are read inside the apiRequest block, so every call uses whatever the data
     * store holds at that moment rather than values fixed when the repository was built.
     */
    suspend fun participantYetToEarnBadgeList(moduleid: String) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        // Arguments are positional: account, token, app client token and device id must stay in
        // the order the service method declares.
        this.apiClient.participantYetToearnBadge(account, token, appClientToken, deviceId, moduleid)
    }

    /**
     * The caller builds the request body; it is passed on directly after the four stored values.
     */
    suspend fun peerLapRating(requestBody: RequestBody) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.peerLapRating(account, token, appClientToken, deviceId,requestBody)
    }

    suspend fun postComments(commentBody: RequestBody) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.postComments(account, token, appClientToken, deviceId,commentBody)
    }
    suspend fun postLike(item_id: String) = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        this.apiClient.likePost(account, token, appClientToken, deviceId,item_id)
    }
}
