package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

// Clears the data store for an AppException, then lets the activity handle the exception.
internal suspend fun showExceptionContinuation(
    ex: Exception, fragment: AssessmentOverViewFragment
) {
    // Only AppException clears the view model's data store; other exceptions go straight to the
    // activity.
    if (ex is AppException) {
        fragment.viewModel.clearDataStore()
    }
    // The activity is null once detached, so the exception is then dropped.
    fragment.activity?.handleException(ex)
}
