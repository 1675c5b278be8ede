package com.cytenex.mynuclolibrary.data.repository

import app.model.CertificateListResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Repository calls that send the user's app time, certificate request and MPIN and OTP
// verification data. Each call reads the stored account and session values, then passes
// them to the API client.
class APIRepository(
        private val apiClient: ApiService,
        private val appDataStore: AppDataStore) : SafeApiRequest() {
    suspend fun userAppTimeSpent(body: RequestBody): String {
        return apiRequest {
            // These values are read inside the request block, so each call sends whatever is
            // stored at that moment, not values captured when the repository was built. A missing
            // value stays null and is passed on unchecked.
            val account: String? = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String? = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String? = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String? = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.userAppTimeSpent(account,token,appClientToken,deviceId,body)
        }
    }

    suspend fun userCertificates(userId: String,body: RequestBody): CertificateListResponse {
        return apiRequest {
            val account: String? = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String? = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String? = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String? = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Arguments are positional and must match ApiService.userCertificates; userId goes
            // between deviceId and body.
            apiClient.userCertificates(account, token,appClientToken,deviceId,userId,body)
        }
    }

    suspend fun verifyForgotPasswordOTP(body: RequestBody): String {
        return apiRequest {
            // Only the account is read here; unlike the other calls, no token, client token or
            // device id is sent, so this call works without those stored session values.
            val account: String? = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            apiClient.verifyForgotPasswordOTP(account,body)
        }
    }

    suspend fun verifyMobileOtp(body: RequestBody): String {
        return apiRequest {
            val account: String? = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String? = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String? = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String? = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.verifyMobileOTP(account, token,appClientToken,deviceId,body)
        }
    }

    suspend fun validateMPIN(body: RequestBody): String {
        return apiRequest {
            val account: String? = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token: String? = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken: String? = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId: String? = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.validateMPIN(account, token,appClientToken,deviceId,body)
        }
    }
}
