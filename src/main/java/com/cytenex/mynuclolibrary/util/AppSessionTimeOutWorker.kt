/*
 * Runs as a WorkManager task that sets the "AppSessionTimeOut" flag to true in the private
 * "CALFSharedPreference" store and always returns success, so WorkManager never retries it.
 */
package com.cytenex.mynuclolibrary.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class AppSessionTimeOutWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val context: Context = context

    override fun doWork(): Result {
        val prefs = context.getSharedPreferences("CALFSharedPreference", Context.MODE_PRIVATE)
        val preferencesEditor = prefs?.edit()
        preferencesEditor?.putBoolean("AppSessionTimeOut", true)
        preferencesEditor?.apply()
        return Result.success()
    }
}
