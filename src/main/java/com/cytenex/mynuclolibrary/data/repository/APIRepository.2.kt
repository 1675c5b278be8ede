package com.cytenex.mynuclolibrary.data.repository

import app.model.AnnouncementResponse
import app.model.LeaderBoardAllResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

/**
 * Every endpoint here sends the same four stored values from AppDataStore: account, token, client
 * token and device id.
 */
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {

    /**
     * Takes no request body, so the stored values are all the call sends from this class.
     */
    suspend fun acceptAccountTermsCondition(): String {
        return apiRequest {
            // The stored values are read inside the block given to apiRequest, not when the
            // repository is built, so each call uses what AppDataStore holds at that moment.
            apiClient.acceptAccountTermsCondition(
                accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                tokenId = appDataStore.getStringValue(AppDataStore.TOKEN),
                clientTokenId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceIdentification = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            )
        }
    }

    /**
     * bodyRequestParams is passed through unchanged; nothing is added to it here.
     */
    suspend fun addFirebaseToken(bodyRequestParams: RequestBody): String {
        return apiRequest {
            apiClient.addFirebaseToken(
                accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                tokenId = appDataStore.getStringValue(AppDataStore.TOKEN),
                clientTokenId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceIdentification = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                bodyRequestParams = bodyRequestParams
            )
        }
    }

    suspend fun allLeaderBoard(bodyRequestParams: RequestBody): LeaderBoardAllResponse {
        return apiRequest {
            apiClient.allLeaderBoard(
                accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                tokenId = appDataStore.getStringValue(AppDataStore.TOKEN),
                clientTokenId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceIdentification = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                bodyRequestParams = bodyRequestParams
            )
        }
    }

    suspend fun announcementList(bodyRequestParams : RequestBody) : AnnouncementResponse{
        return apiRequest {
            apiClient.announcementList(
                accountId = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                tokenId = appDataStore.getStringValue(AppDataStore.TOKEN),
                clientTokenId = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceIdentification = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                bodyRequestParams = bodyRequestParams
            )
        }
    }
}
