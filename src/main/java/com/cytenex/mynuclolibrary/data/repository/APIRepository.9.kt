package com.cytenex.mynuclolibrary.data.repository

import app.model.AttachmentResponse
import app.model.AudioModuleResponse
import app.model.ExternalLinkModuleDetailResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore

// Repository for API calls; each course module request sends the stored account,
// token, app client token and device id along with its own arguments.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {


    // ------------------------- COURSE-MODULE-MODULE --------------------------------------------
    suspend fun courseModuleAttachment(
        courseId: String,
        moduleId: String,
    ): AttachmentResponse {
        // The call runs inside apiRequest from SafeApiRequest, so all four module requests share
        // the same response handling.
        return apiRequest {
            // The four stored values are read on every call and never kept in this class, so a
            // token saved to AppDataStore later is used by the next request.
            apiClient.courseModuleAttachment(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                courseId = courseId,
                moduleId = moduleId,
            )
        }
    }

    /**
     * Takes the same arguments as the attachment request; only the endpoint and the
     * AudioModuleResponse type differ.
     */
    suspend fun courseModuleAudio(
        courseId: String,
        moduleId: String,
    ): AudioModuleResponse {
        return apiRequest {
            apiClient.courseModuleAudio(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                courseId = courseId,
                moduleId = moduleId,
            )
        }
    }

    suspend fun courseModuleExternalLink(
        courseId: String,
        moduleId: String,
    ): ExternalLinkModuleDetailResponse {
        return apiRequest {
            apiClient.courseModuleExternalLink(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                courseId = courseId,
                moduleId = moduleId,
            )
        }
    }

    /**
     * Unlike the other module requests, this one returns a plain String rather than a response
     * model.
     */
    suspend fun courseModuleExternalLinkAttend(
        courseId: String,
        moduleId: String,
    ): String {
        return apiRequest {
            apiClient.courseModuleExternalLinkAttend(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                courseId = courseId,
                moduleId = moduleId,
            )
        }
    }

}
