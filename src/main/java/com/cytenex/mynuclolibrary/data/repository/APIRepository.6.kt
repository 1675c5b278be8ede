package com.cytenex.mynuclolibrary.data.repository

import app.model.CalendarEventResponse
import app.model.CalendarSessionDetailResponse
import app.model.CheckEnquiryMobileResponse
import app.model.DomainResponse
import app.model.ForgotResponse
import com.cytenex.mynuclolibrary.data.network.ApiService
import com.cytenex.mynuclolibrary.data.network.SafeApiRequest
import com.cytenex.mynuclolibrary.util.AppDataStore
import okhttp3.RequestBody

// Reads the stored session values and forwards them to the API service.
class APIRepository(
    private val apiClient: ApiService,
    private val appDataStore: AppDataStore
)
    :
    SafeApiRequest() {

    /**
     * Stored values are read on each call, not held in fields, so a token saved after this
     * repository was built is still used.
     */
    suspend fun calendarEventData(start: String, end: String): CalendarEventResponse {
        return apiRequest {
            // The four stored values are passed by position and are all Strings, so swapping two
            // of them still compiles but sends the wrong header or field. Keep the order account,
            // token, client token, device id.
            apiClient.getCalendarEventList(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                start,
                end
            )
        }
    }

    suspend fun calendarSessionDetails(membership: String): CalendarSessionDetailResponse {
        return apiRequest {
            apiClient.calendarSessionDetails(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                membership
            )
        }
    }

    suspend fun changePassword(build: RequestBody): ForgotResponse {
        return apiRequest {
            apiClient.changePassword(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                build
            )
        }
    }

    /**
     * Only the domain name is sent here. No stored account, token or device id is read, unlike the
     * other calls.
     */
    suspend fun checkDomain(domainName: String): DomainResponse {
        return apiRequest {
            apiClient.checkDomain(domainName)
        }
    }

    suspend fun checkEnquiryMobile(mobileNumber: String): CheckEnquiryMobileResponse {
        return apiRequest {
            apiClient.checkEnquiryMobile(
                appDataStore.getStringValue(AppDataStore.ACCOUNT),
                appDataStore.getStringValue(AppDataStore.TOKEN),
                appDataStore.getStringValue(AppDataStore.APP_CLIENT_TOKEN),
                appDataStore.getStringValue(AppDataStore.DEVICE_ID),
                mobileNumber
            )
        }
    }
}
