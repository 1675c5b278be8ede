package com.cytenex.mynuclolibrary.data.repository

import app.model.Post
import app.model.ProfileResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Suspend calls that update the enquiry email, participant statistics, a post and the profile.
// Each call reads the stored account, token, app client token and device id, then sends them
// to the API.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore,
) : SafeApiRequest() {

    suspend fun updateEnquiryEmail(body: RequestBody): String {
        // The four stored values are read inside the block on every call, so a token or device id
        // saved after this repository was built is used on the next request. Their order must
        // match the parameter order of the ApiService method.
        return apiRequest {
            apiClient.updateEnquiryEmail(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }

    /**
     * This call sends only the four stored values, with no request body.
     */
    suspend fun updateParticipantStatistics(): String {
        return apiRequest {
            apiClient.updateParticipantStatistics(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
            )
        }
    }

    suspend fun updatePost(body: RequestBody): Post {
        return apiRequest {
            apiClient.updatePost(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }

    suspend fun updateProfile(body: RequestBody): ProfileResponse {
        return apiRequest {
            // The profile call's method is named userUpdateProfile, not updateProfile.
            apiClient.userUpdateProfile(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body,
            )
        }
    }
}
