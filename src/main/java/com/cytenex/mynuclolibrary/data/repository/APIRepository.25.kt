package com.cytenex.mynuclolibrary.data.repository

import app.model.JoinMeetingResponse
import app.model.PageHtmlDetailResponse
import app.model.VdoCipherApiResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspend wrappers that read stored session values from the data store and pass them to the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {
    suspend fun getVdoCipherVideo(videoId: String): VdoCipherApiResponse {
        // The four stored values are read inside the block on every call rather than cached, so a
        // token stored later is used by the next request.
        return apiRequest { apiClient.getVdoCipherVideo(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            videoId
        ) }
    }

    suspend fun htmlDetail(contentId: String, pageId: String): PageHtmlDetailResponse {
        // Stored values go in by position as account, token, app client token, device id, the same
        // order as the other calls here; swapping two still compiles but sends the wrong values.
        return apiRequest { apiClient.htmlPageDetail(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            contentId, pageId
        ) }
    }

    suspend fun joinMeeting(meetingId: String): JoinMeetingResponse {
        return apiRequest { apiClient.joinMeeting(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            meetingId
        ) }
    }

    /**
     * The caller builds the body, which is passed through unchanged after the four stored values.
     */
    suspend fun lapCommentDelete(body: RequestBody): String {
        return apiRequest { apiClient.lapCommentDelete(
            appDataStore.getStringValue(AppDataStore.ACCOUNT),
            appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
            appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            body
        ) }
    }
}
