package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.AppException2
import com.cytenex.mynuclolibrary.util.handleException

// Clears the data store for an AppException2, then lets the activity handle the exception.
internal suspend fun showExceptionContinuation(
    ex: Exception, fragment: AssessmentOverViewFragment
) {
    // Only AppException2 clears the view model's data store; other exceptions go straight to the
    // activity.
    if (ex is AppException2) {
        fragment.viewModel.clearDataStore()
    }
    // The activity is null once detached, so the exception is then dropped.
    fragment.activity?.handleException(ex)
}
