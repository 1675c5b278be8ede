/*
 * Reports an exception on the profile screen, first clearing the view model's stored data when the
 * session has expired.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import com.cytenex.mynuclolibrary.util.SessionExpiredException
import com.cytenex.mynuclolibrary.util.handleException

class ExceptionDisplayCoroutine(
    private val exception: Exception,
    private val activity: ProfileActivity
) {
    suspend fun display() {
        // Clearing happens before the shared handler runs, so the stored data is already gone when
        // it reacts.
        if (exception is SessionExpiredException) {
            activity.viewModel.clearDataStore()
        }
        handleException(activity, exception)
    }
}
