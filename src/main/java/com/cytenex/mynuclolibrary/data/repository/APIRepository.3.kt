package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.AnnouncementNotificationCountResponse
import app.model.AssessmentComponentsResponse
import app.model.LoginResponse
import okhttp3.RequestBody

/*
 * Functions that read the stored account, token, app client token and device ID,
 * then call the API with them.
 */
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {


    suspend fun announcementNotificationUnReadCount(): AnnouncementNotificationCountResponse {
        return apiRequest {
            // The stored values are read inside the apiRequest block, so each call uses whatever
            // is stored at that moment, not values captured when the repository was built.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.announcementNotificationUnReadCount(account, apiToken, appClientToken, deviceId)
        }
    }

    suspend fun appAutoLogin(requestBody: RequestBody): LoginResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            // Unlike the other calls, only the stored account is sent alongside the request body.
            apiClient.appAutoLogin(account, requestBody)
        }
    }

    suspend fun appCourseCheckList(courseId: String, moduleId: String): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // All six arguments are Strings passed by position, so their order must match
            // ApiService.appCourseCheckList. A swap still compiles and sends values under the
            // wrong names.
            apiClient.appCourseCheckList(
                account,
                apiToken,
                appClientToken,
                deviceId,
                courseId,
                moduleId
            )
        }
    }

    suspend fun assessmentComponents(
        assessmentId: String,
        stepId: String,
        requestBody: RequestBody
    ): AssessmentComponentsResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val apiToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Same positional rule: the four stored values come first, then assessmentId and
            // stepId, then the body.
            apiClient.assessmentComponents(
                account,
                apiToken,
                appClientToken,
                deviceId,
                assessmentId,
                stepId,
                requestBody
            )
        }
    }

}
