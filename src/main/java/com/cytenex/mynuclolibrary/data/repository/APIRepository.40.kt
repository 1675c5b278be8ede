package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody
import app.model.LoginResponse
import app.model.TestDriveDetailResponse

/**
 * Every call reads its credentials from appDataStore inside the apiRequest block, so each request
 * uses the values stored at call time, not at construction.
 */
class APIRepository : SafeApiRequest() {
    /**
     * Each repository instance builds its own ApiService.
     */
    private val apiClient: ApiService = NucloMobileNetwork().buildApiService()
    private val appDataStore = AppDataStore.getInstance()


    // Survey
    suspend fun surveyTimeSpentUpdate(
        surveyClientId: String,
        timeCreated: String,
        body: RequestBody
    ): String {
        return apiRequest {
            // Arguments are positional: account, token, app client token and device ID must match
            // the ApiService parameter order.
            apiClient.surveyTimeSpentUpdate(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                surveyClientId,
                timeCreated,
                body
            )
        }
    }

    suspend fun testDriveDetails(
        testDriveId: String,
    ): TestDriveDetailResponse {
        return apiRequest {
            apiClient.testDriveDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                testDriveId,
            )
        }
    }


    //2FA
    suspend fun twoFactureAuth(body: RequestBody): LoginResponse {
        return apiRequest {
            // Unlike the other calls, this sends only the account, with no token, app client token
            // or device ID.
            apiClient.twoFactureAuth(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                body
            )
        }
    }

    suspend fun unFollowLapAnswer(lapAnswerId: String): String {
        return apiRequest {
            apiClient.unFollowLapAnswer(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                lapAnswerId
            )
        }
    }
}
