/*
 * Saves viewing progress for one content through the fragment's view model. It sends the current
 * player position in whole seconds, together with the total time spent and the fragment's
 * identifiers. Nothing is saved while encId is null.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import java.util.concurrent.TimeUnit

class VideoTimeTakenSaveTask(private val fragment: TestPressPlayerFragment, private val contentId: String) {

    suspend fun save() {
        val encId: String = fragment.encId ?: return
        val encModuleId: String = fragment.encModuleId
        val attemptId: String = fragment.attemptId
        // Conversion truncates, so 65999 ms becomes 65 seconds.
        val videoTime: Long = TimeUnit.MILLISECONDS.toSeconds(fragment.player.currentTime)
        val totalTimeSpent: Long = fragment.totalTimeSpent
        val languageCode: String? = fragment.languageCode
        fragment.viewModel.saveVideoTimerDetails(encId, encModuleId, attemptId, videoTime, totalTimeSpent, contentId, languageCode)
    }
}
