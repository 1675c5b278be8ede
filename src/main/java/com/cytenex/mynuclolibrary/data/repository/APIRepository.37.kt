package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.ForgotResponse
import okhttp3.RequestBody

// Repository calls that send completion emails and login, MPIN, mobile and redeem OTPs,
// passing the stored account, token, client token and device id to the API.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun sendCompletionEmail(requestParam: String): String {
        return apiRequest {
            // The stored values are read inside the apiRequest block on every call, so a token
            // changed in AppDataStore is used by the next request.
            apiClient.sendCompletionEmail(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestParam = requestParam
            )
        }
    }

    /**
     * Only the stored account goes with this request. Unlike the other calls here, it sends no
     * token, client token or device id, so it does not depend on those being stored.
     */
    suspend fun sendLoginOTP(requestParam: RequestBody): String {
        return apiRequest {
            apiClient.sendLoginOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                request = requestParam
            )
        }
    }

    /**
     * There is no request parameter. The call is built only from the four stored values.
     */
    suspend fun sendMPINOTP(): String {
        return apiRequest {
            apiClient.sendMPINOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * requestParam is a String here, not a RequestBody as in sendLoginOTP and sendRedeemOTP.
     */
    suspend fun sendMobileOtp(requestParam: String): String {
        return apiRequest {
            apiClient.sendMobileOtp(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                requestParam = requestParam
            )
        }
    }

    /**
     * Unlike the other calls, this one yields a ForgotResponse rather than a String.
     */
    suspend fun sendRedeemOTP(requestParam: RequestBody): ForgotResponse {
        return apiRequest {
            apiClient.sendRedeemOTP(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                request = requestParam
            )
        }
    }

}
