package com.cytenex.mynuclolibrary.ui.course_modules

/**
 * Coroutine to save assessment timer details.
 * */
internal suspend fun AssessmentFragment.saveTimerDetailsCoroutine() {
    // Reads the fragment's ids and totalTimeSpent at call time, so they must be set first.
    viewModel.saveAssessmentTimerDetails(
        encId,
        encModuleId,
        attemptId,
        sectionId,
        totalTimeSpent
    )
}
