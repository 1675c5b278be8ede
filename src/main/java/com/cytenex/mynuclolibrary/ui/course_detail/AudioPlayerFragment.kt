/*
 * Plays one audio module streamed from the URL in the fragment arguments with a MediaPlayer,
 * offering play/pause, a seek bar and 5-second skips, and reports listening time to
 * CourseModuleViewModel. onCreate reads the arguments. onViewCreated then wires the toolbar, view
 * model, back handling, audio-focus request and call listener, and loads any saved resume
 * position. After a 500 ms delay, plus a camera grant when proctoring is required, initView starts
 * asynchronous preparation. The prepared callback reveals the player, starts the time-spent timer
 * and optional proctoring, and either plays or asks whether to resume. A 2-second timer saves
 * progress while audio plays, completion and back presses send final saves, and the view model
 * answers through audioTimeSave, which shows toasts and either finishes the activity or broadcasts
 * a module refresh.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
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
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.data.model.VideoPositionVo
import com.cytenex.mynuclolibrary.databinding.AudioPlayerBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AutoFitTextureView
import com.cytenex.mynuclolibrary.util.CameraCapture
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException

import app.model.AssessmentOverview
import app.model.AudioSaveResponse
import app.model.Question
import app.model.VideoDetail
import resources.R

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the CourseModuleView navigator for the shared view model. Only audioTimeSave and
 * showException have bodies; every other navigator callback is empty here.
 */
