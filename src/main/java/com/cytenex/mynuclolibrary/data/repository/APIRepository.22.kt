package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.LikedUsersResponse
import app.model.ParticipantLearningCountResponse
import app.model.SurveyQuestionResponse
import okhttp3.RequestBody

// Repository that wraps API calls with the stored account, token and device values.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun getSessionFeedbackSurvey(
        sessionCode: String,
        language: String,
        body: RequestBody
    ): SurveyQuestionResponse {
        return apiRequest {
            // The stored values are read inside the request block on every call, so a token or
            // account changed after this repository was built is still picked up.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Arguments are passed by position, so their order has to match the ApiService
            // declaration; swapping two values of the same type would still compile.
            apiClient.getSessionFeedbackSurvey(
                account,
                token,
                appClientToken,
                deviceId,
                sessionCode,
                language,
                body
            )
        }
    }

    suspend fun getParticipantLearningCount(body: RequestBody): ParticipantLearningCountResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Same leading header order as the survey call, followed only by the request body.
            apiClient.getParticipantLearningCount(
                account,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    suspend fun getPostLikeUsers(body: RequestBody): LikedUsersResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getPostLikeUsers(
                account,
                token,
                appClientToken,
                deviceId,
                body
            )
        }
    }

    // Unlike the calls above, this one sends no app client token.
    suspend fun getProgramEmurgoAnalytics(programId: String): String {
        // The result comes back as a plain String rather than a parsed response model.
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Only three stored values precede the program id here; keep this order in line with
            // the ApiService method.
            apiClient.getProgramEmurgoAnalytics(
                account,
                token,
                deviceId,
                programId
            )
        }
    }

}
