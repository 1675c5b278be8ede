package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.ACCOUNT
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.APP_CLIENT_TOKEN
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.DEVICE_ID
import com.cytenex.mynuclolibrary.util.AppDataStore.Companion.TOKEN
import app.model.ClassroomModuleResponse
import app.model.CourseFeedbackDetailResponse
import okhttp3.RequestBody

// Each wrapper reads the stored account, token, app client token and device id, then calls
// the matching ApiService endpoint through apiRequest.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {
    suspend fun classRoomModuleDetails(
        classRoomId: String,
        moduleId: String,
    ): ClassroomModuleResponse {
        return apiRequest {
            // Credentials are read inside the apiRequest block on every call rather than cached,
            // so a token stored after this repository was built is used by the next request.
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            // The credentials and ids are all Strings passed by position, so their order must
            // match the ApiService parameters; a swapped pair still compiles.
            apiClient.classRoomModuleDetails(
                account,
                t,
                apc, dId, classRoomId, moduleId,
            )
        }
    }

    /**
     * The caller builds the request body, and this wrapper only adds the stored credentials in
     * front of it.
     */
    suspend fun closeOrReopenSupportTicket(body: RequestBody): String {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.closeOrReopenSupportTicket(
                account,
                t,
                apc, dId, body,
            )
        }
    }

    suspend fun courseCheckList(courseId: String, checkListId: String): Any {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.courseCheckList(
                account,
                t,
                apc, dId, courseId, checkListId,
            )
        }
    }

    /**
     * The credential order is the same as in the other wrappers, followed by the course id.
     */
    suspend fun courseFeedbackDetail(courseId: String): CourseFeedbackDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(ACCOUNT)
            val t = appDataStore.getStringValue(TOKEN)
            val apc = appDataStore.getStringValue(APP_CLIENT_TOKEN)
            val dId = appDataStore.getStringValue(DEVICE_ID)
            apiClient.courseFeedbackDetail(
                account,
                t,
                apc, dId, courseId
            )
        }
    }

}
