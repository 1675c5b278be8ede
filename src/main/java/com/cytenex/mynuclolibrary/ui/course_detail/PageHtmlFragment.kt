/*
 * Shows one HTML page module of a course in a WebView, with text-to-speech of its tag-free text, a
 * three-tab bottom sheet, full-screen switching and tracking of time spent on the page. Data
 * enters through CourseModuleViewModel: onCreateView asks it for the page details, the htmlDetails
 * observer loads the HTML and starts the timers, and the htmlTimeSpentResponse observer hands each
 * save response to htmlAttendedSave, which finishes the activity. A one-second open-ended ticker
 * grows totalTimeSpent and pushes it to the view model, while an optional countdown in the toolbar
 * shows the minimum time still required. Lifecycle callbacks pause, resume and cancel both timers,
 * and the back callback folds unsaved seconds into existingParticipantSeekTime before passing them
 * to the view model's time-spent API. WebView permission requests are kept in myRequest and worked
 * through one Android permission at a time.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.databinding.ActivityPageHtmlBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.showToast
import androidx.appcompat.app.AlertDialog.Builder as ThemedAlertDialogBuilder
import app.model.AssessmentOverview
import app.model.PageHtmlDetails
import app.model.Question
import app.model.VideoDetail
import resources.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Implements CourseModuleView so the activity-scoped CourseModuleViewModel can call back into it;
 * of those callbacks only showException and htmlAttendedSave do any work here, the rest have empty
 * bodies.
 */
class PageHtmlFragment : Fragment(), KodeinAware, CourseModuleView {

    /**
     * Assigned in onCreateView; every member that touches binding runs after that, which holds for
     * the observers, timers and callbacks registered from there.
     */
    internal lateinit var binding: ActivityPageHtmlBinding
    var mToolbar: Toolbar? = null
    override val kodein by kodein()

    private lateinit var viewModel: CourseModuleViewModel

    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    /**
     * enc_id, enc_module_id and CourseTitle are copied from the arguments in onCreate and passed
     * to the view-model save calls; attemptId is filled later from the loaded page details.
     */
    internal var encId: String = ""
    internal var encModule_id: String = ""
    internal var courseTitle: String = ""
    internal var attemptId: String = ""
    /**
     * One of the conditions for the hourly auto-save in startTimeTakenTimer; that branch runs only
     * while it is true.
     */
    private var isNextModuleButtonEnabled: Boolean = false

