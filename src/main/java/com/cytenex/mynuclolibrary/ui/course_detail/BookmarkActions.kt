/*
 * Routes bookmark list events to the media player fragment. Delete goes to the fragment's view
 * model, edit reopens the add-bookmark layout, and play seeks the player to the bookmark time.
 * Before seeking, play checks the fragment's time-limit and fast-forward flags and shows a toast
 * instead if the jump is blocked. The progress and exception callbacks do nothing.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.model.Bookmark
import app.resources.StringResources
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch

class BookmarkActions(private val fragment: MediaPlayerFragment): BookmarkView {

    override fun onDeleteBookmark(bookmark: Bookmark) {
        // Runs in the fragment's lifecycleScope, so deletion is cancelled once the fragment's
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            fragment.viewModel.deleteVideoBookmark(bookmark.id)
        }
    }

    override fun showProgress() {
        //no use
    }

    override fun hideProgress() {
        //no use

    }

    override fun onClickBookmarkPlay(bookmark: Bookmark) {
        AppLogger.d("isFastForwardRestriction : ${fragment.isFastForwardRestriction}")
        // Checked first, and it blocks every bookmark whatever its position.
        if (fragment.isTimeRestrict && fragment.isBlockVideo) {
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(StringResources.you_have_crossed_video_time_limit), Toast.LENGTH_SHORT).show()
            return
        }

        // A missing player counts as position 0, so while restricted any later bookmark is
        // refused.
        if (!fragment.isCompleted && (fragment.videoView.player?.currentPosition?.toInt() ?: 0) < CommonUtils.getMilliSecondsHHMMSS(bookmark.time) && fragment.isFastForwardRestriction) {
            fragment.activity?.apply {
                showToast(this, fragment.getString(StringResources.you_cant_forward_video_please_watch_full))
            }
            return
        }

        fragment.videoView.player?.seekTo(CommonUtils.getMilliSecondsHHMMSS(bookmark.time).toLong())
    }

    override fun showException(e: Exception) {
        //no use
    }

    override fun onEditBookmark(bookmark: Bookmark) {
        fragment.showAddBookMarkLayout(true,bookmark)

    }
}
