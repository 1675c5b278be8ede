package com.cytenex.mynuclolibrary.data.repository

import app.model.ScormResponse
import app.model.SurveyQuestionResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each course module call reads the stored account, token, app client token and device ID,
// then passes them to the API service with the given ids.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun courseModuleScorm(enrollmentId:String,attachmentId:String):ScormResponse{
        return apiRequest {
            // The stored values are read inside the block, so each call uses what is stored when
            // apiRequest runs the block, not what was stored when the repository was built.
            apiClient.courseModuleScorm(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId)
        }
    }
    suspend fun courseModuleSurvey(enrollmentId:String,attachmentId:String):SurveyQuestionResponse{
        return apiRequest {
            // Account, token, app client token and device ID are positional. getStringValue gives
            // each the same type, so a swap among them would still compile.
            apiClient.courseModuleSurvey(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId)
        }
    }
    /**
     * authRequest goes to the service as the last argument, and the reply is returned as a plain
     * String.
     */
    suspend fun courseModuleTimeSpent(enrollmentId:String,attachmentId:String,authRequest:RequestBody):String{
        return apiRequest {
            apiClient.courseModuleAttachmentTimeSpent(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId,authRequest)
        }
    }
    suspend fun courseModuleTimerSaveInfo(enrollmentId:String,attachmentId:String,authRequest:RequestBody):String{
        return apiRequest {
            apiClient.courseModuleTimerSaveInfo(appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID), enrollmentId, attachmentId,authRequest)
        }
    }
}
