package com.cytenex.mynuclolibrary.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.resources.R
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo

import com.cytenex.mynuclolibrary.databinding.ZohoHelpDeskActivityBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardViewModel

import kotlinx.coroutines.launch

import org.kodein.di.Instance
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.android.kodein

/**
 * Shows the help-desk ticket page for the stored account in a WebView, and passes the page's
 * camera and microphone requests on to Android runtime permissions.
 */
class ZohoHelpDeskActivity : BaseActivity(), KodeinAware,
    CourseView {

    // local variable declaration
    private lateinit var binding: ZohoHelpDeskActivityBinding
    /**
     * Holds the latest WebView permission request so that the later runtime permission result can
     * grant it. Each new request replaces the previous one.
     */
    private var myRequest: PermissionRequest? = null

    // type declaration
    override val kodein by kodein()
    companion object {
        // These are the request codes given to requestPermissions. askForWebkitPermission and
        // onRequestPermissionsResult branch on them, so they must stay distinct.
        private const val REQUEST_CODE_PERMISSION_AUDIO = 2022
        private const val REQUEST_CODE_PERMISSION_CAMERA = 2023
    }

    // factory declaration
    private val factory: AppViewModelFactory by Instance(TT(FactoryTypeToken()))

    // lateinit variable declaration
    private lateinit var viewModel: DashboardViewModel


    /**
     * The ViewModel and binding are set up before the coroutine starts, because initView needs
     * both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /*
            Setting factory code
         */
        viewModel = ViewModelProvider(this@ZohoHelpDeskActivity, factory).get(
            DashboardViewModel::class.java
        )
        viewModel.setNavigator(this@ZohoHelpDeskActivity)

        /*
            Binding the root layout
         */
        binding = ZohoHelpDeskActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setting toolbar as action bar
        setSupportActionBar(binding.toolbar)
        // getting support action bar from toolbar
        supportActionBar?.apply {
            // set title empty in the toolbar
            setDisplayShowTitleEnabled(false)
            // setting home button enable on toolbar
            setDisplayHomeAsUpEnabled(true)
            // showing home on the toolbar
            setDisplayShowHomeEnabled(true)
        }

        /*
            Getting account to pass it to webView
         */
        lifecycleScope.launch {
            // getting currentAccount
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            // initView runs only after the account has been read from the data store, so the URL
            // it builds carries that account.
            AppLogger.d("ZohoURL account: $account")
            // calling initView to show webViewScreen
            initView()
        }
    }


    /*
        onOptionSelected => Override function
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow in the toolbar acts like the system back button.
        when (item.itemId) {
            // on home button click
            android.R.id.home -> {
                onBackPressed()
                return super.onOptionsItemSelected(item)
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }


    /*
        initView => this method handles the webView configurations and other views
     */
    private fun initView() {
        // setting necessary settings and permission for resolving camera and microphone usage in webView
        val cookieManager = CookieManager.getInstance()
        // Third-party cookie acceptance is set per WebView instance, so this binding's WebView is
        // passed in.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setLoadWithOverviewMode(true)
        settings.useWideViewPort = false
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // File access stays off while JavaScript is on, so loaded pages cannot read local files
        // through file URLs.
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // checking network connection
        if (CommonUtils.isConnected(context = this@ZohoHelpDeskActivity)) {
            // initializing progress dialog
            val dialog = Dialog(this@ZohoHelpDeskActivity)
            // The progress dialog cannot be cancelled by the user. PageLoadListener shows it on
            // every page start and dismisses it on every page finish.
            dialog.apply {
                // FEATURE_NO_TITLE must be requested before setContentView, or the window throws.
                window?.requestFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.custom_progress_layout)
                setCancelable(false)
                setTitle(
                    getString(R.string.app_name)
                )
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window?.setGravity(Gravity.CENTER_HORIZONTAL)
            }
            // setting permission check for audio and video related permission
            binding.webView.webChromeClient = object : WebChromeClient() {
                // WebView calls this when the page asks for capture or protected media. The first
                // known resource starts handling of the whole request, which is stored first so a
                // later permission result can continue it.
                override fun onPermissionRequest(request: PermissionRequest?) {
                    myRequest = request
                    if (request?.resources != null) {
                        for (permission in request.resources) {
                            AppLogger.d("pwermission : $permission")
                            when (permission) {
                                /*
                                    Audio permission
                                 */
                                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                                    askForWebkitPermission(
                                        permission,
                                        Manifest.permission.RECORD_AUDIO,
                                        REQUEST_CODE_PERMISSION_AUDIO
                                    )
                                    return
                                }
                                /*
                                    Video permission
                                 */
                                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                                    askForWebkitPermission(
                                        permission,
                                        Manifest.permission.CAMERA,
                                        REQUEST_CODE_PERMISSION_CAMERA
                                    )
                                    return
                                }
                                // No runtime permission backs this resource, so the request is
                                // granted once the other resources' permissions are held.
                                PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                                    continueWebkitRequest()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            // initializing PageLoadListener
            binding.webView.webViewClient = PageLoadListener(dialog, this@ZohoHelpDeskActivity)
            // initializing url for the support ticket page
            var url = (System.getProperty("calf.server")?.let { "$it/api/v1/" } ?: "https://production.service-host.example/api/v1/")
                .replace("api/v1/", "")
            // Stripping the API path leaves the host root with its trailing slash, so the page
            // path is appended directly and the account goes in as a query parameter.
            url = "${url}zoho-support-ticket?account=$account"
            AppLogger.d("ZohoURL: $url")
            // setting commonUtils custom headers
            CommonUtils.getCustomHeaders()?.let {
                // loading webView with url
                binding.webView.loadUrl(url, it)
            }
        } else {
            // showing internet error
            ProgressDialog(
                this@ZohoHelpDeskActivity,
                resources.getString(R.string.warning),
                resources.getString(R.string.internet_warning)
            ).ShowMessageForRetry { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) initView()
                else dialog.dismiss()
            }
        }
    }


    /*
        askForWebkitPermission => this function seek for Web permissions
     */
    private fun askForWebkitPermission(requestedResource: String, permission: String, requestCode: Int) {
        // checking granted status for the requested permission
        val granted = ContextCompat.checkSelfPermission(applicationContext, permission)
        // If the permission is already held, the stored request goes on to its next resource.
        // Otherwise the WebView is paused until a granted result resumes it.
        if (granted != PackageManager.PERMISSION_GRANTED) {
            // pausing webView while the permission is asked
            binding.webView.onPause()
            // checking permission should be asked or not
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this@ZohoHelpDeskActivity, permission))
            {
                // showing user a custom dialogue box for explanation of the requested permission check
                AppLogger.d("pwermission : if")
                // requestCode picks the rationale message. Any code other than the audio one gets
                // the camera text.
                when (requestCode) {
                    REQUEST_CODE_PERMISSION_AUDIO -> {
                        CommonUtils.showConfirmAlertOneButton(
                            context = this@ZohoHelpDeskActivity,
                            message = getString(R.string.please_allow_microphone_permission),
                            buttonListener = object : DialogButtonListener {
                                // Only the positive button starts the system request. The other
                                // buttons leave the WebView request neither granted nor denied.
                                override fun onNegativeButtonClick() {}
                                override fun onPositiveButtonClick() {
                                    // requesting user a minimum necessary permission explicitly
                                    ActivityCompat.requestPermissions(
                                        this@ZohoHelpDeskActivity,
                                        arrayOf(permission), requestCode
                                    )
                                }
                                override fun onNeutralButtonClick() {}
                            })
                    }
                    else -> {
                        CommonUtils.showConfirmAlertOneButton(
                            context = this@ZohoHelpDeskActivity,
                            message = getString(R.string.please_allow_camera_permission),
                            buttonListener = object : DialogButtonListener {
                                override fun onNegativeButtonClick() {}
                                override fun onPositiveButtonClick() {
                                    // requesting user a minimum necessary permission explicitly
                                    ActivityCompat.requestPermissions(
                                        this@ZohoHelpDeskActivity,
                                        arrayOf(permission), requestCode
                                    )
                                }
                                override fun onNeutralButtonClick() {}
                            })
                    }
                }
            } else {
                AppLogger.d("pwermission : else")
                // requesting user a minimum necessary permission explicitly
                ActivityCompat.requestPermissions(this@ZohoHelpDeskActivity,
                    arrayOf(permission), requestCode)
            }
        } else {
            // Permission already held, so go on with the rest of the request
            continueWebkitRequest()
        }
    }

    /*
        continueWebkitRequest => asks for the next missing permission of the stored request, or grants it once all are held
     */
    private fun continueWebkitRequest() {
        val request = myRequest ?: return
        val (resource, permission) = CommonUtils.missingWebkitPermission(applicationContext, request) ?: run {
            myRequest = null
            request.grant(request.resources)
            return
        }
        askForWebkitPermission(resource, permission,
            if (permission == Manifest.permission.CAMERA) REQUEST_CODE_PERMISSION_CAMERA else REQUEST_CODE_PERMISSION_AUDIO)
    }

    override fun onResume() {
        super.onResume()
        // Keeps WebView timers and media in step with the activity lifecycle, including after a
        // pause made in askForWebkitPermission.
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }


    /*
        onRequestPermissionResult => handles the asked permission call back
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            /*
                Handling Audio Permission request call back
             */
            REQUEST_CODE_PERMISSION_AUDIO -> {
                // An empty result array means the request was interrupted, so it is treated like a
                // denial. On a grant, the stored request goes on to its next resource and the
                // paused WebView resumes.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    continueWebkitRequest()
                    binding.webView.onResume()
                } else {
                    myRequest?.deny()
                    myRequest = null
                    Toast.makeText(applicationContext, getString(R.string.please_allow_microphone_permission), Toast.LENGTH_LONG).show()
                }
                return
            }
            /*
                Handling Video Permission request call back
             */
            REQUEST_CODE_PERMISSION_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    continueWebkitRequest()
                    binding.webView.onResume()
                } else {
                    myRequest?.deny()
                    myRequest = null
                    Toast.makeText(applicationContext,  getString(R.string.please_allow_camera_permission), Toast.LENGTH_LONG).show()
                }
                return
            }
        }
    }


    /**
     * Reapplies the WebView settings from initView when the activity handles a configuration
     * change itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.d( "OnConfiguration Changed")
        val settings = binding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setLoadWithOverviewMode(true)
        settings.useWideViewPort = false
        settings.builtInZoomControls = true
        settings.allowFileAccess = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = true
    }


    /**
     * Nothing may use the WebView after destroy, so it is the last call here.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    /**
     * These CourseView callbacks are not used by this screen and are left empty.
     */
    override fun showProgress() {}
    override fun hideProgress() {}
    override fun navigateToEventDetail(calendarEvent: CalendarEvent) {}
    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {}
    override fun openCourseDetail(courseListVo: CourseListVo) {
        TODO("Not yet implemented")
    }
    override fun showException(e: Exception) {}
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {}
}
