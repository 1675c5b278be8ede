/*
 * Handles taps in the bookmark list for the player fragment: a play request seeks the fragment's
 * player to the bookmark's time, and edit and delete hand off to the fragment's add-bookmark
 * layout and view model. The progress and exception callbacks do nothing.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.widget.Toast
import app.model.Bookmark
import resources.R
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.showToast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class BookmarkAdapterListener constructor(private val fragment: TestPressPlayerFragment) : BookmarkView {

    override fun showException(e: Exception) {

    }

    override fun showProgress() {

    }

    override fun hideProgress() {
    }

    override fun onClickBookmarkPlay(bookmark: Bookmark) {

        // A video blocked by the time limit refuses every bookmark seek, before any fast-forward
        // rule is checked.
        if (fragment.isTimeRestrict && fragment.isBlockVideo) {
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.StringResources.you_have_crossed_video_time_limit), Toast.LENGTH_SHORT).show()
            return
        }

        // A seek is allowed when the content is completed, when the target is not ahead of the
        // current position, or when fast-forward is unrestricted; otherwise the user is told to
        // watch in full.
        if (fragment.isCompleted || fragment.player.currentTime >= CommonUtils.getMilliSecondsHHMMSS(bookmark.time) || !fragment.isFastForwardRestriction) {
            fragment.player.seekTo(CommonUtils.getMilliSecondsHHMMSS(bookmark.time))
        } else {
            fragment.activity?.showToast(fragment.getString(R.StringResources.you_cant_forward_video_please_watch_full))
        }
    }


    override fun onDeleteBookmark(bookmark: Bookmark) {
        // The delete runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch { fragment.viewModel.deleteVideoBookmark(bookmark.id) }
    }

    override fun onEditBookmark(bookmark: Bookmark) {
        fragment.showAddBookMarkLayout(true, bookmark)
    }
}
