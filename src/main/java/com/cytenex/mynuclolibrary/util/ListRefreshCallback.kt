package com.cytenex.mynuclolibrary.util

/**
 * Lets a dialog or child screen ask the screen that opened it to reload its list.
 */
interface ListRefreshCallback {
    fun notifyDataSetChanged()
}
