package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.ACCOUNT
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.APP_CLIENT_TOKEN
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.DEVICE_ID
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.TOKEN
import app.model.FixScormSuspendedDataResponse
import app.model.ForgotResponse
import app.model.GenericSurveyResponse
import okhttp3.RequestBody

// Repository that reads the stored credentials and passes them to the API calls.
class APIRepository(private val apiClient: ApiService, private val appDataStore: AppDataStore) :
        SafeApiRequest() {

    /**
     * Credentials are read inside the apiRequest block, so each call sends whatever is stored when
     * the block runs, not values captured when the repository was created.
     */
    suspend fun fixScormSuspendedData(scormId: String, suspendedData: String): FixScormSuspendedDataResponse {
        return apiRequest {
            // These values are nullable and are passed on unchanged, so a missing stored entry
            // reaches the API call as null; nothing here checks for it.
            val account: String? = appDataStore.getStringValue(ACCOUNT)
            val token: String? = appDataStore.getStringValue(TOKEN)
            val appClientToken: String? = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.fixScormSuspendedData(
                account,
                token,
                appClientToken,
                deviceId,
                scormId,
                suspendedData
            )
        }
    }

    /**
     * This and followPost return a plain String rather than a response model, so any parsing is
     * left to the caller.
     */
    suspend fun followLapAnswer(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.followLapAnswer(account, token, appClientToken, deviceId, body)
        }
    }

    suspend fun followPost(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.followPost(account, token, appClientToken, deviceId, body)
        }
    }

    /**
     * Only the account is read and sent; the token, app client token and device id are not part of
     * this request.
     */
    suspend fun forgotPassword(body: RequestBody): ForgotResponse {
        return apiRequest {
            val account: String? = appDataStore.getStringValue(ACCOUNT)
            apiClient.userForgotPassword(account, body)
        }
    }

    suspend fun genericSurvey(surveyId: String): GenericSurveyResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val token = appDataStore.getStringValue(TOKEN)
            val appClientToken = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.genericSurvey(account, token, appClientToken, deviceId, surveyId)
        }
    }
}
