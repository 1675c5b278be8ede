/*
 * Records the video time-limit state for one content through the fragment's view model, reading
 * identifiers and total time spent from the fragment. Nothing is saved while encId is null.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

class VideoLimitSaveTask constructor(private val fragment: TestPressPlayerFragment, private val contentId: String) {

    suspend fun save() {
        val encId: String = fragment.encId ?: return
        val encModuleId: String = fragment.encModuleId
        val attemptId: String = fragment.attemptId
        val totalTimeSpent: Long = fragment.totalTimeSpent
        val languageCode: String? = fragment.languageCode
        // The video position argument is fixed at 0.
        fragment.viewModel.saveVideoTimerDetails(encId, encModuleId, attemptId, 0, totalTimeSpent, contentId, languageCode)
    }
}
