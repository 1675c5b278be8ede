/*
 * Context and View helpers for reporting errors and giving the user feedback. handleException maps
 * each exception type to a reaction. Session and credential errors send the user back to
 * AuthActivity in a fresh task, and a forced update opens DashboardComponentActivity. The
 * remaining types show a toast through the custom-layout showToast. The JvmName wrappers expose
 * the same helpers to Java as plain static calls.
 */
package com.cytenex.mynuclolibrary.util

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.cytenex.calfsaas.ui.auth.AuthActivity
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity

fun Context.handleException(e: Exception) {
 // Branches are tested in order, and the first matching type wins.
 when(e) {
   is AppException -> {
    // The toast always shows the fixed session-expired string; the exception's own message only
    // decides whether a toast appears at all.
    if (e.message != null) {
     showToast(getString(StringResources.session_expired))
    }
    e.printStackTrace()
    // Open the auth screen in a new task, clearing the existing back stack
    val intent = Intent(this, AuthActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    ContextCompat.startActivity(this, intent, null)
   }
   is InvalidCredentialsException -> {
    e.message?.let { showToast(it) }
    e.printStackTrace()
    val intent = Intent(this, AuthActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    ContextCompat.startActivity(this, intent, null)
   }
   is AppForceUpdateException -> {
    // This branch shows no toast and prints no stack trace; the extra passes
    // ModuleType=AppForceUpdate to the dashboard.
    val intent = Intent(this, DashboardComponentActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    intent.putExtra("ModuleType", "AppForceUpdate")
    ContextCompat.startActivity(this, intent, null)
   }
   is ErrorResponseException -> {
    e.message?.let { showToast(it) }
    e.printStackTrace()
   }
   is NoInternetException -> {
    e.message?.let { showToast(it) }
    e.printStackTrace()
   }
   else -> {
    // As in the session case, a null message suppresses the generic toast, but the stack trace is
    // still printed.
    if (e.message != null) {
     showToast(getString(StringResources.something_went_wrong))
    }
    e.printStackTrace()
   }
  }
}

@JvmName("handleExceptionIn")
fun handleException(activity: Context, e: Exception) = activity.handleException(e)

fun Context.showException(e: Exception) = handleException(e)

fun View.hide() {
 // GONE also releases the view's layout space, unlike INVISIBLE.
 visibility = View.GONE
}

fun View.show() {
 visibility = View.VISIBLE
}

@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

fun Context.showToast(message: String) {
 val toast = Toast(this)
 // The layout is inflated with no parent because the toast takes the view as its own.
 val view = LayoutInflater.from(this).inflate(LayoutIds.custom_toast, null)
 val textView = view.findViewById<TextView>(ViewIds.toast_text)
 textView.text = message
 toast.duration = Toast.LENGTH_LONG
 toast.view = view
 toast.show()
}

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

fun View.snackBar(message:String) {
 val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
 // The Ok action only dismisses the bar.
 snackBar.setAction("Ok") {
  snackBar.dismiss()
 }
 snackBar.show()
}
