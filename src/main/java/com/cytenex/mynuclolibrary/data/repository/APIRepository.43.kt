package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each call reads the stored account, token, app client token and device ID before it
// calls the API service; apiRequest comes from the base class.
class APIRepository(private val apiClient: ApiService,
                    private val appDataStore: AppDataStore) : SafeApiRequest() {

    suspend fun updateSessionSurveySkip(skip: String): String {
        // The stored values are read inside the block, so they are fetched only when apiRequest
        // runs it, not when this method is entered.
        return apiRequest { apiClient.updateSessionSurveySkip(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), skip
        ) }
    }

    suspend fun updateSupportTicketStatus(payload: RequestBody): String {
        // The four stored values go first, in the same order as the other calls, and the payload
        // goes last.
        return apiRequest { apiClient.updateSupportTicketStatus(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), payload
        ) }
    }

    suspend fun updateUserLanguage(newLang: String): String {
        return apiRequest { apiClient.updateUserLanguage(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), newLang
        ) }
    }

    suspend fun uploadAssignmentResponseDetails(body: RequestBody, id: String, status: String): String {
        // This calls uploadAssignmentDetails, not a method of the same name; body, id and status
        // follow the four stored values in that order.
        return apiRequest { apiClient.uploadAssignmentDetails(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID), body, id, status
        ) }
    }
}
