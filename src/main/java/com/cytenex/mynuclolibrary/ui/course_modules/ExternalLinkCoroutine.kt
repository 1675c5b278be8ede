/*
 * Flags the modules screen as having opened an external link, sets its result to OK and swaps the
 * progress view for the content container. It then opens the response URL with a view intent in a
 * new task.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import app.model.ExternalLinkModuleDetailResponse

internal suspend fun externalLinkCoroutine(context: ModulesActivity, response: ExternalLinkModuleDetailResponse) {
    context.isExternalLink = true
    context.setResult(Activity.RESULT_OK)

    context.binding.container.visibility = View.VISIBLE
    context.binding.rlProgressContainer.visibility = View.GONE

    Log.d("Data in observer", "" + response.url)
    val browserIntent =
        Intent(Intent.ACTION_VIEW, Uri.parse(response.url))
    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Prefer Chrome; fall back to any app that can open the link
    try {
        browserIntent.setPackage("com.android.chrome")
        context.startActivity(browserIntent)
    } catch (ex: ActivityNotFoundException) {
        // Clearing the package lets the system pick any installed app that handles the URL.
        browserIntent.setPackage(null)
        context.startActivity(browserIntent)
    }
}
