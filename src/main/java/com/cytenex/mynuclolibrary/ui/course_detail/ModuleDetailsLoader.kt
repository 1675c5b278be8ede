/*
 * Requests video module details from the view model using encId and encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.loadModuleDetails() {
    viewModel.videoModuleDetails(encId, encModuleId)
}
