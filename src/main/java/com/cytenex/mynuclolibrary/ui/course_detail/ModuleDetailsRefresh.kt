/*
 * Requests video module details again from the view model with encId and encModuleId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun TestPressPlayerFragment.refreshModuleDetails() {
    viewModel.videoModuleDetails(encId, encModuleId)
}
