/*
 * Loads program details, a course list for preview and progress analytics through the API
 * repository, and publishes each result to LiveData for the screen to observe. Each loader
 * switches to the IO dispatcher, brackets the call with the navigator's showProgress and
 * hideProgress, and posts only when the response status equals "Success". Values are sent with
 * postValue because this work runs off the main thread. Any exception from the repository or from
 * parsing is handed to navigator.showException rather than thrown to the caller.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.ProgramCourseListResponse
import app.model.ProgramDetails
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProgramDetailViewModel constructor(private val apiRepository: APIRepository, private val appDataStore: AppDataStore) : BaseViewModel<CourseDetailView>(appDataStore) {

    var programDetailsList = MutableLiveData<ProgramDetails>()

    /**
     * Receives the same ProgramDetails object as programDetailsList, posted by
     * participantProgramDetail.
     */
    var programCoursesLiveData = MutableLiveData<ProgramDetails>()

    var programCoursesForPreview = MutableLiveData<ProgramCourseListResponse>()

    /**
     * Holds the raw JSON response text, not a parsed model.
     */
    var programMyProgressLiveData = MutableLiveData<String>()

    suspend fun getStringFromDataStore(key: Preferences.Key<String>) = appDataStore.getStringValue(key)

    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>) = appDataStore.getBooleanValue(key)

    suspend fun participantProgramDetail(id: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()

                // A null id is sent to the repository as an empty string.
                val res = apiRepository.participantProgramDetail(id.orEmpty())
                // On any other status nothing is posted, so observers keep their previous value,
                // but progress is still hidden.
                if (res.status == "Success") {
                    programDetailsList.postValue(res.program_details)
                    programCoursesLiveData.postValue(res.program_details)
                }

                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun programCourseForPreview(id: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()

                val res = apiRepository.programCourseListData(id.orEmpty())
                if (res.status == "Success") {
                    programCoursesForPreview.postValue(res)
                }

                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun getProgramEmurgoAnalytics(programId: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()

                val res = apiRepository.getProgramEmurgoAnalytics(programId.orEmpty())
                // The body is parsed only to read its status. A body without a status field yields
                // an empty string and is dropped. Text that is not JSON throws and is reported
                // through showException.
                if (JSONObject(res).optString("status") == "Success") {
                    programMyProgressLiveData.postValue(res)
                }

                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
}
