package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.CourseListResponse
import app.model.EarnedBadgeResponse
import okhttp3.RequestBody

// Each call reads the stored account, token, app client token and device id before calling the API.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    // Networks call for course list participants
    suspend fun participantCourseList(body: RequestBody): CourseListResponse {
        // Read on every call rather than kept from the constructor, so an account or token stored
        // after this repository is built is used by the next request.
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        // Arguments are positional, so this order of account, token, app client token and device
        // id must match the parameter order of the ApiService method.
        return apiRequest { apiClient.participantCourseList(APIAccount, APIToken, AppClientToken, DeviceId, body) }
    }

    // Networks call for delete note participants
    suspend fun participantDeleteNote(noteId:String): String {
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.deleteNote(APIAccount, APIToken, AppClientToken, DeviceId, noteId) }
    }

    /**
     * Sends the same four stored values as the calls above, with state passed after the device id.
     */
    suspend fun participantEarnedBadgeList(state:String): EarnedBadgeResponse {
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.participantEarnedBadgeList(APIAccount, APIToken, AppClientToken ,DeviceId,state) }
    }

    /**
     * state comes before body here, in the same order they are passed on.
     */
    suspend fun participantFeedbackSubmit(state:String,body: RequestBody): String {
        val APIAccount = appDataStore.getStringValue(AppDataStore.ACCOUNT)
        val APIToken = appDataStore.getStringValue(AppDataStore.TOKEN)
        val AppClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
        val DeviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
        return apiRequest { apiClient.participantFeedbackSubmit(APIAccount, APIToken, AppClientToken ,DeviceId,state,body) }
    }
}
