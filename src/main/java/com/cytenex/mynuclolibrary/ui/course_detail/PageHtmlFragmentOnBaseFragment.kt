package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity.RESULT_OK
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.resources.R
import com.cytenex.mynuclolibrary.databinding.FragmentPageHtmlBinding
import com.cytenex.mynuclolibrary.ui.base.BaseFragment
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.Constants
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class PageHtmlFragment :
    BaseFragment<FragmentPageHtmlBinding>(FragmentPageHtmlBinding::inflate), KodeinAware {
    override val kodein by kodein()
    private val factory: ViewModelFactory by instance()

    private val viewModel: CourseModuleViewModel by viewModels { factory }

    var countDownTimer: CountDownTimer? = null

    /**
     * Ticks every 500 ms. The same instance is never restarted: pause cancels it and resume builds
     * a new one from the time left.
     */
    inner class ToolbarCountdownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 500L) {

        override fun onTick(millisUntilFinished: Long) {
            // onResume restarts from this value, so a resumed timer continues where the last tick
            // left off.
            milliSecondsLeft = millisUntilFinished
            val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            // Each tick adds half a second. The saved value is truncated, so three ticks (1.5)
            // save 1.
            existingParticipantSeekTime += 0.5
            lifecycleScope.launch {
                viewModel.saveHTMLParticipantSeekTimer(
                    attemptId, existingParticipantSeekTime.toInt()
                )
            }

            // The bar's max is timeSpent in seconds, so the bar shrinks as time runs out; 90,000
            // ms left shows 90.
            binding.mProgressBar.progress = (millisUntilFinished / 1000).toInt()
            // Hours may exceed 24 and are not wrapped; 3725 s shows 01:02:05.
            binding.textViewShowTime.text = String.format(
                Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600,
                (seconds % 3600) / 60, seconds % 60
            )
        }

        override fun onFinish() {
            isTimerFinish = true
            // Once set, back press and onDestroy no longer save the "N" participant state.
            isModuleCompleted = true

            binding.textViewShowTime.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.red
                )
            )
            binding.textViewShowTime.text = requireContext().getString(R.string.end)
            binding.textViewShowTime.visibility = View.VISIBLE
            binding.timerLayout.visibility = View.GONE

            Toast.makeText(
                requireContext(),
                getString(R.string.you_have_completed) + " " + courseTitle,
                Toast.LENGTH_LONG
            ).show()

            lifecycleScope.launch {
                viewModel.saveHTMLParticipantTimeSpent("Y")
            }
        }
    }

    private lateinit var moduleData: String
    private var encId: String = ""
    private var encModule_id: String = ""
    private var attemptId: String = ""
    private var courseTitle: String = ""

    private var isVisited: String = ""
    private var timeSpent = 0
    private var mMaxTime = 0
    private var mSecondsLeft: Long = 0
    private var counter = 0
    private var milliSecondsLeft: Long = 0
    private var totalTimeSpent: Long = 0

    var isPageHtmlTimerIsRunning = false
    var isPageHtmlTimerPause = false
    var isPageHtmlTimeSpentAPIDone = false
    private var isModuleCompleted = false
    private var isTimerFinish = false
    private var checkScreenAlwaysOn = false



    private var existingParticipantSeekTime = 0.0

    /**
     * While the view exists, back is consumed here; the activity is finished in saveHtmlResponse,
     * not by this callback.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            lifecycleScope.launch {
                onBackPressedSave()
            }
        }
    }

    override fun setUpObserver() {

        viewModel.dataPageHtmlAttendedSave.observe(viewLifecycleOwner) {
            lifecycleScope.launch {
                saveHtmlResponse(it)
            }
        }

        viewModel.dataHTMLParticipantTimeSpentSave.observe(viewLifecycleOwner) {

            AppLogger.e("htmlTimeTaken time spent saved")
        }
        viewModel.dataException.observe(viewLifecycleOwner) { exn ->
            lifecycleScope.launch {
                showException(exn)
            }
        }
    }

    private suspend fun saveHtmlResponse(htmlString: String) {
        AppLogger.d("Calling htmlAttendedSave")
        // Flags and RESULT_OK are set before parsing, so the caller sees success even when status
        // is not "Success".
        isPageHtmlTimeSpentAPIDone = true
        activity?.setResult(RESULT_OK)

        val response = JSONObject(htmlString)
        val status = response.optString("status")

        // The points toast appears only for a "Success" status with a numeric, non-zero
        // gamification_point.
        if (status == "Success") {

            val gamificationPointString = response.optString("gamification_point")

            if (gamificationPointString.isNotEmpty()) {
                val gamificationPoint = gamificationPointString.toDoubleOrNull()

                if (gamificationPoint != null && gamificationPoint != 0.0) {
                    // Truncates rather than rounds, so 2.9 points shows as 2.
                    val roundedGamificationPoint = gamificationPoint.toInt()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.you_have_completed) + " " + courseTitle + " " + getString(
                            R.string.and_you_earned
                        ) + " " + roundedGamificationPoint + " " + getString(R.string.points),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // Runs whatever the status or points, so any response ends the screen.
        activity?.finish()
    }

    private suspend fun onBackPressedSave() {

        // A completed module keeps its "Y" state; only unfinished time is marked "N".
        if (!isModuleCompleted) {
            viewModel.saveHTMLParticipantTimeSpent("N")
        }
        viewModel.saveHTMLTimeSpent()
    }

    private suspend fun showException(exn: Exception) {
        if (exn is AppException) {
            // This exception type clears stored data before the shared handler runs.
            viewModel.clearDataStore()
        }
        activity?.handleException(exn)
    }

    // Periodically saves the accumulated time spent on this page.
    private fun startTimeTakenTimer(millisInFuture: Long, countDownInterval: Long) {
        object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                lifecycleScope.launch {
                    viewModel.saveHtmlTimerDetails(
                        encId, encModule_id, attemptId, totalTimeSpent
                    )
                }
            }

            override fun onFinish() {}
        }.start()
    }

    override fun setUp() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Throws if there is no session; the argument parsing below never runs then.
        checkScreenAlwaysOn =
            viewModel.getSession()!!.checkAlwaysOn == Constants.SCREEN_ALWAYS_ON_CHECK_YES
        // Starts as the raw JSON argument and is replaced by module_path, which is later loaded as
        // the URL. A missing argument becomes the text "null" here.
        moduleData = arguments?.getString(Constants.MODULE_DATA).toString()
        var lessonName: String? = ""
        // Fields are read in order, so a JSONException leaves the later fields at their defaults.
        // For example, a missing "timespent" keeps timeSpent at 0, and no timer starts.
        try {
            val json = JSONObject(moduleData)
            moduleData = json.getString("module_path")
            courseTitle = json.getString("course_title")
            encModule_id = json.getString("enc_mdl_id")
            isVisited = json.getString("isvisited")


            val timeSpentString = json.getString("timespent")
            timeSpent = timeSpentString.toInt()
            attemptId = json.getString("attemptid")
            lessonName = json.getString("lesson_name")

            binding.toolbarTitle.text = courseTitle
            val lessonFormat =
                requireContext().getString(R.string.lesson, lessonName, json.getString("cmid"))
            binding.lessonName.text = lessonFormat
            val existingParticipantSeekTimeString = json.getString("current_participant_time")

            // Blank means no earlier progress. Otherwise the value is rounded to whole seconds, so
            // "12.6" becomes 13.0.
            existingParticipantSeekTime = if (existingParticipantSeekTimeString.isBlank()) {
                0
            } else {
                existingParticipantSeekTimeString.toDouble().roundToInt()
            }.toDouble()

        } catch (e: JSONException) {
            AppLogger.e("JSON paring exception in pdf fragment = $e");
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.menuImg.visibility = View.GONE
        binding.toolbarTitle.visibility = View.VISIBLE

        binding.webView.apply {
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    AppLogger.e(newProgress.toString())
                    if (newProgress < 100 && binding.progressBar.visibility == View.GONE) {
                        binding.progressBar.visibility = View.VISIBLE
                    }

                    binding.progressBar.progress = newProgress;

                    // Can be reached once per page load, including in-page navigations. The
                    // isPageHtmlTimerIsRunning guard keeps a second 100 from restarting the
                    // countdown.
                    if (newProgress == 100) {
                        binding.progressBar.visibility = View.GONE
                        binding.menuImg.visibility = View.VISIBLE
                        binding.toolbarTitle.visibility = View.VISIBLE
                        if (moduleData.contains(Constants.VIEWER_PATH)) {
                            binding.toolbar.visibility = View.GONE
                        } else {
                            binding.toolbar.visibility = View.VISIBLE
                        }
                        if (isVisited == Constants.BASE64_STRING) {
                            binding.lessonName.visibility = View.GONE
                        }
                        if (timeSpent > 0) {
                            // A timed module always hides the toolbar, overriding the VIEWER_PATH
                            // choice just above.
                            binding.toolbar.visibility = View.GONE
                            mMaxTime = timeSpent
                            mSecondsLeft = timeSpent.toLong() * 1000

                            binding.mProgressBar.max = mMaxTime

                            if (!isPageHtmlTimerIsRunning) {
                                try {

                                    countDownTimer?.cancel()
                                    countDownTimer = null
                                    isPageHtmlTimerIsRunning = true
                                    countDownTimer = ToolbarCountdownTimer(mSecondsLeft)
                                    countDownTimer?.start()

                                    AppLogger.e("Timer Started...")
                                } catch (e: Exception) {
                                    AppLogger.e("Timer Html Start: $e")
                                    isPageHtmlTimerIsRunning = false
                                    countDownTimer = null
                                }
                            }
                        }

                        if (checkScreenAlwaysOn) {
                            // Cleared again in onDestroy.
                            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                    }
                }
            }
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.pluginState = WebSettings.PluginState.ON
            settings.setEnableSmoothTransition(true)
            loadUrl(moduleData)
        }


    }

    override fun onPause() {
        AppLogger.e("test 444")
        // Stopping here keeps ticks from saving seek time while the page is not visible.
        countDownTimer?.cancel()
        countDownTimer = null
        isPageHtmlTimerIsRunning = false
        isPageHtmlTimerPause = true
        AppLogger.e("htmltps: Timer is Pause...")
        super.onPause()
    }

    override fun onResume() {

        // Restarts only after a real pause, so the first onResume before any page load starts
        // nothing.
        if (isPageHtmlTimerPause && timeSpent > 0) {
            mMaxTime = timeSpent
            mSecondsLeft = timeSpent * 1000L

            binding.mProgressBar.max = mMaxTime

            countDownTimer?.cancel()
            countDownTimer = null
            isPageHtmlTimerIsRunning = true
            countDownTimer = ToolbarCountdownTimer(if (milliSecondsLeft > 0) milliSecondsLeft else mSecondsLeft)
            countDownTimer?.start()

            AppLogger.e("htmltps: Timer is Started...")
            isPageHtmlTimerPause = false
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Undoes the keep-screen-on flag, which may have been added on page load.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (timeSpent > 0) {
            // Zero means either no tick has happened yet or the countdown ran out, so nothing is
            // saved.
            if (milliSecondsLeft > 0) {
                countDownTimer?.cancel()
                countDownTimer = null
                // Whole seconds left, truncated: 45,300 ms saves 45.
                val mCurrentSeconds = (milliSecondsLeft / 1000).toInt()
                GlobalScope.launch {
                    if (!isModuleCompleted) {
                        viewModel.saveHTMLParticipantTimeSpent("N")
                    }
                    viewModel.saveHtmlTimerDetails(
                        encId, encModule_id, attemptId, mCurrentSeconds.toLong()
                    )
                }
            }
        }
        super.onDestroy()
    }
}
