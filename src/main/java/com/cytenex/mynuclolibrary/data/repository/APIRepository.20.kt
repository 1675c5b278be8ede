package com.cytenex.mynuclolibrary.data.repository

import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.model.EnquiryValuesResponse
import app.model.EvaluatorResponse
import app.model.LeaderBoardCoursesResponse
import app.model.MarketplaceCategoryResponse
import app.model.MarketplaceProductDetailResponse

// Repository of suspend API calls; each call reads the stored session values before making its request.
class APIRepository(
    private val apiClient: ApiService,
    val appDataStore: AppDataStore
) : SafeApiRequest() {
    private val TAG: String = this.javaClass.simpleName

    suspend fun getEnquiryValues(): EnquiryValuesResponse {
        return apiRequest {
            // These four values are read inside the apiRequest block on every call, not cached on
            // the repository, so a token or account stored after sign-in is used by the next
            // request.
            val every_Account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val every_Token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val every_appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val every_deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            // Named arguments mean this order need not match the parameter order declared in
            // ApiService.
            apiClient.getEnquiryValues(
                accountName = every_Account,
                authToken = every_Token,
                appClientToken = every_appClientToken,
                deviceId = every_deviceId
            )
        }
    }

    suspend fun getEvaluators(): EvaluatorResponse {
        return apiRequest {
            // Same four stored values as getEnquiryValues; a new stored header must be added to
            // all three of these calls.
            val every_Account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val every_Token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val every_appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val every_deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            apiClient.getEvaluators(
                accountName = every_Account,
                authToken = every_Token,
                appClientToken = every_appClientToken,
                deviceId = every_deviceId
            )
        }
    }

    suspend fun getLeaderBoardCourses(): LeaderBoardCoursesResponse {
        return apiRequest {
            val every_Account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val every_Token = appDataStore.getStringValue(AppDataStore.TOKEN)
            val every_appClientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val every_deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)

            apiClient.getLeaderBoardCourses(
                accountName = every_Account,
                authToken = every_Token,
                appClientToken = every_appClientToken,
                deviceId = every_deviceId
            )
        }
    }

    // ============ MARKETPLACE API CALLS ============

    /**
     * Get marketplace product categories.
     */
    suspend fun getMarketplaceCategories(state: String): MarketplaceCategoryResponse {
        return apiRequest {
            // Marketplace requests send only the account name and device id, never the auth token
            // or app client token, plus the caller's state.
            val every_Account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val every_deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.getMarketplaceCategories(
                accountName = every_Account,
                deviceId = every_deviceId,
                state = state
            )
        }
    }

    /**
     * Get marketplace product details.
     */
    suspend fun getMarketplaceProductDetails(state: String, productId: String): MarketplaceProductDetailResponse {
        return apiRequest {
            val every_Account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val every_deviceId = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // The state and productId values are passed through unchanged; nothing here checks
            // them for empty strings.
            apiClient.getMarketplaceProductDetails(
                accountName = every_Account,
                deviceId = every_deviceId,
                state = state,
                productId = productId
            )
        }
    }

}
