/*
 * Loads the course library list through the dashboard view model's repository and publishes it to
 * that view model's LiveData.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import app.model.CourseLibraryResponse
import okhttp3.RequestBody

class CourseLibraryFetchCoroutine(
    private val silent: Boolean,
    private val viewModel: DashboardViewModel,
    private val body: RequestBody
) {
    suspend fun fetch() {
        try {
            // When silent, no progress indicator is shown or hidden, but failures are still
            // reported.
            if (!silent) viewModel.navigator.showProgress()
            // Only a CourseLibraryResponse whose status is exactly "Success" posts its item_list;
            // any other result or status leaves the LiveData unchanged.
            when (val result = viewModel.apiRepository.courseLibraryList(body)) {
                is CourseLibraryResponse -> when (result.status) {
                    "Success" -> viewModel.courseLibraryListLiveData.postValue(result.item_list)
                }
            }
            if (!silent) viewModel.navigator.hideProgress()
        } catch (exception: Exception) {
            // The indicator is hidden on failure too, so it never stays on screen after an
            // exception.
            if (!silent) viewModel.navigator.hideProgress()
            viewModel.navigator.showException(exception)
        }
    }
}
