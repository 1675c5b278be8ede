package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun CoursePlayerFragment.refreshModuleDetails() {
    // Makes the same call as loadModuleDetails and updateModuleDetails, with the same arguments.
    viewModel.videoModuleDetails(encId, encModuleId)
}
