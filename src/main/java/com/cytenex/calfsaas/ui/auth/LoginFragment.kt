/*
 * Runs a login screen offering email and password login, login by one-time code, and Google
 * one-tap sign-in through Firebase. AuthViewModel does the requests and answers through the
 * AuthView methods below, which show progress, report errors, set the locale and open the next
 * activity or dialog. Failed password logins are counted in AppDataStore, and the third failure
 * locks login for 60 seconds behind a countdown that checkTimer and startTimer keep in step with
 * the stored time. On the home route, openHomeActivity fetches the FCM token first, and the
 * dashboard opens once the server confirms the token update.
 */
package com.cytenex.calfsaas.ui.auth

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.anggrayudi.storage.extension.launchOnUiThread
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.databinding.FragmentLoginBinding
import com.cytenex.mynuclolibrary.data.model.LanguageVo
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.CourseFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_detail.SessionFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.marketplace.MarketPlaceHomeActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementDetailDialogFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.calfsaas.ui.auth.ConfirmDialogListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.InvalidCredentialsException
import com.cytenex.mynuclolibrary.util.ZohoHelpDeskActivity
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.hide
import com.cytenex.mynuclolibrary.util.show
import com.cytenex.mynuclolibrary.util.showToast
import com.cytenex.mynuclolibrary.util.locale.ChangeLanguageActivity
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.ThemeSetting
import app.model.UnreadAnnouncement
import app.model.LoginResponse
import app.model.UserProfile
import app.model.PudfFieldTable
import com.cytenex.mynuclolibrary.data.responses.PudfField

/**
 * Registers itself with AuthViewModel through setNavigator, so the view model's results come back
 * through the AuthView overrides. It also serves as the ListRefreshCallback handed to the feedback
 * and announcement dialogs.
 */
class LoginFragment : Fragment(), KodeinAware, AuthView, ListRefreshCallback {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: AuthViewModel
    lateinit var binding: FragmentLoginBinding
    /**
     * Read from the "isFrom" argument in onCreateView. Only the value "Marketplace" changes
     * anything: loginUser then asks the view model for the marketplace route.
     */
    private var isFrom: String? = ""

    /**
     * Both fields are set by themeObserver and read by the keyboard listener, so the help link is
     * hidden and restored only for the "custom" ticket type.
     */
    private var supportTicketType: String? = ""
    private var showSupportTicket: Boolean = false
    /**
     * Lets the layout listener act only when the keyboard opens or closes, not on every layout
     * pass.
     */
    private var isKeyboardShowing: Boolean = false
    /**
     * Holds at most one lockout countdown. startTimer cancels the old one before making a new one,
     * and onDestroyView cancels it with the view.
     */
    private var timer: CountDownTimer? = null

    /**
     * Built in onCreateView. The Google button's click handler uses them with !!, so they must be
     * set before that button can be clicked.
     */
    private var oneTapClient: SignInClient? = null
    private var signUpRequest: BeginSignInRequest? = null
    private var mAuth: FirebaseAuth? = null

    /**
     * Called from showException for an InvalidCredentialsException. The label shows the count just
     * stored: the first failure reads 1 out of 3, the second 2 out of 3, and the third saves the
     * lockout time and starts a 60000 ms countdown.
     */
    private fun addFailureAttempt() {
        lifecycleScope.launch {
            var failureAttempt = viewModel.getIntFromDataStore(AppDataStore.FAILURE_ATTEMPT_COUNT)
            // Once three failures are stored and the lockout is still running, a further failure
            // adds nothing and only re-checks it. After the lockout the count starts again.
            if (failureAttempt >= 3) {
                val lockoutTime = viewModel.getLongFromDataStore(AppDataStore.FAILURE_ATTEMPT_TIME)
                // True while the stored stamp lies within the last 60000 ms, meaning the lockout
                // is still running.
                if (lockoutTime > System.currentTimeMillis() - 60000L) {
                    binding.tvAttemptsLeft.visibility = View.GONE
                    checkTimer()
                    return@launch
                }
                // The old lockout has passed, so this failure is counted as the first of a new
                // round.
                failureAttempt = 0
            }

            failureAttempt += 1
            binding.tvAttemptsLeft.text =
                getString(R.string.attempts_left) + " " + failureAttempt + " " + getString(R.string.out_of) + " " + 3

            binding.tvAttemptsLeft.visibility = View.VISIBLE
            viewModel.setIntFromDataStore(AppDataStore.FAILURE_ATTEMPT_COUNT, failureAttempt)

            // Only the failure that brings the count to exactly 3 stamps the time. checkTimer
            // later tests for the same count of 3.
            if (failureAttempt == 3) {
                viewModel.setLongFromDataStore(
                    AppDataStore.FAILURE_ATTEMPT_TIME,
                    System.currentTimeMillis()
                )

                val timeStamp = 60000L
                startTimer(timeStamp)

                // With 60000 ms, (60000 / 60000) % 60 gives 1, so the message reads "please wait
                // for 1 mins".
                val mins = (timeStamp / 60000) % 60

                var message = ""
                if (mins >= 1)
                    message = getString(R.string.please_wait_for) + " " + mins.toInt() + " mins "

                message =
                    getString(R.string.sorry_you_reached_maximum_attempt) + " " + message
                binding.tvAttemptsLeft.text = message
            }
        }
    }

