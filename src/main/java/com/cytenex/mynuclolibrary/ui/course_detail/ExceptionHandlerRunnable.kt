package com.cytenex.mynuclolibrary.ui.course_detail

import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException

internal suspend fun AttachmentDetailFragment.exceptionHandlerRunnable(e: Exception) {
    // This exception type also wipes the stored data before it is handled
    if (e is AppException) viewModel.clearDataStore()
    // Skipped when the fragment is detached, because activity is null then.
    activity?.let { hostActivity -> handleException(hostActivity, e) }
}
