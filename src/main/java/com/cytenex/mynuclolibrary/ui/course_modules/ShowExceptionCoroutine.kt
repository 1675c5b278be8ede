package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

internal suspend fun showExceptionCoroutine(e: Exception, context: ModulesActivity) {
    // AppException also clears the view model's data store before the shared handling.
    if (e is AppException) {
        context.viewModel.clearDataStore()
    }

    handleException(context, e)
}
