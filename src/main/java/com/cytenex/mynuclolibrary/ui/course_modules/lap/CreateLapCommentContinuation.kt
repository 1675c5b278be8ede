/*
 * Sends a new comment on a lap post through the fragment's view model.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.LapPost
import okhttp3.RequestBody

suspend fun LapDiscussionFragment.createLapComment(item: LapPost, body: RequestBody) {
    viewModel.lapCreateComment(item.enc_postid, null, body)
}
