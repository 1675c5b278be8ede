package com.cytenex.mynuclolibrary.ui.course_detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.ActivityScormBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.util.AutoFitTextureView
import com.cytenex.mynuclolibrary.util.ProgressDialog
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.CameraCapture
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.resources.R
import app.model.ScormLanguageFile
import app.model.ScormResponse
import app.model.AssessmentOverview
import app.model.Question
import app.model.RefreshScormResponse
import app.model.VideoDetail
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.util.ArrayList
import java.util.HashMap

/**
 * Hosts a SCORM package in a WebView with an optional language picker, proctoring capture, and a
 * bottom sheet of module, discussion and notes tabs. The host must implement ScormErrorListener,
 * and onAttach throws otherwise.
 */
class ScormFragment : androidx.fragment.app.Fragment(),
    KodeinAware,
    CourseModuleView,
    ScormErrorListener {

    lateinit var encId: String
    lateinit var encModuleId: String
    /**
     * Stays "0" until a language is picked. It is passed to refresh and troubleshoot calls.
     */
    var languageScormId = "0"

    private fun askForConfirmation() {
        CommonUtils.showConfirmationAlertTwoButton(requireContext(), getString(R.string.do_you_want_exit),
            object : DialogButtonListener {
                override fun onPositiveButtonClick() {
                }

                override fun onNeutralButtonClick() {
                }

                override fun onNegativeButtonClick() {
                }
            }
        )
    }

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: CourseModuleViewModel
    private var _binding: ActivityScormBinding? = null
    /**
     * Throws if used before onCreateView.
     */
    private val binding get() = _binding!!
    private var webView: WebView? = null
    private var webUserId = 0
    private var eventId = 0
    private var scormId = 0
    private var courseId = 0
    private var attemptId = 0
    private var userId = 0
    private var isProctoringRequired = false
    private var proctoringCountDownTimer: CountDownTimer? = null
    private var fileName: String? = ""
    private var fileUrl: String? = ""
    private var isCustomTabLaunched = false
    private var isLanguageExist = false
    private var isFromFacilitator = false
    private var isFromManager = false
    private var isFullScreen = false
    private var isSaveVideoTimeSpentAPIDone = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var ccv2WithPreview: CameraCapture? = null
    private var textureView: AutoFitTextureView? = null
    private var myRequest: PermissionRequest? = null
    private val APP_PERMISSION = 10
    private val APP_DETAIL_SETTINGS = 11
    private var courseName: String? = null
    private var troubleshootListener: ScormErrorListener? = null
    private var programId = 0
    /**
     * Set when the language dialog pauses the page. initView clears it and resumes the page after
     * the next load.
     */
    private var isWebViewPaused = false


    companion object {
        fun newInstance(): ScormFragment {
            return ScormFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this, getFactory()).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        fileName = arguments?.getString("FileName")
        fileUrl = arguments?.getString("FileUrl")
        courseName = arguments?.getString("CourseTitle")
        // requireArguments throws if there are no arguments. After it passes, the !! calls below
        // cannot fail, and absent keys fall back to "" or false.
        isFromFacilitator = requireArguments().getBoolean("IsFromFacilitator", false)
        isFromManager = requireArguments().getBoolean("IsFromManager", false)
        encId = arguments?.getString("enc_id", "")!!
        encModuleId = arguments?.getString("enc_module_id", "")!!
        isLanguageExist = arguments?.getBoolean("LanguageExist", false)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityScormBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Parses ids from the path after the host prefix. Example: a remainder of "12/34/5-6-7-8-1"
     * gives scormId 12 and userId 34, and its last segment "5-6-7-8-1" gives eventId 5, courseId
     * 6, webUserId 7, attemptId 8 and proctoring on, because the last dash field is 1. Fields are
     * assigned in order, so if a later toInt or index throws, the earlier fields keep their new
     * values. Callers catch the exception and load the page anyway.
     */
    private fun splitUrl() {
        if (fileUrl.isNullOrEmpty()) return
        if (fileUrl!!.contains("/")) {
            val urlPrefix = if ("https://production.backend.example/api/v1/".contains("staging") || "https://production.backend.example/api/v1/".contains("calfawsdev"))
                "https://scorm-staging.lms.example/course/"
            else
                "https://scorm.lms.example/course/"
            // replace removes the prefix wherever it occurs. If it is absent, tempSplit[0] is the
            // scheme part, toInt throws, and none of the ids change.
            val getParamString = fileUrl!!.replace(urlPrefix, "")
            val tempSplit = getParamString.split("/")

            scormId = tempSplit[0].toInt()
            userId = tempSplit[1].toInt()
            val tempSplitString = tempSplit[tempSplit.lastIndex].split("-")
            eventId = tempSplitString[0].toInt()
            courseId = tempSplitString[1].toInt()
            webUserId = tempSplitString[2].toInt()
            attemptId = tempSplitString[3].toInt()
            // This reads the last dash field, not a fixed index. With only four dash fields,
            // attemptId's field doubles as the proctoring flag.
            isProctoringRequired = tempSplitString[tempSplitString.lastIndex].toInt() == 1
            // The flag is read above before the URL is rewritten to end in 0, so the page itself
            // is loaded with 0. Running splitUrl again on the rewritten URL turns
            // isProctoringRequired off.
            if (fileUrl!!.endsWith("1")) {
                // Switch the trailing flag of the URL from 1 to 0
                fileUrl = fileUrl!!.substring(0, fileUrl!!.length - 1) + "0"
            }
        }
    }

    /**
     * Capture starts only if a front camera is present. The Long.MAX_VALUE duration keeps the 20
     * second ticks going until the timer is cancelled in onDestroyView, so onFinish is not reached
     * in practice. The log shows elapsed seconds, e.g. after 40000 ms remaining is MAX-40000,
     * giving 40.
     */
    private fun initProctoring() {
        textureView = view?.findViewById(R.id.autoTextureView)
        if (CommonUtils.checkCameraFront(requireContext())) {
            textureView?.visibility = View.VISIBLE
            ccv2WithPreview = CameraCapture(
                requireActivity(),
                textureView,
                eventId,
                scormId,
                courseId,
                webUserId,
                attemptId,
                userId,
                "scorm"
            )
            proctoringCountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 20000) {
                override fun onTick(millisUntilFinished: Long) {
                    Log.d(
                        "Starting Capture",
                        " seconds : " + (Long.MAX_VALUE - millisUntilFinished) / 1000
                    )
                    ccv2WithPreview?.takePicture()
                }

                override fun onFinish() {

                }
            }
            // Starting is deferred 2000 ms on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                AppLogger.d("Scorm Clicked Capture")
                proctoringCountDownTimer?.start()
            }, 2000)
        }
    }

    /**
     * This marks the refresh as done, so the next back press finishes directly. Points are shown
     * only when completed and the score parses to a non-zero number. toInt truncates, so "87.6"
     * shows 87 points. The activity is finished in every case.
     */
    private val refreshScormObserver = Observer<RefreshScormResponse> {
        isSaveVideoTimeSpentAPIDone = true
        activity?.setResult(Activity.RESULT_OK)
        if (it.user_completed_scorm) {
            val score = it.data.score
            if (score.isNotEmpty()) {
                val earnedScore = score.toDoubleOrNull()
                if (earnedScore != null && earnedScore != 0.0) {
                    val points = earnedScore.toInt()
                    val message = getString(R.string.you_have_completed) + " " + fileName + " " +
                            getString(R.string.and_you_earned) + " " + points + " " + getString(R.string.points)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
            }
        }
        activity?.finish()
    }

    /**
     * If the course has language variants, a three-column picker is shown first, and loading
     * happens when a language is tapped. Otherwise the current URL is parsed and loaded straight
     * away.
     */
    private val scormObserver = Observer<ScormResponse> {
        if (it.details.language_exists && it.details.language_list.isNotEmpty()) {
            val popupView = layoutInflater.inflate(R.layout.language_dialog, null)
            val popupWindow = PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            val languageAdapter = LanguageAdapter(it.details.language_list, popupWindow)
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            recyclerView.adapter = languageAdapter
            // With outside touches disabled, the picker closes only through a language tap.
            popupWindow.isOutsideTouchable = false
            // The popup is shown only while the activity is neither finishing nor destroyed.
            if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)
            }
        } else {
            try {
                splitUrl()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            initView()
            initializeBottomSheet()
        }
    }

    /**
     * Navigation always stays inside the web view. The progress dialog is dismissed on the first
     * error or page finish.
     */
    private class ScormWebViewClient(
        dialog: Dialog,
        private val scormErrorListener: ScormErrorListener,
    ) : WebViewClient() {
        private val mDialog: Dialog = dialog

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // This overload also fires for sub-resource errors, so the dialog can close before the
            // main page finishes.
            mDialog.dismiss()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            mDialog.dismiss()
        }
    }

    /**
     * This can run many times, from retry, permission results, language picks and troubleshooting.
     * Each run reapplies settings, installs new clients and a new progress dialog, reloads the
     * URL, and starts proctoring again if required.
     */
    private fun initView() {
        binding.ivClose.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        if (isProctoringRequired) {
            initProctoring()
        }
        webView = view?.findViewById(R.id.web_view)
        // Lets content in the web view use cookies for hosts other than the top page's.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = true
            // File URLs keep file access but cannot read other files or other origins.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = true
            loadsImagesAutomatically = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        if (CommonUtils.isConnected(requireContext())) {
            val progressDialog = Dialog(requireContext())
            progressDialog.let {
                if (it.window != null)
                    // The window feature must be requested before setContentView below.
                    it.window?.requestFeature(Window.FEATURE_NO_TITLE)
                it.setContentView(R.layout.custom_progress_layout)
                // The dialog is not cancellable and is dismissed only by ScormWebViewClient.
                it.setCancelable(false)
                it.setTitle(getString(R.string.app_name))
                if (it.window != null) {
                    it.window?.setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    it.window?.setGravity(Gravity.CENTER_HORIZONTAL)
                }
            }

            webView?.webChromeClient = object : WebChromeClient() {
                // Only the latest request is kept in myRequest, so a newer request replaces a
                // pending one. Its first known resource starts handling of the whole request,
                // which is granted once the audio and video runtime permissions are held.
                override fun onPermissionRequest(request: PermissionRequest?) {
                    myRequest = request
                    request?.resources?.let { resources ->
                        for (permission in resources) {
                            AppLogger.d("permission : $permission")
                            when (permission) {
                                "android.webkit.resource.AUDIO_CAPTURE" -> {
                                    askForWebkitPermission(
                                        permission,
                                        Manifest.permission.RECORD_AUDIO,
                                        2022
                                    )
                                    return
                                }

                                "android.webkit.resource.VIDEO_CAPTURE" -> {
                                    askForWebkitPermission(
                                        permission, Manifest.permission.CAMERA, 2023
                                    )
                                    return
                                }

                                "android.webkit.resource.PROTECTED_MEDIA_ID" -> {
                                    continueWebkitRequest()
                                    return
                                }
                            }
                        }
                    }
                }
            }

            webView?.webViewClient =
                ScormWebViewClient(progressDialog, this)

            // Nothing loads for a null or empty URL. The Referer header goes with the request.
            if (fileUrl != null && fileUrl!!.isNotEmpty()) {
                webView?.loadUrl(fileUrl!!, getCustomHeaders())
            }
            Log.d("Scrom URL is", fileUrl + getCustomHeaders().toString())
            // This resumes a page that the language switch dialog paused, once the new URL has
            // been loaded.
            if (isWebViewPaused) {
                isWebViewPaused = false
                webView?.onResume()
            }
        } else {
            ProgressDialog(
                requireActivity(),
                getString(R.string.warning), getString(
                    R.string.internet_warning
                )
            ).apply {
                // Retry calls initView again, which checks connectivity once more.
                ShowMessageForRetry { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        initView()
                    } else {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    private fun getCustomHeaders(): HashMap<String, String> {
        val header: HashMap<String, String> = HashMap()
        header["Referer"] = ApiConfig.refererHeader
        return header
    }

    private fun initializeBottomSheet() {
        // Example: a display height of 2000 px gives a sheet of 1700 px.
        val displayHeight = (CommonUtils.getDisplayHeight(requireContext()) * 0.85)
        // Set the height of the bottom sheet
        binding.mBottomSheet.layoutParams.height = displayHeight.toInt()

        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)

        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : " + bottomSheetBehavior?.state.toString())
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }

    private var bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Expanding the sheet sends an empty local broadcast under this action. Only
                    // receivers inside the app get it.
                    val intent = Intent("BroadcastCurrentBundleModuleFragment")
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(intent)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // requireContext throws once detached, so slide updates stop then.
            if (isAdded) {
                // Calculate the new background color and apply it to the bottom sheet layout
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(),
                    binding.mBottomSheet,
                    slideOffset
                )

                // Animate arrow icons
                CommonUtils.animateBottomSheetArrows(
                    slideOffset,
                    binding.mLeftArrow,
                    binding.mRightArrow
                )
            }
        }
    }


    @JvmName("viewModelFactory")
    private fun getFactory(): AppViewModelFactory {
        return factory
    }

    /**
     * manifestPermission is the Manifest permission that is checked. The web view is paused
     * while asking and resumed here only on the grant path in onRequestPermissionsResult.
     */
    private fun askForWebkitPermission(permission: String, manifestPermission: String, reqCode: Int) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                manifestPermission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            webView?.onPause()
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    manifestPermission
                )
            ) {
                AppLogger.d("pwermission : if")
                // The rationale text is chosen by request code: 2022 gets the microphone text and
                // any other code the camera text. The codes must match the branches in
                // onRequestPermissionsResult.
                if (reqCode == 2022) {
                    CommonUtils.showConfirmAlertOneButton(requireContext(),
                        getString(R.string.please_allow_microphone_permission),
                        object : DialogButtonListener {
                            override fun onPositiveButtonClick() {
                                requestPermissions(
                                    arrayOf(manifestPermission),
                                    reqCode
                                )
                            }

                            override fun onNegativeButtonClick() {

                            }

                            override fun onNeutralButtonClick() {

                            }
                        }
                    )
                } else {
                    CommonUtils.showConfirmAlertOneButton(requireContext(),
                        getString(R.string.please_allow_camera_permission),
                        object : DialogButtonListener {
                            override fun onPositiveButtonClick() {
                                requestPermissions(
                                    arrayOf(manifestPermission),
                                    reqCode
                                )
                            }

                            override fun onNegativeButtonClick() {

                            }

                            override fun onNeutralButtonClick() {

                            }
                        }
                    )
                }
            } else {
                AppLogger.d("pwermission : else")
                requestPermissions(arrayOf(manifestPermission), reqCode)
            }
        } else {
            // If the permission is already held, the stored request goes on to its next resource.
            continueWebkitRequest()
        }
    }

    /*
        continueWebkitRequest => asks for the next missing permission of the stored request, or grants it once all are held
     */
    private fun continueWebkitRequest() {
        val request = myRequest ?: return
        val (resource, permission) = CommonUtils.missingWebkitPermission(requireContext(), request) ?: run {
            myRequest = null
            request.grant(request.resources)
            return
        }
        askForWebkitPermission(resource, permission,
            if (permission == Manifest.permission.CAMERA) 2023 else 2022)
    }

    /**
     * Returns true only when the camera is granted. Otherwise it fires a request under
     * APP_PERMISSION and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private fun isCameraPermissionsEnabled(): Boolean {
        val applicablePermissionsList: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            applicablePermissionsList.add(Manifest.permission.CAMERA)
        }

        return if (applicablePermissionsList.size == 0) {
            true
        } else {
            requestPermissions(
                applicablePermissionsList.toTypedArray(),
                APP_PERMISSION
            )
            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == APP_PERMISSION) {
            var alertMessage = ""
            for (i in permissions.indices) {
                val permission = permissions[i]
                // A camera denial sends the user to the app's settings screen, and returning from
                // there lands in onActivityResult under APP_DETAIL_SETTINGS.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (Manifest.permission.CAMERA == permission) {
                        alertMessage = getString(R.string.camera_permission_info)
                        break
                    }
                }
            }
            if (alertMessage != "") {
                val builder = AlertDialog.Builder(
                    requireContext(), R.style.AlertDialogTheme
                )
                builder.setCancelable(false)
                builder.setMessage(alertMessage)
                    .setPositiveButton(getString(R.string.ok)) { _: DialogInterface?, _: Int ->
                        val intent = Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", activity?.packageName, null)
                        }
                        startActivityForResult(intent, APP_DETAIL_SETTINGS)
                    }
                builder.show()
            } else {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    initView()
                }
            }
        } else if (requestCode == 2022) {
            // An empty result means the request was interrupted and is treated as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_allow_microphone_permission),
                    Toast.LENGTH_LONG
                ).show()
                myRequest?.deny()
                myRequest = null
            } else {
                // Granting goes on with the stored request and resumes the page paused in
                // askForWebkitPermission.
                continueWebkitRequest()
                webView?.onResume()
            }
        } else if (requestCode == 2023) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                continueWebkitRequest()
                webView?.onResume()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_allow_camera_permission),
                    Toast.LENGTH_LONG
                ).show()
                myRequest?.deny()
                myRequest = null
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings the camera is checked again. If it is still missing, a new
        // request goes out under APP_PERMISSION.
        if (requestCode == APP_DETAIL_SETTINGS) {
            if (isCameraPermissionsEnabled()) {
                initView()
            }
        }
    }

    /**
     * This runs only when the activity handles configuration changes itself. Landscape enters
     * fullscreen and portrait leaves it, so rotating the device toggles fullscreen just as the
     * menu item and back press do.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.d("OnConfiguration Changed")
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = true
            allowFileAccess = true
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = true
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
        }
        // CameraCapture is told about the new orientation only when proctoring is on, because only
        // then does it exist.
        if (isProctoringRequired) {
            ccv2WithPreview?.switchOrientation()
        }
        when (newConfig.orientation) {
            //to check orientation and set action
            Configuration.ORIENTATION_LANDSCAPE -> {
                isFullScreen = true
                setFullScreen()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                isFullScreen = false
                exitFromFullScreen()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitle.text = fileName
        val mActivity = activity as AppCompatActivity?
        mActivity?.setSupportActionBar(binding.toolbar)
        mActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        viewModel.scormResponseLiveData.observe(
            viewLifecycleOwner,
            scormObserver
        )
        viewModel.scormRefreshResultLiveData.observe(
            viewLifecycleOwner,
            refreshScormObserver
        )
        // With languages, the course details are fetched first and scormObserver decides what to
        // load. Without them, the stored URL is loaded directly.
        if (isLanguageExist) {
            lifecycleScope.launch {
                viewModel.courseModuleScorm(
                    encId, encModuleId
                )
            }
        } else {
            try {
                splitUrl()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            initView()

            lifecycleScope.launch {
                // The data store read is suspending, so the sheet is set up inside the coroutine.
                // One flavour hides the sheet entirely.
                if (viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR) != "naandi_foundation") {
                    initializeBottomSheet()
                } else {
                    binding.mBottomSheet.visibility = View.GONE
                }
            }

        }
        binding.viewPager.adapter = ScormPagerAdapter(requireActivity())
        binding.viewPager.offscreenPageLimit = 1
        // Tab titles are matched by position and must follow the order in createFragment.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.modules)
                1 -> tab.setText(R.string.discussion)
                2 -> tab.setText(R.string.notes)
            }
        }.attach()

        // Tied to the view lifecycle at RESUMED, so the menu is added on resume and removed when
        // the fragment drops below it.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    R.id.action_fullscreen -> {
                        setFullScreen()
                        true
                    }

                    // The page stays paused while the dialog is open. Confirming refetches the
                    // course so scormObserver can show the picker again, and cancel resumes the
                    // page.
                    R.id.action_language_switch -> {
                        webView?.onPause()
                        isWebViewPaused = true
                        val alertDialogBuilder =
                            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                        alertDialogBuilder.setCancelable(false)
                        alertDialogBuilder.setTitle(getString(R.string.are_you_sure))
                        alertDialogBuilder
                            .setMessage(getString(R.string.scorm_change_language_message))
                            .setPositiveButton(getString(R.string.change_language_restart)) { _: DialogInterface?, _: Int ->
                                lifecycleScope.launch {
                                    viewModel.courseModuleScorm(encId, encModuleId)
                                }
                            }
                            .setNegativeButton(getString(R.string.cancel)) { _: DialogInterface?, _: Int ->
                                isWebViewPaused = false
                                webView?.onResume()
                            }
                        alertDialogBuilder.show()
                        true
                    }

                    else -> false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.action_offline_download)?.isVisible = false
                val languageItem = menu.findItem(R.id.action_language_switch)
                // The language item is only ever made visible here. When no languages exist it
                // keeps the menu's own setting.
                if (isLanguageExist && languageItem != null) {
                    languageItem.isVisible = true
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The dialog gets the same ids plus languageScormId, so it acts on the selected language
        // variant.
        binding.buttonTroubleshoot.setOnClickListener {
            val troubleshootDialog = ScormIssueTroubleshootDialogFragment()
            val bundle = Bundle()
            bundle.putString("enc_id", encId)
            bundle.putString("enc_module_id", encModuleId)
            bundle.putString("languageScormId", languageScormId)
            troubleshootDialog.arguments = bundle
            troubleshootDialog.show(childFragmentManager, "ScormIssueTroubleshootDialogFragment")
        }
    }

    //Scorm Error and Troubleshoot Methods
    override fun onContinue() {

    }

    override fun onCreateSupportTicket() {
        troubleshootListener?.onCreateSupportTicket()
    }

    /**
     * 1 reloads the page and sheet. 2 refreshes the SCORM data, which reaches refreshScormObserver
     * and finishes the activity. Any other id only advises contacting an admin.
     */
    override fun scormTroubleshoot(id: Int) {
        when (id) {
            1 -> {
                initView()
                initializeBottomSheet()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.scorm_issue_resolved),
                    Toast.LENGTH_LONG
                ).show()
            }

            2 -> {
                lifecycleScope.launch {
                    viewModel.refreshScormData(encId, encModuleId, languageScormId)
                }
                Toast.makeText(
                    requireContext(),
                    getString(R.string.scorm_module_completed),
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.scorm_issue_contact_admin),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    inner class LanguageAdapter(
        private val languageList: List<ScormLanguageFile>,
        private val popupWindow: PopupWindow
    ) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val language = languageList[position]
            // Every branch sets the visibility of all three views because holders are recycled. A
            // holder last used for a text row must get its image back, and the reverse.
            when (language.lang_code) {
                "as" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.assames)
                }

                "bn" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.bengali)
                }

                "de" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.german)
                }

                "en" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.english)
                }

                "es" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.spanish)
                }

                "fr" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.french)
                }

                "gu" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.gujarathi)
                }

                "hi" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.hindi)
                }

                "kn" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.kannada)
                }

                "ml" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.malyalam)
                }

                "mr" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.marathi)
                }

                "pa" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.punjab)
                }

                "ta" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.tamil)
                }

                "te" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.telugu)
                }

                "tr" -> {
                    holder.ivImage.visibility = View.VISIBLE
                    holder.tvLanguageCode.visibility = View.GONE
                    holder.tvLanguageName.visibility = View.GONE
                    holder.ivImage.setImageResource(R.drawable.turkish)
                }

                else -> {
                    holder.ivImage.visibility = View.GONE
                    holder.tvLanguageCode.text = language.lang_code
                    holder.tvLanguageName.text = language.lang_name
                    holder.tvLanguageCode.visibility = View.VISIBLE
                    holder.tvLanguageName.visibility = View.VISIBLE
                }
            }
            // fileUrl must be set before splitUrl, which parses it. languageScormId is set here so
            // that later refresh and troubleshoot calls target the chosen variant.
            holder.view.setOnClickListener {
                fileUrl = language.scorm_url
                binding.toolbarTitle.text = language.scorm_title
                languageScormId = language.scorm_id
                try {
                    splitUrl()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                initView()
                initializeBottomSheet()
                popupWindow.dismiss()
            }
        }

        override fun getItemCount(): Int = languageList.size

        inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            val ivImage: ImageView = view.findViewById(R.id.ivImage)
            val tvLanguageCode: AppCompatTextView = view.findViewById(R.id.tvLanguageCode)
            val tvLanguageName: AppCompatTextView = view.findViewById(R.id.tvLanguageName)
        }
    }

    /**
     * Each tab writes its keys into this fragment's own arguments bundle and hands that bundle on.
     * Keys written for one tab stay set for tabs created after it, and for this fragment too.
     */
    inner class ScormPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * The count is fixed at 3, so the adapter only asks for positions 0 to 2 and never reaches
         * the else branch.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    CourseModulesFragment().also {
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("isFromPreview", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putBoolean("LanguageExist", isLanguageExist)
                        arguments?.putString("ModuleType", "Scorm")
                        it.arguments = arguments
                    }
                }

                1 -> {
                    CommentsFragment().also {
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putString("ModuleType", "Scorm")
                        arguments?.putString("enc_id", encId)
                        it.arguments = arguments
                    }
                }

                2 -> {
                    NotesListFragment().also {
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        it.arguments = arguments
                    }
                }

                else -> {
                    CourseModulesFragment()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScormErrorListener) {
            troubleshootListener = context
        } else {
            throw RuntimeException("$context must implement ScormTroubleshoot")
        }
    }

    override fun videoTimeSave(apiResponse: String, completed: String, isDownload: Boolean) {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, isDownload: Boolean) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        position: Int,
        optionPosition: Int,
        type: String,
        apiResponse: String
    ) {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToPageHtml() {

    }

    override fun navigateToScorm(
        encId: String?,
        encModuleId: String?,
        fileUrl: String?,
        isFromLogin: Boolean?,
        isUpdated: Boolean?
    ) {

    }

    override fun navigateToAssignment() {

    }

    override fun navigateToAudio(
        encModuleId: String?,
        fileName: String?,
        encFileName: String?,
        duration: Int?,
        isProvideAnswer: Boolean?,
        encId: String?,
        moduleType: Int?,
        fileType: Int?,
        fileId: Int?,
        isDownload: Boolean?
    ) {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToSurvey(moduleDetails: Bundle?) {

    }

    override fun navigateToTestPressPlayer(
        moduleDetails: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {

    }

    /**
     * lifecycleScope runs on the main thread, so the toast is shown there even when this is called
     * from elsewhere.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Back first leaves fullscreen. It finishes the activity only once the refresh result has
     * arrived. Otherwise it disables itself and starts the refresh, and refreshScormObserver then
     * finishes. While that request is in flight, another back press goes to the next handler.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(
        true
    ) {
        override fun handleOnBackPressed() {
            if (isFullScreen) {
                isFullScreen = false
                exitFromFullScreen()
            } else {
                if (isSaveVideoTimeSpentAPIDone) {
                    activity?.finish()
                } else {
                    this.isEnabled = false
                    lifecycleScope.launch {
                        viewModel.refreshScormData(encId, encModuleId, languageScormId)
                    }
                }
            }
        }
    }

    /**
     * This locks landscape and hides the app bar and sheet. Peek height and web view margin both
     * go to 0 so the page fills the screen.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreen() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requireActivity().window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.appBarLayout.visibility = View.GONE
        binding.mBottomSheet.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.peekHeight = 0
        // Set margin to the WebView
        val webView = binding.webView
        val layoutParams = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        webView.layoutParams = layoutParams
        binding.mBottomSheet.requestLayout()
        isFullScreen = true
    }

    /**
     * The bottom margin equals the sheet's peek height, so the collapsed sheet does not cover the
     * page. Portrait is forced first and released to the user's orientation only after 3 seconds.
     * Otherwise a device still held sideways would report landscape, and onConfigurationChanged
     * would enter fullscreen again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFromFullScreen() {
        binding.appBarLayout.visibility = View.VISIBLE
        binding.mBottomSheet.visibility = View.VISIBLE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        val height = CommonUtils.getActionBarSize(requireContext())
        bottomSheetBehavior?.peekHeight = height
        // Set margin to the WebView
        val webView = binding.webView
        val layoutParams = binding.webView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = height
        webView.layoutParams = layoutParams
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && isVisible) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }, 3000) // 3000 milliseconds delay
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isFullScreen = false
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after its view hierarchy has already been torn down in
        // onDestroyView.
        webView?.destroy()
    }

    /**
     * The timer is cancelled here so capture stops with the view. RESULT_OK is set even when no
     * refresh completed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
        viewModel.scormResponseLiveData.removeObserver(scormObserver)
        viewModel.scormRefreshResultLiveData.removeObserver(refreshScormObserver)
        proctoringCountDownTimer?.cancel()
        activity?.setResult(Activity.RESULT_OK)
    }

    override fun onDetach() {
        super.onDetach()
        troubleshootListener = null
    }


}
