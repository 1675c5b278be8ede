package com.cytenex.mynuclolibrary.data.repository

import app.model.ActionHistoryResponse
import app.model.EnquiryActivityStatisticsResponse
import app.model.EnquiryListResponse
import app.model.QuotationDetailsResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Each enquiry call reads the account, token, app client token and device id from the data
// store, then asks the API client for the matching enquiry data.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
): SafeApiRequest()  {

    suspend fun getEnquiryActivityStatistics(): EnquiryActivityStatisticsResponse {
        // The store is read inside the block given to apiRequest, so a new account or token is
        // picked up on the next call without rebuilding this repository.
        return apiRequest {
            apiClient.getEnquiryActivityStatistics(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                app_clienttoken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceid = appDataStore.getStringValue(AppDataStore.DEVICE_ID)
            )
        }
    }

    /**
     * The request body is passed to the API client as given; this method adds only the four stored
     * values.
     */
    suspend fun getEnquiryList(body: RequestBody): EnquiryListResponse {
        return apiRequest {
            apiClient.getEnquiryList(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                app_clienttoken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceid = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                body = body
            )
        }
    }

    /**
     * The enquiry id is sent as given, with the same four stored values as the other calls.
     */
    suspend fun getEnquiry(enquiryId: String): ActionHistoryResponse {
        return apiRequest {
            apiClient.getEnquiry(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                app_clienttoken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceid = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                enquiryId = enquiryId
            )
        }
    }

    /**
     * The quotation id is sent as given, with no check for blank input.
     */
    suspend fun getEnquiryQuotationDetails(quotationId: String): QuotationDetailsResponse {
        return apiRequest {
            apiClient.getEnquiryQuotationDetails(
                account = appDataStore.getStringValue(AppDataStore.ACCOUNT),
                token = appDataStore.getStringValue(AppDataStore.TOKEN),
                app_clienttoken = appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                deviceid = appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                quotationId = quotationId
            )
        }
    }
}
