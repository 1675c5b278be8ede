package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody
import app.model.CourseDeliveryResponse
import app.model.CourseEnrollmentResponse
import app.model.CourseListResponse
import app.model.CoursePreviewResponse

// Course library calls: each reads the stored account, token, app client token and
// device id, then calls the API.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {
    suspend fun courseLibraryCoursePreview(requestID: String): CoursePreviewResponse = apiRequest {
        // The four stored values are read again on every call instead of being held in fields, so
        // an account or token saved after this repository was built is used by the next request.
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.previewCourse(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            requestID = requestID
        )
    }

    /**
     * This sends the same four stored values as the preview call; only the endpoint differs.
     */
    suspend fun courseLibraryDelivery(requestID: String): CourseDeliveryResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.courseLibraryDelivery(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            requestID = requestID
        )
    }

    suspend fun courseLibraryEnrollment(requestID: String): CourseEnrollmentResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        // The enrollment endpoint takes the id under the name courseID, so requestID is passed
        // through as that argument.
        apiClient.courseLibraryEnroll(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            courseID = requestID
        )
    }

    /**
     * The list request carries no id; the caller builds the request body and it is passed on as
     * given.
     */
    suspend fun courseLibraryList(courseBody: RequestBody): CourseListResponse = apiRequest {
        val account = appDataStore.getStringValue(AppDataStore.Companion.ACCOUNT)
        val token = appDataStore.getStringValue(AppDataStore.Companion.TOKEN)
        val appClientToken = appDataStore.getStringValue(AppDataStore.Companion.APP_CLIENT_TOKEN)
        val deviceId = appDataStore.getStringValue(AppDataStore.Companion.DEVICE_ID)

        apiClient.courseLibraryList(
            account = account,
            token = token,
            appClientToken = appClientToken,
            deviceId = deviceId,
            courseBody = courseBody
        )
    }
}
