package com.cytenex.mynuclolibrary.data.repository

import app.model.PlaybackToken
import app.model.TestRideEnquiryListResponse
import app.model.ThemeSettingsResponse
import app.model.TodoListResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspend calls that read the stored account (and, for most calls, the token, app client token
// and device id) from AppDataStore and pass them to ApiService through apiRequest.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    /**
     * Stored values are read inside the block on each call, not held in the repository, so a token
     * saved after this object was built is still sent.
     */
    suspend fun getTestPressToken(label: String): PlaybackToken {
        return apiRequest {
            // The four stored values go in the order ApiService declares them: account, token, app
            // client token, device id. All are strings, so a swapped pair still compiles but sends
            // the wrong values.
            apiClient.getTestPressToken(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
            )
        }
    }

    suspend fun getTestRideEnquiryList(body: RequestBody): TestRideEnquiryListResponse {
        return apiRequest {
            apiClient.getTestRideEnquiryList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    suspend fun getThemeSettings(): ThemeSettingsResponse {
        return apiRequest {
            // Only the account is read here, so this call needs no stored token or device id.
            apiClient.getThemeSettings(
                appDataStore.getStringValue(AppDataStore.ACCOUNT)
            )
        }
    }

    suspend fun getTodoList(): TodoListResponse {
        return apiRequest {
            apiClient.getTodoList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * The response comes back as a plain String, not a parsed model.
     */
    suspend fun getUserCertificateDetails(label: String): String {
        return apiRequest {
            apiClient.getUserCertificateDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                label
            )
        }
    }
}
