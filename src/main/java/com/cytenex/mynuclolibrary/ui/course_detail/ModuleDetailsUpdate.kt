/*
 * Asks the view model for video module details using encId and encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.updateModuleDetails() {
    viewModel.videoModuleDetails(encId, encModuleId)
}
