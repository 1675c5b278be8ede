package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.content.DialogInterface
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * A titled message dialog, shown either with a spinner while work runs ([showProgress] until
 * [hideProgress]) or with OK and Cancel buttons that both report to the given listener
 * ([ShowMessageForRetry]). With no context nothing is shown.
 */
class ProgressDialog(
    private val context: Context?,
    private val title: String,
    private val message: String
) {
    private var dialog: AlertDialog? = null

    private fun builder(context: Context) =
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)

    fun showProgress() {
        val context = context ?: return
        dialog = builder(context).setView(ProgressBar(context)).show()
    }

    fun hideProgress() {
        dialog?.dismiss()
        dialog = null
    }

    fun ShowMessageForRetry(listener: DialogInterface.OnClickListener) {
        val context = context ?: return
        builder(context)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .show()
    }
}