class AudioPlayerFragment : Fragment(),
    CourseModuleView, KodeinAware ,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Set in onCreateView; the binding getter below throws a NullPointerException whenever this is
     * null, so views may only be touched after inflation.
     */
    private var _binding :
            AudioPlayerBinding? = null
    /**
     * Assigned in initView only when proctoring is required, and made visible by initProctoring.
     */
    private var textureView: AutoFitTextureView? = null
    private val binding
        get() = _binding!!

    companion object {
        /**
         * Request code sent with the camera permission request and matched in
         * onRequestPermissionsResult.
         */
        private const val APP_PERMISSION = 10
        fun newInstance(): AudioPlayerFragment {
            return AudioPlayerFragment()
        }
    }

    /**
     * Each AudioSaveResponse emission marks the activity result as RESULT_OK without data.
     * Registered in onViewCreated and removed in onDestroyView.
     */
    private val observer = Observer<AudioSaveResponse> { response ->

        activity?.setResult(Activity.RESULT_OK )
        response.status

    }
    /**
     * Read from the "video_url" argument. It is both the player's data source and, together with
     * encId, the key under which VideoPositionVo stores and deletes the resume position.
     */
    private var videoUrl: String? = null

    /**
     * Created in onViewCreated and released and set to null in onDestroyView, so many callbacks
     * check it for null before use.
     */
    var mp: MediaPlayer? = null
    private var runnable: Runnable? = null
    private var isFromTraining = false
    private var isFromDirectURL = false
    /**
     * Gates whether the next buttons put the three module positions into the result intent.
     */
    private var isNextModuleButtonEnabled = false
    private var fileName: String? = null
    /**
     * childPosition, parentPosition and parentChildPosition come from the arguments and are
     * returned unchanged by the next buttons.
     */
    private var childPosition = 0
    private var parentPosition = 0
    private var parentChildPosition = 0
    private var isLastModule = false
    private var isFromFacilitator = false
    private var isFromManager = false
    /**
     * Decides whether completion sends "Y" or "N" and whether audioTimeSave shows any toast.
     */
    private var isCompleted = false
    private var seekTime = 0
    lateinit var viewModel: CourseModuleViewModel
    private var handler: Handler? = null
    private val factory: AppViewModelFactory by instance()
    override val kodein: Kodein by kodein()

    /**
     * Set when a phone call pauses playback. While true, the play button ignores taps. It is
     * cleared, and playback resumed, when the call goes idle or audio focus is regained.
     */
    private var isOnCall = false
    /**
     * Started on prepare and cancelled in onDestroyView; startAudioTimeTakenTimer cancels any
     * earlier instance before creating a new one.
     */
    private var audioTimeTakenTimer: CountDownTimer? = null
    /**
     * Seconds of actual playback, counted in steps of 2. Ticks while paused add nothing.
     */
    private var totalTimeSpent: Long = 0L
    private var encId: String = ""
    private var encModuleId: String = ""
    /**
     * Formatted form of totalTimeSpent. It stays empty until the first counting tick, so a
     * completion before that sends an empty string.
     */
    private var finalTotalTimeSpent: String = ""
    private var attemptId: String = ""
    private var lastSeekbarVal = 0
    private var ccv2WithPreview: CameraCapture? = null
    private var isFromCourseComponents = false
    private var telephonyManager: TelephonyManager? = null
    /**
     * Set true by audioTimeSave. Until then a back press from course components saves time spent
     * before leaving.
     */
    private var isSaveVideoTimeSpentAPIDone = false

    /**
     * Pauses playback when the audio output becomes noisy (e.g. headphones unplugged)
     */
    private val mNoisyReceiver: android.content.BroadcastReceiver = object : android.content.BroadcastReceiver() {
        // Pauses the player directly rather than through pausePlayer. It also stops the proctoring
        // capture timer and hides the camera preview. It is registered in onStart and unregistered
        // in onStop, so it only acts while the fragment is started.
        override fun onReceive(context: Context, intent: Intent) {
            if (mp != null && mp!!.isPlaying) {
                mp!!.pause()
                binding.ivPlay.setImageResource(R.drawable.ic_play)
                if (proctoringCountDownTimer != null) {
                    proctoringCountDownTimer?.cancel()
                    val autoTextureView = view?.findViewById<View>(R.id.autoTextureView)
                    autoTextureView?.visibility = View.GONE
                }
            }
        }
    }
    /**
     * focus in audio
     */
    private var mAudioManager: AudioManager? = null
    /**
     * Built once in onViewCreated. The same request object is used to ask for focus in playPlayer
     * and to give it up on focus loss and in onDestroyView.
     */
    private var mPlaybackAttributes: AudioAttributes? = null
    private var mFocusRequest: AudioFocusRequest? = null
    /**
     * Milliseconds loaded from VideoPositionVo when encId is non-empty; a value above 0 triggers
     * the resume dialog once prepared. Reset to 0 on completion.
     */
    private var resumedPosition = 0
    /**
     * Set on completion so onPause stops storing a resume position for audio that has finished.
     */
    private var isVideoCompleted = false
    private var isProctoringRequired = false
    /**
     * Called on prepare and again on every playPlayer. The capture timer is created only once, and
     * 2 s later it is cancelled and restarted while a player exists, so repeated calls restart the
     * 20-second cycle instead of stacking timers.
     */
    private fun initProctoring() {
        // periodic capture for proctoring when a front camera is available
        val isCameraEnabled = CommonUtils.checkCameraFront(requireContext())
        if (isCameraEnabled) {
            textureView?.visibility = View.VISIBLE
            if (proctoringCountDownTimer == null) {
                proctoringCountDownTimer =
                    object : CountDownTimer(Long.MAX_VALUE, 20000) {
                        // CountDownTimer fires a tick right at start and then every 20 s. The log
                        // shows elapsed seconds: after 40 s, millisUntilFinished is Long.MAX_VALUE
                        // minus 40,000, which logs 40.
                        override fun onTick(millisUntilFinished: Long) {
                            Log.d(
                                "Starting Capture",
                                " seconds : " + (Long.MAX_VALUE - millisUntilFinished) / 1000
                            )
                            // Pictures are taken only for learners, not when opened from training,
                            // by a facilitator or by a manager.
                            if (!isFromTraining && !isFromFacilitator && !isFromManager) {
                                ccv2WithPreview?.takePicture()
                            }
                        }

                        override fun onFinish() {}
                    }
            }
            Handler().postDelayed({
                AppLogger.d("AssessmentActivity Clicked Capture")
                if (mp != null) {
                    proctoringCountDownTimer?.cancel()
                    proctoringCountDownTimer?.start()
                }
            }, 2000)

        }
    }

    /**
     * Reused once created. It is cancelled on pause, noisy output, completion and destroy, and
     * restarted by initProctoring.
     */
    private var proctoringCountDownTimer: CountDownTimer? = null

    /**
     * The home button also lands here, through the dispatcher. Both cases follow the same rule.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                AppLogger.d("onBackPressedCallback Called")
                // When time spent has not been saved yet, the callback disables itself and sends
                // the final save with isFinal true. The activity is then finished by audioTimeSave
                // when the response arrives. Disabling it lets a second back press fall through to
                // the next handler.
                if (!isSaveVideoTimeSpentAPIDone && isFromCourseComponents) {
                    isEnabled = false
                    lifecycleScope.launch {
                        viewModel.saveAudioTimeSpent("N", true)
                    }
                } else {
                  activity?.finish()
                }
            }
        }
    /**
     * Asks whether to resume playback from the last saved position or start over.
     */
    private fun askForResume(resumedPosition: Int) {

            // Positive seeks to the saved millisecond position and plays. Negative restarts from
            // 0. Neutral does nothing, leaving the audio prepared but stopped until the play
            // button is tapped.
            CommonUtils.askForResume(requireContext(), object : DialogButtonListener {
                override fun onPositiveButtonClick() {
                    mp?.seekTo(resumedPosition)
                    playPlayer()
                }

                override fun onNegativeButtonClick() {
                    if (mp != null){
                        mp?.seekTo(0)
                        playPlayer()
                    }
                }

                override fun onNeutralButtonClick() {
                }


            })
    }

    // call state listener
    private var phoneStateListener: PhoneStateListener? = null

    // listens few different state of call.
    private fun callStateListener() {
        // get the instance of TelephonyManager
        telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Ringing or off-hook pauses the audio only if it is playing, and marks isOnCall. Idle
        // resumes only when isOnCall was set, so a call arriving while the user had paused never
        // auto-starts playback.
        phoneStateListener = object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                // If at any state the phone rings, the audio must be paused immediately,
                when (state) {
                    TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
                        try {
                            if (mp != null && mp!!.isPlaying) {
                                isOnCall = true
                                AppLogger.d("ChantNow incoming call pause")
                                pausePlayer()
                            }
                        }catch (e : Exception){
                            e.printStackTrace()
                        }
                    }
                    TelephonyManager.CALL_STATE_IDLE -> {
                        // isOnCall is cleared when the call ends, so the play button works again.
                        if (isOnCall) {
                            isOnCall = false
                            AppLogger.d("ChantNow incoming call resume")
                            playPlayer()
                        }
                    }
                }
            }
        }
        // register for monitoring the phone state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // From Android S the listener is registered only if READ_PHONE_STATE is already
            // granted. This fragment requests only CAMERA, so without an earlier grant, calls are
            // not tracked on those versions.
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_PHONE_STATE
                )
                == PackageManager.PERMISSION_GRANTED){
                telephonyManager?.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE)

            }
        }else{
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("In AudioFragment","OnCreateView" + isCompleted)
        _binding =
            AudioPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * Phase of Fragment life cycle. Called when the Fragment is no
     * longer started. This is generally tied to [android.app.Activity.onStop
    ] of the containing Activity's lifecycle
     */
    override fun onStop() {
        super.onStop()
        // Paired with the registration in onStart; this must run once for each registration.
        requireContext().unregisterReceiver(mNoisyReceiver)
    }
    /**
     * Phase of Fragment life cycle. Called when Fragment is visible to
     * the user. This is generally tied to [android.app.Activity.onStart
    ] of the containing Activity's lifecycle
     */
    override fun onStart() {
        super.onStart()
        // Register mNoisyReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at runtime needs an export flag. The
            // becoming-noisy action is a system broadcast.
            requireContext().registerReceiver(
                mNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                Context.RECEIVER_EXPORTED
            )
        }else{
            requireContext().registerReceiver(
                mNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            )
        }

    }

    /**
     * Broadcast receiver to change the value of volume on press of volume changer
     */
    private val mMessageReceiver: android.content.BroadcastReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateVolume()
        }
    }

    /**
     * Update Value of volume change
     */
    private fun updateVolume() {
        if (mp != null) {
            val volume: Int? = mAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            mAudioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, +100, 0)
            mp?.setVolume(volume!!.toFloat(), volume.toFloat())
        }
    }

    /**
     * OnViewCreated:- Android life cycle method, called when layout created
     * all view declare here and initialise here
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("In AudioFragment","View Created")
        /**
         * Set toolbar
         */
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbarTitle.text = getString(R.string.audio) + ": " +fileName
        // Tied to viewLifecycleOwner at RESUMED, so the provider is dropped with the view. Home is
        // routed through the back dispatcher so onBackPressedCallback decides what leaving means.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        return true
                    }
                }
                return false
            }
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Scoped to the activity, so fragments of the same activity that ask for this view model
        // share the instance. setNavigator routes its results back to this fragment.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        viewModel.audioResponseDetails.observe(viewLifecycleOwner, observer)

        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)
        /**
         * Media player initialisation
         */
        mp = MediaPlayer()
        /**
         * Call to handle call
         */
        mAudioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Registers the phone-state listener; onDestroyView switches it to LISTEN_NONE.
        callStateListener()
        val mainThreadHandler = Handler(Looper.getMainLooper())
        mPlaybackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()

        // Because setWillPauseWhenDucked is true, the system does not duck automatically; a duck
        // request reaches onAudioFocusChange, which lowers volume itself. Delayed gain is
        // accepted, and changes are delivered on the main thread.
        mFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
            setAudioAttributes(mPlaybackAttributes!!)
            setAcceptsDelayedFocusGain(true)
            setWillPauseWhenDucked(true)
            setOnAudioFocusChangeListener(this@AudioPlayerFragment, mainThreadHandler)
            build()
        }
        // Without an enc_id argument no resume position is looked up, so playback always starts
        // from 0.
        if (encId.isNotEmpty()) {
            resumedPosition =
                VideoPositionVo.getResumedPosition(requireContext(),videoUrl, encId)
        }
        // Show progress container at start
        binding.rlProgressContainer.visibility = View.VISIBLE
        /**
         * Hide the player until the audio is prepared
         */
        binding.videoContainer.visibility = View.GONE
        // If proctoring is required and the camera is not yet granted, isCameraPermissionsEnabled
        // starts a request, and initView runs from onRequestPermissionsResult instead. If that
        // request is denied, preparation never starts and the progress container stays shown.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isProctoringRequired && isCameraPermissionsEnabled()) {
                initView()
            }else if (!isProctoringRequired) {
                initView()
            }
        }, 500)
        // Tabs appear only when the stored flavour is not "example_partner" and the screen was
        // opened from course components. Tab titles 0 to 2 must match the page order in
        // ViewPagerAdapter.
        lifecycleScope.launch {
            val flavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            if (flavour != "example_partner" && isFromCourseComponents) {
                binding.viewPager.adapter = ViewPagerAdapter(requireActivity())
                binding.viewPager.offscreenPageLimit = 1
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
            }else {
                binding.linearTabContainer.visibility = View.GONE
            }
        }
    }
    /**
     * Returns true only when CAMERA is already granted. Otherwise it starts the permission request
     * and returns false, and the answer arrives asynchronously in onRequestPermissionsResult.
     */
    private fun isCameraPermissionsEnabled(): Boolean {
        //Proctoring permissions
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(Manifest.permission.CAMERA)
        }
        if (permissions.size == 0) {
            return true
        } else {
            requestPermissions(permissions.toTypedArray(), APP_PERMISSION)
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == APP_PERMISSION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initView()
        }
    }

    /**
     * Click listeners etc called here
     */
    private fun initView() {
        Log.d("In AudioFragment","Init View")
        if (isProctoringRequired) {
            textureView = view?.findViewById(R.id.autoTextureView)
        }
        setFastForward()
        setFastReverse()
        setPlayPauseActions()
        playAudio()
        /**
         * Play audio after it is loaded.
         */
        mp?.setOnPreparedListener { mp ->
            setAudioProgress()
            // Start timer count for course(Module) related audio playing
            if (!isFromTraining && !isFromManager && !isFromFacilitator) {
                // Time spent is tracked only for learners, not for training, manager or
                // facilitator sessions.
                startAudioTimeTakenTimer()
            }
            binding.rlProgressContainer.visibility = View.GONE
            binding.videoContainer.visibility = View.VISIBLE
            if (isProctoringRequired) {
                initProctoring()
            }
            // A saved position above 0 pauses for the user's choice; otherwise playback starts at
            // once.
            if (resumedPosition > 0) {
                askForResume(resumedPosition)
            }else{

                playPlayer()
            }

        }

        /**
         * When audio completed playing
         */
        mp?.setOnCompletionListener { mp ->
            binding.ivPlay.setImageResource(R.drawable.ic_media_play)
            // "Y" is sent only the first time the module is completed. The timer details go out
            // with position 0, and the time-spent save uses isFinal false, so audioTimeSave
            // broadcasts a refresh instead of finishing.
            val videoCompletedString = if (!isCompleted) "Y" else "N"
            val videoDurationTime = CommonUtils.getSeekFormatFromSeconds(mp!!.duration/1000)
            lifecycleScope.launch {
                viewModel.saveAudioTimerDetails(encId!!,encModuleId!!,attemptId!!,0,finalTotalTimeSpent,videoCompletedString)
            }
            lifecycleScope.launch {
                viewModel.saveAudioTimeSpent("Y",false)
            }
            resumedPosition = 0
            isVideoCompleted = true
            if (proctoringCountDownTimer != null) {
                proctoringCountDownTimer?.cancel()
                val autoTextureView = view?.findViewById<View>(R.id.autoTextureView)
                autoTextureView?.visibility = View.GONE
            }
            AppLogger.d("VideoPos called onCompletion")
            // Deleting the stored position means the next opening starts from 0 without the resume
            // dialog.
            VideoPositionVo.deleteVideo(requireContext(), videoUrl, encId)
        }

        // The result intent is set only when the next-module button is enabled and this is not the
        // last module. Otherwise the activity finishes with whatever result was set earlier, such
        // as the bare RESULT_OK set by the observer.
        binding.nextButtonLayout.setOnClickListener {
            val intent = Intent()
            intent.putExtra("isRefresh", true)
            if (isNextModuleButtonEnabled) {
                if (!isLastModule) {
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)
                    intent.putExtra("ParentChildPosition", parentChildPosition)
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
            }
            activity?.finish()
        }

        // Same behaviour as nextButtonLayout, so the two handlers must be changed together.
        binding.fabNextButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra("isRefresh", true)
            if (isNextModuleButtonEnabled) {
                if (!isLastModule) {
                    intent.putExtra("ChildPosition", childPosition)
                    intent.putExtra("ParentPosition", parentPosition)
                    intent.putExtra("ParentChildPosition", parentChildPosition)
                    activity?.setResult(Activity.RESULT_OK, intent)
                }
            }
            activity?.finish()
        }

    }
    /**
     * pause play
     */
    private fun pausePlayer() {
        try {
            if (mp != null && mp!!.isPlaying) {
                mp!!.pause()
                binding.ivPlay.setImageResource(R.drawable.ic_media_play)
                if (proctoringCountDownTimer != null) {
                    proctoringCountDownTimer?.cancel()
                    val autoTextureView = view?.findViewById<View>(R.id.autoTextureView)
                    autoTextureView?.visibility = View.GONE
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Play audio
     */
    private fun playAudio() {
        // reset returns the player to the idle state, which setDataSource requires. The source is
        // fetched with the headers from CommonUtils.getCustomHeaders.
        mp?.reset()
        mp?.setDataSource(requireContext(),Uri.parse(videoUrl),CommonUtils.getCustomHeaders())
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener. A failed load therefore saves nothing, and the progress container stays
        // visible.
        mp?.setOnErrorListener { _, _, _ -> true }
        mp?.prepareAsync()

    }
    /**
     * Starts only when focus is granted immediately. A delayed grant returns a value other than
     * AUDIOFOCUS_REQUEST_GRANTED, so nothing starts, and a later AUDIOFOCUS_GAIN resumes only if
     * isOnCall is set.
     */
    private fun playPlayer() {
        if (mp != null) {
            if (successfullyRetrievedAudioFocus()) {
                mp!!.start()
                binding.ivPlay.setImageResource(R.drawable.ic_media_pause)
                if (isProctoringRequired) {
                    initProctoring()
                }
            }
        }
    }

    /**
     * Show current audio time
     */
    private fun setAudioProgress() {
        // The seek bar works in milliseconds: for a 185,000 ms file its max is 185000 and the
        // total label reads "03:05".
        var currentTime = mp!!.currentPosition.toDouble()
        val totalTime = mp!!.duration.toDouble()
        binding.tvTotalTime.text = timeConversion(totalTime.toLong())
        binding.tvCurrentTime.text = timeConversion(currentTime.toLong())
        binding.seekBar.max = totalTime.toInt()
        handler = Handler()
        // Reposts itself every 1000 ms while a player exists, and stops rescheduling once mp is
        // null. onDestroyView also removes it from the handler before releasing the player.
        runnable = object : Runnable {
            override fun run() {
                try {
                    if (mp != null) {
                        currentTime = mp!!.currentPosition.toDouble()
                        binding.tvCurrentTime.text =
                            timeConversion(currentTime.toLong())
                        binding.seekBar.progress = currentTime.toInt()
                        lastSeekbarVal = currentTime.toInt()
                        if (handler != null) {
                            handler!!.postDelayed(this, 1000)
                        }
                    }
                }catch (e : IllegalStateException){
                    e.printStackTrace()
                }
            }
        }
        if (handler != null) {
            handler!!.postDelayed(runnable!!, 1000)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The player seeks only when the user lets go of the thumb, not during dragging, while
            // the runnable keeps moving the bar.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.progress
                currentTime = seekBar.progress.toDouble()
                mp?.seekTo(currentTime.toInt())
            }
        })
    }

    private fun setFastForward() {
        // Skips 5000 ms ahead, for example from 58,000 ms to 63,000 ms.
        binding.ivForward.setOnClickListener {
            var pos = mp!!.currentPosition
            pos = pos + 5000
            mp?.seekTo(pos)
        }

    }
    /**
     * Rewind audio on click of button
     */
    private fun setFastReverse() {
        // Moves 5000 ms back without clamping, so at 3,000 ms the value passed to seekTo is
        // -2,000.
        binding.ivRewind.setOnClickListener {
            var pos = mp!!.currentPosition
            pos = pos - 5000
            mp?.seekTo(pos)

        }

    }
    /**
     * Toggle play/pause on click of the play button
     */
    private fun setPlayPauseActions() {
        // Taps are ignored while isOnCall is set, so the call listener alone decides when playback
        // returns.
        binding.ivPlay.setOnClickListener {
            if (mp != null && mp!!.isPlaying && !isOnCall) {
                pausePlayer()
            }else if (!isOnCall && mp != null) {
                playPlayer()
            }
        }

    }
    /**
     * Start time for course related audio playing
     */
    private fun startAudioTimeTakenTimer() {
        try {

            audioTimeTakenTimer?.cancel()
            // Each 2 s tick while the audio plays adds 2 to totalTimeSpent, so after 30 such ticks
            // it holds 60 and is sent formatted by getSeekFormatFromSeconds.
            audioTimeTakenTimer = object : CountDownTimer(Long.MAX_VALUE, 2000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each counting tick also saves the current position in whole seconds,
                    // truncated (75,400 ms becomes 75), with completion flag "N".
                    if (mp?.isPlaying == true) {
                        totalTimeSpent = totalTimeSpent + 2
                        finalTotalTimeSpent = CommonUtils.getSeekFormatFromSeconds(totalTimeSpent.toInt())
                        lifecycleScope.launch {
                            var currentSec = TimeUnit.MILLISECONDS.toSeconds(mp!!.currentPosition.toLong())
                            viewModel.saveAudioTimerDetails(encId, encModuleId, attemptId, currentSec, finalTotalTimeSpent, "N")
                        }
                    }
                }

                override fun onFinish() {}
            }
            audioTimeTakenTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * AUDIOFOCUS_GAIN restores full volume and resumes only playback that a call paused. Permanent
     * loss pauses and gives up the request, so the next play asks again. Transient loss pauses
     * without marking isOnCall, so regaining focus does not resume it. Every other value,
     * including a duck request, drops the volume to 0.1 while playing.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (mp != null) {
                    mp!!.setVolume(1f, 1f)
                    if (isOnCall) {
                        isOnCall = false
                        playPlayer()
                    }
                }else {
                    AppLogger.d("ChantNow Mp is null")
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                pausePlayer()
                mFocusRequest?.let {
                    mAudioManager?.abandonAudioFocusRequest(it)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                AppLogger.d("ChantNow AUDIOFOCUS_LOSS_TRANSIENT")
                pausePlayer()
            }
            else -> {
                AppLogger.d("ChantNow AUDIO FOCUS _LOSS_TRANSIENT_CAN_DUCK")
                if (mp != null && mp!!.isPlaying) {
                    mp!!.setVolume(0.1f, 0.1f)
                }
            }
        }
    }

    /**
     * Returns false when either the audio manager or the focus request is missing, because result
     * is then null.
     */
    private fun successfullyRetrievedAudioFocus(): Boolean {
        val result: Int? = mFocusRequest?.let { mAudioManager?.requestAudioFocus(it) }
        return result != null && result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun videoTimeSave(apiResponse: String,completed : String,isFinal: Boolean) {
    }

    /**
     * The done flag is set first, so a later back press finishes the activity directly. Toasts
     * appear only when the module was not completed before and status is "Success".
     */
    override fun audioTimeSave(apiResponse: String,completed : String,isFinal: Boolean) {
        lifecycleScope.launch {
            isSaveVideoTimeSpentAPIDone = true
            val responseObj = JSONObject(apiResponse)
            val statusStr = responseObj.optString("status")
            if (!isCompleted && statusStr == "Success") {
                // optString gives an empty string for a missing key. A numeric value such as
                // "12.7" shows 12 points, because toInt truncates. A value of "0" or a non-numeric
                // one shows no toast. Only a missing or empty value falls back to the submitted
                // toast, and only when completed is "Y".
                val gmStr = responseObj.optString("gamification_point")
                if (gmStr.isNotEmpty()) {
                    val gmVal = gmStr.toDoubleOrNull()
                    if (gmVal != null) {
                        if (gmVal != 0.0) {
                            val gValue = gmVal.toInt()
                            val successStatus =
                                getString(R.string.you_have_completed) + " " + fileName + " " + getString(
                                    R.string.and_you_earned
                                ) + " " +
                                        gValue + " " + getString(R.string.points)
                            Toast.makeText(
                                requireContext(),
                                successStatus,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    if (completed == "Y") {
                        val successStatus =
                            fileName + " " + getString(R.string.submitted_success)
                        Toast.makeText(
                            requireContext(),
                            successStatus,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // A final save (from back press) finishes the activity with navigation "Modules". Any
            // other save broadcasts "BroadcastRefreshModuleFragment" locally so listening module
            // views can reload.
            if (isFinal) {
                val resultIntent = Intent()
                resultIntent.putExtra("navigation", "Modules")
                activity?.setResult(Activity.RESULT_OK, resultIntent)
                activity?.finish()
            }else{
                val refreshIntent = Intent("BroadcastRefreshModuleFragment")
                refreshIntent.putExtra(
                    "isRefresh",
                    true
                )
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(refreshIntent)
            }
        }
    }

    /**
     *
     * There are 2 Format one with hours and another one with minutes and second only.
     */
    private fun timeConversion(value: Long): String {
        val dur = value.toInt()
        val hrs = dur / (60 * 60 * 1000)
        val min = dur / (60 * 1000) % 60
        val sec = dur % (60 * 1000) / 1000
        return if (hrs > 0) {
            String.format("%02d:%02d:%02d", hrs, min, sec)
        } else {
            String.format("%02d:%02d", min, sec)
        }
    }

    /**
     * Phase of Fragment life cycle. Called when the Fragment is no
     * longer resumed and had been in resumed state previously.
     * Saves the current playback position.
     */
    override fun onPause() {
        super.onPause()
        if (mp != null) {
          // Leaving the screen always stops playback. The position is then read after pausing.
          if(mp?.isPlaying == true)
            pausePlayer()

            AppLogger.d("VideoPos OnPause : " + mp?.currentPosition)
            AppLogger.d("VideoPos OnPause total: " + mp?.duration)

            val currentPos = mp?.currentPosition ?: 0

            // Stores only a non-zero position of unfinished audio, keyed by encId and videoUrl,
            // the same pair that onViewCreated uses to look it up.
            if (currentPos > 0 && !isVideoCompleted) {

                val videoPositionVo = VideoPositionVo()
                videoPositionVo.position = currentPos
                videoPositionVo.courseId = encId
                videoPositionVo.videoId = videoUrl
                videoPositionVo.totalDuration = mp!!.duration

                VideoPositionVo.insertVideoPosition(requireContext(), videoPositionVo)
            }
        }
    }

    /**
     * When screen is destroyed
     * Stops timers, releases the player and removes the observer
     */
    override fun onDestroyView() {
        // Timers and the progress runnable are stopped before release. The player is then released
        // and nulled, focus and phone listening are given up, and the observer is removed.
        if (audioTimeTakenTimer != null) {
            audioTimeTakenTimer?.cancel()
        }

        proctoringCountDownTimer?.let {
            proctoringCountDownTimer?.cancel()
        }
        if (mp?.isPlaying == true) {
            pausePlayer()
        }
        if (runnable != null) {
            handler?.removeCallbacks(runnable!!)
        }
        mp?.release()
        mp = null
        mFocusRequest?.let {
            mAudioManager?.abandonAudioFocusRequest(it)
        }
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        viewModel.audioResponseDetails.removeObserver(observer)

        super.onDestroyView()
    }

    /**
     * Fragment life cycle method get called when object created.
     * Initialise parameters here get passed in case of Module/Library with intent in bundle(Object)
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each value below is unwrapped with !!, so the fragment must be created with an arguments
        // bundle or this method throws.
        super.onCreate(savedInstanceState)
        videoUrl = arguments?.getString("video_url")
        // An empty default disables the resume lookup in onViewCreated.
        encId =  arguments?.getString("enc_id", "")!!
        encModuleId =  arguments?.getString("enc_module_id", "")!!
        attemptId = arguments?.getString("AttemptId", "")!!
        isProctoringRequired = arguments?.getBoolean("proctoring_required", false)!!
        isFromFacilitator = arguments?.getBoolean("IsFromFacilitator", false)!!
        isFromManager = arguments?.getBoolean("IsFromManager", false)!!
        // isCompleted tells whether the module was already completed
        isCompleted = arguments?.getBoolean("isCompleted", false)!!
        seekTime = arguments?.getInt("seek_time",0)!!
        fileName = arguments?.getString("FileName")
        childPosition = arguments?.getInt("ChildPosition", 0)!!
        parentPosition =  arguments?.getInt("ParentPosition", 0)!!
        parentChildPosition = arguments?.getInt("ParentChildPosition", 0)!!
        isLastModule = arguments?.getBoolean("IsLastModule", false)!!
        isFromCourseComponents = arguments?.getBoolean("isFromCourseComponents", false)!!
        AppLogger.d("AUDIO URL :: " + videoUrl)
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Runs on lifecycleScope so clearing the data store, which may suspend, finishes before the
     * activity handles the exception.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException clears stored data before the activity handles the exception.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {

    }

    override fun surveyAnswerSaved(answerArray: JSONArray, question: Question, questionPosition: Int, currentItem: Int, type: String, apiResponse: String) {

    }

    override fun htmlAttendedSave(apiResponse: String) {

    }


    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, accessToken: String, bundle: Bundle?) {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAudio(audioCourseUrl: String?,
                                 audioSeekTime: String?,
                                 audioFileName: String?,
                                 audioChildPostion: Int?,
                                 audioIsNextModuleButton: Boolean?,
                                 audioModuleType: String?,
                                 audioAttendanceStatus: Int?,
                                 audioIsCompleted: Int?,
                                 audioIsFacilitatorId: Int?,
                                 isProctoringRequired: Boolean?) {

    }

    override fun navigateToScorm(url: String?, completion: String?, scormFileName: String?, isNextModuleButton: Boolean?, isRecursive: Boolean?) {

    }

    override fun navigateToSurvey(bundle: Bundle?) {

    }

    override fun navigateToPageHtml() {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToAssignment() {
    }

    /**
     * View Pager adapter for showing Modules ,Discussion and notes
     */
    inner class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 3
        }
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val fragment = CourseModulesFragment()
                    // bundle argument to the CourseModulesFragment
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("isFromPreview", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Audio")
                    fragment.arguments = arguments
                    fragment
                }
                1 -> {
                    val fragment = CommentsFragment()
                    // bundle argument to the CommentsFragment
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Audio")
                    arguments?.putString("enc_id", encId)
                    fragment.arguments = arguments
                    fragment
                }
                2 -> {
                    val fragment = NotesListFragment()
                    // bundle argument to the NotesListFragment
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    fragment.arguments = arguments
                    fragment
                }
                else -> {
                    // Positions outside 0 to 2 do not occur while getItemCount returns 3.
                    CourseModulesFragment()
                }
            }
        }
    }

}
