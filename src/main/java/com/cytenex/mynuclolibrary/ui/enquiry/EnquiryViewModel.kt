/*
 * Runs the enquiry screens' server calls on the IO dispatcher and publishes their results through
 * LiveData fields that an EnquiryView observes. Nearly every suspend method takes the same path:
 * it may call navigator.showProgress, makes one APIRepository call, posts the payload (some only
 * when the response status equals "Success"), calls hideProgress, and sends any exception to
 * navigator.showException. Several methods post into the same LiveData, so an observer cannot tell
 * which call produced a value. validateMPIN is the only method that writes to AppDataStore, and
 * getStringFromDataStore reads stored values back.
 */
package com.cytenex.mynuclolibrary.ui.enquiry

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.ActionHistoryResponse
import app.model.CheckEnquiryMobileResponse
import app.model.EnquiryActivityDetails
import app.model.EnquiryActivityStatisticsResponse
import app.model.EnquiryResponse
import app.model.EnquiryStatistics
import app.model.EnquiryValues
import app.model.EnquiryValuesResponse
import app.model.Quotation
import app.model.QuotationDetailsResponse
import app.model.SuzukiActivity
import app.model.TestDriveDetail
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * The view model keeps no request state of its own; every result lives in the LiveData fields
 * below. The appDataStore is passed both to BaseViewModel and kept here for the MPIN token and for
 * reads.
 */
