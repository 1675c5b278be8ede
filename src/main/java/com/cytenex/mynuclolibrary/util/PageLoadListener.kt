package com.cytenex.mynuclolibrary.util

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Ties the progress dialog to page loads: it is shown on every page start and dismissed on every
 * finish, redirects included.
 */
class PageLoadListener(
    private val dialog: Dialog,
    private val activity: ZohoHelpDeskActivity
) :
    WebViewClient() {

    /*
        onPageFinished => this function is overridden for dismissing progress dialog after page loading is complete
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // A load can finish after the activity is destroyed. Returning here avoids setting a
        // result or dismissing a dialog on a dead window.
        if (activity.isDestroyed)
            return
        val intent = Intent()
        intent.putExtra("isRefresh", true)
        intent.putExtra("CourseType", "Scorm")
        // Each finished load sets RESULT_OK with the refresh extras for the caller.
        activity.setResult(Activity.RESULT_OK, intent)
        dialog.dismiss()
    }


    /*
        onPageStarted => this function is overridden for showing progress dialog while page start loading
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        dialog.show()
    }
}
