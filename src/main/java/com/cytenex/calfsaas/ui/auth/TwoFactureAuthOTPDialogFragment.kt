/*
 * Shows a dialog that takes a four-digit one-time code and sends it, with device details, to
 * AuthViewModel for checking. The dialog moves on when the view model calls back through AuthView.
 * onViewCreated starts a 60-second countdown that keeps the resend link disabled, attaches the
 * digit watchers and registers two LiveData observers; onDestroyView removes the observers and
 * cancels the countdown. isFromGetOtpForLogin picks the request shapes and the view model calls
 * used by both Verify and Resend. After openHomeActivity, the FCM token is fetched and uploaded,
 * and the dashboard opens when the upload reports "Success" or when the token fetch fails.
 */
package com.cytenex.calfsaas.ui.auth

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.cytenex.calfsaas.databinding.TwoFactureAuthOtpDialogBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import resources.ColorResources as ColorRes
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.StringResources as MessageResources
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import app.model.LoginResponse
import java.util.Locale
import java.util.concurrent.TimeUnit

class TwoFactureAuthOTPDialogFragment : DialogFragment(), KodeinAware, AuthView {

    override val kodein by kodein()

    private var _binding: TwoFactureAuthOtpDialogBinding? = null
    /**
     * Non-null accessor for the view binding; it only works after onCreateView has set _binding,
     * so any call before that throws.
     */
    private val binding get() = _binding!!

    /**
     * The isAdded and isVisible guard keeps a late view model callback from touching the binding
     * when the dialog is not on screen; the launched block runs on the lifecycle scope.
     */
    override fun hideProgress() {
        if (isAdded && isVisible) {
            lifecycleScope.launch {
                binding.progressBar.hide()
                binding.btnVerifyForgot.show()
            }
        }
    }

    private val factory by instance<AppViewModelFactory>()
    private lateinit var viewModel: AuthViewModel
    /**
     * Chooses the flow. When true, the login-OTP flow is used: verify sends email and otp_id
     * through userLogin, and resend calls sendLoginOTP. When false, the two-factor flow is used:
     * verify sends id through twoFactureAuth, and resend calls resendTwoFactAuthOTP.
     */
    var isFromGetOtpForLogin: Boolean = false

    /**
     * Sent as otp_id or id when verifying, and used for a two-factor resend; in the login flow a
     * successful resend replaces it with the response's otp_id.
     */
    var otpID: String? = ""

