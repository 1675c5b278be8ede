/*
 * Sends a like for a lap post, keyed by its post id.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import app.model.LapPost

suspend fun LapDiscussionFragment.lapPostLike(item: LapPost) {
    viewModel.lapPostLike(item.enc_postid)
}
