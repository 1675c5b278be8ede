package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

suspend fun NewDashboardFragment.ExceptionHandler(exception: Exception){
    // Only AppException clears the data store; other exceptions leave the stored data in place.
    if (exception is AppException){
        viewModel.clearDataStore()
    }
    // Skipped when there is no activity or it is already destroyed.
    activity?.let {activity->
        if (!activity.isDestroyed){
            activity.handleException(exception)
        }
    }
}
