package com.cytenex.mynuclolibrary.ui.course_modules

import com.cytenex.mynuclolibrary.util.AppException2
import com.cytenex.mynuclolibrary.util.handleException

internal suspend fun showExceptionCoroutine(e: Exception, context: ModulesActivity) {
    // AppException2 also clears the view model's data store before the shared handling.
    if (e is AppException2) {
        context.viewModel.clearDataStore()
    }

    handleException(context, e)
}