class EnquiryViewModel(
    val apiRepository: APIRepository,
    private val appDataStore: AppDataStore
) :
    BaseViewModel<EnquiryView>(appDataStore) {
    /**
     * Holds the raw JSON string from validateMPIN. It is posted whether or not the status was
     * "Success", so observers must parse the status themselves.
     */
    var validatedMPINResponseLiveData = MutableLiveData<String>()
    var createEnquiryResponseLiveData = MutableLiveData<String>()
    /**
     * Updated only when enquiryStatistics gets a "Success" status; otherwise it keeps its previous
     * value.
     */
    var enquiryStatisticsResponse = MutableLiveData<EnquiryStatistics?>()
    /**
     * Shared by getEnquiryList and getTestRideEnquiryList. Each post replaces the previous list,
     * so any paging accumulation must happen in the observer.
     */
    var enquiryListResponse = MutableLiveData<List<Any?>?>()
    /**
     * Filled only by searchEnquiry, so search results never overwrite the list in
     * enquiryListResponse.
     */
    var enquirySearchListResponse = MutableLiveData<List<Any?>?>()
    var activityStatisticsResponse = MutableLiveData<EnquiryActivityDetails?>()
    /**
     * Posted by getTasksList from the activity_list of the activity list response.
     */
    var suzukiActivityListLiveData = MutableLiveData<List<SuzukiActivity?>?>()
    var enquiryValuesLiveData = MutableLiveData<EnquiryValues?>()
    /**
     * Receives the response of updateActivityStatus.
     */
    var markAsCompleteResponseLiveData = MutableLiveData<String>()
    var enquiryFollowUpResponseLiveData = MutableLiveData<String>()
    /**
     * Shared by createActivityPlan, updateActivityPlan and deleteActivityPlan. One observer sees
     * all three outcomes as plain strings.
     */
    var activityPlanCreateResponseLiveData = MutableLiveData<String>()
    var actionHistoryResponse = MutableLiveData<ActionHistoryResponse?>()
    /**
     * Posted by getSlotActivities, only when the status equals "Success".
     */
    var slotActivityListLiveData = MutableLiveData<List<Any>>()
    var customerFeedBackLiveData = MutableLiveData<List<Any>?>()
    var customerRemarkLiveData = MutableLiveData<List<Any>?>()
    var testDriveCreateResponseLiveData = MutableLiveData<String>()
    var testDriveDetailLiveData = MutableLiveData<TestDriveDetail?>()
    /**
     * Posted by getEvaluators from the evaluator_list field.
     */
    var evaluatorsListLiveData = MutableLiveData<List<Any>?>()

    var mobileOTPResponseLiveData = MutableLiveData<String?>()
    var verifyMobileOTPResponseLiveData = MutableLiveData<String?>()
    var shareBrochureResponseLiveData = MutableLiveData<String?>()
    var quotationLiveData = MutableLiveData<Quotation?>()
    var shareQuotationResponseLiveData = MutableLiveData<String?>()
    var sendMPINOTPResponseLiveData = MutableLiveData<String>()
    var resetMPINResponseLiveData = MutableLiveData<String>()
    var enquiryEmailUpdateResponseLiveData = MutableLiveData<String?>()
    /**
     * Receives the whole CheckEnquiryMobileResponse, status included, because checkEnquiryMobile
     * posts without checking it.
     */
    var checkEnquiryMobileResponseLiveData = MutableLiveData<CheckEnquiryMobileResponse?>()


    /**
     * Runs without a progress indicator, so the check can run quietly, for example while a mobile
     * number is entered.
     */
    suspend fun checkEnquiryMobile(mobile: String) {
        withContext(Dispatchers.IO) {
            try {
                val response: CheckEnquiryMobileResponse = apiRepository.checkEnquiryMobile(mobile)
                // postValue hands the value to the main thread. If two posts land before it runs,
                // observers see only the later value.
                checkEnquiryMobileResponseLiveData.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
    /**
     * createEnquiry, createTestDriveForm and the other write methods below share this shape. They
     * show progress, post the server's string reply unparsed, and then hide progress.
     */
    suspend fun createActivityPlan(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.createActivityPlan(data)
                activityPlanCreateResponseLiveData.postValue(response)
                // hideProgress is reached only when the call and the post both succeed; the catch
                // block calls only showException.
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun createEnquiry(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.createEnquiry(data)
                createEnquiryResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun createTestDriveForm(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.createTestDriveForm(data)
                testDriveCreateResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Calls deleteActionPlan on the repository but reports into the activity plan LiveData, the
     * same one used by the create and update calls.
     */
    suspend fun deleteActivityPlan(id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.deleteActionPlan(id)
                activityPlanCreateResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun enquiryFollowUp(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.enquiryFollowUp(data)
                enquiryFollowUpResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The request body is passed through unchanged. Only response.statistics is published, not the
     * status.
     */
    suspend fun enquiryStatistics(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response: EnquiryResponse = apiRepository.enquiryStatistics(data)
                // The comparison is exact and case-sensitive. A status of "success" or "Failed"
                // posts nothing, yet progress is still hidden and no error is shown.
                if (response.status == "Success") {
                    enquiryStatisticsResponse.postValue(response.statistics)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Uses apiRepository.getEnquiry(id) and publishes the whole ActionHistoryResponse only when
     * its status is "Success".
     */
    suspend fun getEnquiryActionHistory(id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response: ActionHistoryResponse = apiRepository.getEnquiry(id)
                if (response.status == "Success") {
                    actionHistoryResponse.postValue(response)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Takes no arguments, so the repository decides which enquiries the statistics cover.
     */
    suspend fun getEnquiryActivityStatistics() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response: EnquiryActivityStatisticsResponse =
                    apiRepository.getEnquiryActivityStatistics()
                if (response.status == "Success") {
                    activityStatisticsResponse.postValue(response.details)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The isStart flag separates the first load from later page loads, so that scrolling for more
     * rows does not block the screen.
     */
    suspend fun getEnquiryList(data: RequestBody, isStart: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                // progress is only shown for the first page
                if (isStart) navigator.showProgress()
                val response = apiRepository.getEnquiryList(data)
                if (response.status == "Success") {
                    // The new page replaces the LiveData value. For example, loading page two
                    // posts only page two's enquiries.
                    enquiryListResponse.postValue(response.enquiries)
                }
                if (isStart) navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Publishes only the details of the QuotationDetailsResponse into quotationLiveData, which
     * shareQuotation does not update.
     */
    suspend fun getEnquiryQuotationDetails(id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response: QuotationDetailsResponse =
                    apiRepository.getEnquiryQuotationDetails(id)
                if (response.status == "Success") {
                    quotationLiveData.postValue((response.details))
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Loads the option values for the enquiry forms. enquiryValuesLiveData stays unchanged unless
     * the status is "Success".
     */
    suspend fun getEnquiryValues() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response: EnquiryValuesResponse = apiRepository.getEnquiryValues()
                if (response.status == "Success") {
                    enquiryValuesLiveData.postValue(response.values)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Has no progress indicator; failures still go through showException.
     */
    suspend fun getEvaluators() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.getEvaluators()
                if (response.status == "Success") {
                    evaluatorsListLiveData.postValue(response.evaluator_list)
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun getSlotActivities(id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getSlotActivities(id)
                if (response.status == "Success") {
                    slotActivityListLiveData.postValue(response.activity_list)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Not switched to Dispatchers.IO and not wrapped in try, so any exception from the data store
     * reaches the caller.
     */
    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }

    /**
     * Follows the same first-page progress rule as getEnquiryList, but posts into
     * suzukiActivityListLiveData.
     */
    suspend fun getTasksList(data: RequestBody, isStart: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (isStart) navigator.showProgress()
                val response = apiRepository.getActivityList(data)
                if (response.status == "Success") {
                    suzukiActivityListLiveData.postValue(response.activity_list)
                }
                if (isStart) navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts test_ride_list into enquiryListResponse, so a screen observing that field shows test
     * ride entries in place of enquiries.
     */
    suspend fun getTestRideEnquiryList(data: RequestBody, isStart: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (isStart) navigator.showProgress()
                val response = apiRepository.getTestRideEnquiryList(data)
                if (response.status == "Success") {
                    enquiryListResponse.postValue(response.test_ride_list)
                }
                if (isStart) navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the server reply directly, without a progress indicator or a status check.
     */
    suspend fun resetMpin(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.resetMpin(data)
                resetMPINResponseLiveData.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Uses isStart like the other paged lists. Each call replaces the contents of
     * enquirySearchListResponse.
     */
    suspend fun searchEnquiry(data: RequestBody, isStart: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (isStart) navigator.showProgress()
                val response = apiRepository.searchEnquiry(data)
                if (response.status == "Success") {
                    enquirySearchListResponse.postValue(response.results)
                }
                if (isStart) navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Sends no request body; the repository builds the OTP request itself.
     */
    suspend fun sendMPINOTP() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.sendMPINOTP()
                sendMPINOTPResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Runs without progress, like checkEnquiryMobile, and posts the raw reply into
     * mobileOTPResponseLiveData.
     */
    suspend fun sendMobileOtp(mobile: String) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.sendMobileOtp(mobile)
                mobileOTPResponseLiveData.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the raw reply; the observer must read the text to tell success from failure.
     */
    suspend fun shareBrochure(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.shareBrochure(data)
                shareBrochureResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Shares a quotation and posts the reply into shareQuotationResponseLiveData.
     */
    suspend fun shareQuotation(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.shareQuotation(data)
                shareQuotationResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Publishes response.details only when the status is "Success"; a failed status leaves
     * testDriveDetailLiveData unchanged.
     */
    suspend fun testDriveDetails(id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.testDriveDetails(id)
                if (response.status == "Success") {
                    testDriveDetailLiveData.postValue(response.details)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun updateActivityPlan(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.updateActivityPlan(data)
                activityPlanCreateResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Its result goes to markAsCompleteResponseLiveData rather than the activity plan LiveData, so
     * a status change is observed separately from plan edits.
     */
    suspend fun updateActivityStatus(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.updateActivityStatus(data)
                markAsCompleteResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the raw reply into enquiryEmailUpdateResponseLiveData.
     */
    suspend fun updateEnquiryEmail(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.updateEnquiryEmail(data)
                enquiryEmailUpdateResponseLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The only method that parses its reply here. The JSONObject constructor throws on a body that
     * is not a JSON object, and the catch routes that to showException with nothing posted.
     */
    suspend fun validateMPIN(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                val responseString = (apiRepository.validateMPIN(data))
                val jsonObject = JSONObject(responseString)
                // optString returns a default instead of throwing when the key is missing, so a
                // reply without "status" simply skips the token save.
                val status = jsonObject.optString("status")
                if (status == "Success") {
                    val token = jsonObject.optString("token")
                    // The stored value carries the scheme prefix. For example, a token "abc" is
                    // saved as "Bearer abc", and it is saved before the post, so observers
                    // reacting to the reply can already read it.
                    appDataStore.saveStringValue(AppDataStore.TOKEN, "Bearer $token")
                }
                validatedMPINResponseLiveData.postValue(responseString)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the raw verification reply; the caller decides from its text whether the OTP was
     * accepted.
     */
    suspend fun verifyMobileOTP(data: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                val response: String = apiRepository.verifyMobileOtp(data)
                verifyMobileOTPResponseLiveData.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
}
