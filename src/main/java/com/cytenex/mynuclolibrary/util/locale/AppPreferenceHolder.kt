/*
 * Hands out a new AppPreferences wrapper around the given context on every call.
 */
package com.cytenex.mynuclolibrary.util.locale

import android.content.Context

class AppPreferenceHolder {
    companion object {
        fun getAppPreferenceInstance(context: Context?):AppPreferences{
            return AppPreferences(context)
        }
    }
}
