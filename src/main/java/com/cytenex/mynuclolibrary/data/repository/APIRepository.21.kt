package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.ActionItemResponse
import app.model.CourseCategoryResponse
import app.model.MarketplaceProductsResponse
import okhttp3.RequestBody

// Suspend calls that fetch marketplace products, naandi participant action items,
// participant action items and participant course categories, each reading its
// stored keys first.
class APIRepository : SafeApiRequest() {

    private val apiClient: ApiService
    /**
     * Action-item calls go through this client, while products and course categories use
     * apiClient.
     */
    private val nodeJsApiClient: ApiService
    private val appDataStore: AppDataStore

    suspend fun getMarketplaceProducts(isFreeProductFilter: String, requestBody: RequestBody): MarketplaceProductsResponse {
        // Only the account and device id are sent here, with no token or app client token. The
        // stored values are read inside the block given to apiRequest, so each call uses whatever
        // is stored at that moment.
        return apiRequest { apiClient.getMarketplaceProducts(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            isFreeProductFilter = isFreeProductFilter, requestBody = requestBody) }
    }

    suspend fun getNaandiParticipantActionItems(): ActionItemResponse {
        // Sends the same four stored values as getParticipantActionItems, through the same client.
        return apiRequest { nodeJsApiClient.getNaandiParticipantActionItems(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    suspend fun getParticipantActionItems(): ActionItemResponse {
        return apiRequest { nodeJsApiClient.getParticipantActionItems(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }

    suspend fun getParticipantCourseCategories(): CourseCategoryResponse {
        return apiRequest { apiClient.getParticipantCourseCategories(account = appDataStore.getStringValue(AppDataStore.ACCOUNT), token = appDataStore.getStringValue(AppDataStore.TOKEN),
            appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN), deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)) }
    }
}
