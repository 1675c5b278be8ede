/*
 * Shows the comment screens for a lap by reading the "Type" extra from the launching intent and
 * adding either a comment list fragment or a reply fragment into the content frame. The intent's
 * whole extras bundle is passed on as that fragment's arguments. As the list refresh callback, the
 * activity records RESULT_OK so its caller can tell that data changed. Back presses pop fragments
 * while the back stack holds more than one entry, and otherwise close the activity.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.lap

import android.os.Bundle

import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.addFragmentToActivity

import app.resources.LayoutIds
import app.resources.ViewIds

class LapCommentsActivity : BaseActivity(), ListRefreshCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)

        // A missing or unmatched "Type", or null extras, adds no fragment and leaves the frame
        // empty.
        when (intent.getStringExtra("Type")) {
            "LapCommentsFragment" -> {
                intent.extras?.let {
                    navigateToCommentsFragment(it)
                }
            }

            "ReplyCommentsFragment" -> {
                intent.extras?.let {
                    navigateToReplyCommentsFragment(it, "ReplyCommentsFragment", this)
                }
            }
        }

    }

    private fun navigateToCommentsFragment(bundle: Bundle) {
        val commentsFragment = LapCommentsFragment().apply { arguments = bundle }

        addFragmentToActivity(
            this@LapCommentsActivity,
            commentsFragment,
            ViewIds.contentFrame,
            "LapCommentsFragment"
        )
    }

    fun navigateToReplyCommentsFragment(
        bundle: Bundle,
        tag: String,
        callback: ListRefreshCallback?
    ) {
        val commentsFragment = LapReplyCommentsFragment().apply { arguments = bundle }

        addFragmentToActivity(
            this@LapCommentsActivity,
            commentsFragment,
            ViewIds.contentFrame,
            tag
        )
    }

    override fun notifyDataSetChanged() {
        // This only sets the result; the caller receives it once the activity finishes.
        setResult(RESULT_OK)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With two entries, back pops one and the activity stays open; with one or none, the
        // activity finishes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            finish()
        }
    }


}
