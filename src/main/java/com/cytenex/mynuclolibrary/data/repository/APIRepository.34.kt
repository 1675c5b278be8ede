package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.ProgramPreviewResponse
import okhttp3.RequestBody

// Suspend calls that read the stored account, token, app client token and device ID,
// then pass them with the caller's values to the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun programPreview(
        state: String
    ): ProgramPreviewResponse {
        return apiRequest {
            // The four stored values are read again on every call rather than held in fields, so a
            // token saved later is sent by the next request.
            apiClient.programPreview(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                state
            )
        }
    }

    /**
     * The body is passed on unchanged, and the String result is returned as given.
     */
    suspend fun reOpenSupportTicket(body: RequestBody): String {
        return apiRequest {
            apiClient.reOpenSupportTicket(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    suspend fun redeemHistory(body: RequestBody): String {
        return apiRequest {
            apiClient.redeemHistory(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }

    suspend fun redeemWalletPoint(body: RequestBody): String {
        return apiRequest {
            apiClient.redeemWalletPoint(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body
            )
        }
    }
}
