/*
 * Loads a participant's dashboard data through APIRepository and publishes each result into its
 * own LiveData field for the UI to observe. Network methods are suspend functions that switch to
 * Dispatchers.IO and use postValue, so callers may start them from the main thread. Most of them
 * follow one sequence: call navigator.showProgress, call the repository, post only when the
 * response status equals "Success", then call hideProgress, with the catch block also calling
 * hideProgress before showException. A few loaders post without checking status, and some ignore
 * failures. AppDataStore supplies locally stored values, such as the email on the profile.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.util.AppDataStore

import app.model.ActionItem
import app.model.AnnouncementNotificationCountResponse
import app.model.Banner
import app.model.CalendarEvent
import app.model.CalendarSessionDetail
import app.model.Category
import app.model.CourseDetails
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.CourseProgramResume
import app.model.DashboardWidgets
import app.model.ForgotResponse
import app.model.JoinMeetingResponse
import app.model.LearningDetails
import app.model.ParticipantStatisticDetails
import app.model.ProfileDetails
import app.model.ProfilePicUpdateResponse
import app.model.ProfileResponse
import app.model.ProgramDetails
import app.model.TakeSessionSurveyResponse
import app.model.UpcomingActivityWidget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * The navigator used throughout is inherited from BaseViewModel. Because every repository call is
 * a suspend function, the owner decides which coroutine scope runs it and whether it is cancelled.
 */
class DashboardViewModel(val apiRepository: APIRepository, private val appDataStore: AppDataStore) : BaseViewModel<CourseView>(appDataStore) {

    /**
     * Every stream is a public var. Reassigning one would leave existing observers attached to the
     * old instance, so they would get no further updates. Only call postValue or setValue on the
     * fields.
     */
    var userprofileDetails: MutableLiveData<ProfileDetails> = MutableLiveData()
    var participantLearningStatstcis: MutableLiveData<LearningDetails> = MutableLiveData()
    var participantDashboardStatisticDetails: MutableLiveData<ParticipantStatisticDetails> = MutableLiveData()
    var bannerListLiveData = MutableLiveData<List<Banner>>()
    var courseListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var calendarEventData: MutableLiveData<List<CalendarEvent>> = MutableLiveData()
    var announcementNotificationLiveData: MutableLiveData<AnnouncementNotificationCountResponse> = MutableLiveData()
    var calenderSessionDetailLiveData: MutableLiveData<CalendarSessionDetail> = MutableLiveData()
    var joinMeetingResponseLiveData: MutableLiveData<JoinMeetingResponse> = MutableLiveData()
    var profilePicUpdateLiveData: MutableLiveData<ProfilePicUpdateResponse> = MutableLiveData()
    var courseLibraryListLiveData: MutableLiveData<List<CourseLibrary>> = MutableLiveData()
    var courseCategoryListLiveData: MutableLiveData<List<Category>> = MutableLiveData()
    var deleteFirebaseTokenResponse: MutableLiveData<String> = MutableLiveData()
    var changePasswordLiveData: MutableLiveData<ForgotResponse> = MutableLiveData()
    var actionItemListLiveData = MutableLiveData<List<ActionItem>>()
    var dashboardWidgetsLiveData = MutableLiveData<DashboardWidgets>()
    var courseDetailLiveData = MutableLiveData<CourseDetails>()
    var programDetailLiveData = MutableLiveData<ProgramDetails>()
    var courseProgramResumeLiveData = MutableLiveData<CourseProgramResume>()
    var sessionWidgetListLiveData = MutableLiveData<List<UpcomingActivityWidget>>()
    var skipSurveyDetailsResponse: MutableLiveData<TakeSessionSurveyResponse> = MutableLiveData()
    @JvmName("userprofileDetailsOf") fun getUserprofileDetails() = userprofileDetails
    @JvmName("profilePicUpdateLiveDataOf") fun getProfilePicUpdateLiveData() = profilePicUpdateLiveData

    /**
     * The mutable backing field is private, and the UI sees only the read-only LiveData.
     */
    private val _text = MutableLiveData<String>()
    val text: LiveData<String> = _text

    /**
     * setValue is used here rather than postValue, so the view model must be constructed on the
     * main thread, as LiveData requires.
     */
    init {
        _text.value = "This is dashboard Fragment"
    }