    /**
     * Called from openHomeActivity. The token request runs asynchronously, and its listener hands
     * the finished task to the overload below.
     */
    private fun addFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            addFirebaseToken(task)
        }
    }

     private fun addFirebaseToken(task:Task<String>) {
         // The token callback can arrive after the fragment has been detached, and requireContext
         // would throw at that point, so the callback stops early.
         if (!isAdded) return
         // A failed token fetch is logged and the dashboard is opened without the token update.
         if (!task.isSuccessful) {
             AppLogger.w("Fetching FCM registration token failed",  task.exception)
             val intent = Intent(requireContext(), DashboardMainActivity::class.java)
             intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
             requireContext().startActivity(intent)
             return
         }

         // The token goes to addFirebaseTokenJob together with this fragment. The reply arrives
         // through fireBaseFCMTokenUpdateObserver.
         val token = task.result
         lifecycleScope.launch {
             addFirebaseTokenJob(token, this@LoginFragment)
         }

     }

    /**
     * Kept as a single instance so that the removeObserver call in onDestroy matches the observe
     * call in onCreateView.
     */
    private val fireBaseFCMTokenUpdateObserver = Observer<String> {
        fireBaseFCMTokenUpdateObserver(it)
    }
    /**
     * Here the dashboard opens only after the server answers the token update with status "Success". An
     * empty reply is ignored, and a non-empty reply that is not JSON makes JSONObject throw.
     */
    private fun fireBaseFCMTokenUpdateObserver(it: String) {
        if (it.isNotEmpty()) {
            val jsonObject = JSONObject(it)
            if (jsonObject.optString("status") == "Success") {
                CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
                val intent = Intent(requireContext(), DashboardMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                requireContext().startActivity(intent)
            }
        }
    }
    /**
     * Restores or ends the lockout from stored values. It is called when a failure arrives during
     * a lockout and when the countdown finishes. The lockout branch needs a count of exactly 3 and
     * a non-zero stamp less than 60000 ms old. Any other case runs the unlock branch.
     */
    private fun checkTimer() {
        lifecycleScope.launch {
            val failureAttemptCount = viewModel.getIntFromDataStore(AppDataStore.FAILURE_ATTEMPT_COUNT)
            val failureAttemptTime = viewModel.getLongFromDataStore(AppDataStore.FAILURE_ATTEMPT_TIME)

            // A cleared stamp is 0, and the check for it being above 0 keeps a cleared stamp from
            // counting as a lockout.
            if (failureAttemptCount == 3 && failureAttemptTime > 0 && failureAttemptTime > System.currentTimeMillis() - 60000L) {
                binding.editTextPassword.isEnabled = false
                val timeStamp = 60000L
                val mins = (timeStamp / 60000) % 60
                var message = ""
                if (mins >= 1)
                    message =
                        getString(R.string.please_wait_for) + " " + mins.toInt() + " mins "
                message = getString(R.string.sorry_you_reached_maximum_attempt) + " " + message
                binding.tvAttemptsLeft.text = message
                binding.tvAttemptsLeft.visibility = View.VISIBLE

                // The duration passed is the time left in the lockout; a lockout stamped
                // 20000 ms ago gives a 40000 ms timer.
                startTimer(60000L - (System.currentTimeMillis() - failureAttemptTime))
            } else {
                // Only the lockout time is cleared here. FAILURE_ATTEMPT_COUNT keeps its value;
                // addFailureAttempt starts the count again once the lockout has passed.
                viewModel.setLongFromDataStore(AppDataStore.FAILURE_ATTEMPT_TIME, 0)
                binding.tvAttemptsLeft.visibility = View.GONE
                binding.buttonLogin.visibility = View.VISIBLE
                binding.editTextPassword.isEnabled = true
            }
        }
    }

    /**
     * Clears the values held by CommonUtils.clearAllDbValues and binds the view model before any
     * view exists. onCreateView then runs the same steps again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.clearAllDbValues(requireContext())
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments may be missing, and then isFrom keeps its empty default.
        val bundle = arguments
        if (bundle != null) {
            isFrom = bundle.getString("isFrom", "")
        }
        CommonUtils.clearAllDbValues(requireContext())
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)

        // Observers registered with viewLifecycleOwner are only called once the view is started,
        // so an observer that touches binding is never called before binding is set further down.
        viewModel.userLiveData.observe(viewLifecycleOwner, userObserver())

        val deviceManufacturer = Build.DEVICE
        val deviceOsVersion = Build.VERSION.RELEASE
        AppLogger.d("Device Manufacturer: $deviceManufacturer")
        AppLogger.d("Device OS Version: $deviceOsVersion")

        // Writes the flavour and account keys to AppDataStore without waiting. onViewCreated
        // writes them again before onViewCreatedJob runs.
        lifecycleScope.launch {
            setUpAccount()
        }

        viewModel.userLiveData.observe(viewLifecycleOwner, userObserver())
        viewModel.themeSettingsLiveData.observe(viewLifecycleOwner, themeObserver)
        viewModel.fireBaseFCMTokenUpdateObserver.observe(viewLifecycleOwner, fireBaseFCMTokenUpdateObserver)

        // Inflated after the observers are registered. This is safe because LiveData does not call
        // them until the view lifecycle reaches STARTED.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false)


        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance()

        // setFilterByAuthorizedAccounts(false) lets the chooser offer every Google account on the
        // device, not only accounts that have signed in to the app before. The ID token is
        // requested for the server client ID kept in resources.
        oneTapClient = Identity.getSignInClient(requireActivity())
        signUpRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.your_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()

        // The result launcher is registered in onCreateView, which runs before the fragment is
        // started, as the Activity Result API requires.
        val activtyResultLaucher= registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ){ result ->
            if ( result.resultCode == Activity.RESULT_OK){
                try{
                    // getSignInCredentialFromIntent throws ApiException when the result carries no
                    // credential. The catch below only prints that exception.
                    val credential=oneTapClient!!.getSignInCredentialFromIntent(result.data)
                    val idToken=credential.googleIdToken
                    if (idToken!=null){
                        // The Google ID token becomes a Firebase credential with a null access
                        // token, and Firebase sign-in then runs asynchronously on the activity.
                        val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
                        mAuth!!.signInWithCredential(firebaseCredential).addOnCompleteListener( requireActivity()){task->

                            if (task.isSuccessful){
                                mAuth!!.currentUser

                            }else{
                                Log.w("TAG","signInWithCredential:failure",task.exception)
                            }
                        }

                        val username=credential.id
                        Log.d("TAG", "Sign In User Email : $username")
                        Log.d("TAG", "Got ID token")

                    }
                }catch (e: ApiException){
                    e.printStackTrace()
                }
            }
        }

        // beginSignIn returns a PendingIntent for the account chooser, and on success the launcher
        // above starts it. A failure, for example when the device has no usable account, is only
        // logged.
        binding.buttonGoogleSignIn.setOnClickListener() {
            oneTapClient!!.beginSignIn(signUpRequest!!)
                .addOnSuccessListener(requireActivity()) { result ->
                    val  intentSender: IntentSender = result.pendingIntent.intentSender
                    activtyResultLaucher.launch( IntentSenderRequest.Builder(intentSender) .build())
                }
                .addOnFailureListener(requireActivity()) { e ->
                    e.localizedMessage?.let { it1 -> Log.d("TAG", it1) }
                }
        }




        // Passes false, so the request carries force_login false. loginUser is public, so other
        // code holding this fragment can retry it with true.
        binding.buttonLogin.setOnClickListener {
            loginUser(false)
        }

        binding.buttonLoginWithOtp.setOnClickListener {
            getOtpLogin()
        }

        binding.tvResetPassword.setOnClickListener {
            findNavController().navigate(
                R.id.action_loginFragment_to_forgotPasswordFragment,
                null,
                navOptions {
                    anim {
                        enter = android.R.animator.fade_in
                        exit = android.R.animator.fade_out
                    }
                })
        }
        // Detects the soft keyboard from the visible window frame. Example: the root view is 2000
        // px tall and the visible frame ends at 1200, so keypadHeight is 800, which is more than
        // 300 (15%), and the keyboard counts as open.
        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(rect)
            val screenHeight = binding.rootLayout.rootView.height
            val keypadHeight = screenHeight - rect.bottom
            if (keypadHeight > screenHeight * 0.15) {
                if (!isKeyboardShowing) {
                    // Keyboard is open
                    isKeyboardShowing = true
                    binding.forgotContainer.hide()
                    if (supportTicketType == "custom") {
                        binding.tvHelpSupport.hide()
                    }
                }
            } else {
                if (isKeyboardShowing) {
                    // Keyboard is closed
                    isKeyboardShowing = false
                    binding.forgotContainer.show()
                    if (supportTicketType == "custom" && showSupportTicket) {
                        binding.tvHelpSupport.show()
                    }
                }
            }
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the language screen already in the task
        // and removes any activities above it.
        binding.tvChangeLanguage.setOnClickListener {
            val intent = Intent(requireContext(), ChangeLanguageActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        return binding.root
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceDetails(): MutableMap<String, String> {
        val deviceDetails: MutableMap<String, String> = HashMap()
        // ANDROID_ID is read through context?.contentResolver, so a detached fragment passes a
        // null resolver here.
        deviceDetails["Device_ID"] =
            Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        deviceDetails["Brand"] = Build.BRAND
        deviceDetails["Manufacturer"] = Build.MANUFACTURER
        deviceDetails["Model"] = Build.MODEL
        deviceDetails["OS_Version"] = Build.VERSION.RELEASE

        AppLogger.d("Device Details : $deviceDetails")

        storeDeviceDetails(deviceDetails)

        return deviceDetails
    }

    /**
     * The timer's onTick and onFinish write to binding, so the timer is stopped together with the
     * view it draws on.
     */
    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    /**
     * userObserver() returns the same stored instance each time, so this removal matches the
     * observer added earlier.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.userLiveData.removeObserver(userObserver())
        viewModel.themeSettingsLiveData.removeObserver(themeObserver)
        viewModel.fireBaseFCMTokenUpdateObserver.removeObserver(fireBaseFCMTokenUpdateObserver)
    }

    /**
     * A one-time-code login needs only the user name, and a blank one shows a toast without
     * sending a request.
     */
    private fun getOtpLogin() {
        val email = binding.editTextEmailAddress.text.toString().trim()
        if (email.isEmpty()) {
            requireContext().showToast(getString(R.string.please_enter_user_name))
            return
        }
        lifecycleScope.launch {
            sendOtpLoginJob(email, this@LoginFragment)
        }
    }

    @SuppressLint("HardwareIds")
    fun loginUser(isForcedLogin: Boolean) {
        val userName = binding.editTextEmailAddress.text.toString().trim()
        val password = binding.editTextPassword.text.toString().trim()
        val device_id = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        val deviceOsVersion = Build.VERSION.RELEASE
        // Brand, manufacturer and model are joined with "|", giving text such as
        // "brand|maker|model" in the "device" field.
        val deviceBrandName = Build.BRAND + "|" + Build.MANUFACTURER + "|" + Build.MODEL

        if (userName.isEmpty() || password.isEmpty()) {
            requireContext().showToast(getString(R.string.email_or_password_empty))
            return
        }

        lifecycleScope.launch {
            // PackageInfoCompat returns the long version code on every API level, and it is sent
            // as a string in app_version.
            val info = requireActivity().packageManager.getPackageInfo(
                requireContext().packageName, 0
            )
            val loginJson = JSONObject()
            loginJson.put("email", userName)
            loginJson.put("password", password)
            loginJson.put("flavour", "acme_portal")
            loginJson.put("platform", "Android")
            loginJson.put("app_version", PackageInfoCompat.getLongVersionCode(info).toString())
            loginJson.put("auto_login", false)
            loginJson.put("device_id", device_id)
            loginJson.put("device_version", deviceOsVersion)
            loginJson.put("device", deviceBrandName)
            loginJson.put("force_login", isForcedLogin)
            val json = loginJson.toString()
            val body: RequestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
            // The marketplace flag becomes true only when isFrom is exactly "Marketplace". Null,
            // empty or any other value leaves it false.
            var isMarketPlace = false
            if (!isFrom.isNullOrEmpty()) {
                if (isFrom == "Marketplace") {
                    isMarketPlace = true
                }
            }
            viewModel.userLogin(body, password, userName, isMarketPlace)
            // The password is left out of the logged request
            val loggedJson = JSONObject(json)
            loggedJson.remove("password")
            AppLogger.d("Login Request : $loggedJson")

            viewModel.appDataStore.saveStringValue(AppDataStore.DEVICE_ID, device_id!!)
        }
    }


    /**
     * Stores the device details, then after a 500 ms delay on the main looper writes the account
     * keys and runs onViewCreatedJob inside lifecycleScope.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d("Called onViewCreated LoginFragment")
        storeDeviceDetails(getDeviceDetails())
        // The delayed block runs on the main thread, and the coroutine belongs to the fragment's
        // lifecycle, not to the view's.
        Handler(Looper.getMainLooper()).postDelayed({
            lifecycleScope.launch {
                setUpAccount()
                onViewCreatedJob(this@LoginFragment)
            }
        }, 500)
        // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the help desk screen already in the task.
        binding.tvHelpSupport.setOnClickListener() {
            val intent = Intent(requireContext(), ZohoHelpDeskActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * Saves fixed flavour and account values, the same flavour string that loginUser sends.
     */
    private suspend fun setUpAccount() {
        val appDataStore = viewModel.appDataStore
        appDataStore.saveStringValue(AppDataStore.APP_FLAVOUR, "acme_portal")
        appDataStore.saveStringValue(AppDataStore.ACCOUNT, "portal.acme.example")
    }

    /**
     * Hides the login button, disables the password field and shows a circular countdown. Both
     * bars are given a maximum of 60 and start full.
     */
    private fun startTimer(duration: Long) {
        AppLogger.d("Attempt Timer duration StartTimer : $duration")
        timer?.cancel()
        binding.buttonLogin.visibility = View.GONE
        binding.editTextPassword.isEnabled = false
        binding.timerLayoutToolbar.visibility = View.VISIBLE
        binding.progressbarToolbar.progressDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.circle_progress_timer_green)
        binding.progressbarToolbar.max = 60
        binding.progressbarToolbar.progress = 60
        binding.circleProgressBarBackgroundToolbar.max = 60
        binding.circleProgressBarBackgroundToolbar.progress = 60
        // Ticks every 1000 ms and sets the bar to the whole seconds left. A 40000 ms timer first
        // shows 40 or 39, because integer division drops the rest, so after a restart the bar
        // starts partly empty.
        timer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.progressbarToolbar.progress = (millisUntilFinished / 1000).toInt()
            }

            // checkTimer runs once 60 seconds have passed since the stamp, so it takes the unlock
            // branch: it clears the stamp and brings back the button and the password field.
            override fun onFinish() {
                binding.timerLayoutToolbar.visibility = View.GONE
                checkTimer()
            }
        }
        timer!!.start()
    }

    /**
     * Removes any open dialog with the same tag first, so only one code dialog is shown. The
     * transaction is added to the back stack, so Back closes the dialog and not the login screen.
     */
    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        isFromGetOtpForLogin: Boolean,
        email: String?
    ) {
        val otpDialog: FragmentTransaction = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("TwoFactureAuthOTPDialogFragment")
        if (prev != null) {
            otpDialog.remove(prev)
        }
        otpDialog.addToBackStack(null)
        val dialogFragment = TwoFactureAuthOTPDialogFragment()
        dialogFragment.otpID = otpId
        dialogFragment.isFromGetOtpForLogin = isFromGetOtpForLogin
        dialogFragment.email = email
        dialogFragment.show(otpDialog, "TwoFactureAuthOTPDialogFragment")
    }

    /**
     * The save runs asynchronously in lifecycleScope, so the log line below runs before the save
     * has finished.
     */
    private fun storeDeviceDetails(deviceDetails: Map<String, String>) {
        lifecycleScope.launch {
            viewModel.appDataStore.saveDeviceDetails(deviceDetails)
        }
        AppLogger.d("Device Details Stored: $deviceDetails")
    }

    // User Observer
    private val userProfileObserver = Observer<UserProfile> { user -> userObserver(user) }
    private fun userObserver(): Observer<UserProfile> {
        return userProfileObserver
    }

    /**
     * pudf_fields holds JSON text. When it is non-empty, Gson turns it into a list of PudfField
     * using a TypeToken that keeps the generic type, and the list is saved through PudfFieldTable.
     * The language list is saved only when it has entries.
     */
    private fun userObserver(user: UserProfile) {
        if (user.pudf_fields != null && user.pudf_fields?.isNotEmpty()!!) {
            val gson = Gson()
            val listType =
                object : TypeToken<ArrayList<PudfField?>?>() {}.type
            val pudfFields: List<PudfField> =
                gson.fromJson(user.pudf_fields, listType)

            PudfFieldTable.insertPudfFields(
                context,
                pudfFields
            )
        }
        if (user.language_list.isNotEmpty()){
            LanguageVo.insertLanguages(
                requireContext(),
                user.language_list
            )
        }
    }

    // Theme Observer
    private val themeObserver = Observer<ThemeSetting> { themeObserver(it) }
    /**
     * Only shows the code-login button and the help link. A later theme with these turned off does
     * not hide views that are already visible.
     */
    private fun themeObserver(it: ThemeSetting) {
        val otpLogin = it.theme_details.otp_login
        if (otpLogin) {
            binding.buttonLoginWithOtp.visibility = View.VISIBLE
            binding.viewSeperator.visibility = View.VISIBLE
        }
        supportTicketType = it.theme_details.support_ticket_type
        showSupportTicket = it.theme_details.show_support_ticket
        if (it.theme_details.support_ticket_type == "custom" && it.theme_details.show_support_ticket) {
            binding.tvHelpSupport.visibility = View.VISIBLE
        }
    }

    /**
     * Changes the locale only when the login response carries a language, and otherwise keeps the
     * current locale.
     */
    override fun setLocale(loginResponse: LoginResponse) {
        val language = loginResponse.user.language
        if (language != null)
            LocaleManager.setLocale(requireContext(), language, true)
    }

    /**
     * The dashboard does not open here. It opens after the FCM token step: at once if the token
     * fetch fails, or when the server reports status "Success".
     */
    override fun openHomeActivity(loginResponse: LoginResponse?) {
        if (loginResponse?.user?.language != null)
            loginResponse.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }

        // Runs on the main dispatcher because the keyboard and binding must be touched on the UI
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {
            CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
            addFirebaseToken()
        }
    }

    /**
     * The marketplace route skips the FCM token step and clears the task into
     * MarketPlaceHomeActivity straight away.
     */
    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
        if (loginResponse?.user?.language != null)
            loginResponse.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }

        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
        val intent = Intent(requireContext(), MarketPlaceHomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        requireContext().startActivity(intent)
    }

    /**
     * Clears the task and passes the terms title, type and description as extras.
     */
    override fun openTermsConditionActivity(termsCondition: TermsCondition) {
        val intent = Intent(requireContext(), TermsConditionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("ModuleTitle", termsCondition.title)
        intent.putExtra("Type", termsCondition.type)
        intent.putExtra("description", termsCondition.description)
        startActivity(intent)
    }

    /**
     * Swaps the login button for the progress bar. lifecycleScope runs on the main thread, so the
     * view model can call this from any thread.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.progressBar.show()
            binding.buttonLogin.hide()
        }

    }

    /**
     * Does nothing once the fragment is detached. Wrong credentials count as a failure and show
     * the server message, an AppException shows the participants-only message, and any other error
     * goes to handleException.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (isAdded) {
                CommonUtils.hideSoftKeyboard(requireActivity(), binding.editTextPassword)
                when (e) {
                    is InvalidCredentialsException -> {
                        addFailureAttempt()
                        e.message?.let { requireActivity().showToast(it) }
                    }
                    is AppException -> {
                        requireActivity().showToast(getString(R.string.alerts_for_only_participants))

                    }
                    else -> {
                        this@LoginFragment.activity?.let {
                            it.handleException(e)
                        }
                    }
                }
            }
        }

    }

    /**
     * The reverse of showProgress. During a lockout, this can show the login button again even
     * though startTimer hid it.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.progressBar.hide()
            binding.buttonLogin.show()
        }

    }

    /**
     * Restarts AuthActivity in a cleared task, so this screen and its back stack are removed.
     */
    override fun openLoginActivity() {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
        val intent = Intent(requireContext(), AuthActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Runs on the UI thread, and this fragment is handed to ConfirmDialogListener so the dialog's
     * answer can reach it.
     */
    override fun openConcurrentLoginAlertPopup() {
        requireActivity().runOnUiThread {
            CommonUtils.showConfirmationAlertTwoButtonWithTitle(
                requireContext(),
                requireContext().getString(R.string.are_you_sure),
                getString(R.string.concurrent_login_alert_popup_message),
                ConfirmDialogListener(this))
        }

    }

    /**
     * The course feedback dialog cannot be cancelled, and it receives the enc_id argument. This
     * fragment is set as its refresh callback, so notifyDataSetChanged runs when the dialog
     * reports back.
     */
    override fun openCourseFeedbackDialog(encId: String, loginObj: LoginResponse?) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
        if (loginObj?.user?.language != null)
            loginObj.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = CourseFeedbackDialog()
        fragment.isCancelable = false
        fragment.onRefreshCallBack = this
        var args = Bundle()
        args.putString("enc_id", encId)
        fragment.arguments = args
        fragment.show(ft, "CourseFeedbackDialog")
    }

    /**
     * Shown as a to-do announcement that cannot be cancelled, with its attachments. The login
     * layout is then hidden, and nothing in this class shows it again.
     */
    override fun openAnnouncementDetailDialog(unreadAnnouncement: UnreadAnnouncement, loginObj: LoginResponse?) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
        if (loginObj?.user?.language != null)
            loginObj.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = AnnouncementDetailDialogFragment()
        fragment.isCancelable = false
        fragment.setOnRefreshCallBack(this)
        fragment.setAnnouncementDetails(unreadAnnouncement)
        fragment.setAttachmentList(unreadAnnouncement.userfiles_preview)
        fragment.setFromToDo(true)
        fragment.show(ft, "AnnouncementDetailDialogFragment")
        launchOnUiThread {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Sets the locale, then opens the session survey as a dialog that cannot be cancelled, and
     * hides the login layout as the announcement dialog does.
     */
    override fun openSessionFeedbackDialog(sessionSurvey: SessionSurvey, loginObj: LoginResponse?) {

        if(loginObj?.user?.company_settings?.session_survey_feedback_mandatory == true){

        }
        CommonUtils.hideSoftKeyboard(requireContext(), binding.editTextEmailAddress)
        if (loginObj?.user?.language != null)
            loginObj.user.language?.let {
                LocaleManager.setLocale(
                    requireContext(),
                    it,
                    true
                )
            }
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        val fragment = SessionFeedbackDialog()
        fragment.isCancelable = false
        fragment.onRefreshCallBack = this
        fragment.sessionSurvey = sessionSurvey
        fragment.show(ft, "SessionFeedbackDialog")
        launchOnUiThread {
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Called back through ListRefreshCallback by the dialogs opened here, and asks the view model
     * to load the to-do list again.
     */
    override fun notifyDataSetChanged() {
        lifecycleScope.launch {
            viewModel.getTodoList()
        }
    }

    /**
     * Opens the survey in ModulesActivity in a cleared task, marked as a generic survey from the
     * to-do list and not from a facilitator or manager.
     */
    override fun openExternalSurvey(encId: String, encModuleId : String, surveyTitle: String) {
        val intent = Intent(context, ModulesActivity::class.java)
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

}
