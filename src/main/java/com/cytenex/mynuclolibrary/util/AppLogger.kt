/*
 * Logging facade that writes errors and warnings under one fixed tag, while every d and v overload
 * discards its input.
 */
package com.cytenex.mynuclolibrary.util

import android.util.Log

object AppLogger {

    private const val LOG_TAG = "com.cytenex.mynuclolibrary"

    fun e(message: String) {
        Log.e(LOG_TAG, message)
    }

    fun w(message: String, e: Exception?) {
        Log.w(LOG_TAG, message, e)
    }

    // Debug and verbose output is not logged.
    fun d(tag: String, message: String) {
    }

    fun v(tag: String, message: String) {
    }

    /**
     * Info messages are written at debug priority under LOG_TAG.
     */
    fun i(message: String) {
        Log.d(LOG_TAG, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic
    fun d(message: String) {
    }

    fun d(`object`: Any, message: String) {
    }
}
