package com.cytenex.mynuclolibrary.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

class AppDataStore(context : Context) {
    private val context: Context = context

    /**
     * This delegate is a member, so each AppDataStore instance holds its own DataStore for the
     * file "App_DATA_STORE". DataStore allows only one active instance per file in a process, so
     * share a single AppDataStore. Renaming the file leaves earlier data unread.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "App_DATA_STORE")

    /**
     * The quoted strings are the names values are stored under. Changing one orphans whatever was
     * saved under the old name.
     */
    companion object {
        val ACCOUNT = stringPreferencesKey("ACCOUNT")
        val APP_FLAVOUR = stringPreferencesKey("APP_FLAVOUR")
        val NAME = stringPreferencesKey("NAME")
        val EMAIL = stringPreferencesKey("EMAIL")
        val PASSWORD = stringPreferencesKey("PASSWORD")
        val PHONE_NUMBER = stringPreferencesKey("PHONE_NUMBER")
        val ASSETS_PATH = stringPreferencesKey("ASSETS_PATH")
        val COMPANY_ID = stringPreferencesKey("COMPANY_ID")
        val LAST_LOGIN = stringPreferencesKey("LAST_LOGIN")
        val DATE_FORMAT = stringPreferencesKey("DATE_FORMAT")
        val AWS_URL = stringPreferencesKey("AWS_URL")
        val TOKEN = stringPreferencesKey("TOKEN")
        // Several stored names differ from their property names, such as "App-Client-Token",
        // "USERID", "UV_DESK_TOKEN" and "AUTO_PLAY_OFF". Reads and writes go through the quoted
        // name, so leave it as it is.
        val APP_CLIENT_TOKEN = stringPreferencesKey("App-Client-Token")
        val IsLoggedIn = booleanPreferencesKey("IsLoggedIn")
        val USER_ID = stringPreferencesKey("USERID")
        val PROFILE_PIC = stringPreferencesKey("PROFILE_PIC")
        val EMPLOYEE_CODE = stringPreferencesKey("EMPLOYEE_CODE")
        val USER_ROLE_ID = stringPreferencesKey("USER_ROLE_ID")
        val MODEL_ALLOWED = stringPreferencesKey("MODEL_ALLOWED")
        val UV_DESK_VALUE = stringPreferencesKey("UV_DESK_TOKEN")
        val dec_S3_POOL_ID = stringPreferencesKey("Dec_S3_POOL_ID")
        val APP_TIME_SPENT = longPreferencesKey("APP_TIME_SPENT")
        val APP_ENG_DATE = stringPreferencesKey("APP_ENG_DATE")
        val showAtomAssessment = booleanPreferencesKey("SHOW_ATOM_ASSESSMENT")
        val isAutoPlayOn = booleanPreferencesKey("AUTO_PLAY_OFF")
        val isEnquiryEnabled = booleanPreferencesKey("IsEnquiryEnabled")
        val isParticipantProfileRestriction = booleanPreferencesKey("isParticipantProfileRestriction")
        val isDiscussionForumRestriction = booleanPreferencesKey("isDiscussionForumRestriction")
        val isDiscussionForumHide = booleanPreferencesKey("isDiscussionForumHide")
        val isCertificateDownload = booleanPreferencesKey("isCertificateDownload")
        val isLeaderBoardHide = booleanPreferencesKey("isLeaderBoardHide")
        val isBadgeHide = booleanPreferencesKey("isBadgeHide")
        val participantHideProgress = booleanPreferencesKey("participantHideProgress")

        val SURVEY_TIMER_ENC_ID = stringPreferencesKey("SURVEY_TIMER_ENC_ID")
        val SURVEY_TIMER_ENC_MODULE_ID = stringPreferencesKey("SURVEY_TIMER_ENC_MODULE_ID")
        val SURVEY_TIMER_ATTEMPT_ID = stringPreferencesKey("SURVEY_TIMER_ATTEMPT_ID")
        val SURVEY_TIMER_SECTION_ID = stringPreferencesKey("SURVEY_TIMER_SECTION_ID")
        val SURVEY_TIMER_TIME = longPreferencesKey("SURVEY_TIMER_TIME")
        val SURVEY_MANDATORY = booleanPreferencesKey("SURVEY_MANDATORY")


        val ASSIGNEMNT_TIMER_ENC_ID = stringPreferencesKey("ASSIGNMENT_TIMER_ENC_ID")
        val ASSIGNEMNT_TIMER_ENC_MODULE_ID = stringPreferencesKey("ASSIGNMENT_TIMER_ENC_MODULE_ID")
        val ASSIGNMENT_TIMER_ATTEMPT_ID = stringPreferencesKey("ASSIGNMENT_TIMER_ATTEMPT_ID")
        val ASSIGNEMNT_TIMER_TIME = longPreferencesKey("ASSIGNEMNT_TIMER_TIME")


        val ATTACHMENT_TIMER_ENC_ID = stringPreferencesKey("ATTACHMENT_TIMER_ENC_ID")
        val ATTACHMENT_TIMER_ENC_MODULE_ID =
            stringPreferencesKey("ATTACHMENT_TIMER_ENC_MODULE_ID")
        val ATTACHMENT_TIMER_ATTEMPT_ID =
            stringPreferencesKey("ATTACHMENT_TIMER_ATTEMPT_ID")
        val ATTACHMENT_TIMER_TIME = longPreferencesKey("ATTACHMENT_TIMER_TIME")

        //participant assessment time spent
        val ASSESSMENT_TIMER_ENC_ID = stringPreferencesKey("ASSESSMENT_TIMER_ENC_ID")
        val ASSESSMENT_TIMER_ENC_MODULE_ID =
            stringPreferencesKey("ASSESSMENT_TIMER_ENC_MODULE_ID")
        val ASSESSMENT_TIMER_ATTEMPT_ID = stringPreferencesKey("ASSESSMENT_TIMER_ATTEMPT_ID")
        val ASSESSMENT_TIMER_SECTION_ID = stringPreferencesKey("ASSESSMENT_TIMER_SECTION_ID")
        val ASSESSMENT_TIMER_TIME = longPreferencesKey("ASSESSMENT_TIMER_TIME")
        val ASSESSMENT_PARTICIPANT_SEEK_TIMER = intPreferencesKey("ASSESSMENT_PARTICIPANT_SEEK_TIMER")

        val VIDEO_TIMER_ENC_ID = stringPreferencesKey("VIDEO_TIMER_ENC_ID")
        val VIDEO_TIMER_ENC_MODULE_ID =
            stringPreferencesKey("VIDEO_TIMER_ENC_MODULE_ID")
        val VIDEO_TIMER_ATTEMPT_ID =
            stringPreferencesKey("VIDEO_TIMER_ATTEMPT_ID")
        val VIDEO_SEEK_TIME = longPreferencesKey("VIDEO_SEEK_TIME")
        val VIDEO_COMPLETE = stringPreferencesKey("VIDEO_COMPLETE")
        val VIDEO_TIMER_TIME = longPreferencesKey("VIDEO_TIMER_TIME")
        val VIDEO_LANGUAGE = stringPreferencesKey("VIDEO_LANGUAGE")


        val AUDIO_TIMER_ENC_ID = stringPreferencesKey("AUDIO_TIMER_ENC_ID")
        val AUDIO_TIMER_ENC_MODULE_ID =
            stringPreferencesKey("AUDIO_TIMER_ENC_MODULE_ID")
        val AUDIO_TIMER_ATTEMPT_ID =
            stringPreferencesKey("AUDIO_TIMER_ATTEMPT_ID")
        val AUDIO_SEEK_TIME = longPreferencesKey("AUDIO_SEEK_TIME")
        val AUDIO_COMPLETE = stringPreferencesKey("AUDIO_COMPLETE")
        // This is a string key, unlike the other timer times, so it is read with getStringValue
        // and has "" as its default.
        val AUDIO_TIMER_TIME = stringPreferencesKey("AUDIO_TIMER_TIME")


        val HTML_TIMER_ENC_ID = stringPreferencesKey("HTML_TIMER_ENC_ID")
        val HTML_TIMER_ENC_MODULE_ID =
            stringPreferencesKey("HTML_TIMER_ENC_MODULE_ID")
        val HTML_TIMER_ATTEMPT_ID =
            stringPreferencesKey("HTML_TIMER_ATTEMPT_ID")
        val HTML_TIMER_TIME = longPreferencesKey("HTML_TIMER_TIME")
        val HTML_PARTICIPANT_TIMER_ATTEMPT_ID = stringPreferencesKey("HTML_PARTICIPANT_TIMER_ATTEMPT_ID")
        val HTML_PARTICIPANT_TIMER_TIME = intPreferencesKey("HTML_PARTICIPANT_TIMER_TIME")

        val DEVICE_DETAILS = stringPreferencesKey("DEVICE_DETAILS")
        val DEVICE_ID = stringPreferencesKey("DEVICE_ID")

        val VDO_CIPHER_EVENT_ID = stringPreferencesKey("VDO_CIPHER_EVENT_ID")
        val VDO_CIPHER_EVTS_ID = stringPreferencesKey("VDO_CIPHER_EVTS_ID")
        val VDO_CIPHER_MODULE_ID = stringPreferencesKey("VDO_CIPHER_MODULE_ID")
        val VDO_CIPHER_TITLE = stringPreferencesKey("VDO_CIPHER_TITLE")
        val VDO_CIPHER_TOTAL_TIME_SPENT = longPreferencesKey("VDO_CIPHER_TOTAL_TIME_SPENT")

        val isMatchTheFollowingToolTipShown = booleanPreferencesKey("isMatchTheFollowingToolTipShown")

        val ENC_USER_ROLE_ID = stringPreferencesKey("ENC_USER_ROLE_ID")
        val ENC_COMPANY_ID = stringPreferencesKey("ENC_COMPANY_ID")
        val SUPPORT_TICKET_TYPE = stringPreferencesKey("SUPPORT_TICKET_TYPE")
        val TIME_ZONE = stringPreferencesKey("TIME_ZONE")

        val FAILURE_ATTEMPT_COUNT = intPreferencesKey("FAILURE_ATTEMPT_COUNT")
        val FAILURE_ATTEMPT_TIME = longPreferencesKey("FAILURE_ATTEMPT_TIME")

        val MODULE_SUPPORT_TICKET = booleanPreferencesKey("MODULE_SUPPORT_TICKET")
    }

