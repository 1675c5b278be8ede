package com.cytenex.mynuclolibrary.ui.course_modules

/**
 * Coroutine to save the participant seek timer.
 * */
internal suspend fun AssessmentFragment.saveSeekTimerCoroutine() {
    // Narrows the seek time from Long seconds to Int before saving it.
    viewModel.saveAssessmentParticipantSeekTimer(
        attemptId,
        existingParticipantSeekTime.toInt()
    )
}
