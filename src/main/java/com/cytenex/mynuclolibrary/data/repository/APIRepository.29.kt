package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.model.NaandiStarPointsResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.CourseDetailResponse
import app.model.MetricAttemptResponse
import app.model.OrderDetailResponse

// Suspend calls that read the stored account, token, client token and device id,
// then fetch metric attempts, order details, badge scores and course details.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {

    suspend fun newMetricAttempt(state: String, stateCode: String): MetricAttemptResponse {
        return apiRequest {
            // The stored values are read inside the block given to apiRequest, so each request
            // uses whatever is stored when the block runs, not a value held by the repository.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // Arguments are passed by position, so their order must match the newMetricAttempt
            // parameters in ApiService.
            apiClient.newMetricAttempt(account, token, app_client_token, device_id, state, stateCode)
        }
    }

    /**
     * Unlike the other calls, this sends only the stored account and device id with the order id
     * and time, and no token or client token.
     */
    suspend fun orderDetails(orderId: String, orderTime: String): OrderDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.orderDetails(account, device_id, orderId, orderTime)
        }
    }

    suspend fun participantBadgeScore(): NaandiStarPointsResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantBadgeScore(account, token, app_client_token, device_id)
        }
    }

    /**
     * The course id goes last, after the same four stored values used for the badge score.
     */
    suspend fun participantCourseDetail(courseId: String): CourseDetailResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val app_client_token = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val device_id = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.participantCourseDetail(account, token, app_client_token, device_id, courseId)
        }
    }
}
