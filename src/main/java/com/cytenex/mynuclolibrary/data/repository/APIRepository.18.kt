package com.cytenex.mynuclolibrary.data.repository

import app.model.AtomAssessmentDetailResponse
import app.model.CategoriesResponse
import app.model.CertificateDetailResponse
import app.model.DashboardWidgetsResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

/**
 * Suspend calls that fetch a certificate URL, course categories, a course module atom
 * assessment and dashboard widgets, using the API clients and the app data store.
 */
class APIRepository(private val apiClient: ApiService, private val nodeJsApiClient: ApiService, private val appDataStore: AppDataStore) : SafeApiRequest() {

    /**
     * To get certificate URL
     * @param certificateId - certificateId
     * @return CertificateDetailResponse
     */
    suspend fun getCertificateUrl(certificateId: String): CertificateDetailResponse {
        // Account, token, client token and device id are read from the data store on each call, so
        // every request carries the values stored at that moment. They come before the endpoint's
        // own arguments, in the same order in every call.
        return apiRequest { apiClient.getCertificateUrl(appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID), certificateId)}
    }

    /**
     * To get course categories from the server
     * @return CategoriesResponse
     */
    suspend fun getCourseCategories(): CategoriesResponse {
        // Only the four stored values are sent.
        return apiRequest { apiClient.getCourseCategories(appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
            appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    /**
     * To get atom module assessment api
     * @param courseId courseId
     * @param moduleId moduleId
     * @return AtomAssessmentDetailResponse
     */
    suspend fun getCourseModuleAtomAssessment(courseId: String, moduleId: String): AtomAssessmentDetailResponse {
        return apiRequest {
            // courseId and moduleId follow the four stored values, course first.
            apiClient.getCourseModuleAtomAssessment(
                appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID), courseId, moduleId
            )
        }
    }
    /**
     * To get the dashboard widgets list
     * @param accountId
     * @param authToken request body
     * @return DashboardWidgetsResponse
     */
    suspend fun getDashboardWidgets(accountId: String, authToken: RequestBody): DashboardWidgetsResponse {
        return apiRequest {
            // Uses nodeJsApiClient rather than apiClient, unlike the other calls. The stored
            // account is sent alongside the caller's accountId, and authToken is passed through as
            // a prepared request body.
            nodeJsApiClient.getDashboardWidgets(
                appDataStore.getStringValue(AppDataStore.ACCOUNT), appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), appDataStore.getStringValue(AppDataStore.DEVICE_ID),accountId,authToken
            )
        }
    }

}