    /**
     * Read at click time; in the login flow it is both the resend username and the email in the
     * verify body.
     */
    var email: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same AuthViewModel for the same owner, so the repeat in
        // onCreateView gets this instance again instead of a new one.
        viewModel = ViewModelProvider(this@TwoFactureAuthOTPDialogFragment, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this@TwoFactureAuthOTPDialogFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // Window features must be requested before the dialog's content is set, which
            // DialogFragment does after this method returns.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        dialog.window?.apply {
            // Keeps the soft keyboard closed when the dialog first appears.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this@TwoFactureAuthOTPDialogFragment, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this@TwoFactureAuthOTPDialogFragment)
        _binding = TwoFactureAuthOtpDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.sendOTPLoginLoginObserver.removeObserver(observer)
        viewModel.fireBaseFCMTokenUpdateObserver.removeObserver(
            fireBaseFCMTokenUpdateObserver
        )
        // Cancelling here stops onTick and onFinish from reaching a binding whose view has been
        // destroyed.
        timerCountDown?.cancel()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The dialog window is sized in onStart because the window exists and is attached by
            // then; full width, height wrapping the content.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resend link stays disabled until the first countdown finishes.
        startToolbarTimer()

        val deviceID = Settings.Secure.getString(this.context?.contentResolver, Settings.Secure.ANDROID_ID)
        val osVersion: String = Build.VERSION.RELEASE
        // Combines three build fields with pipes, for example "brand|manufacturer|model", sent as
        // the device value.
        val deviceName: String = Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL

        // Receives resend responses; the observer restarts the countdown on success.
        viewModel.sendOTPLoginLoginObserver.observe(viewLifecycleOwner, observer)
        viewModel.fireBaseFCMTokenUpdateObserver.observe(
            viewLifecycleOwner,
            fireBaseFCMTokenUpdateObserver
        )

        // One shared watcher serves all four fields, and checkNewMPIN checks every field's length,
        // not only the one that changed.
        binding.etOtp1Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp2Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp3Forgot.addTextChangedListener(newPinWatcher)
        binding.etOtp4Forgot.addTextChangedListener(newPinWatcher)

        binding.tvResendOTP.setOnClickListener {
            // A login-flow resend posts {"username": email}; otherwise a two-factor resend needs
            // otpID and silently does nothing when it is null or empty.
            if (!email.isNullOrEmpty() && isFromGetOtpForLogin) {
                lifecycleScope.launch {
                    val jObjectData = JSONObject()
                    jObjectData.put("username", email)
                    val body: RequestBody =
                        jObjectData.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.sendLoginOTP(body, email!!)
                }
            } else {
                if (!otpID.isNullOrEmpty()) lifecycleScope.launch { viewModel.resendTwoFactAuthOTP(otpID!!) }
            }
        }

        binding.btnVerifyForgot.setOnClickListener {
            val etOTP1 = binding.etOtp1Forgot.text.toString().trim()
            val etOTP2 = binding.etOtp2Forgot.text.toString().trim()
            val etOTP3 = binding.etOtp3Forgot.text.toString().trim()
            val etOTP4 = binding.etOtp4Forgot.text.toString().trim()

            // Only the first empty field gets an error, and the errors on the fields before it are
            // cleared; fields after it keep whatever error they had.
            if (etOTP1.isEmpty()) {
                binding.etOtp1Forgot.error = getString(StringResources.please_enter_your_text)
                return@setOnClickListener
            } else if (etOTP2.isEmpty()) {
                binding.etOtp2Forgot.error = getString(StringResources.please_enter_your_text)
                binding.etOtp1Forgot.error = null
                return@setOnClickListener
            } else if (etOTP3.isEmpty()) {
                binding.etOtp3Forgot.error = getString(StringResources.please_enter_your_text)
                binding.etOtp1Forgot.error = null
                binding.etOtp2Forgot.error = null
                return@setOnClickListener
            } else if (etOTP4.isEmpty()) {
                binding.etOtp4Forgot.error = getString(StringResources.please_enter_your_text)
                binding.etOtp1Forgot.error = null
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.error = null
                return@setOnClickListener
            } else {
                binding.etOtp1Forgot.error = null
                binding.etOtp2Forgot.error = null
                binding.etOtp3Forgot.error = null
                binding.etOtp4Forgot.error = null
            }

            // Digits join in field order, so fields "4","0","7","1" give "4071".
            val OTP = etOTP1 + etOTP2 + etOTP3 + etOTP4

            // The installed package's versionCode is sent as app_version, written as a string.
            val pInfo: PackageInfo = requireActivity().packageManager.getPackageInfo(requireContext().packageName, 0)

            val jObjectData = JSONObject()
            jObjectData.put("otp", OTP)
            // Login flow adds email, an empty password and otp_id; the two-factor flow adds only
            // id. The remaining keys are the same for both.
            if (!email.isNullOrEmpty() && isFromGetOtpForLogin) {
                jObjectData.put("email", email)
                jObjectData.put("password", "")
                jObjectData.put("otp_id", otpID)
            } else jObjectData.put("id", otpID)
            jObjectData.put("platform", "Android")
            jObjectData.put("app_version", pInfo.versionCode.toString())
            jObjectData.put("flavour", "upgrad_learnpro")
            jObjectData.put("auto_login", false)
            jObjectData.put("device_id", deviceID)
            jObjectData.put("device_version", osVersion)
            jObjectData.put("device", deviceName)
            jObjectData.put("force_login", true)

            val body: RequestBody =
                jObjectData.toString().toRequestBody("application/json".toMediaTypeOrNull())

            lifecycleScope.launch {
                CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp1Forgot)
                // The login flow passes email even when it is null, while the two-factor flow
                // skips the call entirely if email is null.
                if (isFromGetOtpForLogin) viewModel.userLogin(body, null, email, false)
                else email?.let { viewModel.twoFactureAuth(body, it) }
            }
        }
    }

    /**
     * Ticks every 500 ms so the shown seconds stay close to the real time left.
     */
    private inner class OtpCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 500L) {
        override fun onTick(millisUntilFinished: Long) {
            // Example: 45300 ms left gives secs 45, progress 45 of max 60, and the text "00:45".
            val secs: Long = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            binding.mProgressBar.progress = (millisUntilFinished / 1000).toInt()
            binding.textViewShowTime.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.black))
            binding.textViewShowTime.text =
                String.format(Locale.getDefault(), "%02d", secs / 60) + ":" +
                String.format(Locale.getDefault(), "%02d", secs % 60)
        }

        /**
         * Re-enables resend, turns its text to the accent colour and hides the timer layout.
         */
        override fun onFinish() {
            binding.tvResendOTP.isEnabled = true
            binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorAccent))
            binding.timerLayout.visibility = View.GONE
        }
    }

    private fun startToolbarTimer() {
        try {
            binding.tvResendOTP.isEnabled = false
            binding.tvResendOTP.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.dark_grey))
            binding.timerLayout.visibility = View.VISIBLE
            binding.mProgressBar.progressDrawable =
                ContextCompat.getDrawable(requireContext(), DrawableIds.circle_progress_timer_green)
            // Both values work out to 60 (3600000 / 60000), one step per second of the 60000 ms
            // countdown, which matches onTick's millisUntilFinished / 1000.
            val progress = (60 * 60000L) / 60000L
            val progressMax = (60 * 60000L) / 60000L
            binding.mProgressBar.max = progressMax.toInt()
            binding.mProgressBar.progress = progress.toInt()
            binding.mBackgroundProgressBar.max = progressMax.toInt()
            binding.mBackgroundProgressBar.progress = progressMax.toInt()
            binding.textViewShowTime.visibility = View.VISIBLE
            // Cancelling any running countdown keeps a restart after a resend from leaving two
            // timers updating the same views.
            timerCountDown?.cancel()
            timerCountDown = OtpCountDownTimer(60000L)
            timerCountDown!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var timerCountDown: CountDownTimer? = null

    override fun openHomeActivity(loginResponse: LoginResponse?) {
        // Sending the token opens nothing by itself. The dashboard opens from
        // fireBaseFCMTokenUpdateObserver after the token update returns "Success", or at once
        // when the token cannot be fetched.
        addFirebaseToken()
        // A non-null user language is applied with LocaleManager before the dashboard opens.
        if (loginResponse != null && loginResponse.user.language != null) {
            loginResponse.user.language?.let { LocaleManager.setLocale(requireContext(), it, true) }
        }
        CommonUtils.hideSoftKeyboard(requireContext(), binding.etOtp1Forgot)
    }

    override fun openLoginActivity() {
        // Shows the confirmation toast, closes the dialog and starts AuthActivity in a new task
        // with the old task cleared.
        lifecycleScope.launch { requireActivity().showToast(getString(MessageResources.password_change_confirmation)) }
        dismiss()
        val intent = Intent(requireContext(), AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun showException(e: Exception) {
        // Like hideProgress, does nothing unless the dialog is added and visible, so errors after
        // dismissal are dropped.
        if (isAdded && isVisible) {
            CommonUtils.hideSoftKeyboard(requireActivity(), binding.etOtp1Forgot)
            lifecycleScope.launch {
                activity?.handleException(e)
            }
        }
    }

    override fun showProgress() {
        lifecycleScope.launch {
            binding.progressBar.show()
            binding.btnVerifyForgot.hide()
        }
    }

    override fun setLocale(loginResponse: LoginResponse) {
        loginResponse.user.language?.let { LocaleManager.setLocale(requireContext(), it, true) }
    }

    private fun addFirebaseToken() {
        // The token request is asynchronous. On failure it logs a warning and goes straight to the
        // dashboard without uploading anything.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                AppLogger.w("Fetching FCM registration token failed", task.exception)
                val intent = Intent(requireContext(), DashboardMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                requireContext().startActivity(intent)
                dismiss()
                return@addOnCompleteListener
            }
            val token = task.result
            lifecycleScope.launch {
                // An empty token is only logged: no upload is made, and nothing is opened from
                // here.
                if (token.isNotEmpty()) {
                    val jObjectData = JSONObject()
                    jObjectData.put("token", token)
                    jObjectData.put("platform", "android")
                    val body: RequestBody =
                        jObjectData.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.addFirebaseToken(body)
                } else AppLogger.d("FCM empty")
            }
        }
    }

    /**
     * Parses the upload response as JSON; only status "Success" opens the dashboard in a new task
     * and dismisses the dialog, and any other status leaves the dialog open.
     */
    private val fireBaseFCMTokenUpdateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val jObjectResult = JSONObject(it)
            val strResult = jObjectResult.optString("status")
            if (strResult == "Success") {
                val intent = Intent(requireContext(), DashboardMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                requireContext().startActivity(intent)
                dismiss()
            }
        }
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) = Unit

    /**
     * Adds the dialog with commitAllowingStateLoss so showing it after the host saved its state
     * does not throw; an IllegalStateException from the transaction is printed and ignored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    // Moves focus between the OTP digit fields as digits are typed or deleted.
    private fun checkNewMPIN(editable: Editable?) {
        // Each focus request overrides the one before it. On a typed digit, with fields 1 and 2
        // filled, focus ends on field 3. On a deletion, the checks run backwards, so with fields 2
        // to 4 empty focus lands on field 1.
        if (editable != null) {
            when {
                editable.length == 1 -> {
                    if (binding.etOtp1Forgot.length() == 1) {
                        binding.etOtp2Forgot.requestFocus()
                        binding.etOtp1Forgot.error = null
                    }
                    if (binding.etOtp2Forgot.length() == 1) {
                        binding.etOtp2Forgot.error = null
                        binding.etOtp3Forgot.requestFocus()
                    }
                    if (binding.etOtp3Forgot.length() == 1) {
                        binding.etOtp3Forgot.error = null
                        binding.etOtp4Forgot.requestFocus()
                    }
                }
                editable.isEmpty() -> {
                    if (binding.etOtp4Forgot.length() == 0) {
                        binding.etOtp3Forgot.requestFocus()
                    }
                    if (binding.etOtp3Forgot.length() == 0) {
                        binding.etOtp2Forgot.requestFocus()
                    }
                    if (binding.etOtp2Forgot.length() == 0) {
                        binding.etOtp1Forgot.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Navigation callbacks that do not apply to this dialog are empty.
     */
    override fun openTermsConditionActivity(termsCondition: TermsCondition) = Unit

    override fun openSessionFeedbackDialog(sessionSurvey: SessionSurvey, loginResponse: LoginResponse?) = Unit

    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) = Unit

    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?
    ) = Unit

    override fun openExternalSurvey(encId: String, encModuleId: String, surveyTitle: String) = Unit

    override fun openConcurrentLoginAlertPopup() = Unit

    override fun openTwoFactureAuthOTPDialog(otpId: String, isFromGetOtpForLogin: Boolean, email: String?) = Unit

    private val newPinWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Only the text after the change is looked at; beforeTextChanged and onTextChanged do
            // nothing.
            checkNewMPIN(s)
        }
    }

    /**
     * A non-null resend response is parsed as JSON, and text that is not JSON throws from the
     * constructor. On "Success" the login flow stores the new otp_id, and both flows restart the
     * 60-second countdown.
     */
    private val observer: Observer<String?> = Observer { otpData ->
        if (otpData != null) {
            val jObjectResult = JSONObject(otpData)
            val strResult = jObjectResult.optString("status")
            if (strResult == "Success") {
                if (isFromGetOtpForLogin) otpID = jObjectResult.optString("otp_id")
                startToolbarTimer()
            }
        }
    }
}
