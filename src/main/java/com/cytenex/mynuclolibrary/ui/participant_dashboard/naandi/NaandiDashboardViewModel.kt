/*
 * Loads participant dashboard data from APIRepository and publishes each result in its own
 * LiveData field for a view to observe. Each loader switches to Dispatchers.IO, shows progress
 * through the navigator inherited from BaseViewModel, calls one repository method and posts the
 * payload only when the status is exactly "Success". Progress is hidden on both the normal and the
 * exception path, and exceptions go to navigator.showException. The detail and resume loaders
 * stamp the caller's ActionItem onto the response before posting, so observers can tell which item
 * triggered the load.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.ActionItem
import app.model.Banner
import app.model.CourseDetails
import app.model.CourseListVo
import app.model.CourseProgramResume
import app.model.ProgramDetails
import com.cytenex.mynuclolibrary.data.model.NaandiStarPoints
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * appDataStore goes to BaseViewModel and is also kept here for the two key lookups below.
 */
class NaandiDashboardViewModel(
        private val apiRepository: APIRepository, private val appDataStore: AppDataStore
) :
    BaseViewModel<BaseView>(appDataStore) {
    /**
     * Loaders write these from an IO thread, so they use postValue, since setValue needs the main
     * thread. A failed or non-success call leaves the previous value in place.
     */
    var bannerListLiveData: MutableLiveData<List<Banner>> = MutableLiveData()
    var actionItemListLiveData: MutableLiveData<List<ActionItem>> = MutableLiveData()
    var courseProgramResumeLiveData: MutableLiveData<CourseProgramResume> = MutableLiveData()
    var courseListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var starPointsLiveData: MutableLiveData<NaandiStarPoints> = MutableLiveData()
    var courseDetailLiveData: MutableLiveData<CourseDetails> = MutableLiveData()
    var programDetailLiveData: MutableLiveData<ProgramDetails> = MutableLiveData()


    suspend fun getNaandiParticipantActionItems() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getNaandiParticipantActionItems()
                // Any other status, including different letter case, posts nothing and shows no
                // error. Progress is still hidden below.
                if (response.status == "Success") {
                    actionItemListLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                // The hideProgress inside the try is skipped when the call throws, so the catch
                // repeats it to avoid leaving the indicator visible.
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }


    suspend fun naandiParticipantMultipleCourseList() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.naandiParticipantMultipleCourseList()
                if (response.status == "Success") {
                    // The course list comes from item_list, not from data as in the other
                    // responses.
                    courseListMutableLiveData.postValue(response.item_list)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }

    /**
     * Passes the key straight to AppDataStore and returns its nullable result unchanged. Unlike
     * the loaders, this does not switch dispatcher or touch progress.
     */
    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean? {
        return appDataStore.getBooleanValue(key)
    }

    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String? {
        return appDataStore.getStringValue(key)
    }

    suspend fun participantBadgeScore() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantBadgeScore()
                if (response.status == "Success") {
                    starPointsLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }

    /**
     * The body is forwarded to the repository unchanged. actionItem and resumeActionLabel are not
     * sent; they are only attached to the returned object.
     */
    suspend fun courseProgramResume(courseId: String, body: RequestBody, actionItem: ActionItem, resumeActionLabel: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.courseProgramResume(courseId, body)
                if (response.status == "Success") {
                    response.data.actionItem = actionItem
                    // This overwrites whatever item_title the server returned with the caller's
                    // label before observers see it.
                    response.data.item_title = resumeActionLabel
                    courseProgramResumeLiveData.postValue(response.data)
                }
                navigator.hideProgress()
            } catch (e: java.lang.Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    suspend fun participantCourseDetail(courseId: String, actionItem: ActionItem) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantCourseDetail(courseId)
                if (response.status == "Success") {
                    // The response object itself is changed in place before it is posted, so
                    // observers receive it with actionItem set.
                    response.courseDetails.actionItem = actionItem
                    courseDetailLiveData.postValue(response.courseDetails)
                }
                navigator.hideProgress()
            } catch (e: java.lang.Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    suspend fun participantProgramDetail(programId: String, actionItem: ActionItem) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantProgramDetail(programId)
                if (response.status == "Success") {
                    // This works the same way as the course detail loader, but for programs; the
                    // payload is read from program_details.
                    response.program_details.actionItem = actionItem
                    programDetailLiveData.postValue(response.program_details)
                }
                navigator.hideProgress()
            } catch (e: java.lang.Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    suspend fun getBanners() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.getBanners()
                if (response.status == "Success") {
                    // The banner list is read from the banners field of the response.
                    bannerListLiveData.postValue(response.banners)
                }
                navigator.hideProgress()
            } catch (ex: Exception) {
                navigator.hideProgress()
                navigator.showException(ex)
            }
        }
    }


}
