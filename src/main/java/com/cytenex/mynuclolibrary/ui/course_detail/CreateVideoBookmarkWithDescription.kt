/*
 * Creates a video bookmark through the view model, passing the given description along with the
 * request body.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.RequestBody

internal suspend fun TestPressPlayerFragment.createVideoBookmarkWithDescription(
    requestBody: RequestBody,
    description: String
) {
    viewModel.createVideoBookmark(requestBody, description)
}
