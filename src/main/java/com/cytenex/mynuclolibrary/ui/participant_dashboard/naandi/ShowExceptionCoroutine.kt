package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

suspend fun showExceptionCoroutine(
    exception: Exception,
    fragment: NaandiDashboardFragment,
) {
    // This exception type clears the stored data before it is reported
    if (exception is AppException) {
        fragment.viewModel.clearDataStore()
    }
    // Skipped when the fragment has no activity or the activity is already destroyed, so no error
    // is shown on a screen that is gone.
    fragment.activity?.let { activity ->
        if (!activity.isDestroyed) {
            handleException(activity, exception)
        }
    }
}