    /**
     * Returns the value of the try/catch expression. On success that is the repository result. On
     * failure it is whatever showException returns. Callers must check the type to tell success
     * from failure.
     */
    suspend fun addFirebaseToken(body: RequestBody): Any? {
        return withContext(Dispatchers.IO) {
            try {
                apiRepository.addFirebaseToken(body)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * A response whose status is not exactly "Success" is dropped silently. The category list
     * keeps its previous value and no error is shown.
     */
    suspend fun categoryList() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.getCourseCategories()
                if (response.status == "Success") {
                    courseCategoryListLiveData.postValue(response.category)
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The returned data is tagged with the ActionItem and title that started the request before it
     * is posted. This lets the observer act on the right item without keeping its own state. If
     * the status is "Success" but data is null, nothing is posted and hideProgress still runs.
     */
    suspend fun courseProgramResume(courseId: String, body: RequestBody, actionItem: ActionItem, itemTitle: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.courseProgramResume(courseId, body)
                if (response.status == "Success") {

                    response.data?.let {
                        it.actionItem = actionItem
                        it.item_title = itemTitle
                        courseProgramResumeLiveData.postValue(it)
                    }
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * The item list is posted whatever the response status is, and the progress calls are never
     * made. The observer may therefore receive a null or empty list.
     */
    suspend fun dashboardParticipantCourseList(body: RequestBody, initial: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.participantCourseList(body)
                courseListMutableLiveData.postValue(response.item_list)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Sends the JSON body {"platform":"Android"} with an application/json media type. The raw
     * string response is posted as it is.
     */
    suspend fun deleteFirebaseToken() {
        withContext(Dispatchers.IO) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("platform", "Android")
                val response = apiRepository.deleteFirebaseToken(
                    jsonObject.toString()
                        .toRequestBody("application/json".toMediaTypeOrNull())
                )
                deleteFirebaseTokenResponse.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * No status check is made here, so the observer receives the whole response and must read the
     * count from it.
     */
    suspend fun getAnnouncementNotificationUnReadCount() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.announcementNotificationUnReadCount()
                announcementNotificationLiveData.postValue(response)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Only a "Success" response updates the banner list. Any other status leaves the previous
     * banners in place.
     */
    suspend fun getBanners() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.getBanners()
                if (response.status == "Success") {
                    bannerListLiveData.postValue(response.banners)
                }
            } catch (e: Exception) {
                // Banner loading failures are ignored
            }
        }
    }

    /**
     * Both DataStore helpers delegate directly to AppDataStore without switching dispatcher. The
     * helper below covers String keys the same way.
     */
    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean {
        return appDataStore.getBooleanValue(key)
    }

    /**
     * Posts response.events whatever the status is, between the showProgress and hideProgress
     * calls.
     */
    suspend fun getCalendarEventList(start: String?, end: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                var response = apiRepository.calendarEventData(start.orEmpty(), end.orEmpty())
                // The start and end strings go to the repository unchanged (null as ""), with no
                // range or format check here.
                calendarEventData.postValue(response.events)
                navigator.hideProgress()
            } catch (e: java.lang.Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Follows the progress and "Success" sequence from the overview, posting response.details into
     * the list of upcoming session widgets.
     */
    suspend fun getCalendarSessionWidgetData() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getCalendarSessionWidgetData()
                if (response.status == "Success") {
                    sessionWidgetListLiveData.postValue(response.details)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Does not call the progress methods. A failed status leaves the previous session detail in
     * the LiveData, so the observer may see stale data for a different sessionId.
     */
    suspend fun getCalenderSessionDetail(sessionId: String) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.calendarSessionDetails(sessionId)
                if (response.status == "Success") {
                    calenderSessionDetailLiveData.postValue(response.details)
                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The programId and the request body are passed through unchanged. Only response.data is
     * published, and only when the status is "Success".
     */
    suspend fun getDashboardWidgets(programId: String, body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getDashboardWidgets(programId, body)
                if (response.status == "Success") {
                    dashboardWidgetsLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * The action item list loaded here feeds the ActionItem arguments that later pass to the
     * course, program and resume lookups.
     */
    suspend fun getParticipantActionItems() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getParticipantActionItems()
                if (response.status == "Success") {
                    actionItemListLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the full response without a status check, so the observer must inspect the status
     * itself.
     */
    suspend fun getSkipSurveyDetails(responseId: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getSkipSurveyDetails(responseId)
                skipSurveyDetailsResponse.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }

    /**
     * Posts the whole JoinMeetingResponse, not just a field of it, and only when the status is
     * "Success". Other statuses are ignored without any error.
     */
    suspend fun joinMeeting(sessionId: String) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.joinMeeting(sessionId)
                if (response.status == "Success") {
                    joinMeetingResponseLiveData.postValue(response)

                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Works like the resume lookup. The course details are tagged with the triggering ActionItem,
     * and a null courseDetails means nothing is posted.
     */
    suspend fun participantCourseDetail(courseId: String, actionItem: ActionItem) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantCourseDetail(courseId)
                if (response.status == "Success") {
                    response.courseDetails?.let {
                        it.actionItem = actionItem
                        courseDetailLiveData.postValue(it)
                    }

                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * When initial is false, neither showProgress nor hideProgress is called on any path.
     * showException still runs on failure, so an error on a later page is still reported.
     */
    suspend fun participantCourseLibrary(body: RequestBody, initial: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                // Progress is only shown for the first page
                if (initial) {
                    navigator.showProgress()
                }
                val response = apiRepository.courseLibraryList(body)
                // Set on the main thread, not posted: postValue keeps only the last of two close
                // replies (a new search and the previous search's next page), losing the search.
                withContext(Dispatchers.Main) { courseLibraryListLiveData.value = response.item_list }
                if (initial) {
                    navigator.hideProgress()
                }
            } catch (e: Exception) {
                if (initial) {
                    navigator.hideProgress()
                }
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts response.details without checking the status.
     */
    suspend fun participantDashboardStatisticDetails() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.participantStatisticDetails()
                participantDashboardStatisticDetails.postValue(response.details)

            } catch (e: Exception) {
                // Statistic loading failures are ignored
            }
        }
    }

    /**
     * Posts response.details without checking the status, into participantLearningStatstcis.
     */
    suspend fun participantLearningStatisticDetails() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.learningStatisticDetails()
                participantLearningStatstcis.postValue(response.details)

            } catch (e: Exception) {
                // Statistic loading failures are ignored
            }
        }
    }

    /**
     * Replaces the server's email with the one stored under AppDataStore.EMAIL before posting, so
     * the UI shows the locally saved address. If that read throws, the exception is caught with
     * the rest and nothing is posted.
     */
    suspend fun participantProfileDetails() {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.profileDetails()
                response.details.email = appDataStore.getStringValue(AppDataStore.EMAIL)
                userprofileDetails.postValue(response.details)
            } catch (e: Exception) {
                // Profile loading failures are ignored
            }
        }
    }

    /**
     * The program details are tagged with the triggering ActionItem. A "Success" response with
     * null program_details posts nothing.
     */
    suspend fun participantProgramDetail(programId: String, actionItem: ActionItem) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantProgramDetail(programId)
                if (response.status == "Success") {
                    response.program_details?.let {
                        it.actionItem = actionItem
                        programDetailLiveData.postValue(it)
                    }

                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Only a "Success" response is posted. Other statuses end silently, without calling
     * showException.
     */
    suspend fun profilePicUpdate(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                val response = apiRepository.profilePicUpdate(body)
                if (response.status == "Success") {
                    profilePicUpdateLiveData.postValue(response)

                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Returns Any?, just like addFirebaseToken: the repository result on success, or the value
     * returned by showException on failure. The catch path calls hideProgress, but the try path
     * does not call showProgress.
     */
    suspend fun updateParticipantStatistics(): Any? {
        return withContext(Dispatchers.IO) {
            try {
                apiRepository.updateParticipantStatistics()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts the ForgotResponse even when the status is not "Success", so the observer decides
     * whether the change worked.
     */
    suspend fun userChangePassword(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.changePassword(body)
                changePasswordLiveData.postValue(response)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Has no try/catch and no LiveData. Any repository exception reaches the caller, which must
     * handle it, and the ProfileResponse is returned directly.
     */
    suspend fun userUpdateProfile(body: RequestBody): ProfileResponse {
        return withContext(Dispatchers.IO) {
            apiRepository.updateProfile(body)
        }
    }


}
