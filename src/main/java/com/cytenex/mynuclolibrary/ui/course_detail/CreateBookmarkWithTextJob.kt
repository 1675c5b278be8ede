/*
 * Creates a video bookmark from the request body, passing the given bookmark text along.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import okhttp3.RequestBody

internal suspend fun createBookmarkWithTextJob(
    fragment: MediaPlayerFragment, body: RequestBody, bookmarkText: String) {
    fragment.viewModel.createVideoBookmark(body, bookmarkText) }
