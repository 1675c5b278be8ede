package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.SlotActivityResponse
import app.model.SupportTicketDetailResponse
import app.model.SupportTicketResponse
import app.model.TakeSessionSurveyResponse
import okhttp3.RequestBody

// Each call reads the stored account, token, app client token and device id
// before passing them to the API client.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {
    suspend fun getSkipSurveyDetails(session_id: String): TakeSessionSurveyResponse {
        return apiRequest {
            // The stored values are read inside the apiRequest block on every call, so a token
            // saved after this repository was built is used on the next request; nothing is cached
            // here.
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Arguments are positional and must follow the ApiService parameter order. All four
            // stored values come from the same getter with the same type, so swapping two would
            // still compile.
            apiClient.getSkipSurveyDetails(
                accountID,
                token,
                appClientToken,
                deviceId,
                session_id
            )
        }
    }

    /**
     * The body is forwarded as a plain String, so the caller must supply it already in the form
     * the endpoint expects.
     */
    suspend fun getSlotActivities(body: String): SlotActivityResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSlotActivities(
                accountID,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    suspend fun getSupportTicketDetail(ticketId: String): SupportTicketDetailResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.supportTicketDetail(
                accountID,
                token,
                appClientToken,
                deviceId,
                ticketId
            )
        }
    }

    /**
     * The caller builds the RequestBody, and it goes last, after the four stored values.
     */
    suspend fun getSupportTickets(supportTicketRequest: RequestBody): SupportTicketResponse {
        return apiRequest {
            val accountID = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getSupportTickets(
                accountID,
                token,
                appClientToken,
                deviceId,
                supportTicketRequest
            )
        }
    }

}
