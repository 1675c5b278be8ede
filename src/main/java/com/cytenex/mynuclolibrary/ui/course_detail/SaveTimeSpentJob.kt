/*
 * Saves the video's time spent via the view model, always passing "N" and true.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

internal suspend fun saveTimeSpentJob(fragment: MediaPlayerFragment) {
    fragment.viewModel.saveVideoTimeSpent("N", true)
}
