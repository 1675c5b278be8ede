/*
 * Shows a course video screen whose video details are fetched through CourseModuleViewModel using
 * the "tId" intent extra. When the details arrive, the observer stores otp, playbackInfo and the
 * module id and starts a one-second timer. Each tick adds a second to totalTimeSpent and saves the
 * running total through the view model. At randomly chosen minute marks, the tick also shows a
 * "still watching" dialog. The timer stops in onPause and restarts in onResume once it exists.
 * Orientation changes resize the video container, and back in landscape returns to portrait
 * instead of leaving.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.databinding.ActivityVdocipherPlayerBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.SessionExpiredException
import com.cytenex.mynuclolibrary.util.VdoPlayerControlView
import com.cytenex.mynuclolibrary.util.handleException
import app.model.AssessmentOverview
import app.model.Question
import app.model.VdoCipherDetail
import app.model.VideoDetail
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Implements CourseModuleView so the view model can call back through setNavigator. Of those
 * callbacks, only showException does anything here.
 */
class VDOCipherPlayerActivity : BaseActivity(), KodeinAware, CourseModuleView {

    override val kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    private lateinit var viewModel: CourseModuleViewModel

    private lateinit var binding: ActivityVdocipherPlayerBinding

    /**
     * Starts as the "enc_module_id" extra and is replaced by the details' video_id once they
     * arrive. Every timer save sends whichever value is current.
     */
    var encModuleId: String? = ""

    /**
     * Key for fetching the video details. If the intent carries no "tId", no request is made, so
     * the observer never fires and the timer never starts.
     */
    private var tid: String? = ""

    private var otp: String? = null

    private var playbackInfo: String? = null

    var eventId: String? = ""
    var evtsId: String? = ""
    var sessionName: String? = ""

    private var timeTakenCountDown: CountDownTimer? = null

    /**
     * Read by onBackPressed to choose between leaving portrait-only and actually leaving. It is
     * set in onCreate and again on every configuration change.
     */
    private var currentOrientation = 0

    private var playerControlView: VdoPlayerControlView? = null

    /**
     * Counted in seconds, one per timer tick. It is never reset, so the count carries across pause
     * and resume.
     */
    var totalTimeSpent: Long = 0
    /**
     * onCreate adds a single message, so getRandomElement can only ever return that message.
     */
    private val listOfAttentiveness: MutableList<String> = ArrayList()
    // Random playback minutes at which the "still watching" prompt is shown
    private val listOfAttentiveMinutes: MutableList<Int> =
        MutableList(12) { Random.nextInt(2, 120) }
    private val addedAttentiveness: MutableList<String> = ArrayList()
    /**
     * Minutes that have already shown a prompt. The 60 ticks that fall inside one minute produce
     * the same minute value, and this list stops all but the first from prompting again.
     */
    private val addedAttentivenessMinutes: MutableList<Int> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this window is shown.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityVdocipherPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        // Registers this activity as the target for the view model's callbacks, such as
        // showException.
        viewModel.setNavigator(this)
        listOfAttentiveness.add(getString(R.string.the_video_has_paused_are_you_still_watcing))
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Records the starting orientation so a back press before any configuration change still
        // picks the right branch.
        currentOrientation = resources.configuration.orientation

        eventId = intent.getStringExtra("EventId")
        evtsId = intent.getStringExtra("evtsId")
        sessionName = intent?.getStringExtra("sessionName")
        encModuleId = intent?.getStringExtra("enc_module_id")
        tid = intent?.getStringExtra("tId")

        binding.toolbar.title = sessionName

        playerControlView = findViewById(R.id.player_control_view)
        // The fetch result arrives only through this LiveData. The same observer instance is
        // removed in onDestroy.
        viewModel.vdoCipherDetailLiveData.observe(this, observer)
        lifecycleScope.launch {
            tid?.let { viewModel.getVdoCipherVideo(it) }
        }

        binding.videoContainer.setOnClickListener {

        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes counting only if the timer had been started before the screen was paused.
        if (timeTakenCountDown != null) {
            startTimeTakenTimer()
        }
    }

    override fun onPause() {
        // Stops counting while the screen is not in the foreground.
        timeTakenCountDown?.cancel()
        super.onPause()
    }

