package com.cytenex.mynuclolibrary.util.locale

import android.content.Context
import android.preference.PreferenceManager

/**
 * Every method reads or writes the default shared preferences file, so all keys share one
 * namespace. Methods with a Context parameter use that argument; the others use the constructor's
 * context.
 */
class AppPreferences(private val context: Context?) {

    // method to store an int value
    fun setInt(context: Context, key: String, value: Int) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putInt(key, value)
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        editor.apply()
    }

    // method to retrieve an int value
    fun getInt(context: Context, key: String): Int {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as 0, the same as a stored 0.
        return preferences.getInt(key, 0)
    }

    // method to store an float value
    fun setFloat(context: Context, key: String, value: Float) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    // method to retrieve an Float value
    fun getFloat(context: Context, key: String): Float {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key reads as 0f.
        return preferences.getFloat(key, 0f)
    }

    // method to store an Boolean value
    fun setBoolean(context: Context, key: String, value: Boolean) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    // method to retrieve an Boolean value
    fun getBoolean(key: String): Boolean {
        // A missing key reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(key, false)
    }

    // method to store an String value
    fun setStringPrefernce(key: String, value: String?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    // method to retrieve an String value
    fun getStringPreference(key: String): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key returns an empty string rather than null, and LocaleManager treats empty
        // as unset.
        return sharedPreferences.getString(key, "")
    }


    fun clearValues(context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        // This removes every key in the default file, including the persisted LanguageCode.
        editor.clear()
        editor.apply()
    }

    fun getString(resID: Int): String? {
        // Returns null when the instance was built without a context.
        return context?.getString(resID)
    }
}
