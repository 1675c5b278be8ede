/*
 * Decides where the app goes at launch. A rooted-device check runs first and can stop startup.
 * Otherwise it wires the auth view model, flushes time-spent records in the background, and either
 * opens login or asks for theme details. Theme details arriving send an auto-login request, or
 * pass notification extras on to PushNotificationActivity. The view model then answers through the
 * AuthView callbacks, which start the next screen or show a non-cancelable dialog after a short
 * delay. The view model must be created and given this activity as its navigator before any of
 * that can run.
 */
package com.cytenex.calfsaas.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.ui.activity.PushNotificationActivity
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.CourseFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_detail.SessionFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementDetailDialogFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import app.model.LoginResponse
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.ThemeSetting
import app.model.UnreadAnnouncement
import app.model.UserProfile
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import resources.StringResources as AppStrings
import app.resources.StyleIds as AppStyles
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.io.File
import kotlin.system.exitProcess

/**
 * Implements AuthView so the view model can drive navigation, and ListRefreshCallback so the
 * feedback and announcement dialogs can report back through notifyDataSetChanged.
 */
class RoutingActivity : AppCompatActivity(), KodeinAware, AuthView, ListRefreshCallback {

    override val kodein: Kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    /**
     * Stays uninitialized when the root check ends onCreate early, which is why onDestroy checks
     * isInitialized before touching it.
     */
    lateinit var viewModel: AuthViewModel

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all view model setup; the activity keeps only the blocking dialog,
        // whose button ends the process.
        if (checkDeviceRoot()) return
        // Clears stored languages so only the list from a fresh user profile, inserted by
        // userObserver, is kept.
        LanguageVo.clearLanguages(this)
        viewModel = ViewModelProvider(this, factory).get(
            AuthViewModel::class.java)
        // The navigator is set before any call that can trigger AuthView callbacks, so those
        // callbacks always reach this activity.
        viewModel.navigator = this
        viewModel.userLiveData.observe(this, userObserver())
        viewModel.themeSettingsLiveData.observe(this, themeObserver)
        // Flush locally tracked time-spent records
        GlobalScope.launch {
           viewModel.saveSurveyTimeSpent()
           viewModel.saveAssessmentTimeSpent()
           viewModel.saveAssignmentTimeSpent()
           viewModel.saveAttachmentTimeSpent()
           viewModel.saveVideoTimeSpent()
           viewModel.saveHTMLParticipantTimeSpent("N")
           viewModel.saveHTMLTimeSpent()
           viewModel.saveAudioTimeSpent()
        }
        lifecycleScope.launch {
            // Three outcomes: logged in fetches the theme; not logged in but a stored account
            // fetches the theme too, and themeObserver then opens login; no stored account (an
            // empty string) opens login directly.
            val isLoggedIn = viewModel.getIsLoggedIn()
            val account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            if (isLoggedIn) {
                viewModel.getThemeDetails()
            } else {
                AppLogger.d("Called onViewCreated LoginFrag Account :$account")
                if (account.isNotEmpty())
                    viewModel.getThemeDetails()
                else openLoginActivity()
            }
        }
    }

    /**
     * Fires when theme settings are posted; the ThemeSetting value itself is not read, it only
     * triggers the auto-login path.
     */
    private val themeObserver = Observer<ThemeSetting> {
        lifecycleScope.launch {
            val loginToken = viewModel.getStringFromDataStore(AppDataStore.TOKEN)
            // Strips the "Bearer " prefix so the raw token is sent; for example "Bearer abc"
            // becomes "abc".
            val generatedToken = loginToken.replace("Bearer ", "")

            val isLoggedIn = viewModel.getIsLoggedIn()
            // Checked again because the theme can also be fetched for a stored account that is not
            // logged in.
            if (!isLoggedIn) {
                openLoginActivity()
                return@launch
            }

            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val email = viewModel.getStringFromDataStore(AppDataStore.EMAIL)
            val password = viewModel.getStringFromDataStore(AppDataStore.PASSWORD)
            // ANDROID_ID reads a hardware-linked id, which is why onCreate carries the HardwareIds
            // suppression.
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            val deviceVersion = Build.VERSION.RELEASE
            // Joins the three build fields with pipes, giving a value like
            // brand|manufacturer|model.
            val deviceModel = Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL
            val appVersion = pInfo.versionCode.toString()
            val paramObject = JSONObject()
            paramObject.put("flavour", "sample_flavour")
            paramObject.put("token", generatedToken)
            paramObject.put("platform", "Android")
            paramObject.put("app_version", appVersion)
            paramObject.put("auto_login", true)
            paramObject.put("device_id", deviceId)
            paramObject.put("device_version", deviceVersion)
            paramObject.put("device", deviceModel)

            // The JSON body goes to appAutoLogin with the stored email, and the view model answers
            // through one of the open* callbacks.
            val body = paramObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            // A launch with a notification_type other than session_survey_invite is sent to
            // PushNotificationActivity, and no auto-login happens here. A missing or empty type, a
            // session_survey_invite, or no extras at all leads to auto-login.
            if (intent.extras != null) {
                val extras = intent.extras
                AppLogger.d("Bundle + $extras")
                val type = extras!!.getString("notification_type")
                AppLogger.d("Notification : $type")
                if (!type.isNullOrEmpty() && type != "session_survey_invite") {
                    // This local intent shadows the activity's intent for the rest of the block.
                    val intent = Intent(
                        this@RoutingActivity,
                        PushNotificationActivity::class.java
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The flag tells the receiving activity that it was opened from a push
                    // notification.
                    extras.putBoolean("IsFromPushNotification", true)
                    intent.putExtras(extras)
                    startActivity(intent)
                } else {
                    viewModel.appAutoLogin(body, null, email)
                }
            } else {
                viewModel.appAutoLogin(body, null, email)
            }
        }

    }

    /**
     * Asynchronous: a failed fetch only logs a warning, while a successful one posts the token
     * with the lowercase platform "android". It is triggered from openHomeActivity.
     */
    private fun addFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                AppLogger.w("Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            lifecycleScope.launch {
                if (token.isNotEmpty()) {
                    val paramObject = JSONObject()
                    paramObject.put("token", token)
                    paramObject.put("platform", "android")
                    val body = paramObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.addFirebaseToken(body)
                } else AppLogger.d("FCM empty")
            }
        }
    }

    // Shows a non-cancelable dialog that exits the app when the device looks rooted
    private fun checkDeviceRoot(): Boolean {
        // Any one check is enough; the || short-circuits in the order written, so later checks are
        // skipped once one matches.
        if (isBuiltWithTestKeys() || hasSuBinary() || hasRootManagementApp()) {
            // setCancelable(false) leaves no way to dismiss except the button, which calls
            // exitProcess(0).
            val builder = AlertDialogBuilder(this, AppStyles.AlertDialogTheme)
            builder.setTitle(getString(AppStrings.app_name))
            builder.setMessage(getString(AppStrings.your_device_rooted_message))
            builder.setCancelable(false)
            builder.setPositiveButton(android.R.string.yes) { _, _ ->
                exitProcess(0)
            }
            builder.show()
            return true
        }
        return false
    }

    // Build signed with test keys
    private fun isBuiltWithTestKeys(): Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS can be null, so the null check comes before contains.
        return buildTags != null && buildTags.contains("test-keys")
    }

    // Known su binary locations
    private fun hasSuBinary(): Boolean {
        val paths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu"
        )
        for (path in paths) {
            // The first existing path returns true; the rest are not checked.
            if (File(path).exists()) return true
        }
        return false
    }

    // Installed root management apps
    private fun hasRootManagementApp(): Boolean {
        val packages = arrayOf("com.thirdparty.superuser", "eu.chainfire.supersu",
            "com.noshufou.android.su", "com.koushikdutta.superuser",
            "com.zachspong.temprootremovejb", "com.ramdroid.appquarantine"
        )
        for (p in packages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package it cannot find, so
                // reaching the return means the package was found.
                packageManager.getPackageInfo(p, 0)
                return true
            } catch (e: PackageManager.NameNotFoundException) {
                continue
            }
        }
        return false
    }

    /**
     * Builds a new Observer each time it is called. An empty language_list inserts nothing,
     * leaving the languages as cleared in onCreate.
     */
    private fun userObserver(): Observer<UserProfile> {
        return Observer<UserProfile> {
            if (it.language_list.isNotEmpty())
                LanguageVo.insertLanguages(this, it.language_list)
        }
    }

    override fun notifyDataSetChanged() {
        lifecycleScope.launch {
            viewModel.getTodoList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!::viewModel.isInitialized) return
        viewModel.userLiveData.removeObserver(userObserver())
        viewModel.themeSettingsLiveData.removeObserver(themeObserver)
    }

    /**
     * After a one-second delay, starts AuthActivity. NEW_TASK with CLEAR_TASK empties the back
     * stack, so Back cannot return to this routing screen.
     */
    override fun openLoginActivity() {
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(this@RoutingActivity, AuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }, 1000)
    }

    /**
     * Hands title, type and description to TermsConditionActivity as extras, clearing the task the
     * same way.
     */
    override fun openTermsConditionActivity(termsCondition: TermsCondition) {
        val intent = Intent(this, TermsConditionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ModuleTitle", termsCondition.title)
        intent.putExtra("Type", termsCondition.type)
        intent.putExtra("description", termsCondition.description)
        startActivity(intent)
    }

    /**
     * Sends the FCM token right away, then waits 750 ms, applies the user's language if one is
     * set, and starts the dashboard. The locale is set before the dashboard starts so it opens
     * with that language.
     */
    override fun openHomeActivity(loginResponse: LoginResponse?) {
        addFirebaseToken()

        Handler(Looper.getMainLooper()).postDelayed({
            if (loginResponse?.user?.language != null) {
                loginResponse.user.language?.let {
                    LocaleManager.setLocale(this@RoutingActivity, it, true)
                }
            }
            val intent = Intent(this@RoutingActivity, DashboardMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }, 750)
    }

    /**
     * Empty here, so this outcome starts no screen.
     */
    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
    }

    /**
     * Shows a non-cancelable course feedback dialog after 750 ms, passing enc_id as a fragment
     * argument; its refresh callback comes back to notifyDataSetChanged.
     */
    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (loginResponse?.user?.language != null) {
                loginResponse.user.language?.let {
                    LocaleManager.setLocale(this@RoutingActivity, it, true)
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            val dialogFragment = CourseFeedbackDialog()
            dialogFragment.isCancelable = false
            dialogFragment.onRefreshCallBack = this@RoutingActivity
            val bundle = Bundle()
            bundle.putString("enc_id", encId)
            dialogFragment.arguments = bundle
            dialogFragment.show(transaction, "CourseFeedbackDialog")
        }, 750)
    }

    /**
     * Applies the user's language immediately, without the delay the navigation callbacks use.
     */
    override fun setLocale(loginResponse: LoginResponse) {
        if (loginResponse.user.language != null) {
            loginResponse.user.language?.let {
                LocaleManager.setLocale(this, it, true)
            }
        }
    }

    /**
     * Like the course feedback dialog, but the SessionSurvey object is set straight on the
     * fragment rather than through arguments.
     */
    override fun openSessionFeedbackDialog(sessionSurvey: SessionSurvey, loginResponse: LoginResponse?) {
        Handler(Looper.getMainLooper()).postDelayed({
            if(loginResponse != null) {
                loginResponse.user.company_settings?.session_survey_feedback_mandatory
            }
            if (loginResponse?.user?.language != null) {
                loginResponse.user.language?.let {
                    LocaleManager.setLocale(this@RoutingActivity, it, true)
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            val dialogFragment = SessionFeedbackDialog()
            dialogFragment.isCancelable = false
            dialogFragment.onRefreshCallBack = this@RoutingActivity
            dialogFragment.sessionSurvey = sessionSurvey
            dialogFragment.show(transaction, "SessionFeedbackDialog")
        }, 750)
    }

    override fun openExternalSurvey(
        encId: String,
        encModuleId: String,
        surveyTitle: String
    ) {
        val intent = Intent(this@RoutingActivity, ModulesActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ModuleTitle", surveyTitle)
        intent.putExtra("IsFromTODO", true)
        intent.putExtra("enc_id", encId)
        intent.putExtra("enc_module_id", encModuleId)
        intent.putExtra("IsFromFacilitator", false)
        intent.putExtra("IsFromManager", false)
        intent.putExtra("ModuleLocked", false)
        intent.putExtra("ModuleType", "GenericSurvey")
        intent.putExtra("IsFromGenericSurvey", true)
        startActivity(intent)
    }

    /**
     * No progress UI on this screen.
     */
    override fun showProgress() {

    }

    /**
     * Nothing is shown, so nothing needs hiding.
     */
    override fun hideProgress() {

    }

    /**
     * An AppException clears the data store before the shared handler runs; other exceptions leave
     * stored values untouched.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@RoutingActivity, e)
        }
    }

    /**
     * Two-factor OTP is not handled on this screen.
     */
    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        isFromGetOtpForLogin: Boolean,
        email: String?
    ) {
    }


    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?
    ) {
        // launchWhenResumed holds the coroutine, including the 750 ms delay, until the activity is
        // resumed, so the fragment transaction is only started while resumed.
        lifecycleScope.launchWhenResumed {
            delay(750)
            if (loginResponse?.user?.language != null) {
                loginResponse.user.language?.let {
                    LocaleManager.setLocale(this@RoutingActivity, it, true)
                }
            }
            val transaction = supportFragmentManager.beginTransaction()
            val dialogFragment = AnnouncementDetailDialogFragment()
            dialogFragment.isCancelable = false
            dialogFragment.setOnRefreshCallBack(this@RoutingActivity)
            dialogFragment.setAnnouncementDetails(unreadAnnouncement)
            // The announcement's userfiles_preview list is passed as the dialog's attachments.
            dialogFragment.setAttachmentList(unreadAnnouncement.userfiles_preview)
            dialogFragment.setFromToDo(true)
            dialogFragment.show(transaction, "AnnouncementDetailDialogFragment")
        }
    }

    /**
     * No concurrent-login popup is shown from this screen.
     */
    override fun openConcurrentLoginAlertPopup() {
    }
}
