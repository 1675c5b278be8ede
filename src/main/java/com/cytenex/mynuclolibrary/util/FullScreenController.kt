package com.cytenex.mynuclolibrary.util

import android.app.Activity
import android.view.View

/**
 * Class to handle the manipulation of the UI between fullscreen and normal mode.
 */
class FullScreenController(private val context: Activity, private vararg val views: View) {

    @Suppress("DEPRECATION")
    private fun hideSystemUi(view: View) {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment; the system then hides them
        // again without this code having to reapply the flags.
        view.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @Suppress("DEPRECATION")
    private fun showSystemUi(view: View) {
        // Only LAYOUT_STABLE is kept, so the bars come back while the content keeps the same
        // insets as in full screen and does not jump.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Enters the full screen mode and hides the given views.
     */
    fun enterFullScreen() {
        val decorView = context.window.decorView
        hideSystemUi(decorView)

        for (view in views) {
            // GONE rather than INVISIBLE, so these views also give up their layout space while in
            // full screen.
            view.visibility = View.GONE
            view.invalidate()
        }
    }

    /**
     * Exits the full screen mode and shows the given views.
     */
    fun exitFullScreen() {
        val decorView = context.window.decorView
        showSystemUi(decorView)

        for (view in views) {
            view.visibility = View.VISIBLE
            view.invalidate()
        }
    }
}
