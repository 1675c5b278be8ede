/*
 * Refetches video module details for the fragment's ids after bookmark update.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun bookmarkUpdatedReloadJob(fragment: MediaPlayerFragment) {
    fragment.viewModel.videoModuleDetails(fragment.encId, fragment.encModuleId) }
