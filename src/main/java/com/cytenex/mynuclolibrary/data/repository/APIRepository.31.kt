package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.NotesListResponse
import app.model.ParticipantScoreResponse
import app.model.ParticipantStatisticResponse
import app.model.ProgramDetailResponse
import okhttp3.RequestBody

// Participant calls: each reads the stored account, token, app client token and device id,
// then calls the API service with them.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    /**
     * Fetches the program detail for one label, sending the four stored values with it.
     */
    suspend fun participantProgramDetail(label: String): ProgramDetailResponse {
        // The stored values are read inside the apiRequest block rather than once when the
        // repository is built, so every call sends whatever is stored at that moment, including a
        // token saved later.
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantPrgramDetail(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                label = label
            )
        }
    }

    /**
     * The caller's body is passed through unchanged with the label and stored values; this
     * repository neither builds nor reads it.
     */
    suspend fun participantScore(label: String, body: RequestBody) : ParticipantScoreResponse {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantScore(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                label = label,
                body = body
            )
        }
    }

    /**
     * Takes no label: the statistic request carries only the four stored values.
     */
    suspend fun participantStatisticDetails() : ParticipantStatisticResponse   {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantStatisticDetail(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId
            )
        }
    }


    /**
     * Sends the caller's note body for the label; the reply is read as a NotesListResponse, not as
     * a single note.
     */
    suspend fun participantUpdateNote(label: String,body: RequestBody): NotesListResponse {
        return apiRequest {
            val participantAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val participantToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val participantAppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val participantDeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantUpdateNote(
                account = participantAccount,
                token = participantToken,
                appClientToken = participantAppClientToken,
                deviceId = participantDeviceId,
                label = label,
                body = body
            )
        }
    }



}
