package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.AuthException
import com.cytenex.mynuclolibrary.util.handleException

internal suspend fun TestPressPlayerFragment.showExceptionJob(throwable: Exception) {

    // Stored data is cleared before the exception is handled
    if (throwable is AuthException) {
        viewModel.clearDataStore()
    }

    // Without an attached activity nothing is handled, though an AuthException still clears stored
    // data.
    activity?.run { handleException(this, throwable) }
}
