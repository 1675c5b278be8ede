/*
 * Extension helpers for AppCompatActivity that show AlertDialogs and run fragment transactions on
 * supportFragmentManager. Every fragment helper except replaceOrShowFragmentInActivity goes
 * through the private transact, which opens one transaction, applies the caller's block and then
 * commits it. addFragmentToActivity and findLastBackStackFragment work as a pair: the first pushes
 * each entry with its tag as the back stack name, so the next call can find the fragment on top
 * and hide it. The dialog helpers do nothing once the activity is finishing.
 */
package com.cytenex.mynuclolibrary.util

import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import resources.R.anim as AnimResources
import app.resources.StringResources

/**
 * Titles the dialog with the activity's own title; the null listener means the positive button
 * only dismisses it.
 */
fun AppCompatActivity.showAlert(message: String) {
    if (!isFinishing) {
        AlertDialog.Builder(this)
            .setTitle(this.title)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, null)
            .show()
    }
}

/**
 * The dialog is not cancelable, so it closes only through OK, which is also the only way callback
 * runs.
 */
fun AppCompatActivity.showAlert(message: String, callback: () -> Unit) {
    if (!isFinishing) {
        val builder =
            AlertDialog.Builder(this)
        builder.setTitle(getString(StringResources.app_name))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback()
            }.show()
    }
}

/**
 * Replaces whatever is in containerId with a fade and pushes the change under a null back stack
 * name, so Back reverses it using the pop fade pair.
 */
fun AppCompatActivity.addFragmentInActivity(
    fragment: Fragment,
    @IdRes containerId: Int
) {
    supportFragmentManager.transact {
        setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out,
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        replace(containerId, fragment)
        addToBackStack(null)
    }
}

/**
 * Lets Java callers pass the activity as an argument; it delegates to the extension below.
 */
@JvmName("addFragmentTo")
fun addFragmentToActivity(activity: AppCompatActivity, fragment: Fragment, @IdRes containerId: Int, tag: String) =
    activity.addFragmentToActivity(fragment, containerId, tag)

fun AppCompatActivity.addFragmentToActivity(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String
) {
    supportFragmentManager.transact {
        // The hide happens in the same transaction as the add, so the old fragment stays attached
        // and becomes visible again when this entry is popped.
        findLastBackStackFragment(supportFragmentManager)?.let {
            hide(it)
        }
        add(containerId, fragment, tag)
        // The tag doubles as the back stack name, and findLastBackStackFragment relies on this to
        // find the fragment again.
        addToBackStack(tag)
    }
}

/**
 * Finds the fragment whose tag equals the name of the newest back stack entry. For example, with 3
 * entries it reads index 2; an empty stack gives -1 and returns null.
 */
private fun findLastBackStackFragment(manager: FragmentManager): Fragment? {
    val lastStackEntryIndex: Int = manager.backStackEntryCount - 1
    if (lastStackEntryIndex >= 0) {
        val entry = manager.getBackStackEntryAt(lastStackEntryIndex)
        return manager.findFragmentByTag(entry.name)
    }
    return null
}

fun AppCompatActivity.replaceFragmentInActivity(
    fragment: Fragment,
    @IdRes containerId: Int
) {
    supportFragmentManager.transact {
        // No back stack entry is added, so Back does not undo this replacement.
        setCustomAnimations(AnimResources.bottom_fade_in, AnimResources.bottom_fade_out)
        replace(containerId, fragment)
    }
}

fun AppCompatActivity.replaceFragmentInActivityTag(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String
) {
    supportFragmentManager.transact {
        setCustomAnimations(AnimResources.bottom_fade_in, AnimResources.bottom_fade_out)
        replace(containerId, fragment, tag)
    }
}

fun AppCompatActivity.replaceOrShowFragmentInActivity(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String
) {
    // If a fragment with this tag already exists, it is shown instead and the passed fragment goes
    // unused; neither path adds a back stack entry.
    val f = supportFragmentManager.findFragmentByTag(tag)
    supportFragmentManager.beginTransaction().apply {
        setCustomAnimations(AnimResources.bottom_fade_in, AnimResources.bottom_fade_out)
        if (f != null) {
            show(f)
        } else {
            replace(containerId, fragment, tag)
        }
        commit()
    }
}

/**
 * Inline, so the block runs directly on the new transaction; commit schedules the transaction
 * rather than running it immediately.
 */
private inline fun FragmentManager.transact(function: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        function()
    }.commit()
}

/**
 * The view at toolbarId becomes the support action bar, and action runs on it only when
 * supportActionBar is non-null.
 */
fun AppCompatActivity.setupActionBar(@IdRes toolbarId: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById(toolbarId))
    supportActionBar?.run {
        action()
    }
}

/**
 * The dialog stays cancelable, so dismissing it with Back or a touch outside runs neither
 * callback.
 */
fun AppCompatActivity.showAlertConfirmationWithCallBack(
    message: String,
    okCallback: () -> Unit,
    cancelCallback: () -> Unit
) {
    if (!isFinishing) {
        val builder =
            AlertDialog.Builder(this)
        builder.setTitle(getString(StringResources.app_name))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                okCallback()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                cancelCallback()
            }
            .show()
    }
}

/**
 * Cancel has a null listener and only dismisses the dialog; callback runs on OK alone.
 */
fun AppCompatActivity.showAlertConfirmationWithOkCallBack(
    message: String,
    callback: () -> Unit
) {
    if (!isFinishing) {
        val builder =
            AlertDialog.Builder(this)
        builder.setTitle(getString(StringResources.app_name))
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
