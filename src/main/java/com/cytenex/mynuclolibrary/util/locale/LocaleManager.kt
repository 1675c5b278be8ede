/*
 * Picks the app language from the "LanguageCode" preference, falls back to a supplied or system
 * default, and returns a context whose configuration uses that locale. onAttach only reads the
 * stored code. setLocale with shouldPersist true writes it first, so later onAttach calls pick it
 * up. Applying a locale also sets the process-wide default locale.
 */
package com.cytenex.mynuclolibrary.util.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import java.util.Locale

import com.cytenex.mynuclolibrary.util.AppLogger as Logger

object LocaleManager {


    /**
     * Falls back to the current default locale's language. After any setLocale, that is the last
     * language applied.
     */
    fun onAttach(context: Context): Context {
        val lang = getPersistedData(context, Locale.getDefault().getLanguage())
        Logger.d("LanguageCode OnAttach : " + lang)
        return setLocale(context, lang, false)
    }

    fun onAttach(context: Context, defaultLanguage: String): Context {
        val lang = getPersistedData(context, defaultLanguage)
        return setLocale(context, lang, false)
    }

    /**
     * A missing key and a stored empty string both yield the default. For example, nothing stored
     * with default "hi" returns "hi"; stored "ta" returns "ta".
     */
    private fun getPersistedData(context: Context, defaultLanguage: String): String {
        val value = AppPreferenceHolder.getAppPreferenceInstance(context).getStringPreference("LanguageCode")
        return value?.let {
            if(value.isEmpty()){
                defaultLanguage
            }else {
                value
            }

        } ?: run {
            defaultLanguage
        }

    }

    private fun persist(context: Context, language: String?) {
        AppPreferenceHolder.getAppPreferenceInstance(context).setStringPrefernce("LanguageCode", language)
    }

    /**
     * Returns a new context built from the changed configuration; callers must use the returned
     * one, because the passed context's resources are not updated here.
     */
    private fun updateResources(context: Context, language: String): Context {
        Logger.d("LanguageCode updateResources: " + language)
        var context: Context = context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        context = context.createConfigurationContext(configuration)
        return context
    }

    /**
     * Updates the existing resources in place and hands back the same context.
     */
    private fun updateResourcesLegacy(context: Context, language: String): Context {
        var context: Context = context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        configuration.locale = locale
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    // Stores the language only when shouldPersist is set
    fun setLocale(context: Context, language: String, shouldPersist: Boolean): Context {
        Logger.d("LanguageCode setLocale: " + language)
        if (shouldPersist) {
            persist(context, language)
        }
        // Resources are updated whether or not the code was stored, so a change that is not
        // persisted holds only for the returned context.
        return updateResources(context, language)
    }
}
