package com.cytenex.mynuclolibrary.data.repository

import app.model.CourseProgramResumeResponse
import app.model.PostCommentResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// The suspend calls read the stored account, token, client token and device id
// and then forward them with the request body to the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
) : SafeApiRequest() {


    /**
     * Unlike the other values, resumeHeader comes from the caller, not the store. It goes after
     * the four stored values and before the body.
     */
    suspend fun courseProgramResume(
        resumeHeader:String,
        plan: RequestBody
    ): CourseProgramResumeResponse {
        return apiRequest {
            // The stored values are read inside the block on every call, not kept in the
            // repository, so a token replaced in the store is used by the next request.
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            // The four stored values are all Strings, so passing them in the wrong order still
            // compiles. They must stay in the order ApiService declares: account, user token,
            // client token, device id.
            apiClient.courseProgramResume(account,userToken,clientToken,deviceID,resumeHeader,plan)
        }
    }
    suspend fun createActivityPlan(
        reg: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createActivityPlan(account,userToken,clientToken,deviceID,reg)
        }
    }
    suspend fun createCommentOnPost(
        reg: RequestBody
    ): PostCommentResponse {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createCommentOnPost(account,userToken,clientToken,deviceID,reg)
        }
    }
    suspend fun createEnquiry(
        reg: RequestBody
    ): String {
        return apiRequest {
            val account = appDataStore.getStringValue(AppDataStore.ACCOUNT)
            val userToken = appDataStore.getStringValue(AppDataStore.TOKEN)
            val clientToken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN)
            val deviceID = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            apiClient.createEnquiry(account,userToken,clientToken,deviceID,reg)
        }
    }

}
