/*
 * Shows one course attachment, either as a zoomable bitmap for images or in a WebView for other
 * files, and offers a download when no preview is possible. onCreate reads the launch arguments
 * that choose the mode. onViewCreated loads the token, account and flavour, builds the menu,
 * bottom sheet and tabs, and calls initView() 500 ms later. From course components, a five-second
 * timer reports time spent through the activity-scoped CourseModuleViewModel. A back press may
 * first save that time; attachmentSaveObserver then finishes the activity.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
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
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.databinding.AttachmentDetailBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ProgressDialog
import app.model.AssessmentOverview
import app.model.AttachmentTimeSaveResponse
import app.model.Question
import model.ReadStatusUpdateModel
import app.model.VideoDetail
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.io.File
import java.util.Locale

class AttachmentDetailFragment : Fragment(),KodeinAware,CourseModuleView {

    /**
     * Returns a fragment without arguments, so callers must set them before it is attached,
     * because onCreate's `!!` reads throw on a null bundle.
     */
    companion object {
        fun newInstance(): AttachmentDetailFragment {
            return AttachmentDetailFragment()
        }
        /**
         * Request code for the camera permission asked in isCameraPermissionsEnabled;
         * onRequestPermissionsResult reacts only to this code.
         */
        private const val APP_PERMISSION = 10
        private const val APP_DETAIL_SETTINGS = 11
        /**
         * Request code sent with the storage permission request in
         * isExternalStoragePermissionsEnabled.
         */
        private const val EXTERNAL_STORAGE_PERMISSION = 12
    }

    /**
     * Set in onCreateView; binding exposes it as nullable, so view access in this class is written
     * with safe calls.
     */
    private var _binding: AttachmentDetailBinding? = null

    private val binding get() = _binding
    override val kodein by kodein()

    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: CourseModuleViewModel

    /**
     * Null until initializeBottomSheet runs; the full-screen methods use safe calls, so they still
     * work when no sheet was built.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var progressBar: ProgressBar? = null
    private var zoomImage: SubsamplingScaleImageView? = null
    private var actionOfflineDownload: MenuItem? = null
    /**
     * Holds the latest timer started by startTimer; onPause treats a non-null value as a sign that
     * tracking has begun.
     */
    private var articleTimeSpentTimer: CountDownTimer? = null
    private var isCompleted=false
    private var isFromFacilitator=false
    private var isFromManager=false
    private var isFromCourseComponents=false
    private var isProctoringRequired=false
    private var fileName: String? = ""
    private var fileUrl: String? = ""
    private var downloadedUrl: String? = ""
    private var courseName: String? = ""
    private var isAttachmentDownloadable=false
    private var isFromParticipantGuide=false
    private var isNotAbletoPreview=false
    private var userToken: String? =""
    private var account: String? =""
    private var appsFlavour: String? =""
    private var childPosition: Int =0
    private var parentPosition: Int =0
    private var parentChildPosition: Int =0
    private var isLastModule: Boolean =false
    /**
     * Set by onPause after it stops a timer; onResume checks it so that tracking restarts only if
     * it had been running.
     */
    private var isTimerPaused: Boolean =false
    /**
     * attemptId, encId and encModuleId identify the attachment in every save and read-status call.
     */
    var attemptId: String? =""
    private var eventId: Int =0
    private var programId: String? =""
    var encId: String? =""
    var encModuleId: String? =""
    /**
     * Seconds counted by the current timer, overwritten on each tick and sent with each
     * saveAttachmentTimerDetails call.
     */
    var totalTimeSpent: Long = 0
    /**
     * True while setFullScreen is in effect; the back callback then leaves full screen instead of
     * navigating.
     */
    private var isFullScreen = false
    private var proctoringCountDownTimer: CountDownTimer? = null
    private var isNextModuleButtonEnabled = false

    private var isFromMetricsModule =false
    /**
     * Becomes true once the time save has been answered or skipped, so a later back press finishes
     * the activity instead of saving again.
     */
    private var isSaveAttachmentAPIDone = false

    /**
     * Keeps the sheet's background colour and arrows in step with the slide, and announces when
     * the sheet is expanded.
     */
    private val bottomSheetCallBack: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Animate the background and the arrows while the sheet slides
            if (isAdded()){
                binding?.mBottomSheet?.let {
                    CommonUtils.transitionBottomSheetBackgroundColor(requireContext(),it,slideOffset)
                }
                val leftArrow = binding?.mLeftArrow
                val rightArrow = binding?.mRightArrow
                if (leftArrow != null && rightArrow != null) {
                    CommonUtils.animateBottomSheetArrows(slideOffset,leftArrow,rightArrow)
                }
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the expanded state is broadcast, on the local broadcast manager under this
            // action name.
            if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                // broadcast that this bottom sheet was expanded
                val  intent =Intent("BroadcastCurrentBundleModuleFragment");
                LocalBroadcastManager.getInstance(requireContext().applicationContext).sendBroadcast(intent);
            }
        }
    }

    /**
     * Runs for every emission of the save response. It sets RESULT_OK only when the attachment was
     * not already completed on entry, and it always finishes the host activity.
     */
    private val attachmentSaveObserver = Observer<AttachmentTimeSaveResponse> {
        isSaveAttachmentAPIDone = true
        if(!isCompleted)
            activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Checks in order: leave full screen, pop the back stack in the metrics flow, save time for an
     * unsaved course-component attachment, otherwise finish the activity.
     */
    private val onBackPressedCallback = object : androidx.activity.OnBackPressedCallback(true){
        override fun handleOnBackPressed() {
            AppLogger.d("onBackPressedCallback Called")
            if (isFullScreen) {
                isFullScreen = false
                exitFromFullScreen()
            }else if (isFromMetricsModule){
                parentFragmentManager.popBackStack()
            }else if (!isSaveAttachmentAPIDone && isFromCourseComponents){
                // Disabling the callback first means the back press dispatched again below passes
                // this callback to the next handler instead of looping.
                isEnabled = false
                try {
                    var fileTypeUrl: String = getFileType(fileUrl)
                    val fileTypeName: String = getFileType(fileName)
                    // Uses the same image test as initView. Non-image attachments skip the save:
                    // they set RESULT_OK and leave through the normal back path.
                    if (!(fileUrl!!.contains(".jpg") || fileUrl!!.contains(".jpeg") || fileUrl!!.contains(".png")) && fileTypeName != "IMAGE" && fileTypeUrl != "IMAGE") {
                        activity?.setResult(Activity.RESULT_OK)
                        isSaveAttachmentAPIDone = true
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }else{
                        // The answer arrives through attachmentSaveObserver, which finishes the
                        // activity; this callback stays disabled meanwhile.
                        lifecycleScope.launch {
                            try {
                                // Marks the module Completed with empty durations, passing the
                                // last-module flag and the attempt id.
                                viewModel.saveAttachmentTimeSpent(ReadStatusUpdateModel(
                                    enc_module_id = encModuleId,
                                    enc_id = encId,
                                    watched_duration = "",total_duration = "",ended_at = null,started_at = null,
                                    isCompleted = "Completed",
                                    isLastModule = isLastModule,
                                    attempt_id = attemptId
                                ))
                            }catch (e :Exception){
                                viewModel.setIsLoading(false)
                                viewModel.checkException(e)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // If the type check throws, for example on a null fileUrl, the back press is
                    // dispatched again so the user can still leave.
                    e.printStackTrace()
                    if (isAdded()) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            } else{
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every value comes from the launch arguments. The `!!` reads need a non-null bundle; only
        // isFromMetricsModule falls back to false without one.
        fileName = arguments?.getString("FileName")
        fileUrl = arguments?.getString("FileUrl")
        downloadedUrl = arguments?.getString("DownloadFileUrl")
        courseName = arguments?.getString("CourseTitle")
        encId = arguments?.getString("enc_id")
        attemptId = arguments?.getString("AttemptId")
        eventId = arguments?.getInt("EventId", 0)!!
        encModuleId = arguments?.getString("enc_module_id")
        programId = arguments?.getString("ProgramId")
        isFromFacilitator = arguments?.getBoolean("IsFromFacilitator",false)!!
        isFromManager = arguments?.getBoolean("IsFromManager",false)!!
        isFromCourseComponents = arguments?.getBoolean("isFromCourseComponents",false)!!
        isProctoringRequired = arguments?.getBoolean("proctoring_required",false)!!
        isAttachmentDownloadable = arguments?.getBoolean("IsAttachmentDownloadable",false)!!
        isFromParticipantGuide = arguments?.getBoolean("isFromParticipantGuide",false)!!
        isNotAbletoPreview = arguments?.getBoolean("isNotAbleToPreview",false)!!
        isCompleted = arguments?.getBoolean("isCompleted",false)!!
        childPosition = arguments?.getInt("ChildPosition",0)!!
        parentPosition = arguments?.getInt("ParentPosition",0)!!
        parentChildPosition = arguments?.getInt("ParentChildPosition",0)!!
        isLastModule = arguments?.getBoolean("IsLastModule",false)!!
        isFromMetricsModule = arguments?.getBoolean("isFromMetricsModule", false)?: false
        Log.d("FileUrl", "" + fileUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = AttachmentDetailBinding.inflate(inflater, container, false)
        // Scoped to the activity, so the instance is shared with other fragments of that activity;
        // this fragment becomes its navigator for CourseModuleView callbacks.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        viewModel.saveAttachmentTimeSpentResponseLiveData.observe(viewLifecycleOwner, attachmentSaveObserver)

        // Bound to the view lifecycle, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        Log.d("Assignment", "OnCreateView")
        return binding?.root
    }

    private fun initView() {
        val rlImageLayout = view?.findViewById<View>(R.id.rl_image)
        progressBar = view?.findViewById(R.id.progress_bar)
        zoomImage = view?.findViewById(R.id.zoom_image)

        if (fileUrl!=null && fileUrl!!.isNotEmpty() && fileUrl!!.contains(".")) {
            // The type is read before spaces are encoded and before the viewer prefix is removed,
            // so it reflects the URL as it was passed in.
            val fileTypeUrl: String? = getFileType(fileUrl)
            fileUrl = fileUrl!!.replace(" ","%20")
            // A URL already wrapped in the document-viewer stream prefix is unwrapped. The image
            // path then loads the file itself, and initView(url) can wrap it again where needed.
            if (fileUrl!!.contains("https://docviewer.example/DocumentViewer/StreamByUrl?url=")){
                fileUrl = fileUrl?.replace("https://docviewer.example/DocumentViewer/StreamByUrl?url=","")
            }

            AppLogger.d("fileURL 2 :: $fileUrl")
            AppLogger.d("fileTypeURl  :: $fileTypeUrl")
            val fileTypeName: String? = getFileType(fileName)
            // The substring checks find an image extension anywhere in the URL, such as before a
            // query string, not only at its end.
            if (fileUrl!!.contains(".jpg") || fileUrl!!.contains(".jpeg") || fileUrl!!.contains(
                    ".png"
                )
                || fileTypeName == "IMAGE" || fileTypeUrl == "IMAGE"
            ) {
                // image files are loaded into the zoomable image view
                val glideUrl = GlideUrl(
                    fileUrl.toString(), LazyHeaders.Builder()
                        .addHeader("Referer", CommonUtils.getRefererHeader())
                        .build()
                )
                // submit() loads into a background target, so both callbacks switch to the UI
                // thread before touching views. Returning false leaves Glide's own handling in
                // place.
                Glide.with(this).asBitmap().load(glideUrl).listener(
                    object : RequestListener<Bitmap?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A detached fragment has no activity, so the UI update is skipped.
                            if (activity != null) {
                                requireActivity().runOnUiThread(Runnable {
                                    progressBar?.setVisibility(View.GONE)
                                    Toast.makeText(
                                        requireContext(),
                                        resources.getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                })
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (activity != null) {
                                requireActivity().runOnUiThread(Runnable {
                                    // Tracking and the read-status update begin only once the
                                    // image has loaded. The status call is skipped for attachments
                                    // already completed.
                                    if (isFromCourseComponents) {
                                        startTimer()
                                        if (!isCompleted) {
                                            lifecycleScope.launch {
                                                try {
                                                    viewModel.updateReadStatus(encId,encModuleId,isFromCourseComponents,childPosition,parentPosition,parentChildPosition)
                                                }catch (e :Exception){
                                                    viewModel.setIsLoading(false)
                                                    viewModel.checkException(e)
                                                }
                                            }
                                        }
                                    }
                                    progressBar?.setVisibility(View.GONE)
                                    zoomImage?.setImage(ImageSource.bitmap(resource!!))
                                    zoomImage?.setVisibility(View.VISIBLE)
                                })
                            }
                            return false
                        }
                    }).submit()
                rlImageLayout?.setVisibility(View.VISIBLE)
                binding?.webView?.setVisibility(View.GONE)
            } else {
                rlImageLayout?.setVisibility(View.GONE)
                // initView(url) runs only while the fragment is attached and visible; otherwise
                // only the view visibility changes.
                if (isAdded && isVisible) {
                    initView(fileUrl!!)
                }
                binding?.webView?.setVisibility(View.VISIBLE)
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Launched on the lifecycle scope, so the toast is posted on the main dispatcher. It falls
     * back to a generic message when the exception has none.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), e.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // Stops time reporting, detaches the sheet callback and releases the WebView before the
        // view hierarchy is torn down.
        articleTimeSpentTimer?.cancel()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
        binding?.webView?.destroy()
        super.onDestroyView()
    }

    /**
     * CourseModuleView callbacks that this screen does not act on are left empty.
     */
    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bookmarkTime: Bundle?
    ) {
    }

    override fun navigateToScorm(
        url: String?,
        title: String?,
        id: String?,
        isPreview: Boolean?,
        moduleCompleted: Boolean?
    ) {
    }

    override fun navigateToAudio(
        url: String?,
        title: String?,
        type: String?,
        duration: Int?,
        moduleCompleted: Boolean?,
        respectiveCourseEncId: String?,
        untrackedCount: Int?,
        parentIndex: Int?,
        childIndex: Int?,
        isNextPreviousCalled: Boolean?
    ) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun htmlAttendedSave(apiResponse: String) {
        // DO nothing
    }
    override fun videoTimeSave(apiResponse: String, completed: String, isModuleCompleted: Boolean) {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, isModuleCompleted: Boolean) {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        position: Int,
        childPosition: Int,
        type: String,
        apiResponse: String
    ) {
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

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView(url: String) {
        if (!CommonUtils.isConnected(requireContext())) {
            ProgressDialog(
                requireContext(),
                getString(R.string.warning),
                getString(R.string.internet_warning)
            ).ShowMessageForRetry { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    initView(url)
                } else {
                    dialog.dismiss()
                }
            }
        } else {
            // The caller has checked for a dot, so lastIndexOf is not -1 here. The extension keeps
            // its dot, for example ".pdf".
            var fileExtension = url.substring(url.lastIndexOf("."))
            // Preview is refused when the launcher flagged it, for .zip files, and, inside a
            // participant guide, for PowerPoint and Excel extensions. For example, "deck.pptx"
            // previews normally but prompts for a download when isFromParticipantGuide is true.
            if (!isNotAbletoPreview && !fileExtension.lowercase(Locale.getDefault()).equals(
                    ".zip",
                    ignoreCase = true
                ) && (!isFromParticipantGuide || (!fileExtension.lowercase(Locale.ROOT)
                    .equals(".ppt", ignoreCase = true)
                        && !fileExtension.lowercase(Locale.ROOT).equals(
                    ".pptx",
                    ignoreCase = true
                )
                        && !fileExtension.lowercase(Locale.getDefault()).equals(
                    ".xls",
                    ignoreCase = true
                )
                        && !fileExtension.lowercase(Locale.getDefault()).equals(
                    ".xlx",
                    ignoreCase = true
                ) && !fileExtension.lowercase(
                    Locale.getDefault()
                ).equals(".xlsx", ignoreCase = true)))
            ) {
                // loading dialog shown while the page loads
                val progress = Dialog(requireContext())
                // requestFeature must be called before setContentView, so the title is removed
                // first.
                if (progress.window != null) {
                    progress.window!!.requestFeature(Window.FEATURE_NO_TITLE)
                }
                progress.setContentView(R.layout.custom_progress_layout)
                progress.setCancelable(false)
                progress.setTitle(getString(R.string.app_name))
                if (progress.window != null) {
                    progress.window!!.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    progress.window!!.setGravity(Gravity.CENTER_HORIZONTAL)
                }

                // Allows third-party cookies for this WebView, so pages can use cookies set by
                // other hosts.
                val cookieManager: CookieManager = CookieManager.getInstance()
                cookieManager.setAcceptThirdPartyCookies(binding?.webView, true)

                val webSettings = binding?.webView?.settings
                if (webSettings != null) {
                    // JavaScript and DOM storage are on for viewer pages. Pages loaded from file
                    // URLs cannot reach other files or other origins.
                    webSettings.javaScriptEnabled = true
                    webSettings.domStorageEnabled = true
                    webSettings.loadWithOverviewMode = true
                    webSettings.useWideViewPort = false
                    webSettings.builtInZoomControls = true
                    webSettings.displayZoomControls = false
                    webSettings.allowFileAccess = true
                    webSettings.allowFileAccessFromFileURLs = false
                    webSettings.allowUniversalAccessFromFileURLs = false
                    webSettings.pluginState = WebSettings.PluginState.ON
                    webSettings.allowContentAccess = true
                    webSettings.loadsImagesAutomatically = true
                    webSettings.javaScriptCanOpenWindowsAutomatically = true
                    webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                }

                binding?.webView?.webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Showing a dialog on a finishing activity fails, so the progress dialog
                        // appears only while the activity is still running.
                        if (!activity?.isFinishing!!) {
                            progress.show()
                        }
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        // The activity may already be destroyed when a page finishes loading.
                        if (!activity?.isDestroyed!!) {
                            if (!activity?.isFinishing!!) {
                                progress.dismiss()
                                val resultIntent = Intent()
                                resultIntent.putExtra("isRefresh", true)
                                resultIntent.putExtra("CourseType", "Attachment")
                                // Runs onPrepareMenu again so the menu items are refreshed after
                                // the page loads.
                                activity?.invalidateOptionsMenu()
                            }
                            // Read status is recorded only for learners viewing from course
                            // components with a working connection; facilitators and managers only
                            // view the file.
                            if (!isFromFacilitator && !isFromManager && CommonUtils.isConnected(
                                    requireContext()
                                )
                            ) {
                                if (isFromCourseComponents) {
                                    lifecycleScope.launch { readStatusUpdateOnReady() }
                                }
                            }
                        }
                    }
                }

                // Audio and video URLs are loaded unchanged with the shared custom headers. If no
                // headers are available, nothing loads.
                if (fileExtension.isNotEmpty() && (fileExtension.lowercase(Locale.ROOT)
                        .equals(".mp3", ignoreCase = true)
                            || fileExtension.lowercase(Locale.ROOT).equals(
                        ".mp4",
                        ignoreCase = true
                    ))
                ) {
                    // audio and video files load the url directly
                    val headers = CommonUtils.getCustomHeaders()
                    if (headers != null) {
                        binding?.webView?.loadUrl(url, headers)
                    }
                } else if (fileExtension.lowercase(Locale.ROOT).equals(".zip", ignoreCase = true)
                    || fileExtension.lowercase(Locale.ROOT)
                        .equals(".pdf", ignoreCase = true) || fileExtension.lowercase(Locale.ROOT)
                        .equals(".ppt", ignoreCase = true) || fileExtension.lowercase(Locale.ROOT)
                        .equals(".pptx", ignoreCase = true) || fileExtension.lowercase(Locale.ROOT)
                        .equals(".doc", ignoreCase = true) || fileExtension.lowercase(Locale.ROOT)
                        .equals(".docx", ignoreCase = true)
                    || fileExtension.lowercase(Locale.ROOT).equals(".xls", ignoreCase = true)
                    || fileExtension.lowercase(Locale.ROOT).equals(".xlx", ignoreCase = true)
                    || fileExtension.lowercase(Locale.ROOT).equals(".xlsx", ignoreCase = true)
                    || fileExtension.lowercase(Locale.ROOT).equals(".txt", ignoreCase = true)
                ) {
                    // From course components, documents open through the server's view-attachment
                    // endpoint: the token and encrypted ids go in the query, and the account goes
                    // in a header. Other documents are streamed through the document-viewer prefix
                    // with the URL encoded.
                    val headers = HashMap<String, String?>()
                    headers["account"] = account

                    if (isFromCourseComponents) {
                        val previewUrl =
                            (System.getProperty("calf.server")?.let { "$it/api/v1/" } ?: "https://api.example/api/v1/") + "view-attachment?token=" + userToken + "&enc_id=" + encId + "&enc_module_id=" + encModuleId
                        // The token is masked before the URL is logged.
                        AppLogger.d("FinalURL : " + previewUrl.replace("token=$userToken", "token=***"))
                        binding?.webView?.loadUrl(previewUrl, headers)
                    } else {
                        val customHeaders = CommonUtils.getCustomHeaders()
                        if (customHeaders != null) {
                            binding?.webView?.loadUrl(
                                "https://docviewer.example/DocumentViewer/StreamByUrl?url=" + Uri.encode(url),
                                customHeaders
                            )
                        }
                    }
                } else {
                    // Any other extension loads the raw URL with the custom headers.
                    val headers = CommonUtils.getCustomHeaders()
                    if (headers != null) {
                        binding?.webView?.loadUrl(url, headers)
                    }
                }

            } else {

                // No preview possible: offer to download the file instead
                CommonUtils.showConfirmationAlertTwoButton(
                    requireContext(),
                    getString(R.string.no_preview_available_download_file_view),
                    object : DialogButtonListener {
                        // Choosing download counts as opening the attachment: tracking starts and,
                        // unless already completed, the read status is updated before the download
                        // is queued.
                        override fun onPositiveButtonClick() {
                            AppLogger.d("FileType @Download isFromCourseComponents: $isFromCourseComponents")
                            AppLogger.d("FileType @Download isCompleted: $isCompleted")
                            if (isFromCourseComponents){
                                startTimer()
                                if (!isCompleted){
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        try {
                                            viewModel.updateReadStatus(encId,encModuleId,isFromCourseComponents,childPosition,parentPosition,parentChildPosition)
                                        }catch (e :Exception){
                                            viewModel.setIsLoading(false)
                                            viewModel.checkException(e)
                                        }
                                    }
                                }
                            }
                            downloadToDownloadFolder()
                        }

                        override fun onNegativeButtonClick() {
                            // Declining closes the whole screen, not just the dialog.
                            requireActivity().finish()
                        }

                        override fun onNeutralButtonClick() {}
                    })
            }
        }
    }


    /**
     * Queues downloadedUrl into the public Downloads folder through DownloadManager. From API 30
     * it runs straight away; below that it needs both storage permissions. If they are missing, it
     * only requests them. For example, ".../My%20Notes.pdf" is saved as "My Notes.pdf" with MIME
     * type "application/pdf".
     */
    private fun downloadToDownloadFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || isExternalStoragePermissionsEnabled()) {
            val download =
                activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val uri = Uri.parse(downloadedUrl)
            // Each %20 in the last path segment becomes a space, both for the notification title
            // and for the saved name.
            var filename = FilenameUtils.getName(downloadedUrl)
            filename = filename!!.replace(Regex("%20"), " ")
            var extension: String = FilenameUtils.getExtension(filename)
            extension = "application/$extension"
            val request = DownloadManager.Request(uri)
            // The download is kept out of the system Downloads list, but its notification remains
            // after completion.
            request.setVisibleInDownloadsUi(false)
            request.setTitle(filename)
            request.addRequestHeader(
                "Referer",
                CommonUtils.getRefererHeader()
            )
            request.setDescription(getString(R.string.download_in_progress))
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                filename
            )
            AppLogger.d("FILE PATH @ Download: " + Environment.DIRECTORY_DOWNLOADS + "/" + filename)
            download.enqueue(request)
            /**
             * From Android 10 (scoped storage) the file is also registered in the MediaStore Downloads collection.
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, extension)
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
                // On Q and later, a MediaStore Downloads row with the same name, MIME type and
                // folder is also inserted.
                activity?.contentResolver?.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            }
            Toast.makeText(requireContext(), getString(R.string.download_started), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Maps a file name to a type label by its last extension, ignoring case. A null, empty or
     * blank name gives "". For example, "Notes.PDF" gives ".PDF", which lowercases to ".pdf" and
     * maps to "PDF"; "a.b.mp4" maps to "VIDEO"; an extension not listed gives "".
     */
    private fun getFileType(filename: String?): String {
        /*Length of the name without surrounding whitespace*/
        var trimmedLength: Int = if (filename != null) {
            var st = 0
            var et = filename.length - 1
            var startFound = false
            // st moves right past leading characters at or below a space; once a visible one is
            // found, et moves left past trailing ones. Only the resulting length is used.
            while (st <= et) {
                val chars: Char = filename[if (startFound) et else st]
                val startCondition = chars <= ' '
                if (!startFound) {
                    if (!startCondition) startFound = true else st++
                } else {
                    if (!startCondition) break else et--
                }
            }
            filename.subSequence(st, et + 1).toString().length
        } else {
            0
        }
        if (trimmedLength > 0) {
            if (filename!!.contains(".")) {
                val dotIndex: Int = filename.lastIndexOf(".")
                // The extension is cut from the untrimmed name, so any trailing spaces stay on it
                // and match no case.
                val fileExt: String = filename.substring(dotIndex)
                AppLogger.d("FileExt : $fileExt")
                return when (fileExt.lowercase(Locale.getDefault())) {
                    ".doc" -> "DOC"
                    ".pdf" -> "PDF"
                    ".ppt",".pptx" -> "PPT"
                    ".xls",".xlx",".xlsx" -> "EXCEL"
                    ".txt" -> "TXT"
                    ".jpg",".png",".jpeg" -> "IMAGE"
                    ".mp3",".wav",".m4a" -> "AUDIO"
                    ".mp4",".3gp",".mov",".3g2",".mp4a",".3gpp",".webm",".wmv",".3gpp2",".f4v",".f4a",".m4b",".m4r",".f4b",".m4v",".3gp2",".oga",".ogg",".ogv",".ogx",".wma" ->
                        return "VIDEO"
                    else -> ""
                }
            }
        }
        return ""
    }

    /**
     * The WebView resumes with the fragment. The timer restarts only for learners from course
     * components while the image layout is visible, and only after onPause stopped one.
     */
    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
        if (isTimerPaused && !isFromFacilitator && !isFromManager){
            if (isFromCourseComponents){
                if (binding?.rlImage?.isVisible == true){
                    AppLogger.d("Counter is resumed")
                    startTimer()
                }
            }
        }
    }

    /**
     * A running timer sends the latest totalTimeSpent once more, then is cancelled and marked
     * paused for onResume.
     */
    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
        if (articleTimeSpentTimer!=null) {
            lifecycleScope.launch {
                viewModel.saveAttachmentTimerDetails(encId, encModuleId, totalTimeSpent, attemptId)
            }
            AppLogger.d("Counter is paused")
            isTimerPaused = true
            articleTimeSpentTimer?.cancel()
        }
    }
    /**
     * Creates and starts a new timer, replacing the previous reference. CountDownTimer calls
     * onTick at start and then every 5000 ms; elapsed seconds are (Long.MAX_VALUE minus the
     * remaining time) / 1000. After 15 s the remaining time is Long.MAX_VALUE − 15000, which gives
     * 15. Each new timer counts from zero again.
     */
    private fun startTimer() {
        try {
            articleTimeSpentTimer = object : CountDownTimer(Long.MAX_VALUE, 5000) {
                override fun onTick(millisUntilFinished: Long) {
                    val timeSpent = (Long.MAX_VALUE - millisUntilFinished) / 1000
                    AppLogger.d("Starting Capture", " seconds : $timeSpent")
                    totalTimeSpent = timeSpent
                   // Every tick saves the current total, so progress is stored every five seconds
                   // and not only on pause.
                   lifecycleScope.launch {
                       viewModel.saveAttachmentTimerDetails(encId, encModuleId, totalTimeSpent, attemptId)
                   }
                }

                override fun onFinish() {}
            }
            articleTimeSpentTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the sheet at 85% of the display height (2000 px gives 1700), starting collapsed.
     * Tapping the heading expands the sheet when it is collapsed and collapses it in every other
     * state.
     */
    private fun initializeBottomSheet() {
        binding?.mBottomSheet?.visibility = View.VISIBLE
        val height = CommonUtils.getDisplayHeight(requireContext())
        val newHeight = height * 0.85
        binding?.mBottomSheet?.layoutParams?.height = newHeight.toInt()
        bottomSheetBehavior = binding?.mBottomSheet?.let { BottomSheetBehavior.from(it) }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        binding?.bottomSheetHeading?.setOnClickListener {
            AppLogger.d("Current State : " + bottomSheetBehavior?.state)
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The metrics flow hides the pager, tabs and bottom sheet.
        if (isFromMetricsModule){
            binding?.viewPager?.visibility = View.GONE
            binding?.tabLayout?.visibility = View.GONE
            binding?.mBottomSheet?.visibility = View.GONE
        }
        binding?.toolbarTitle?.text = fileName
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding?.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // The token (without its "Bearer " prefix), the account and the flavour are read
        // asynchronously; the preview URL in initView(url) uses the token and the account.
        lifecycleScope.launch {
            userToken = viewModel.getStringFromDataStore(AppDataStore.TOKEN)?.replace("Bearer ","")
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)

            // The sheet is built only when the flavour differs from this value, the attachment
            // comes from course components and the metrics flow is off. Every other case sets the
            // main layout's bottom margin to zero.
            if (appsFlavour != "naandi_foundation") {
                if (isFromCourseComponents){
                    if (!isFromMetricsModule) {
                        initializeBottomSheet()
                    }else{
                        binding?.mainLayout?.apply {
                            val params = layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin = 0
                            layoutParams = params
                        }
                    }
                }else{
                    binding?.mainLayout?.apply {
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.bottomMargin = 0
                        layoutParams = params
                    }
                }
            }else{
                binding?.mainLayout?.apply {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 0
                    layoutParams = params
                }
            }
        }

        // Content loads 500 ms after the view is created. With proctoring, it loads only if the
        // camera permission is already granted; otherwise the permission is requested and the
        // content loads from onRequestPermissionsResult once it is granted.
        Handler(Looper.getMainLooper()).postDelayed({
            // The delayed task can outlive the view, so it stops when the fragment is detached or
            // has no view.
            if (!isAdded || this@AttachmentDetailFragment.view == null) return@postDelayed
            if (isProctoringRequired){
                if (isCameraPermissionsEnabled())
                    initView()
            }else{
                if (!isProctoringRequired)
                    initView()
            }
        },500)

        // Menu provider bound to the view lifecycle
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)

            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean{
                // Up follows the same path as the system back button, except in the metrics flow,
                // where it pops the fragment back stack.
                if (menuItem.itemId == android.R.id.home) {
                    if (isFromMetricsModule){
                        parentFragmentManager.popBackStack()
                    }else {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                    return true
                }
                else if (menuItem.itemId == R.id.action_fullscreen) {
                    setFullScreen()
                    return true
                }
                else if (menuItem.itemId == R.id.action_offline_download) {
                    AppLogger.d("file URL DOWNLOAD :: $downloadedUrl")
                    // For example, a downloadedUrl ending in "Week%201.pdf" is looked up as "Week
                    // 1.pdf" in the public Downloads folder.
                    val downloadedFileName = FilenameUtils.getName(downloadedUrl)?.replace(Regex("%20"), " ")
                    val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        downloadedFileName
                    )
                    // A new download starts unless the file is both reported by
                    // CalfFilesVo.isDownloaded and still present on disk.
                    if (!(CalfFilesVo.isDownloaded(requireContext(),downloadedUrl) && file.exists())
                    ) {
                        downloadToDownloadFolder()
                    } else {
                        CommonUtils.showAlert(
                            requireContext(),
                            "",
                            requireContext().getString(R.string.video_downloaded_already)
                        )
                    }
                    return true
                }

                return false
            }
            override fun onPrepareMenu( menu: Menu){
                val actionOfflineDownload: MenuItem? = menu.findItem(R.id.action_offline_download)
                menu.findItem(R.id.action_fullscreen).setVisible(true)
                // The download item is offered only to learners, never under proctoring, and only
                // when the attachment is downloadable and has a non-empty URL.
                if (!isFromFacilitator && !isFromManager && !isProctoringRequired) {
                    if (isAttachmentDownloadable && downloadedUrl != null && downloadedUrl!!.isNotEmpty() && actionOfflineDownload != null) {
                        actionOfflineDownload.setVisible(true)
                    }
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewLifecycleOwner.lifecycleScope.launch {
        // The flavour is read again before the pager is built. The condition matches the sheet's,
        // except that it also holds in the metrics flow, where the pager was hidden above.
        if (viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR) != "naandi_foundation") {
            if (isFromCourseComponents) {
                binding?.viewPager?.adapter = ModulePagerAdapter(requireActivity())
                // Keeps one neighbouring page alive on each side of the current one.
                binding?.viewPager?.setOffscreenPageLimit(1)
                if (binding?.tabLayout != null && binding?.viewPager != null) {
                    // Tab titles follow the adapter's positions 0 to 2.
                    TabLayoutMediator(
                        binding!!.tabLayout,
                        binding!!.viewPager
                    ) { tab: TabLayout.Tab, position: Int ->
                        when (position) {
                            0 -> tab.setText(R.string.modules)
                            1 -> tab.setText(R.string.discussion)
                            2 -> tab.setText(R.string.notes)
                        }
                    }.attach()
                }
            }
        }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFromFullScreen() {
        binding?.appBarLayout?.setVisibility(View.VISIBLE);
        if (appsFlavour != "naandi_foundation" && isFromCourseComponents && !isFromMetricsModule){
            binding?.mBottomSheet?.setVisibility(View.VISIBLE);
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            val navigationHeight = CommonUtils.getActionBarSize(requireContext())
            bottomSheetBehavior?.setPeekHeight(navigationHeight)
            binding?.mainLayout?.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = navigationHeight
                layoutParams = params
            }
        }
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // after 3 seconds hand the orientation back to the user setting
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && isVisible) {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }, 3000)
        // Clears the immersive system UI flags that setFullScreen set.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isFullScreen = false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreen() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding?.appBarLayout?.setVisibility(View.GONE)
        binding?.mBottomSheet?.setVisibility(View.GONE);
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.setPeekHeight(0)
        binding?.mainLayout?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = 0
            layoutParams = params
        }
        binding?.mBottomSheet?.requestLayout()
        isFullScreen = true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns true only when both storage permissions are granted; otherwise it requests them
     * through the activity and returns false. This fragment's onRequestPermissionsResult handles
     * only APP_PERMISSION, so the user has to choose download again after granting.
     */
    private fun isExternalStoragePermissionsEnabled(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE), EXTERNAL_STORAGE_PERMISSION);

            false
        }
    }

    /**
     * Rotating the device switches the mode: landscape enters full screen and portrait leaves it,
     * keeping isFullScreen in step. Each method then requests the orientation the device has just
     * reached.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true
            setFullScreen()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullScreen = false
            exitFromFullScreen()
        }

    }
    /**
     * Returns true when the camera permission is already granted. Otherwise it requests the
     * permission through the fragment and returns false, and the content loads later from
     * onRequestPermissionsResult.
     */
    fun isCameraPermissionsEnabled(): Boolean {
        val permissionsNeeded = ArrayList<String>()

        val CAMERA = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (CAMERA != PackageManager.PERMISSION_GRANTED)
            permissionsNeeded.add(Manifest.permission.CAMERA)


        return if (permissionsNeeded.size == 0) {
            true
        } else {
            requestPermissions(permissionsNeeded.toTypedArray<String>(), APP_PERMISSION)

            false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == APP_PERMISSION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initView()
        }
    }


    override fun navigateToPageHtml() {
    }

    /**
     * Supplies three tabs: modules, discussion and notes. Each child gets this fragment's own
     * arguments bundle after the listed keys are written into it, so those keys also stay in this
     * fragment's arguments. A position outside 0 to 2 gets a CourseModulesFragment with no
     * arguments.
     */
    inner class ModulePagerAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    val fragment = CourseModulesFragment()
                    arguments?.putBoolean("IsFromProgram",false)
                    arguments?.putBoolean("isFromPreview",false)
                    arguments?.putString("enc_module_id",encModuleId)
                    arguments?.putBoolean("IsFromModulesModule",true)
                    arguments?.putString("ModuleType","Attachment")
                    fragment.arguments = arguments
                    return fragment
                }

                1-> {
                    val fragment = CommentsFragment()
                    arguments?.putBoolean("IsFromProgram",false)
                    arguments?.putString("enc_module_id",encModuleId)
                    arguments?.putBoolean("IsFromModulesModule",true)
                    arguments?.putString("ModuleType","Attachment")
                    arguments?.putString("enc_id",encId)
                    fragment.arguments = arguments
                    return fragment
                }

                2 ->{
                    val fragment = NotesListFragment()
                    arguments?.putBoolean("IsFromProgram",false)
                    arguments?.putBoolean("IsFromModulesModule",true)
                    fragment.arguments = arguments
                    return fragment
                }

                else -> return CourseModulesFragment()
            }
        }

    }

}
