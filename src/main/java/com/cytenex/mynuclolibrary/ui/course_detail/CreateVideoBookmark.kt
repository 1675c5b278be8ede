/*
 * Creates a video bookmark through the view model with no description.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.RequestBody

internal suspend fun TestPressPlayerFragment.createVideoBookmark(requestBody: RequestBody) {
    viewModel.createVideoBookmark(requestBody, null)
}