    // Clear all values in a specific DataStore
    suspend fun clearAllValues() {
        // This removes every key in one transaction, including login state, tokens and all saved
        // timers.
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    // Get a boolean value from a specific DataStore using the key
    suspend fun getBooleanValue(key: Preferences.Key<Boolean>): Boolean {
        // A read failure from IOException is replaced by empty preferences, so the caller gets the
        // default instead of an exception. Any other error is rethrown. first() takes one snapshot
        // and does not keep observing.
        val preferences = context.dataStore.data.catch { e ->
            if (e is IOException) {
                emit(androidx.datastore.preferences.core.emptyPreferences())
            } else {
                throw e
            }
        }.first()
        // A missing key and a stored false both return false, so the two cannot be told apart.
        return preferences[key] ?: false
    }

    // Get an integer value from a specific DataStore using the key
    suspend fun getIntValue(key: Preferences.Key<Int>): Int {
        val preferences = context.dataStore.data.catch { e ->
            if (e is IOException) {
                emit(androidx.datastore.preferences.core.emptyPreferences())
            } else {
                throw e
            }
        }.first()
        // A missing key returns 0, the same as a stored 0.
        return preferences[key] ?: 0
    }

    // Get a long value from a specific DataStore using the key
    suspend fun getLongValue(key: Preferences.Key<Long>): Long {
        val preferences = context.dataStore.data.catch { e ->
            if (e is IOException) {
                emit(androidx.datastore.preferences.core.emptyPreferences())
            } else {
                throw e
            }
        }.first()
        // A missing key returns 0L. A timer never saved reads as 0L elapsed.
        return preferences[key] ?: 0L
    }

    // Get a string value from a specific DataStore using the key
    suspend fun getStringValue(key: Preferences.Key<String>): String {
        val preferences = context.dataStore.data.catch { e ->
            if (e is IOException) {
                emit(androidx.datastore.preferences.core.emptyPreferences())
            } else {
                throw e
            }
        }.first()
        // A missing key returns "", so an unset value looks the same as a saved empty string.
        return preferences[key] ?: ""
    }

    // Save a boolean value to a specific DataStore using the key
    suspend fun saveBooleanValue(key: Preferences.Key<Boolean>, value: Boolean) {
        // edit is an atomic read-modify-write that suspends until the change is written to disk. A
        // failed write throws and leaves the stored value unchanged.
        context.dataStore.edit { preferences -> preferences[key] = value }
    }

    // Save a map as JSON string to a specific DataStore under the key "DEVICE_DETAILS"
    suspend fun saveDeviceDetails(map: Map<String, String>) {
        // The map is stored as one JSON object. For example, mapOf("os" to "14") becomes
        // {"os":"14"}. Each call replaces the earlier value whole, and an empty map stores {}.
        val gson = Gson()
        val json = gson.toJson(map)
        saveStringValue(DEVICE_DETAILS, json)
    }

    // Save an integer value to a specific DataStore using the key
    suspend fun saveIntValue(key: Preferences.Key<Int>, value: Int) {
        context.dataStore.edit { preferences -> preferences[key] = value }
    }

    // Save a long value to a specific DataStore using the key
    suspend fun saveLongValue(key: Preferences.Key<Long>, value: Long) {
        context.dataStore.edit { preferences -> preferences[key] = value }
    }

    // Save a string value to a specific DataStore using the key
    suspend fun saveStringValue(key: Preferences.Key<String>, value: String) {
        context.dataStore.edit { preferences -> preferences[key] = value }
    }
}
