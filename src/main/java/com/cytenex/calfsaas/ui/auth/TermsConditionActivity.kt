/*
 * Shows a terms-and-conditions document in a WebView and lets the user accept it. When the
 * intent's "Type" extra is "file", the "description" extra is treated as a document URL and
 * streamed through a viewer page; any other type renders it as inline HTML. Ticking the checkbox
 * enables the accept button, which calls acceptAccountTermsCondition on the AuthViewModel, which
 * has been handed this activity through setNavigator. openHomeActivity uploads the FCM token. The
 * observer registered in onCreate then opens the dashboard in a fresh task once the upload reports
 * "Success".
 */
package com.cytenex.calfsaas.ui.auth

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.anggrayudi.storage.extension.launchOnUiThread
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.cytenex.mynuclolibrary.databinding.TermsConditionBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthView
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_detail.SessionFeedbackDialog
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementDetailDialogFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.locale.LocaleManager
import app.resources.R
import app.model.LoginResponse
import app.model.SessionSurvey
import app.model.TermsCondition
import app.model.UnreadAnnouncement
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class TermsConditionActivity : BaseActivity(), KodeinAware, AuthView, ListRefreshCallback {

    override val kodein by kodein()
    private lateinit var  binding: TermsConditionBinding
    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    /**
     * Assigned first thing in onCreate; any AuthView callback or click handler that ran before
     * that would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AuthViewModel

    /**
     * Despite its name this holds either a URL or a raw HTML string, depending on type;
     * initWebView picks the branch.
     */
    private var termsConditionFileUrl: String? = ""
    /**
     * Only the exact value "file" selects the document-viewer branch; null or any other value
     * falls through to HTML rendering.
     */
    private var type: String? = ""
    /**
     * Kept as a field only so onDestroy can dismiss the dialog that initWebView creates.
     */
    private var progressDialog: Dialog? = null

    /**
     * Ignores empty strings, parses the rest as JSON and navigates only when "status" equals
     * "Success" exactly; any other status leaves the user on this screen.
     */
    private val fireBaseFCMTokenUpdateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {
                val intent = Intent(this@TermsConditionActivity, DashboardMainActivity::class.java)
                // NEW_TASK with CLEAR_TASK wipes the back stack, so Back from the dashboard cannot
                // return to the terms screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }
    }

    /**
     * On a failed token fetch the upload is skipped and the dashboard opens directly. On success
     * the token is posted through the view model, and navigation waits for
     * fireBaseFCMTokenUpdateObserver.
     */
    private fun addFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                AppLogger.w("Fetching FCM registration token failed", task.exception)
                val intent = Intent(this@TermsConditionActivity, DashboardMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                return@OnCompleteListener
            }
            val token = task.result
            lifecycleScope.launch {
                // An empty token is only logged; no request is sent, so the observer never fires
                // and this path does not navigate.
                if (token!!.isNotEmpty()) {
                    val jsonObject = JSONObject()
                    jsonObject.put("token", token)
                    jsonObject.put("platform", "android")
                    // For token "abc" the body is {"token":"abc","platform":"android"} sent as
                    // application/json.
                    val requestBody = jsonObject.toString()
                        .toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.addFirebaseToken(requestBody)
                }else{
                    AppLogger.d("FCM empty")
                }
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        // The progress dialog cannot be cancelled by the user; the WebViewClient below shows it on
        // every page start and hides it on page finish.
        val dialog = Dialog(this)
        progressDialog = dialog
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_progress_layout)
        dialog.setCancelable(false)
        dialog.setTitle(getString(R.string.app_name))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER_HORIZONTAL)
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView only, so embedded viewer content can
        // keep its session cookies.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        val settings: WebSettings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = false
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // File access and file-URL cross-origin access are switched off, while content-provider
        // access stays on.
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A page can finish after the activity is torn down; the check avoids touching
                // views or dismissing the dialog of a destroyed activity.
                if (!this@TermsConditionActivity.isDestroyed && !this@TermsConditionActivity.isFinishing) {
                    binding.termsAndConditionContainer.visibility = View.VISIBLE
                    dialog.dismiss()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Only isFinishing is checked here, so a page started during teardown does not
                // show the dialog.
                if (!this@TermsConditionActivity.isFinishing)
                    dialog.show()
            }

            override fun onReceivedError(
                view: WebView, request: WebResourceRequest,
                error: WebResourceError,
            ) {
                super.onReceivedError(view, request, error)
            }
        }

        // The raw URL becomes a query parameter, so Uri.encode escapes reserved characters; "a
        // b/c?x=1" becomes "a%20b%2Fc%3Fx%3D1". If getCustomHeaders returns null, nothing is
        // loaded and the container stays hidden.
        if (type == "file") {
            val docURL =
                "https://docs.example/DocumentViewer/StreamByUrl?url=" + Uri.encode(termsConditionFileUrl)
            CommonUtils.getCustomHeaders()?.let {
                binding.webView.loadUrl(docURL, it)
            }
        } else {
            if (termsConditionFileUrl != null) {
                // The base URL lets relative links and images inside the HTML resolve; a null
                // description loads nothing.
                binding.webView.loadDataWithBaseURL(
                    "https://backend.example/api/v1/",
                    termsConditionFileUrl!!,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }
    //region ListRefreshCallback
    override fun notifyDataSetChanged() {
        // Dialogs opened below call this after submission, and it refetches the to-do list through
        // the view model.
        lifecycleScope.launch {
            viewModel.getTodoList()
        }
    }
    override fun openConcurrentLoginAlertPopup() {
    }
    //endregion

    //region AuthView

    override fun showProgress() {
        // Posted to the UI thread so the view model can call it from any thread; the shimmer
        // replaces both the page and the accept container.
        launchOnUiThread {
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
            binding.termsAndConditionContainer.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        launchOnUiThread {
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            // This makes the accept container visible even if the page has not finished loading
            // yet.
            binding.termsAndConditionContainer.visibility = View.VISIBLE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For AppException the stored data is cleared before the shared handler reacts to the
            // error.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@TermsConditionActivity, e)
        }
    }

    override fun openMarketPlaceHomeActivity(loginResponse: LoginResponse?) {
    }

    override fun openHomeActivity(loginResponse: LoginResponse?) {
                // Navigation to the dashboard is deferred until the FCM token upload has been
                // attempted.
                addFirebaseToken()
    }

    override fun openLoginActivity() {
    }
    override fun openTwoFactureAuthOTPDialog(
        otpId: String,
        fromGetOtpForLogin: Boolean,
        email: String?,
    ) {
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev: Fragment? =
            supportFragmentManager.findFragmentByTag("TwoFactureAuthOTPDialogFragment")
        // Removing any dialog already under the same tag prevents two OTP dialogs stacking;
        // addToBackStack lets Back dismiss the new one.
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val dialogFragment = TwoFactureAuthOTPDialogFragment()
        dialogFragment.otpID = otpId
        dialogFragment.isFromGetOtpForLogin = fromGetOtpForLogin
        dialogFragment.email = email
        dialogFragment.show(ft, "TwoFactureAuthOTPDialogFragment")
    }

    override fun openTermsConditionActivity(termsCondition: TermsCondition) {

    }

    override fun setLocale(loginResponse: LoginResponse) {
        // The locale is changed only when the user has a language set.
        loginResponse.user.language?.let { LocaleManager.setLocale(this, it,true) }
    }
    override fun openSessionFeedbackDialog(
        sessionSurvey: SessionSurvey,
        loginResponse: LoginResponse?,
    ) {
        loginResponse?.user?.company_settings?.session_survey_feedback_mandatory
        if (loginResponse?.user?.language != null) {
            LocaleManager.setLocale(this, loginResponse.user.language!!, true)
        }
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The survey is handed over as a property, and the dialog reports completion through
        // notifyDataSetChanged on this activity.
        val sessionFeedbackDialog = SessionFeedbackDialog().apply {
            isCancelable = false
            onRefreshCallBack = this@TermsConditionActivity
            this.sessionSurvey = sessionSurvey
        }
        sessionFeedbackDialog.show(ft, "SessionFeedbackDialog")

        launchOnUiThread {
            // The terms screen is hidden behind the non-cancelable dialog; the dialog itself draws
            // in its own window.
            binding.root.visibility = View.GONE
        }
    }

    override fun openCourseFeedbackDialog(encId: String, loginResponse: LoginResponse?) {
        if (loginResponse?.user?.language != null) {
            LocaleManager.setLocale(this, loginResponse.user.language!!, true)
        }
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val courseFeedbackDialog = CourseFeedbackDialog().apply {
            isCancelable = false
            onRefreshCallBack = this@TermsConditionActivity
        }
        val bundle = Bundle()
        // The course id travels as a fragment argument under "enc_id", so it survives dialog
        // recreation, unlike the property-based survey above.
        bundle.putString("enc_id", encId)
        courseFeedbackDialog.arguments = bundle
        courseFeedbackDialog.show(ft, "CourseFeedbackDialog")
    }

    override fun openAnnouncementDetailDialog(
        unreadAnnouncement: UnreadAnnouncement,
        loginResponse: LoginResponse?,
    ) {
        // The block waits until the activity is resumed, then pauses 750 ms before setting the
        // locale and showing the dialog.
        lifecycleScope.launchWhenResumed {
            delay(750)
            if (loginResponse != null) {
                if (loginResponse.user.language != null) {
                    LocaleManager.setLocale(this@TermsConditionActivity, loginResponse.user.language!!, true)
                }
            }
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            AnnouncementDetailDialogFragment().apply {
                isCancelable = false
                onRefreshCallBack = this@TermsConditionActivity
                this.announcementDetails = unreadAnnouncement
                this.attachmentList = unreadAnnouncement.userfiles_preview
                this.isFromToDo = true
                show(ft, "AnnouncementDetailDialogFragment")
            }
        }

        launchOnUiThread {
            // This runs immediately, so the screen is hidden during the 750 ms before the
            // announcement dialog appears.
            binding.root.visibility = View.GONE
        }
    }

    override fun openExternalSurvey(encId: String, encModuleId: String, surveyTitle: String) {
        val intent = Intent(this, ModulesActivity::class.java)
        // The task is cleared, so the survey screen replaces this activity, and the flags mark it
        // as a generic to-do survey.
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
    //endregion
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before the observer and the binding, because every callback and click handler
        // depends on it.
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        viewModel.setNavigator(this)

        viewModel.fireBaseFCMTokenUpdateObserver.observe(
            this,
            fireBaseFCMTokenUpdateObserver
        )

        // The binding must exist before initWebView, which configures binding.webView and its
        // container.
        binding = TermsConditionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without extras the WebView is never configured and nothing is loaded, though the
        // checkbox and accept button still work.
        if(intent.extras != null){
            val toolBarTitle = intent.getStringExtra("ModuleTitle")
            type = intent.getStringExtra("Type")
            termsConditionFileUrl = intent.getStringExtra("description")

            // Set Toolbar Title
            binding.toolbarTitle.text = toolBarTitle
            initWebView()
            binding.webView.visibility = View.VISIBLE
        }
        setSupportActionBar(binding.toolbar)
        // Hide Toolbar Title
        supportActionBar?.setDisplayShowTitleEnabled(false)


        // The accept button's enabled state follows the checkbox, so acceptance requires an
        // explicit tick.
        binding.termsAndConditionsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            binding.acceptButton.isEnabled = isChecked
        }

        binding.tvTermsConditionEmurgo.setOnClickListener{
            // Toggling the checkbox from its label also fires the listener above, keeping the
            // button state in step.
            binding.termsAndConditionsCheckbox.isChecked = !binding.termsAndConditionsCheckbox.isChecked
        }

        binding.acceptButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.acceptAccountTermsCondition()
            }
        }
    }

    override fun onDestroy() {
        // Dismissing first avoids leaking the progress dialog's window when the activity is
        // destroyed while a page is loading.
        progressDialog?.dismiss()
        super.onDestroy()
        viewModel.fireBaseFCMTokenUpdateObserver.removeObserver(fireBaseFCMTokenUpdateObserver)
    }
}