    /**
     * Cancels the timer so no more ticks save time or open dialogs after destruction.
     */
    override fun onDestroy() {
        timeTakenCountDown?.cancel()
        viewModel.vdoCipherDetailLiveData.removeObserver(observer)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // In landscape, back only requests portrait and keeps the screen open, and no time is
        // saved on that press.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFullScreen(false)
        } else {
            lifecycleScope.launch {
                // Saves the accumulated time before the default back handling runs.
                viewModel.saveVdoCipherTimeSpent()
            }
            super.onBackPressed()
        }
    }

    /**
     * Shows a one-button dialog titled "still watching" with the given message. Every button
     * callback is empty, so the dialog only closes and the timer keeps counting.
     */
    private fun displayPopUp(message: String) {
        CommonUtils.showConfirmAlertOneButtonWithTitle(this,
            getString(R.string.still_watching),
            message,
            object : DialogButtonListener {
                override fun onNeutralButtonClick() {
                }

                override fun onPositiveButtonClick() {

                }

                override fun onNegativeButtonClick() {
                }
            })
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so in landscape it also switches
            // to portrait first.
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        currentOrientation = newConfig.orientation;
        // Landscape hides the toolbar, sets the window fullscreen and, 700 ms later, makes the
        // video container fill its parent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.toolbar.visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.videoContainer.postDelayed({
                val param = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT
                )
                binding.videoContainer.layoutParams = param
            }, 700L)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.toolbar.visibility = View.VISIBLE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.videoContainer.postDelayed({
                val density = resources.displayMetrics.density
                val width: Int = CoordinatorLayout.LayoutParams.MATCH_PARENT

                val videoHeightDp =
                    300
                val videoHeightPixel = CommonUtils.convertFromDpToPixel(
                    this,
                    videoHeightDp.toFloat()
                )
                val height: Int = videoHeightPixel.toInt()
                val param =
                    CoordinatorLayout.LayoutParams(width, height)
                param.gravity = Gravity.CENTER
                binding.videoContainer.layoutParams = param
            }, 700L)
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * Runs in a coroutine so that, for an expired session, clearDataStore completes before
     * handleException runs.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is SessionExpiredException) {
                viewModel.clearDataStore()
            }
            this@VDOCipherPlayerActivity.handleException(e)
        }
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun navigateToScorm(
        scormUrl: String?,
        scormTitle: String?,
        scormId: String?,
        downloaded: Boolean?,
        completed: Boolean?
    ) {
    }

    override fun navigateToAudio(
        audioUrl: String?,
        audioTitle: String?,
        audioId: String?,
        audioDuration: Int?,
        downloaded: Boolean?,
        completed: String?,
        limit: Int?,
        load: Int?,
        timeSpent: Int?,
        isCompleted: Boolean?
    ) {
    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, videoEnded: Boolean) {
    }

    /**
     * Only requests an orientation. The visible layout change follows in onConfigurationChanged
     * once the orientation actually changes.
     */
    private fun showFullScreen(showFullScreen: Boolean) {
        requestedOrientation =
            if (showFullScreen) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        questionSize: Int,
        index: Int,
        type: String,
        apiResponse: String
    ) {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, audioEnded: Boolean) {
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


    private val fullscreenToggleListener = VdoPlayerControlView.OnFullscreenActionListener {
        // Passes the control's fullscreen flag straight to showFullScreen and returns true.
        showFullScreen(it)
        true
    }


    /**
     * Held in a property so onDestroy can remove the same instance; a null detail leaves the
     * earlier otp, playbackInfo and encModuleId untouched. Playback starts with the details, and
     * so does the time-taken timer.
     */
    private var observer = Observer { vdoCipherDetail: VdoCipherDetail? ->
        if (vdoCipherDetail != null) {
            otp = vdoCipherDetail.otp
            playbackInfo = vdoCipherDetail.playbackInfo
            encModuleId = vdoCipherDetail.video_id
            startTimeTakenTimer()
        }
    }

    private fun getRandomElement(): String {
        // Once every message is marked as used, the marks are cleared so the pick can repeat. With
        // one message, the index is always 0.
        if (addedAttentiveness.size == listOfAttentiveness.size) {
            addedAttentiveness.clear()
        }
        val randomIndex: Int = Random.nextInt(listOfAttentiveness.size)
        val randomElement: String = listOfAttentiveness[randomIndex]
        if (addedAttentiveness.contains(randomElement)) {
            getRandomElement()
        }
        return randomElement
    }

    /**
     * Cancels any earlier timer before building a new one, so restarts from onResume and from
     * repeated detail deliveries never leave two timers ticking.
     */
    private fun startTimeTakenTimer() {
        try {
            timeTakenCountDown?.cancel()
            // A Long.MAX_VALUE duration with a 1000 ms interval makes the countdown effectively
            // never finish, so it works as an open-ended one-second ticker.
            timeTakenCountDown = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onFinish() {
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Counts only the time since this timer object started and is used just for
                    // logging, so it restarts from zero after each pause, unlike totalTimeSpent.
                    val secondsSpent = (Long.MAX_VALUE - millisUntilFinished) / 1000
                    AppLogger.d("Timer secondsSpent  : $secondsSpent")
                    totalTimeSpent += 1
                    // Whole minutes, rounded down. For example, 125 ticks give 2 and 119 ticks
                    // give 1.
                    val minutesSpent = TimeUnit.SECONDS.toMinutes(totalTimeSpent).toInt()
                    // Launches a save on every tick with the full running total, not just the
                    // one-second increment.
                    lifecycleScope.launch {
                        viewModel.saveVdoCipherTimerDetails(
                            eventId, evtsId, encModuleId, sessionName, totalTimeSpent,

                            )
                    }

                    // For example, if 5 is among the random minutes, ticks 300 to 359 all yield 5.
                    // The first of them records 5 and shows the prompt, and the rest skip it. The
                    // random minutes can repeat, so fewer than 12 distinct prompts may occur.
                    if (listOfAttentiveMinutes.contains(minutesSpent) && !addedAttentivenessMinutes.contains(
                            minutesSpent
                        )
                    ) {
                        addedAttentivenessMinutes.add(minutesSpent)
                        AppLogger.d("Minutes 2: $minutesSpent")
                        val randomQuestion = getRandomElement()
                        AppLogger.d("Minutes randomQuestion: $randomQuestion")
                        displayPopUp(randomQuestion)
                    }
                }
            }
            // Starts ticking. Any exception thrown while building or starting the timer is only
            // printed, which leaves time untracked.
            timeTakenCountDown!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
