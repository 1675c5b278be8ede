/*
 * Fetches course data from APIRepository on the IO dispatcher and publishes it through
 * MutableLiveData fields that the view observes. participantCourseList stores the full item list,
 * then splits the same list by created_from into course, program and assessment lists. The
 * categories, learning-count and naandi calls each fill one field. The calls that show progress
 * through the navigator hide it again on both success and failure, and every failure is passed to
 * navigator.showException. The two preference readers delegate to AppDataStore.
 */
package com.cytenex.mynuclolibrary.ui.course

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.CourseCategory
import app.model.CourseListVo
import app.model.ParticipantLearningCount
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class CourseListViewModel(
    private val apiRepository: APIRepository,
    private val appDataStore: AppDataStore,
) :
    BaseViewModel<CourseView>(appDataStore) {
    var allListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    @JvmName("allListMutableLiveDataOf") fun getAllListMutableLiveData() = allListMutableLiveData
    var participantCourseCategoryLiveData: MutableLiveData<List<CourseCategory>> = MutableLiveData()
    var importantListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var courseListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var programListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var assessmentListMutableLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()
    var participantCountLiveData: MutableLiveData<ParticipantLearningCount> = MutableLiveData()
    var naandiCourseListLiveData: MutableLiveData<List<CourseListVo>> = MutableLiveData()

    suspend fun participantCourseList(
        postBody: RequestBody,
        isPullRefresh: Boolean
    ) {
        // Work runs on the IO dispatcher, so the filtered results are published with postValue,
        // which accepts calls off the main thread. The whole list is set on the main thread
        // instead: postValue keeps only the last of two replies that come close together (a new
        // search and the previous search's next page), so the new search's list could be lost.
        withContext(Dispatchers.IO) {
            try {
                // Show and hide share the same isPullRefresh condition, so that a pull refresh
                // neither opens nor closes the progress indicator and the calls stay paired.
                if (!isPullRefresh) navigator.showProgress()
                val courseListVo = apiRepository.participantCourseList(postBody)
                withContext(Dispatchers.Main) { allListMutableLiveData.value = courseListVo.item_list }
                // Each of the three splits scans the whole list. For items with created_from
                // "course", "program" and "quiz", the course and program lists get one item each,
                // the assessment list gets none, and "quiz" appears only in the full list.
                generateCourseList(courseListVo.item_list)
                generateProgramList(courseListVo.item_list)
                generateAssessmentList(courseListVo.item_list)
                if (!isPullRefresh) navigator.hideProgress()
            } catch (exp: Exception) {
                // Hides the progress opened on the try path before reporting, so a failed request
                // does not leave the indicator showing.
                if (!isPullRefresh) navigator.hideProgress()
                navigator.showException(exp)
            }
        }
    }

    private fun generateCourseList(datum: List<CourseListVo>) {
        val array = ArrayList<CourseListVo>()
        for (i in datum) {
            if (i.created_from == "course") {
                array.add(i)
            }
        }
        // Posts even an empty list, so observers replace the previous result rather than keep
        // stale items.
        courseListMutableLiveData.postValue(array)
    }

    private fun generateProgramList(datum: List<CourseListVo>) {
        val array = ArrayList<CourseListVo>()
        for (i in datum) {
            if (i.created_from == "program") {
                array.add(i)
            }
        }
        programListMutableLiveData.postValue(array)
    }

    private fun generateAssessmentList(datum: List<CourseListVo>) {
        val array = ArrayList<CourseListVo>()
        for (i in datum) {
            if (i.created_from == "assessment") {
                array.add(i)
            }
        }
        assessmentListMutableLiveData.postValue(array)
    }


    suspend fun participantCourseCategories() {
        withContext(Dispatchers.IO) {
            try {
                val courseCategory = apiRepository.getParticipantCourseCategories()
                // Failures are only reported: no progress is shown for this call, and the old
                // categories stay in the LiveData.
                participantCourseCategoryLiveData.postValue(courseCategory.categories)
            } catch (exp: Exception) {
                navigator.showException(exp)
            }
        }
    }

    suspend fun getParticipantLearningCount(
        postBody: RequestBody,
        isPullRefresh: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (!isPullRefresh) navigator.showProgress()
                val data = apiRepository.getParticipantLearningCount(postBody)
                // The exact, case-sensitive match means any other status leaves
                // participantCountLiveData unchanged, and no error is reported.
                if (data.status == "Success") {
                    participantCountLiveData.postValue(data.details)
                }
                if (!isPullRefresh) navigator.hideProgress()
            } catch (exp: Exception) {
                if (!isPullRefresh) navigator.hideProgress()
                navigator.showException(exp)
            }
        }
    }

    suspend fun naandiParticipantMultipleCourseList() {
        withContext(Dispatchers.IO) {
            try {
                // Unlike the calls above, this one takes no pull-refresh flag, so it always shows
                // progress.
                navigator.showProgress()
                val courseListData = apiRepository.naandiParticipantMultipleCourseList()
                if (courseListData.status == "Success") {
                    naandiCourseListLiveData.postValue(courseListData.item_list)
                }
                navigator.hideProgress()
            } catch (exp: Exception) {
                navigator.hideProgress()
                navigator.showException(exp)
            }
        }
    }

    /**
     * Suspends until AppDataStore returns the value and runs on the caller's dispatcher, with no
     * context switch here.
     */
    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }

    suspend fun getBooleanFromDataStore(key: Preferences.Key<Boolean>): Boolean {
        return appDataStore.getBooleanValue(key)
    }

}
