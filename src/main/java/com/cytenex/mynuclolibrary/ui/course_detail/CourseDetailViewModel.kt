/*
 * Loads course, program, delivery, enrollment and feedback data through APIRepository and
 * publishes each result to LiveData fields for observers to read. Each suspend fetch method moves
 * to Dispatchers.IO, calls navigator.showProgress, awaits one repository call and, in most
 * methods, posts only when the response status is "Success". Because the work runs off the main
 * thread, results go through postValue, and the navigator callbacks are also invoked from that IO
 * thread. Exceptions are caught inside each method and passed to navigator.showException instead
 * of reaching the caller. The last three methods read and write preference values in AppDataStore.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.CourseDetails
import app.model.CourseFeedbackDetailResponse
import app.model.CourseLibraryDelivery
import app.model.CourseLibraryEnrollmentResponse
import app.model.ProgramDetails
import app.model.ProgramPreview
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * The appDataStore constructor argument is passed to BaseViewModel and also kept here for the
 * preference helpers at the end of the class.
 */
class CourseDetailViewModel(private val apiRepository: APIRepository, private val appDataStore: AppDataStore) : BaseViewModel<ModuleDetailsView>(appDataStore){

    /**
     * participantCourseDetail and courseLibraryCoursePreview both post to this field, so an
     * observer sees whichever of the two calls finished last.
     */
    var courseDetails: MutableLiveData<CourseDetails> = MutableLiveData()
    var courseLibraryDeliveryList: MutableLiveData<List<CourseLibraryDelivery>> = MutableLiveData()

    /**
     * The about, modules and material fields receive the same CourseDetails object, so each screen
     * section can observe its own field.
     */
    var courseAboutLiveData : MutableLiveData<CourseDetails> = MutableLiveData()
    var courseModulesLiveData : MutableLiveData<CourseDetails> = MutableLiveData()

    var materialFragmentLiveData : MutableLiveData<CourseDetails> = MutableLiveData()
    var programDetailsList: MutableLiveData<ProgramDetails> = MutableLiveData()

    var courseLibraryEnrollmentResponse: MutableLiveData<CourseLibraryEnrollmentResponse> = MutableLiveData()

    /**
     * Holds the raw string returned by a feedback submission, posted without any status check.
     */
    var courseFeedbackSubmitResponseLiveData : MutableLiveData<String> = MutableLiveData()
    var courseFeedbackDetailResponseLiveData: MutableLiveData<CourseFeedbackDetailResponse> = MutableLiveData()

    var programPreview: MutableLiveData<ProgramPreview> = MutableLiveData()

    /**
     * A null course_id becomes an empty string through orEmpty, so the request is still sent
     * rather than skipped.
     */
    suspend fun courseFeedbackDetail(course_id: String?) {
        withContext(Dispatchers.IO) {
            try {

                navigator.showProgress()
                val response = apiRepository.courseFeedbackDetail(course_id.orEmpty())

                // The comparison is exact and case-sensitive. Any other status posts nothing, and
                // the progress indicator is simply hidden.
                if (response.status == "Success") {
                    courseFeedbackDetailResponseLiveData.postValue(response)
                }
                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * On success, one response fans out to four LiveData fields, so every course detail section is
     * refreshed from a single network call.
     */
    suspend fun participantCourseDetail(course_id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantCourseDetail(course_id)

                // If the status check fails, every observer keeps its previous value, which may be
                // stale data from an earlier course.
                if (response.status == "Success") {
                    courseDetails.postValue(response.courseDetails)
                    courseAboutLiveData.postValue(response.courseDetails)
                    materialFragmentLiveData.postValue(response.courseDetails)
                    courseModulesLiveData.postValue(response.courseDetails)
                }

                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * reqBody is forwarded unchanged, so the caller builds the entire OkHttp request body.
     */
    suspend fun participantFeedbackSubmit(course_id: String? , reqBody : RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantFeedbackSubmit(course_id.orEmpty(),reqBody)

                // Posted whatever the server answered, so observers must interpret the string
                // themselves to tell success from failure.
                courseFeedbackSubmitResponseLiveData.postValue(response)

                navigator.hideProgress()
            }
            catch (e:Exception)
            {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Unlike participantCourseDetail, this preview fills only courseDetails and
     * courseAboutLiveData, leaving the modules and material fields untouched.
     */
    suspend fun courseLibraryCoursePreview(course_id: String?) {

        withContext(Dispatchers.IO) {
            try {

                navigator.showProgress()
                val response = apiRepository.courseLibraryCoursePreview(course_id.orEmpty())

                if (response.status == "Success") {
                    courseDetails.postValue(response.courseDetails)
                    courseAboutLiveData.postValue(response.courseDetails)
                }
                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Posts response.program_details into programDetailsList. In its catch block, only
     * showException is called.
     */
    suspend fun participantProgramDetail(program_id: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.participantProgramDetail(program_id.orEmpty())

                if (response.status == "Success") {
                    programDetailsList.postValue(response.program_details)
                }
                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.showException(e)
            }
        }
    }

    /**
     * The argument is named course_id but is sent to apiRepository.programPreview, and the
     * response's details field is posted to programPreview.
     */
    suspend fun programPreview(course_id: String?) {

        withContext(Dispatchers.IO) {
            try {

                navigator.showProgress()
                val response = apiRepository.programPreview(course_id.orEmpty())

                if (response.status == "Success") {
                    programPreview.postValue(response.details)
                }
                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.showException(e)
            }
        }
    }

    /**
     * On success, the delivery list from response.data replaces the previous value of
     * courseLibraryDeliveryList.
     */
    suspend fun courseLibraryDelivery(course_id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.courseLibraryDelivery(course_id)

                if (response.status == "Success") {
                    courseLibraryDeliveryList.postValue(response.data)
                }
                navigator.hideProgress()
            }
            catch (e:Exception)
            {
                navigator.showException(e)
            }
        }
    }

    /**
     * The whole enrollment response object is posted, not a single field, so observers can read
     * its status and any other data it holds.
     */
    suspend fun courseLibraryEnroll(course_id: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = apiRepository.courseLibraryEnrollment(course_id)

                if (response.status == "Success") {
                    courseLibraryEnrollmentResponse.postValue(response)
                }
                navigator.hideProgress()

            }
            catch (e:Exception)
            {
                navigator.showException(e)
            }
        }
    }

    /**
     * Each of these helpers suspends until AppDataStore returns the value stored under the given
     * typed preferences key.
     */
    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>):Boolean{
        return appDataStore.getBooleanValue(key)
    }

    suspend fun getStringFromDataStore(key: Preferences.Key<String>):String{
        return appDataStore.getStringValue(key)
    }
    /**
     * Writes through AppDataStore.saveBooleanValue. The return simply passes along that call's
     * result.
     */
    suspend fun setBooleanValueInDataStore(key: Preferences.Key<Boolean>, booleanValue: Boolean) {
        return appDataStore.saveBooleanValue(key,booleanValue)
    }
}
