package com.cytenex.mynuclolibrary.ui.auth

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.BrandingConfig
import app.model.ForgotResponse
import app.model.LoginResponse
import app.model.ThemeSetting
import app.model.UserProfile
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Sign-in, the post-login to-do list and the start-up chores. Each call runs on Dispatchers.IO,
 * reports through the AuthView navigator and publishes results with postValue.
 */
class AuthViewModel(private val repository: APIRepository, val appDataStore: AppDataStore) :
    BaseViewModel<AuthView>(appDataStore) {

    val userLiveData = MutableLiveData<UserProfile>()
    val themeSettingsLiveData = MutableLiveData<ThemeSetting>()
    val domainThemeDetails = MutableLiveData<BrandingConfig>()
    val forgotPasswordResponseLiveData = MutableLiveData<ForgotResponse>()
    val sendOTPLoginLoginObserver = MutableLiveData<String>()
    val fireBaseFCMTokenUpdateObserver = MutableLiveData<String>()
    val appTimeSpentObserver = MutableLiveData<String>()

    /**
     * The last login of this view model; the to-do callbacks hand it on, and it is null when the
     * to-do list is loaded without a login first (terms screen).
     */
    private var loginResponse: LoginResponse? = null

    @JvmName("userLiveDataOf")
    fun getUserLiveData() = userLiveData

    suspend fun getIsLoggedIn() = appDataStore.getBooleanValue(AppDataStore.IsLoggedIn)

    suspend fun getStringFromDataStore(key: Preferences.Key<String>) = appDataStore.getStringValue(key)

    suspend fun getIntFromDataStore(key: Preferences.Key<Int>) = appDataStore.getIntValue(key)

    suspend fun getLongFromDataStore(key: Preferences.Key<Long>) = appDataStore.getLongValue(key)

    suspend fun setIntFromDataStore(key: Preferences.Key<Int>, value: Int) = appDataStore.saveIntValue(key, value)

    suspend fun setLongFromDataStore(key: Preferences.Key<Long>, value: Long) = appDataStore.saveLongValue(key, value)

    suspend fun userCheckDomain(domain: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = repository.checkDomain(domain)
                if (response.status == "Success") {
                    domainThemeDetails.postValue(response.theme_details)
                }
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Also keeps the support-ticket settings of the theme, which the dashboard and profile read.
     */
    suspend fun getThemeDetails() {
        withContext(Dispatchers.IO) {
            try {
                val response = repository.getThemeSettings()
                if (response.status == "Success") {
                    val details = response.data.theme_details
                    appDataStore.saveStringValue(AppDataStore.SUPPORT_TICKET_TYPE, details.support_ticket_type)
                    appDataStore.saveBooleanValue(AppDataStore.MODULE_SUPPORT_TICKET, details.show_support_ticket)
                    themeSettingsLiveData.postValue(response.data)
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The password and user name typed are kept for the next start; a null password keeps the
     * stored one (the code dialog's login, whose to-dos wait for the next start).
     */
    suspend fun userLogin(body: RequestBody, password: String?, userName: String?, isMarketPlace: Boolean) {
        signIn(password, userName, isMarketPlace, password != null) { repository.login(body) }
    }

    suspend fun appAutoLogin(body: RequestBody, password: String?, userName: String?) {
        signIn(password, userName, false) { repository.appAutoLogin(body) }
    }

    suspend fun twoFactureAuth(body: RequestBody, userName: String) {
        signIn(null, userName, false, false) { repository.twoFactureAuth(body) }
    }

    /**
     * A second open session asks before it is ended, and a two-factor account gets its code first;
     * otherwise the session is stored and the to-do list decides the next screen. The code dialog
     * has no to-do screens: its sign-in goes home, and the to-dos are asked at the next start.
     */
    private suspend fun signIn(
        password: String?, userName: String?, isMarketPlace: Boolean, todos: Boolean = true,
        call: suspend () -> LoginResponse
    ) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = call()
                navigator.hideProgress()
                when {
                    response.login_device_popup -> navigator.openConcurrentLoginAlertPopup()
                    response.two_factor_authentication ->
                        navigator.openTwoFactureAuthOTPDialog(response.otp_id.orEmpty(), false, userName)
                    else -> {
                        saveLogin(response, password, userName)
                        loginResponse = response
                        userLiveData.postValue(response.user)
                        navigator.setLocale(response)
                        if (isMarketPlace) navigator.openMarketPlaceHomeActivity(response)
                        else if (todos) getTodoList() else navigator.openHomeActivity(response)
                    }
                }
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    private suspend fun saveLogin(response: LoginResponse, password: String?, userName: String?) {
        val user = response.user
        with(appDataStore) {
            saveStringValue(AppDataStore.TOKEN, "Bearer ${response.token}")
            saveBooleanValue(AppDataStore.IsLoggedIn, true)
            saveStringValue(AppDataStore.EMAIL, userName ?: user.email_id)
            password?.let { saveStringValue(AppDataStore.PASSWORD, it) }
            saveStringValue(AppDataStore.UV_DESK_VALUE, response.uv_value)
            saveStringValue(AppDataStore.dec_S3_POOL_ID, response.a_val.orEmpty())
            saveStringValue(AppDataStore.USER_ID, user.user_id)
            saveStringValue(AppDataStore.NAME, user.name)
            saveStringValue(AppDataStore.PHONE_NUMBER, user.contact_no)
            saveStringValue(AppDataStore.PROFILE_PIC, user.profile_pic_small)
            saveStringValue(AppDataStore.EMPLOYEE_CODE, user.employee_code)
            saveStringValue(AppDataStore.COMPANY_ID, user.company_id)
            saveStringValue(AppDataStore.ENC_COMPANY_ID, user.enc_company_id)
            saveStringValue(AppDataStore.ENC_USER_ROLE_ID, user.enc_role_id)
            saveStringValue(AppDataStore.ASSETS_PATH, user.asset_path)
            saveStringValue(AppDataStore.AWS_URL, user.aws_url)
            saveStringValue(AppDataStore.DATE_FORMAT, user.date_format)
            saveStringValue(AppDataStore.LAST_LOGIN, user.last_logged_in)
            saveStringValue(AppDataStore.TIME_ZONE, user.timezone)
            saveBooleanValue(AppDataStore.showAtomAssessment, user.show_atom_assessment)
            saveBooleanValue(AppDataStore.isEnquiryEnabled, user.enquiry_enabled)
            saveBooleanValue(AppDataStore.isCertificateDownload, user.certificate_download)
            user.company_settings?.let {
                saveBooleanValue(AppDataStore.isParticipantProfileRestriction, it.participant_profile_restriction)
                saveBooleanValue(AppDataStore.isDiscussionForumRestriction, it.discussion_forum_restriction)
                saveBooleanValue(AppDataStore.isDiscussionForumHide, it.participant_discussion_forum_hide)
                saveBooleanValue(AppDataStore.isLeaderBoardHide, it.participant_leaderboard_hide)
                saveBooleanValue(AppDataStore.isBadgeHide, it.participant_badges_hide)
                saveBooleanValue(AppDataStore.participantHideProgress, it.participant_hide_progress)
                saveBooleanValue(AppDataStore.SURVEY_MANDATORY, it.session_survey_feedback_mandatory)
            }
        }
    }

    /**
     * Opens the first open to-do: terms, course feedback, external survey, session survey, unread
     * announcement; with none left, the home screen. The dialogs call back to load it again.
     */
    suspend fun getTodoList() {
        withContext(Dispatchers.IO) {
            try {
                val response = repository.getTodoList()
                val todo = response.todo_list
                when {
                    response.status != "Success" -> navigator.openHomeActivity(loginResponse)
                    !todo.tc_accepted && todo.tc_accepted_data != null ->
                        navigator.openTermsConditionActivity(todo.tc_accepted_data)
                    todo.course_feedback_check && todo.course_feedback.isNotEmpty() ->
                        navigator.openCourseFeedbackDialog(todo.course_feedback[0].enc_feedback_id, loginResponse)
                    todo.external_survey_check && todo.external_survey.isNotEmpty() -> todo.external_survey[0].let {
                        navigator.openExternalSurvey(it.enc_id, it.module_id, it.survey_title)
                    }
                    todo.session_survey_check && todo.session_survey.isNotEmpty() ->
                        navigator.openSessionFeedbackDialog(todo.session_survey[0], loginResponse)
                    todo.announcement_check && todo.unread_announcements.isNotEmpty() ->
                        navigator.openAnnouncementDetailDialog(todo.unread_announcements[0], loginResponse)
                    else -> navigator.openHomeActivity(loginResponse)
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun acceptAccountTermsCondition() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = repository.acceptAccountTermsCondition()
                navigator.hideProgress()
                if (JSONObject(response).optString("status") == "Success") getTodoList()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * On "Success" the code dialog opens with the otp_id of the reply; the raw reply is posted
     * either way, which restarts the timer of an open code dialog.
     */
    suspend fun sendLoginOTP(body: RequestBody, userName: String) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = repository.sendLoginOTP(body)
                navigator.hideProgress()
                sendOTPLoginLoginObserver.postValue(response)
                val reply = JSONObject(response)
                if (reply.optString("status") == "Success") {
                    navigator.openTwoFactureAuthOTPDialog(reply.optString("otp_id"), true, userName)
                }
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    suspend fun resendTwoFactAuthOTP(otpId: String) {
        withContext(Dispatchers.IO) {
            try {
                sendOTPLoginLoginObserver.postValue(repository.resendTwoFactAuthOTP(otpId))
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    suspend fun userForgotPassword(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                forgotPasswordResponseLiveData.postValue(repository.forgotPassword(body))
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * A changed password sends the user back to the login screen.
     */
    suspend fun verifyForgotPasswordOTP(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val response = repository.verifyForgotPasswordOTP(body)
                navigator.hideProgress()
                if (JSONObject(response).optString("status") == "Success") navigator.openLoginActivity()
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * The raw reply goes to fireBaseFCMTokenUpdateObserver, whose "Success" opens the dashboard.
     */
    suspend fun addFirebaseToken(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                fireBaseFCMTokenUpdateObserver.postValue(repository.addFirebaseToken(body))
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * A changed language reopens the home screen.
     */
    suspend fun updateUserLanguage(languageCode: String) {
        withContext(Dispatchers.IO) {
            try {
                val response = repository.updateUserLanguage(languageCode)
                navigator.hideProgress()
                if (JSONObject(response).optString("status") == "Success") navigator.openHomeActivity(loginResponse)
            } catch (e: Exception) {
                navigator.hideProgress()
                navigator.showException(e)
            }
        }
    }

    /**
     * Reported time starts a new count from now; the reply restarts the screen's timer. A failure
     * keeps the count for the next report (the base screen sets no navigator).
     */
    suspend fun userAppTimeSpent(body: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                val response = repository.userAppTimeSpent(body)
                appDataStore.saveLongValue(AppDataStore.APP_TIME_SPENT, 0)
                appDataStore.saveStringValue(AppDataStore.APP_ENG_DATE, Calendar.getInstance().time.toString())
                appTimeSpentObserver.postValue(response)
            } catch (e: Exception) {
                // kept for the next report
            }
        }
    }

    // Time spent in modules that the module screens stored and could not send; sent at start.

    suspend fun saveSurveyTimeSpent() = flushTimeSpent(
        AppDataStore.SURVEY_TIMER_ENC_ID, AppDataStore.SURVEY_TIMER_ENC_MODULE_ID, AppDataStore.SURVEY_TIMER_ATTEMPT_ID,
        appDataStore.getLongValue(AppDataStore.SURVEY_TIMER_TIME),
        JSONObject().put("section_id", appDataStore.getStringValue(AppDataStore.SURVEY_TIMER_SECTION_ID))
    ) { id, module, body -> repository.surveyTimeSpentUpdate(id, module, body) }

    suspend fun saveAssessmentTimeSpent() = flushTimeSpent(
        AppDataStore.ASSESSMENT_TIMER_ENC_ID, AppDataStore.ASSESSMENT_TIMER_ENC_MODULE_ID,
        AppDataStore.ASSESSMENT_TIMER_ATTEMPT_ID, appDataStore.getLongValue(AppDataStore.ASSESSMENT_TIMER_TIME),
        JSONObject().put("section_id", appDataStore.getStringValue(AppDataStore.ASSESSMENT_TIMER_SECTION_ID))
            .put("seek_time", appDataStore.getIntValue(AppDataStore.ASSESSMENT_PARTICIPANT_SEEK_TIMER))
    ) { id, module, body -> repository.assessmentTimerSaveInfo(id, module, body) }

    suspend fun saveAssignmentTimeSpent() = flushTimeSpent(
        AppDataStore.ASSIGNEMNT_TIMER_ENC_ID, AppDataStore.ASSIGNEMNT_TIMER_ENC_MODULE_ID,
        AppDataStore.ASSIGNMENT_TIMER_ATTEMPT_ID, appDataStore.getLongValue(AppDataStore.ASSIGNEMNT_TIMER_TIME)
    ) { id, module, body -> repository.courseModuleTimerSaveInfo(id, module, body) }

    suspend fun saveAttachmentTimeSpent() = flushTimeSpent(
        AppDataStore.ATTACHMENT_TIMER_ENC_ID, AppDataStore.ATTACHMENT_TIMER_ENC_MODULE_ID,
        AppDataStore.ATTACHMENT_TIMER_ATTEMPT_ID, appDataStore.getLongValue(AppDataStore.ATTACHMENT_TIMER_TIME)
    ) { id, module, body -> repository.attachmentTimeSpent(id, module, body) }

    suspend fun saveVideoTimeSpent() = flushTimeSpent(
        AppDataStore.VIDEO_TIMER_ENC_ID, AppDataStore.VIDEO_TIMER_ENC_MODULE_ID, AppDataStore.VIDEO_TIMER_ATTEMPT_ID,
        appDataStore.getLongValue(AppDataStore.VIDEO_TIMER_TIME),
        JSONObject().put("seek_time", appDataStore.getLongValue(AppDataStore.VIDEO_SEEK_TIME))
            .put("is_completed", appDataStore.getStringValue(AppDataStore.VIDEO_COMPLETE))
            .put("language_code", appDataStore.getStringValue(AppDataStore.VIDEO_LANGUAGE))
    ) { id, module, body -> repository.videoTimeSpentUpdate(id, module, body) }

    suspend fun saveAudioTimeSpent() = flushTimeSpent(
        AppDataStore.AUDIO_TIMER_ENC_ID, AppDataStore.AUDIO_TIMER_ENC_MODULE_ID, AppDataStore.AUDIO_TIMER_ATTEMPT_ID,
        appDataStore.getStringValue(AppDataStore.AUDIO_TIMER_TIME),
        JSONObject().put("seek_time", appDataStore.getLongValue(AppDataStore.AUDIO_SEEK_TIME))
            .put("is_completed", appDataStore.getStringValue(AppDataStore.AUDIO_COMPLETE))
    ) { id, module, body -> repository.audioResponseDetails(id, module, body) }

    suspend fun saveHTMLTimeSpent() = flushTimeSpent(
        AppDataStore.HTML_TIMER_ENC_ID, AppDataStore.HTML_TIMER_ENC_MODULE_ID, AppDataStore.HTML_TIMER_ATTEMPT_ID,
        appDataStore.getLongValue(AppDataStore.HTML_TIMER_TIME)
    ) { id, module, body -> repository.courseModuleTimerSaveInfo(id, module, body) }

    /**
     * The page's own countdown; isCompleted is "Y" once it has run out.
     */
    suspend fun saveHTMLParticipantTimeSpent(isCompleted: String) = flushTimeSpent(
        AppDataStore.HTML_TIMER_ENC_ID, AppDataStore.HTML_TIMER_ENC_MODULE_ID,
        AppDataStore.HTML_PARTICIPANT_TIMER_ATTEMPT_ID,
        appDataStore.getIntValue(AppDataStore.HTML_PARTICIPANT_TIMER_TIME).toLong(),
        JSONObject().put("is_completed", isCompleted), AppDataStore.HTML_PARTICIPANT_TIMER_ATTEMPT_ID
    ) { id, module, body -> repository.courseModuleTimeSpent(id, module, body) }

    /**
     * Sends {"attempt_id", "time_spent" (as the module screen stores it), ...} for a queued module,
     * as the module screens do, then clears the queue's mark (the module id) so it is sent once. A
     * failure keeps it for the next start.
     */
    private suspend fun flushTimeSpent(
        encIdKey: Preferences.Key<String>, encModuleIdKey: Preferences.Key<String>,
        attemptIdKey: Preferences.Key<String>, timeSpent: Any, body: JSONObject = JSONObject(),
        queuedKey: Preferences.Key<String> = encIdKey, send: suspend (String, String, RequestBody) -> Any
    ) {
        withContext(Dispatchers.IO) {
            try {
                val attemptId = appDataStore.getStringValue(attemptIdKey)
                val encId = appDataStore.getStringValue(encIdKey)
                if (encId.isNotEmpty() && appDataStore.getStringValue(queuedKey).isNotEmpty()) {
                    body.put("attempt_id", attemptId).put("time_spent", timeSpent)
                    send(
                        encId, appDataStore.getStringValue(encModuleIdKey),
                        body.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    )
                    appDataStore.saveStringValue(queuedKey, "")
                }
            } catch (e: Exception) {
                // kept for the next start
            }
        }
    }
}
