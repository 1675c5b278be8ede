/*
 * Passes a follow request body for a lap post to the view model.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.LapPost
import okhttp3.RequestBody

suspend fun LapDiscussionFragment.followLapAnswer(item: LapPost, body: RequestBody) {
    viewModel.followLapAnswer(item.enc_postid, body)
}
