/*
 * Creates a video bookmark from the request body, passing no bookmark text.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.RequestBody

internal suspend fun createBookmarkJob(fragment: MediaPlayerFragment, body: RequestBody) {
    fragment.viewModel.createVideoBookmark(body, null)
}