    private var isLastModule: Boolean = false
    private var isFromManager: Boolean = false
    private var isFromFacilitator: Boolean = false
    private var isCompleted: Boolean = false
    /**
     * Counts down the minimum time still required on the page; its remaining milliseconds are
     * mirrored in milliSecondsLeft so onResume can start a fresh countdown from that value.
     */
    private var timerCountDown: CountDownTimer? = null
    var milliSecondsLeft: Long = 0
    private var parentPosition = 0
    private var childPosition = 0
    private var parentChildPosition = 0
    private var appsFlavour = ""
    private var description = ""
    /**
     * Open-ended one-second ticker measuring time on the page; onPause cancels it and sets
     * isTimerPaused, and onResume then starts a new one.
     */
    private var timeTakenCountDown: CountDownTimer? = null
    private var isTimerPaused = false
    /**
     * Set once a time-spent save response arrives; after that a back press simply finishes the
     * activity instead of saving again.
     */
    private var isPageHtmlTimeSpentAPIDone = false
    private var isTimerRequired: Boolean = false
    /**
     * Tracks whether setFullScreen is in effect, so the back callback leaves full screen first
     * instead of leaving the page.
     */
    private var isFullScreen = false
    private lateinit var textToSpeech: TextToSpeech
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var isModuleCompleted = false
    var isTimerFinish = false
    /**
     * Seconds counted by the ticker since the last save; reset to 0 after an auto-save and after
     * the back press moves it into existingParticipantSeekTime.
     */
    var totalTimeSpent: Long = 0
    /**
     * Seconds already credited to the participant: seeded from time_spend_already, grown by the
     * back press and, once the countdown has finished, by each auto-save.
     */
    var existingParticipantSeekTime: Double = 0.0
    /**
     * The WebView permission request currently being worked through; cleared when it is granted in
     * full or denied.
     */
    private var myRequest: PermissionRequest? = null
    /**
     * Guards the auto-save: it is set to false right before a save is sent, which keeps that
     * branch from firing again while it stays false.
     */
    private var isTimerUpdateAsyncDone = true


    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    companion object {
        private const val REQUEST_CODE_PERMISSION_AUDIO = 2022
        private const val REQUEST_CODE_PERMISSION_CAMERA = 2023
        private const val REQUEST_CODE_PERMISSION_PROTECTED_MEDIA = 2024
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three argument keys are required; a missing one makes the not-null assertion throw
        // while the fragment is being created.
        encId = arguments?.getString("enc_id")!!
        encModule_id = arguments?.getString("enc_module_id")!!
        courseTitle = arguments?.getString("CourseTitle")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so every fragment of that activity asking with this factory gets
        // the same instance and the same LiveData.
        viewModel =
            ViewModelProvider(requireActivity(), factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_page_html, container, false)
        binding.lifecycleOwner = this
        binding.pageHtmlDetailViewModel = viewModel
        // Both observers are bound to the view lifecycle, so they stop receiving values once the
        // view is destroyed and are added again with the next view.
        viewModel.htmlDetails.observe(viewLifecycleOwner, observer())
        viewModel.htmlTimeSpentResponse.observe(viewLifecycleOwner, htmlSaveResponseObserver())
        // Tied to the view lifecycle; it is active only while this view exists and sees back
        // presses before the activity does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Created early because engine initialisation is asynchronous and speakText needs it to
        // have finished.
        initializeTTS()
        val cookieManager = CookieManager.getInstance()
        // Lets the loaded page set cookies for other domains inside this WebView.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        val settings = binding.webView.settings
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = false
        settings.setBuiltInZoomControls(true)
        settings.displayZoomControls = false
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Handles full-screen HTML video by hiding contentLayout and showing the video view inside
        // linearLayout.
        binding.webView.webChromeClient = CustomWebChromeClient(
            binding.linearLayout,
            binding.contentLayout
        )

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Links with tel:, mailto:, http: or https: schemes are handed to other apps and
            // return true so the WebView does not load them; any other scheme, or a missing URL,
            // returns false and loads in place.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Route the link being opened, not the page currently shown
                val url = request?.url?.toString()
                if (url != null) {
                    if (url.startsWith("tel:")) {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } else if (url.startsWith("mailto:")) {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                }

                return false
            }

            // Only guards against a finished activity; nothing else happens once the page has
            // loaded.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val activity = activity
                if (activity == null || activity.isDestroyed) {
                    return
                }
            }
        }

        // The result is not returned here; it arrives through the htmlDetails observer registered
        // above.
        lifecycleScope.launch {
            viewModel.participantHtmlDetails(encId, encModule_id)
        }
        return binding.root
    }

    /**
     * Undoes setFullScreen: shows the app bar and bottom sheet, collapses the sheet, restores the
     * system bars and forces portrait. The lock is released to the user's orientation 3000 ms
     * later, and only if the fragment is still added and visible; releasing it at once would let a
     * device still held sideways rotate back, which onConfigurationChanged turns into full screen
     * again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFromFullScreen() {
        binding.appBarLayout.visibility = View.VISIBLE
        binding.mBottomSheet.visibility = View.VISIBLE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        // Only this flavour has its peek height and bottom margin restored here, both set to the
        // same action bar size so the collapsed sheet header and the content gap match.
        if (appsFlavour == "naandi_foundation") {
            // For this flavour, set peekHeight and margin to the height of the action bar
            val actionBarHeight = CommonUtils.getActionBarSize(requireContext())

            bottomSheetBehavior?.peekHeight = actionBarHeight

            val layoutParams = binding.mainLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = actionBarHeight
            binding.mainLayout.layoutParams = layoutParams
        }

        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Release the orientation lock again after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && isVisible) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }, 3000)

        // Clears the immersive flags that setFullScreen set on the decor view.
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        // Disable full-screen mode
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isFullScreen = false
    }

    /**
     * Forces landscape, hides status and navigation bars with sticky immersive mode, and hides the
     * app bar and bottom sheet; peek height and bottom margin drop to 0 so the WebView fills the
     * screen. isFullScreen is set last so the back callback can undo it.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreen() {
        // Force the activity into landscape orientation
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Set the system UI flags to hide the status bar and navigation bar
        requireActivity().window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )

        // Hide the status bar by adding the FLAG_FULLSCREEN window flag
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Hide other UI elements like the app bar and toolbar
        binding.appBarLayout.visibility = View.GONE

        // Hide the bottom sheet
        binding.mBottomSheet.visibility = View.GONE

        // Collapse the bottom sheet completely if active
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        // Remove peek height if any
        bottomSheetBehavior?.peekHeight = 0

        // The bottom margin reserved for the collapsed sheet is removed; exitFromFullScreen
        // restores it only for one flavour.
        val layoutParams = binding.mainLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0

        // Apply the updated layout parameters
        binding.mainLayout.layoutParams = layoutParams

        // Request a layout update after the visibility changes
        binding.mBottomSheet.requestLayout()

        isFullScreen = true
    }

    /**
     * Runs for every emission of htmlDetails, so each new value reloads the page, restarts the
     * ticker and registers the button and download listeners again.
     */
    private fun observer(): Observer<PageHtmlDetails> {
        return Observer { pageHtmlDetail ->
            description = CommonUtils.removeHtml(pageHtmlDetail.description)
            // The description stored above is the tag-free text that text-to-speech reads; the
            // WebView still receives the raw HTML.
            binding.tvTitle.text = pageHtmlDetail.title
            attemptId = pageHtmlDetail.attempt_id

            Log.d("HTML Description is","" + description)

            // Loading with an https base URL lets relative links and resources in the HTML resolve
            // against that server and gives the page an https origin rather than about:blank.
            binding.webView.loadDataWithBaseURL(
                    "https://lms.example/api/v1/",
                    pageHtmlDetail.description,
                    "text/html",
                    "UTF-8",
                    null
                )

                // Started on every load, completed or not, so time on the page is always counted;
                // startTimeTakenTimer cancels any earlier ticker first.
                startTimeTakenTimer()
                if (!pageHtmlDetail.module_completed) {
                    if (pageHtmlDetail.is_countdown_needed == true) {
                        val simpleDateFormatHourMinute = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        // Both strings are parsed in the default time zone, so subtracting the
                        // parse of 00:00:00 cancels the zone offset and leaves a plain duration;
                        // e.g. time_spend_already 00:02:15 gives 135000 ms, so
                        // existingParticipantSeekTime becomes 135.0.
                        val defaultDate = simpleDateFormatHourMinute.parse("00:00:00")
                        val defaultTimeMilli = defaultDate?.time ?: 0
                        val timeSpendAlreadyDate = pageHtmlDetail.time_spend_already?.let { simpleDateFormatHourMinute.parse(it)}
                        val timeSpendAlreadyMilli = (timeSpendAlreadyDate?.time ?: 0) - defaultTimeMilli
                        existingParticipantSeekTime = TimeUnit.MILLISECONDS.toSeconds(timeSpendAlreadyMilli).toDouble()

                        // The countdown needs both values; without either one the toolbar timer
                        // stays hidden.
                        if (pageHtmlDetail.module_min_time != null && pageHtmlDetail.time_spend_already != null) {
                            startToolbarTimer(
                                getMilliSeconds(
                                    pageHtmlDetail.module_min_time,
                                    pageHtmlDetail.time_spend_already
                                )
                            )
                        }
                    }
                }

            // Toggles speech: while speaking it stops and shows the play icon; otherwise it
            // rebuilds the engine and, 500 ms later, shows the stop icon and reads the text from
            // the start.
            binding.btnPlay.setOnClickListener {
                if (textToSpeech.isSpeaking) {
                    textToSpeech.stop()
                    binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_play
                        )
                    )
                } else {
                    // Shutting down and creating a new engine resets it; the 500 ms delay before
                    // speaking gives the new engine's asynchronous initialisation time to
                    // complete.
                    textToSpeech.shutdown()
                    initializeTTS()
                    Handler().postDelayed({
                        binding.btnPlay.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(), R.drawable.ic_stop_round
                            )
                        )
                        speakText()
                    }, 500)
                }
            }
            // Restarts reading from the beginning: stop drops the current utterance, and speakText
            // flushes the queue before speaking again.
            binding.btnRePlay.setOnClickListener {
                textToSpeech.stop()
                binding.btnPlay.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_play
                    )
                )
                Handler().postDelayed({
                    speakText()
                    binding.btnPlay.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.ic_stop_round
                        )
                    )
                }, 500)
            }

            // Every file download started by the page goes through a confirmation dialog before
            // DownloadManager gets it.
            binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                downloadDialog(
                    url, userAgent, contentDisposition, mimetype
                )
            }
        }
    }

    private fun speakText() {
        // QUEUE_FLUSH drops anything still queued, so each call starts the whole description over.
        textToSpeech.speak(description, TextToSpeech.QUEUE_FLUSH, null, null)
    }

    /**
     * Takes the file name from the last path segment of the URL, asks the user, and on Yes
     * enqueues a DownloadManager request that saves into the public Downloads folder and notifies
     * on completion. Any exception, while building the dialog or while enqueuing, ends in a
     * generic error toast instead of a crash.
     */
    private fun downloadDialog(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String
    ) {

        try {
            AppLogger.d("Download URL ::  $url")
            var fileName = FilenameUtils.getName(url)
            val alertDialogBuilder = ThemedAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            alertDialogBuilder.setTitle("Download")
            alertDialogBuilder.setMessage("Do you want to save $fileName")
            alertDialogBuilder.setPositiveButton("Yes") { _, _ ->
                try {
                    val downloadManager =
                        requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Only %20 is turned back into a space; other percent escapes stay in the
                    // saved name, e.g. my%20notes%281%29.pdf becomes my notes%281%29.pdf.
                    fileName = fileName.replace("%20", " ")
                    val extn = FilenameUtils.getExtension(fileName)
                    val uri = Uri.parse(url)
                    val request = DownloadManager.Request(uri)
                    request.setVisibleInDownloadsUi(false)
                    request.setTitle(fileName)
                    // DownloadManager fetches the file itself, outside the WebView, so any header
                    // the server needs has to be added to the request here.
                    request.addRequestHeader("Referer", CommonUtils.getRefererHeader())
                    request.setDescription(getString(R.string.download_in_progress))
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    val filepath = Environment.DIRECTORY_DOWNLOADS
                    request.setDestinationInExternalPublicDir(filepath, fileName)
                    AppLogger.d("FILE PATH @ Download: ${filepath}/${fileName}")
                    downloadManager.enqueue(request)

                } catch (e: Exception) {
                    e.printStackTrace()
                    activity?.let {
                        showToast(
                            it,
                            getString(R.string.something_went_wrong)
                        )
                    }
                }
            }

            alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            alertDialogBuilder.show()
        } catch (e: Exception) {
            e.printStackTrace()
            activity?.let {
                showToast(
                    it,
                    getString(R.string.something_went_wrong)
                )
            }
        }


    }

    /**
     * Syncs the play icon with the engine, restarts the ticker if onPause paused it, and restarts
     * the countdown from milliSecondsLeft when time remains, the module time is not completed and
     * isTimerRequired is set.
     */
    override fun onResume() {
        if (textToSpeech.isSpeaking) {
            binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_stop_round
                )
            )
        } else {
            binding.btnPlay.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_play
                )
            )
        }
        if (isTimerPaused) {
            AppLogger.d("Counter is resumed")
            startTimeTakenTimer()
        }
        if (milliSecondsLeft > 0 && !isCompleted && isTimerRequired) {
            startToolbarTimer(milliSecondsLeft)
        }

        // Resumes the WebView that onPause paused, after the fragment's own resume has run.
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * Each pause saves the time spent with the flag "N" unless the module is completed, then stops
     * the ticker and marks it paused; totalTimeSpent itself is kept, so counting carries on after
     * resume.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
        if (isModuleCompleted.not()) {
            lifecycleScope.launch {
                viewModel.saveHTMLParticipantTimeSpent("N")
            }
        }
        if (timeTakenCountDown != null) {
            AppLogger.d("Counter is paused")
            isTimerPaused = true
            timeTakenCountDown!!.cancel()
        }
    }

    /**
     * Cancels both timers so their callbacks stop touching a binding whose view is gone, and
     * removes the bottom-sheet callback.
     */
    override fun onDestroyView() {
        if (timeTakenCountDown != null) {
            timeTakenCountDown!!.cancel()
        }
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
        }
        viewModel.htmlDetails.removeObserver(observer())
        viewModel.htmlTimeSpentResponse.removeObserver(htmlSaveResponseObserver())
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallBack)
        super.onDestroyView()
    }

    /**
     * Releases the speech engine and the WebView; destroy is called after super.onDestroy, once
     * the fragment's own teardown has run.
     */
    override fun onDestroy() {
        if (timeTakenCountDown != null) {
            timeTakenCountDown!!.cancel()
        }
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
        }
        textToSpeech.shutdown()
        super.onDestroy()
        binding.webView.destroy()
    }

    /**
     * A CountDownTimer running from Long.MAX_VALUE never finishes in practice, so it serves as a
     * one-second ticker; the previous one is cancelled first so only one instance ticks.
     */
    private fun startTimeTakenTimer() {
        try {
            if (timeTakenCountDown != null) {
                timeTakenCountDown!!.cancel()
            }
            timeTakenCountDown = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
                override fun onFinish() {}
                override fun onTick(millisUntilFinished: Long) {
                    // Elapsed time is the start value minus what remains; after five ticks about
                    // 5000 ms have passed, so 5 is logged.
                    val secondsSpent = (Long.MAX_VALUE - millisUntilFinished) / 1000
                    AppLogger.d("Timer secondsSpent  : $secondsSpent")
                    // Each tick adds one second; this counter, not secondsSpent, is what gets
                    // saved.
                    totalTimeSpent++
                    lifecycleScope.launch {
                        // Every tick stores the running totals in the view model, so the latest
                        // values are there when the back callback or an auto-save needs them.
                        viewModel.saveHtmlTimerDetails(encId, encModule_id, attemptId, totalTimeSpent)
                        viewModel.saveHTMLParticipantSeekTimer(attemptId, existingParticipantSeekTime.toInt())
                        // The auto-save needs the data-store flag, an enabled back callback (no
                        // back-press save running), the timer restriction flag, an uncompleted
                        // module, isNextModuleButtonEnabled and isTimerUpdateAsyncDone all to
                        // hold.
                        if (viewModel.getBooleanFromDataStore(AppDataStore.PAGE_TIME_SPENT_AUTO_SAVE)) {
                            val cal = Calendar.getInstance()
                            val sdf = SimpleDateFormat("mm")
                            val currentTime = cal.time
                            val minute = sdf.format(currentTime)

                            if (onBackPressedCallback.isEnabled && viewModel.getBooleanFromDataStore(
                                    AppDataStore.TIMER_RESTRICTION
                                ) && !isModuleCompleted && isNextModuleButtonEnabled && isTimerUpdateAsyncDone
                            ) {
                                // The save fires only when the wall-clock minute is 00 to 05, so a
                                // tick at 10:03 saves while one at 10:06 does not.
                                if (minute.equals("00") || minute.equals("01") || minute.equals("02") || minute.equals(
                                        "03"
                                    ) || minute.equals("04") || minute.equals("05")
                                ) {
                                    isTimerUpdateAsyncDone = false
                                    viewModel.saveParticipantPageHtmlTimeSpent(
                                        attemptId,
                                        encId,
                                        encModule_id,
                                        totalTimeSpent,
                                        existingParticipantSeekTime
                                    )
                                    // The sent seconds are cleared so the next count starts from
                                    // zero; once the countdown has finished, each save also
                                    // credits one extra second to existingParticipantSeekTime.
                                    totalTimeSpent = 0
                                    if (isTimerFinish) {
                                        existingParticipantSeekTime++
                                        AppLogger.d("Updated Total Timer is added")
                                    }
                                }
                            }


                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the countdown ring and its hh:mm:ss label and runs a one-second CountDownTimer over
     * millisLeft plus 1000 ms; each tick stores the remainder in milliSecondsLeft and sets the
     * ring to the seconds left, and onFinish marks the countdown finished and the module time
     * completed.
     */
    private fun startToolbarTimer(millisLeft: Long) {
        try {
            // One extra second is added before anything else, e.g. 299000 ms left gives a 300000
            // ms countdown.
            val networkMillisLeft = millisLeft + 1000

            binding.timerLayout.visibility = View.VISIBLE
            binding.mProgressBar.progressDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.circle_progress_timer_green
            )

            // Multiplying by 60 and dividing by 60000 comes back to whole seconds: 300000 ms gives
            // 18000000, then 300, so max equals the seconds the countdown starts with and each
            // tick lowers progress by one.
            val timerInterval = 60 * networkMillisLeft

            //Progressbar: Start
            val maxProgress =
                (timerInterval / (1000 * 60)).toInt()
            val progress =
                timerInterval / (1000 * 60)

            binding.mProgressBar.max = maxProgress
            binding.mProgressBar.progress = progress.toInt()
            binding.mBackgroundProgressBar.max = maxProgress
            binding.mBackgroundProgressBar.progress = maxProgress
            binding.textViewShowTime.visibility = View.VISIBLE
            //Progressbar: End

            if (timerCountDown != null) {
                timerCountDown!!.cancel()
            }
            timerCountDown = object : CountDownTimer(networkMillisLeft, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    milliSecondsLeft = millisUntilFinished
                    val seconds = millisUntilFinished / 1000
                    binding.mProgressBar.progress = seconds.toInt()
                    // Splits the seconds into hours, minutes and seconds, e.g. 3725 becomes
                    // 01:02:05.
                    binding.textViewShowTime.text = String.format(
                        Locale.getDefault(),
                        "%02d:%02d:%02d",
                        seconds / 3600,
                        (seconds % 3600) / 60,
                        seconds % 60
                    )
                }

                // isTimerFinish makes each later auto-save credit an extra second, and isCompleted
                // stops onResume from restarting the countdown.
                override fun onFinish() {
                    milliSecondsLeft = 0
                    isTimerFinish = true
                    isCompleted = true
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets this fragment's toolbar as the activity's action bar, prefixes the title, sets up the
     * bottom sheet by flavour, wires the three tabs and adds the options menu for the view's
     * lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // This local value shadows the courseTitle field; the field keeps the bare title used in
        // the completion toast.
        val courseTitle = "Pagehtml: " + arguments?.getString("CourseTitle")
        binding.toolbarTitle.text = courseTitle

        // The flavour is read from the data store asynchronously, so appsFlavour is empty until
        // this coroutine has run; one flavour gets no bottom-sheet behaviour and no bottom margin.
        lifecycleScope.launch {
            appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            if (appsFlavour != "naandi_foundation") initializeBottomSheet()
            else {
                val layoutParams = binding.mainLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0

                // Apply the updated layout parameters
                binding.mainLayout.layoutParams = layoutParams
            }
        }

        val pageAdapter = PageAdapter(requireActivity())
        binding.viewPager.adapter = pageAdapter
        // Keeps one page on each side of the current tab alive, so moving to a neighbouring tab
        // does not recreate it.
        binding.viewPager.offscreenPageLimit = 1

        // Tab titles must line up with the positions PageAdapter creates: 0 modules, 1 discussion,
        // 2 notes.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.setText(R.string.modules)
                }
                1 -> {
                    tab.setText(R.string.discussion)
                }
                2 -> {
                    tab.setText(R.string.notes)
                }
            }
        }.attach()

        // Bound to the view lifecycle at RESUMED, so the items show only while this fragment is
        // resumed and go away with its view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.media_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    // The up arrow goes through the dispatcher so it reaches onBackPressedCallback
                    // and gets the same save-before-leave handling as the system back.
                    android.R.id.home -> {
                        // Handle back button press
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        true
                    }

                    R.id.action_fullscreen -> {
                        // Handle full screen mode
                        setFullScreen()
                        true
                    }

                    else -> false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // The shared media menu includes an offline download action, which this page
                // hides.
                val offlineDownloadMenuItem = menu.findItem(R.id.action_offline_download)
                offlineDownloadMenuItem?.isVisible = false
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Creates the tab fragments on demand; getItemCount fixes three tabs, and any other position
     * falls back to a plain CourseModulesFragment.
     */
    inner class PageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val courseModuleFragment = CourseModulesFragment()
                    // These puts write into this fragment's own arguments Bundle, and that same
                    // Bundle object is handed to the child, so keys added for one tab are also
                    // present for tabs created later and for this fragment.
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("isFromPreview", false)
                    arguments?.putString("enc_module_id", encModule_id)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Pagehtml")

                    courseModuleFragment.arguments = arguments
                    courseModuleFragment
                }
                1 -> {
                    val commentsFragment = CommentsFragment()

                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putString("enc_module_id", encModule_id)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Pagehtml")
                    arguments?.putString("enc_id", encId)

                    commentsFragment.arguments = arguments
                    commentsFragment
                }
                2 -> {

                    val notesListFragment = NotesListFragment()

                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("IsFromModulesModule", true)

                    notesListFragment.arguments = arguments
                    notesListFragment
                }
                else -> {
                    CourseModulesFragment()
                }
            }
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    /**
     * Progress callbacks from the view model have no effect on this screen.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Runs on the lifecycle scope so the toast is shown from the main thread; without an attached
     * activity only the stack trace is printed.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            e.printStackTrace()
            activity?.let {
                showToast(
                    it,
                    getString(R.string.something_went_wrong)
                )
            }
        }
    }

    /**
     * The CourseModuleView callbacks from here down have empty bodies on this screen, apart from
     * htmlAttendedSave.
     */
    override fun navigateToSurvey(bundle: Bundle?) {}

    override fun navigateToAudio(
        audioUrl: String?,
        audioName: String?,
        audioId: String?,
        timerSeekTime: Int?,
        timerStatus: Boolean?,
        audio: String?,
        parentPosition: Int?,
        childPosition: Int?,
        parentChildPosition: Int?,
        playAlledVideo: Boolean?
    ) {
    }

    override fun navigateToPageHtml() {}

    override fun navigateToScorm(
        scormUrl: String?,
        scormName: String?,
        scormId: String?,
        timerStatus: Boolean?,
        playAllEnabled: Boolean?
    ) {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAssignment() {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, timerStatus: Boolean) {

    }

    override fun videoTimeSave(apiResponse: String, completed: String, timerStatus: Boolean) {

    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        parentPosition: Int,
        childPosition: Int,
        type: String,
        apiResponse: String
    ) {

    }

    /**
     * Handles each time-spent save response: marks the save done, returns RESULT_OK, shows the
     * earned points when status is "Success" and gamification_point is non-zero, and always
     * finishes the activity. A value of "12.7" is shown as 12 points; an empty or non-numeric
     * value shows nothing.
     */
    override fun htmlAttendedSave(apiResponse: String) {
        AppLogger.d("Calling htmlAttendedSave")
        isPageHtmlTimeSpentAPIDone = true
        val activity = activity
        activity?.setResult(Activity.RESULT_OK)
        // A response that is not valid JSON makes the JSONObject constructor throw before the
        // activity is finished.
        val responseObject = JSONObject(apiResponse)
        if (responseObject.optString("status") == "Success") {
            val gamificationPointStr = responseObject.optString("gamification_point")
            if (gamificationPointStr.length > 0) {
                val gamificationPoint = gamificationPointStr.toDoubleOrNull()
                if (gamificationPoint != null && gamificationPoint != 0.0) {
                    val gamificationPointInt = gamificationPoint.toInt()
                    val message = getString(R.string.you_have_completed) + " " + courseTitle + " " + getString(R.string.and_you_earned) + " " + gamificationPointInt + " " + getString(R.string.points)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }
            }
        }
        activity?.finish()
    }

    /**
     * Forwards every saved-time response to htmlAttendedSave on the lifecycle scope.
     */
    private fun htmlSaveResponseObserver(): Observer<String> {
        return Observer { saveResponse ->
            lifecycleScope.launch {
                AppLogger.d("LiveData observer called: $saveResponse")
                htmlAttendedSave(saveResponse)
            }
        }
    }

    /**
     * When the page asks for a custom view, such as full-screen video, it adds that view at full
     * size to parent and hides content; onHideCustomView reverses both and drops the reference.
     */
    inner class CustomWebChromeClient(
        parent: ViewGroup,
        content: ViewGroup
    ) : WebChromeClient() {

        private var matchParentLayout = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        var customView: View? = null
        var parent: ViewGroup?
        var content: ViewGroup?

        init {
            this.parent = parent
            this.content = content
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            customView = view
            view?.setLayoutParams(matchParentLayout)
            parent?.addView(customView)
            content?.visibility = View.GONE
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            content?.visibility = View.VISIBLE
            parent?.removeView(customView)
            customView = null
        }

        /**
         * Instead of opening a new WebView window, the link under the touch is opened in an
         * external viewer; returning false tells the WebView that no window was created.
         */
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            val hitTestResult = view!!.hitTestResult
            val url = hitTestResult.extra
            val context = view.context
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(browserIntent)
            return false
        }

        /**
         * Stores the request, then acts on the first recognised resource only: protected media
         * goes straight to continueWebkitRequest, audio and video capture ask for the matching
         * Android permission. A request with no recognised resource is neither granted nor denied.
         */
        override fun onPermissionRequest(request: PermissionRequest?) {
            myRequest = request
            for (permission in request?.resources.orEmpty()) {
                AppLogger.d("pwermission : $permission")
                when (permission) {
                    PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> {
                        continueWebkitRequest()
                        return
                    }

                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                        askForWebkitPermission(
                            permission,
                            Manifest.permission.RECORD_AUDIO,
                            REQUEST_CODE_PERMISSION_AUDIO
                        )
                        return
                    }

                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                        askForWebkitPermission(
                            permission,
                            Manifest.permission.CAMERA,
                            REQUEST_CODE_PERMISSION_CAMERA
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * If the Android permission is missing, pauses the WebView and asks for it, first through a
     * one-button explanation dialog when the system says a rationale is due; if it is already
     * held, moves on through continueWebkitRequest. The answer comes back in
     * onRequestPermissionsResult.
     */
    private fun askForWebkitPermission(
        resource: String,
        permissionString: String,
        requestCode: Int
    ) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permissionString
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The page's media stays paused while the permission prompt is up.
            binding.webView.onPause()
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissionString)) {
                // provide UI
                AppLogger.d("pwermission : if")
                when (requestCode) {
                    REQUEST_CODE_PERMISSION_AUDIO -> {
                        CommonUtils.showConfirmAlertOneButton(requireContext(),
                            getString(R.string.please_allow_microphone_permission),
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    // The dialog only explains; the real request is made once the
                                    // user taps its button.
                                    requestPermissions(
                                        arrayOf(permissionString),
                                        requestCode
                                    )
                                }

                                override fun onNeutralButtonClick() {}

                                override fun onNegativeButtonClick() {}
                            })
                    }
                    REQUEST_CODE_PERMISSION_CAMERA -> {
                        CommonUtils.showConfirmAlertOneButton(requireContext(),
                            getString(R.string.please_allow_camera_permission),
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    requestPermissions(
                                        arrayOf(permissionString),
                                        requestCode
                                    )
                                }

                                override fun onNeutralButtonClick() {
                                }

                                override fun onNegativeButtonClick() {}
                            })
                    }
                    REQUEST_CODE_PERMISSION_PROTECTED_MEDIA -> {
                        CommonUtils.showConfirmAlertOneButton(requireContext(),
                            "Please give permission to play protected video",
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    requestPermissions(
                                        arrayOf(permissionString),
                                        requestCode
                                    )
                                }

                                override fun onNeutralButtonClick() {
                                }

                                override fun onNegativeButtonClick() {}
                            })
                    }
                }
            } else {
                // request permission
                AppLogger.d("pwermission : else")
                requestPermissions(arrayOf(permissionString), requestCode)
            }
        } else {
            continueWebkitRequest()
        }
    }

    /*
        continueWebkitRequest => asks for the next missing permission of the stored request, or grants it once all are held
     */
    private fun continueWebkitRequest() {
        val request = myRequest ?: return
        // Together with onRequestPermissionsResult this forms a loop: each granted answer comes
        // back here until missingWebkitPermission returns null, and myRequest is cleared before
        // grant so a later result cannot act on it again.
        val (resource, permission) = CommonUtils.missingWebkitPermission(requireContext(), request) ?: run {
            myRequest = null
            request.grant(request.resources)
            return
        }
        // CAMERA maps to the camera request code and any other permission to the audio code, both
        // of which onRequestPermissionsResult accepts.
        askForWebkitPermission(resource, permission,
            if (permission == Manifest.permission.CAMERA) REQUEST_CODE_PERMISSION_CAMERA else REQUEST_CODE_PERMISSION_AUDIO)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored here.
        if (requestCode != REQUEST_CODE_PERMISSION_AUDIO && requestCode != REQUEST_CODE_PERMISSION_CAMERA &&
            requestCode != REQUEST_CODE_PERMISSION_PROTECTED_MEDIA) return
        // An empty result is a request cancelled while another one was showing, not an answer.
        if (grantResults.isEmpty()) return
        // Only the first result is read because each request here asks for a single permission; a
        // refusal denies the whole WebView request.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            continueWebkitRequest()
        } else {
            myRequest?.deny()
            myRequest = null
        }
    }

    /**
     * Turns two "HH:mm:ss" strings into durations and returns minimum minus spent in milliseconds,
     * e.g. "00:10:00" and "00:03:30" give 600000 − 210000 = 390000. If either string fails to
     * parse, both durations stay 0 and the result is 0; if spent exceeds the minimum, the result
     * is negative.
     */
    private fun getMilliSeconds(strModuleMintime: String, time: String): Long {
        val simpleDateFormatHourMinute: DateFormat =
            SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val defaultDate: Date?
        var moduleMinTime = 0L
        var timeLeft = 0L
        try {
            defaultDate = simpleDateFormatHourMinute.parse("00:00:00")
            val moduleMinDate = simpleDateFormatHourMinute.parse(strModuleMintime)
            val timeSpentDate = simpleDateFormatHourMinute.parse(time)
            if (moduleMinDate != null && defaultDate != null && timeSpentDate != null) {
                moduleMinTime = moduleMinDate.time - defaultDate.time
                timeLeft = timeSpentDate.time - defaultDate.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return moduleMinTime - timeLeft
    }

    /**
     * Added in initializeBottomSheet and removed in onDestroyView.
     */
    private var bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Expanding the sheet sends a local broadcast with this action; any receiver
                    // registered for it in the app's process is notified.
                    val intent = Intent("BroadcastCurrentBundleModuleFragment")
                    // send broadcast
                    LocalBroadcastManager.getInstance(requireContext().applicationContext).sendBroadcast(intent)
                }
            }
        }

        // Checks isAdded because drag events can arrive while the fragment is detaching, when
        // requireContext would throw.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // React to dragging events
            if (isAdded) {
                CommonUtils.transitionBottomSheetBackgroundColor(
                    requireContext(),
                    binding.mBottomSheet,
                    slideOffset
                )
                val leftButton = binding.mLeftArrow
                val rightButton = binding.mRightArrow
                CommonUtils.animateBottomSheetArrows(slideOffset, leftButton, rightButton)
            }
        }
    }

    private fun initializeBottomSheet() {
        // The sheet height is fixed at 85% of the display height, e.g. 2000 px gives 1700 px.
        val maxHeight = CommonUtils.getDisplayHeight(requireContext()) * 0.85
        binding.mBottomSheet.layoutParams.height = maxHeight.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        // Tapping the heading toggles collapsed and expanded; any other state, such as dragging or
        // settling, goes to collapsed.
        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Enabled from the start; it either leaves full screen, finishes at once, or saves the time
     * before leaving.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isFullScreen) {
                isFullScreen = false
                exitFromFullScreen()
            } else if (isPageHtmlTimeSpentAPIDone) {
                activity?.finish()
            } else {
                // Disable the callback
                this.isEnabled = false

                lifecycleScope.launch {
                    AppLogger.d("---Current Status---")
                    AppLogger.d("Timer: $existingParticipantSeekTime > $totalTimeSpent")
                    // Folds the unsaved ticks into the credited seconds, e.g. 135.0 and 20 become
                    // 155.0, with totalTimeSpent back at 0.
                    existingParticipantSeekTime += totalTimeSpent
                    totalTimeSpent = 0
                    AppLogger.d("After Update: $existingParticipantSeekTime")
                    viewModel.disableUIAndShowLoading()
                    // With no time-spent API set on the view model the activity finishes without
                    // saving; otherwise the API gets the credited seconds and the attempt id.
                    viewModel.htmlTimeSpentAPI?.let {
                        AppLogger.d("HTML onBackPressed")
                        it.onBackPressed(
                            existingParticipantSeekTime,
                            attemptId
                        )
                    } ?: run {
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * Rotation alone switches full screen: portrait leaves it and landscape enters it, so turning
     * the device sideways has the same effect as the full-screen menu item. This only runs when
     * the activity handles orientation changes itself instead of being recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.d("Orientation","onConfigurationChanged called")
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                AppLogger.d("Orientation","Orientation changed to PORTRAIT")
                isFullScreen = false
                exitFromFullScreen()
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                AppLogger.d("Orientation","Orientation changed to Landscape")
                isFullScreen = true
                setFullScreen()
            }
        }
    }

    /**
     * Replaces textToSpeech with a new engine; the listener runs later, so setLanguage is applied
     * only once initialisation reports its status. A missing or unsupported US English voice is
     * only logged.
     */
    private fun initializeTTS() {
        textToSpeech = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                val resultLanguage = textToSpeech.setLanguage(Locale.US)
                if (resultLanguage == TextToSpeech.LANG_MISSING_DATA || resultLanguage == TextToSpeech.LANG_NOT_SUPPORTED) {
                    AppLogger.d("TTS", "The Language is not supported!")
                } else {
                    AppLogger.d("TTS", "Language Supported.")
                }
                AppLogger.d("TTS", "Initialization success.")
            } else {
                Toast.makeText(requireContext(), "TTS Initialization failed!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStop() {
        // Stops any speech when the screen is no longer visible; the engine itself is kept until
        // onDestroy.
        textToSpeech.stop()
        super.onStop()
    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {

    }

}
