/*
 * Saves video timer details with the given status and 0L, skipping the call when encId is null.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.saveVideoTimerDetails(status: String) {
    encId?.let { viewModel.saveVideoTimerDetails(it, encModuleId, attemptId, 0L, totalTimeSpent, status, languageCode) }
}
