/*
 * Plays one course video with ExoPlayer, counts the time the learner spends watching, enforces
 * optional fast-forward and viewing-time limits, and manages the learner's bookmarks in a bottom
 * sheet, with tabs for related content underneath. Arguments are read in onCreate. The player is
 * built in initializePlayer from onStart or onResume and torn down in releasePlayer from onStop or
 * onPause. While it plays, playbackStateListener runs two CountDownTimers: one reports progress to
 * the view model every 2 seconds, and the other blocks playback when the allowed time runs out.
 * Bookmark forms post JSON bodies through the view model, and the LiveData observers react with
 * toasts and fresh detail requests; videModuleObserver then redraws the tabs and the bookmark
 * list. Pressing back first saves the time spent, and videoTimeSave later finishes the activity or
 * broadcasts a refresh.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.databinding.FragmentMediaPlayerBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.LanguageSwitchListener
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.ProgressDialog
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.showToast
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkAdapter
import com.cytenex.mynuclolibrary.ui.course_detail.CourseModulesFragment
import com.cytenex.mynuclolibrary.ui.course_detail.VideoDescriptionFragment
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.R
import com.vimeo.networking2.Authenticator
import com.vimeo.networking2.VimeoApiClient
import com.vimeo.networking2.config.VimeoApiConfiguration
import com.vimeo.networking2.vimeoCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.model.Bookmark
import app.model.VideoDetail
import app.model.AssessmentOverview
import app.model.Question
import app.model.VideoLanguage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import org.kodein.di.TypeReference

/**
 * Registered with the view model through setNavigator, so the view model's callbacks land here. Of
 * the callbacks overridden in this class, only showException and videoTimeSave do any work; the
 * others have empty bodies.
 */
class MediaPlayerFragment : Fragment(), KodeinAware, CourseModuleView, LanguageSwitchListener {

    /**
     * Null while no player exists, which is between releasePlayer and the next initializePlayer;
     * onResume uses that null to decide whether to rebuild.
     */
    private var player: ExoPlayer? = null

    private var mediaItemIndex: Int = 0
    /**
     * Saved in releasePlayer and passed to setMediaItem on the next build, so returning to the
     * screen continues from the same millisecond instead of from 0.
     */
    private var playbackPosition: Long = 0
    /**
     * Resume point in seconds, read from "seek_time". initializePlayer turns it into milliseconds
     * and offers to resume only when it is above 0, no resume was offered yet, and no language
     * variant exists.
     */
    private var seekTime: Int = 0
    private var videoUrl: String? = null
    private var fileName: String? = null
    var encModuleId: String? = ""
    var encId: String? = ""
    /**
     * Sent with every saveVideoTimerDetails call; it stays "" when the "AttemptId" argument is
     * missing.
     */
    private var attemptId: String = ""
    private var isProctoringRequired: Boolean = false
    var isFromFacilitator: Boolean = false
    var isFromManager: Boolean = false
    var isCompleted: Boolean = false
    /**
     * Set when the resume dialog is first shown, so a player rebuilt after onStop does not ask the
     * question a second time.
     */
    private var isResumeDone: Boolean = false
    private var childPosition: Int = 0
    private var parentPosition: Int = 0
    private var parentChildPosition: Int = 0
    lateinit var viewModel: CourseModuleViewModel
    private var isLastModule: Boolean = false
    private var isFromCourseComponent: Boolean = false
    private var videoType: String? = ""
    private var videoDescription: String? = ""
    private var videoResourceFile: String = ""
    private var myDownloadReference: Long? = 0L

    lateinit var videoView: PlayerView
    /**
     * Starts true and is copied from the player in releasePlayer; it is applied only in the branch
     * of initializePlayer that does not ask about resuming.
     */
    private var playWhenReady = true
    /**
     * A single listener instance is used, because releasePlayer must pass this same object to
     * removeListener.
     */
    private val playbackStateListener: Player.Listener = playbackStateListener()
    private var durationLeftTimer: CountDownTimer? = null
    private var videoTimeTakenTimer: CountDownTimer? = null
    /**
     * Seconds of viewing time left. startDurationLeftTimer multiplies it by 1000, so 90 gives a
     * 90000 ms limit timer. When isTimeRestrict is set and this value is 0, playback is blocked as
     * soon as it starts.
     */
    private var durationLeft: Int = 0
    private var isLanguageExist: Boolean = false
    private var languageCode: String? = ""
    /**
     * Looked up in initializePlayer, so it is null until the first player build; every use goes
     * through ?. for that reason.
     */
    private var ibFullScreen: ImageButton? = null
    var resumedPosition = 0

    /**
     * Seconds watched in this session. Each 2-second tick of videoTimeTakenTimer adds 2, and the
     * total goes into every saveVideoTimerDetails call.
     */
    var totalTimeSpent = 0L

    /**
     * Set by the host. The language-switch menu item calls it with encId and encModuleId after
     * pausing the player.
     */
    var onVideoPlayerLanguageSwitch: VideoPlayerLanguageSwitchListener? = null

    /**
     * Passed to the modules page as "LanguageExist" by VideoPagerAdapter.
     */
    private var isMultiLang: Boolean = false
    var isFromTraining = false
    /**
     * Resolved lazily by Kodein on first access; onViewCreated uses it to create the view model.
     */
    private val factory: AppViewModelFactory by instance()
    /**
     * Filled asynchronously from the data store in onViewCreated. Any menu or tab decision made
     * before the read completes sees "" and is treated as an ordinary flavour.
     */
    private var appsFlavour: String = ""

    override val kodein: Kodein by kodein()
    private var _binding: FragmentMediaPlayerBinding? = null
    /**
     * Throws while _binding is null, which is the case before onCreateView has run.
     */
    val binding: FragmentMediaPlayerBinding get() = _binding!!

    /**
     * When true, the +15 s button refuses to seek, and bookmarks later than the current position
     * are refused, unless the module is already completed.
     */
    var isFastForwardRestriction = false
    var isTimeRestrict = false
    /**
     * Set when the time limit is reached. The READY handler and both resume-dialog buttons then
     * keep the player paused and show the limit toast.
     */
    var isBlockVideo = false

    /**
     * Set at the end of playback. Once true, confirming the limit alert no longer calls
     * updateVideoLimit.
     */
    private var isVideoCompleted = false
    private var isFullScreen = false

    companion object {
        /**
         * Returns a fragment with no arguments. onCreate reads each flag through
         * arguments?.get...!!, so arguments must be set before the fragment is created, or those
         * reads throw.
         */
        fun newInstance() = MediaPlayerFragment()
    }

    /**
     * Implemented by the host to swap the video for another language; it is called only when both
     * ids are non-null.
     */
    interface VideoPlayerLanguageSwitchListener {
        fun videoPlayerLanguageSwitch(encId: String, encModuleId: String)
    }

    /**
     * Playback is not started in this path, because initializePlayer skips setPlayWhenReady here,
     * so the player waits paused until the user answers. Cancel leaves it paused, and the user can
     * then press play, which starts the timers through playbackStateListener.
     */
    private fun askForResume(resumedPosition: Long) {
        // Ask whether to resume from resumedPosition or start over
        isResumeDone = true
        CommonUtils.askForResume(requireContext(), object : DialogButtonListener {
            override fun onNegativeButtonClick() { //Start from Beginning
                // An exhausted time limit wins over the user's choice: the player stays paused and
                // only the toast is shown.
                if (isTimeRestrict && isBlockVideo) {
                    videoView.player?.pause()
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.you_have_crossed_video_time_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    videoView.player?.play()
                    isResumeDone = true
                    startVideoTimeTakenTimer()
                    if (isTimeRestrict) {
                        // The limit timer starts over from durationLeft each time it is started.
                        startDurationLeftTimer()
                    }
                }
            }

            override fun onNeutralButtonClick() {
                //Cancel Click
            }

            override fun onPositiveButtonClick() { // Resume Click
                if (isTimeRestrict && isBlockVideo) {
                    videoView.player?.pause()
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.you_have_crossed_video_time_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // resumedPosition is already in milliseconds; for example, a seek_time of 95
                    // arrives here as 95000.
                    videoView.player?.seekTo(resumedPosition)
                    videoView.player?.play()
                    isResumeDone = true
                    startVideoTimeTakenTimer()
                    if (isTimeRestrict) {
                        startDurationLeftTimer()
                    }
                }
            }
        })
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var isSaveVideoTimeSpentAPIDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Vimeo client is built from a string resource before any video work starts, because
        // the property is read later without further setup.
        val config = VimeoApiConfiguration.Builder(
            getString(R.string.vimeo_access_token)
        ).build()
        vimeoApiClient = VimeoApiClient.create(config, Authenticator.create(config))

        // From here on, every read except video_url, FileName, video_type and LanguageCode ends in
        // !!, so missing arguments make onCreate throw instead of leaving defaults in place.
        videoUrl = arguments?.getString("video_url")
        encId = arguments?.getString("enc_id", "")!!
        encModuleId = arguments?.getString("enc_module_id", "")!!
        attemptId = arguments?.getString("AttemptId", "")!!
        isProctoringRequired = arguments?.getBoolean("proctoring_required", false)!!
        isFromFacilitator = arguments?.getBoolean("IsFromFacilitator", false)!!
        isFromManager = arguments?.getBoolean("IsFromManager", false)!!
        isCompleted = arguments?.getBoolean("isCompleted", false)!!
        // Stored in seconds; see initializePlayer for the conversion to milliseconds.
        seekTime = arguments?.getInt("seek_time", 0)!!
        fileName = arguments?.getString("FileName")
        childPosition = arguments?.getInt("ChildPosition", 0)!!
        parentPosition = arguments?.getInt("ParentPosition", 0)!!
        parentChildPosition = arguments?.getInt("ParentChildPosition", 0)!!
        isLastModule = arguments?.getBoolean("IsLastModule", false)!!
        isFromCourseComponent = arguments?.getBoolean("isFromCourseComponents", false)!!
        videoType = arguments?.getString("video_type", "")
        isFastForwardRestriction = arguments?.getBoolean("isFastForwardRestriction", false)!!
        isLanguageExist = arguments?.getBoolean("LanguageExist", false)!!
        languageCode = arguments?.getString("LanguageCode", "")
        AppLogger.d("MedialPlayer Enc CourseID : Test" + arguments?.getString("EncCourseId"), "")
    }

    private var vimeoApiClient: VimeoApiClient? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMediaPlayerBinding.inflate(inflater, container, false)
        // The view is inflated here, but videoView, the view model and every listener are wired in
        // onViewCreated.
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // On SDK 24 and above the player is created in `onStart` and released in `onStop`. On 23
        // and below this happens in `onResume` and `onPause`. `onResume` also rebuilds whenever
        // `player` is null.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // On SDK levels above M, onStart has already built the player, so this branch sees a
        // non-null player and does nothing. On M and below it builds the player here, and on any
        // level it rebuilds after a release that left player null.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only old SDK levels release on pause; newer levels keep playing while the fragment is
        // visible but not focused, and release in onStop instead.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer()
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onStop() {
        super.onStop()
        // releasePlayer ignores a null player, so on old SDK levels, where onPause already
        // released, this only sets player to null again.
        releasePlayer()
    }

    override fun onDestroyView() {
        // The timers are cancelled before the view goes away, because their callbacks read
        // videoView and binding.
        videoTimeTakenTimer?.cancel()
        durationLeftTimer?.cancel()
        viewModel.videoDetailsResponse.removeObserver(videModuleObserver)
        viewModel.createVideoBookmarkLiveData.removeObserver(bookmarkCreateObserver)
        viewModel.updateVideoBookmarkLiveData.removeObserver(bookmarkUpdateObserver)
        viewModel.deleteVideoBookmarkLiveData.removeObserver(bookmarkDeleteObserver)
        super.onDestroyView()
    }

    /**
     * The order matters: videoView is found first, because listeners and menu handlers read it,
     * and the view model must exist before the observers below are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoView = view.findViewById(R.id.video_view)
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        // Lets the view model call back into this fragment through CourseModuleView, for example
        // videoTimeSave and showException.
        viewModel.setNavigator(this)
        binding.toolbarTitle.text = fileName

        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // Tied to viewLifecycleOwner, so back handling lasts only as long as this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)

        viewModel.videoDetailsResponse.observe(viewLifecycleOwner, videModuleObserver)
        viewModel.createVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkCreateObserver)
        viewModel.updateVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkUpdateObserver)
        viewModel.deleteVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkDeleteObserver)

        // The flavour is read in a coroutine, then the menu is invalidated so that onPrepareMenu
        // runs again with the value that was loaded.
        lifecycleScope.launch {
            appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            requireActivity().invalidateOptionsMenu()
        }

        // Added with Lifecycle.State.RESUMED, so the media menu exists only while the fragment is
        // resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Up navigation is routed through the back dispatcher, so it gets the same
                        // full-screen exit and time-saving steps as the back button.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    R.id.action_language_switch -> {
                        videoView.player?.pause()
                        // The paused player is kept, so it can go on playing if no language is
                        // picked; `onStop` releases it. The listener receives both ids only when
                        // neither is null.
                        encId?.let { id ->
                            encModuleId?.let { moduleId ->
                                onVideoPlayerLanguageSwitch?.videoPlayerLanguageSwitch(
                                    id,
                                    moduleId
                                )
                            }
                        }
                        true
                    }

                    R.id.action_bookmarks -> {

                        // Bottom sheet height: display height minus 300dp
                        val currentHeightDp =
                            CommonUtils.getDisplayHeight(requireContext()) - CommonUtils.convertFromDpToPixel(
                                requireContext(), 300f
                            )
                        val layoutParams = binding.mBottomSheet.layoutParams
                        layoutParams.height = currentHeightDp.toInt()
                        // Hide the soft keyboard
                        CommonUtils.hideSoftKeyboard(requireContext(), binding.edtBookmarkDescription)
                        // Toggle the bottom sheet
                        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                            // Opening the sheet resets the form to add mode with the current
                            // playback time, then the menu is invalidated so the bookmark icon
                            // switches to its filled form.
                            isBookMarkVisible = true
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            showAddBookMarkLayout(false, null)

                            // retain the height
                            layoutParams.height = currentHeightDp.toInt()

                            activity?.invalidateOptionsMenu()
                        } else {
                            // Closing the sheet shrinks it to height 0 and hides it;
                            // bottomSheetCallBack also clears the flag when the state becomes
                            // HIDDEN.
                            layoutParams.height = 0
                            isBookMarkVisible = false
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                            activity?.invalidateOptionsMenu()
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            // The full-screen item is always hidden. The bookmark item shows only for a non-Vimeo
            // video opened from course components with a non-empty encId. The language item shows
            // only when a language variant exists.
            override fun onPrepareMenu(menu: Menu) {
                val action_fullscreen = menu.findItem(R.id.action_fullscreen)
                val action_language_switch = menu.findItem(R.id.action_language_switch)
                val action_bookmarks = menu.findItem(R.id.action_bookmarks)
                action_fullscreen?.isVisible = false

                if (!isVimeoVideo) {
                    if (isFromCourseComponent && encId != null && encId!!.isNotEmpty()) {
                        action_bookmarks?.isVisible = true
                    }
                }

                // This flavour check runs after the Vimeo check, so this flavour never shows the
                // bookmark item.
                if (appsFlavour == "naandi_foundation") {
                    action_bookmarks?.isVisible = false
                }

                if (isLanguageExist) {
                    action_language_switch?.isVisible = true
                }
                // The icon reflects whether the bookmark sheet is open: filled when open, outlined
                // when closed.
                if (isBookMarkVisible) {
                    action_bookmarks.icon = ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_baseline_bookmark_24
                    )
                } else {
                    action_bookmarks.icon = ContextCompat.getDrawable(
                        requireContext(), R.drawable.baseline_bookmark_border_24
                    )
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)



        // Initialize BottomSheetBehavior with your bottom sheet view
        initializeBottomSheet()

        // Consume touches on the bottom sheet
        binding.mBottomSheet.setOnTouchListener { v, event -> true  }

        // Toggle the bookmark form from its heading
        binding.addBookmarkHeading.setOnClickListener {
            // Pausing first means the time captured below matches the frame the user is looking
            // at.
            videoView.player?.pause()
            if (binding.addBookmarkContent.visibility == View.GONE) {
                val currentPosition = videoView.player?.currentPosition ?: 0L
                // Splits the position into clock parts; for example, 3725400 ms gives 1 hour, 62 %
                // 60 = 2 minutes, and 3725 % 60 = 5 seconds.
                val hours = TimeUnit.MILLISECONDS.toHours(currentPosition)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(currentPosition) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition) % 60

                binding.edtBookmarkTime.hour = hours.toInt()
                binding.edtBookmarkTime.minute = minutes.toInt()
                binding.numberPickerSecond.value = seconds.toInt()
                binding.addBookmarkContent.visibility = View.VISIBLE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)
            } else {
                // Collapsing restores the add label but leaves btnSubmit.tag alone, so a bookmark
                // opened for editing is still edited on the next submit.
                binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
                binding.addBookmarkContent.visibility = View.GONE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            }
        }

        // In 24-hour view the hour field maps straight onto hours of video time, from 0 to 23.
        binding.edtBookmarkTime.setIs24HourView(true)

        // Configure NumberPicker for seconds
        val secondPicker = binding.numberPickerSecond
        // Seconds are picked separately from 0 to 59 and shown with two digits, for example 5 as
        // "05".
        secondPicker.minValue = 0
        secondPicker.maxValue = 59
        secondPicker.setFormatter { i -> String.format("%02d", i) }

        binding.edtBookmarkDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps the "n/250" counter in step with the text; the 250 matches the
                // LengthFilter set in showAddBookMarkLayout.
                val length = "${s!!.length}/250"
                binding.tvCharLimitBookmarkDescription.text = length
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Set up the button click listener for form submission
        binding.btnSubmit.setOnClickListener {
            val hours = binding.edtBookmarkTime.hour
            val minutes = binding.edtBookmarkTime.minute
            val seconds = binding.numberPickerSecond.value

            // Converts the picked time to milliseconds; for example, 1:02:05 gives (3600 + 120 +
            // 5) * 1000 = 3725000.
            val timeInMillis = (hours * 3600 + minutes * 60 + seconds) * 1000L
            // With no player the duration is taken as 0, so any time above 0 is refused. ExoPlayer
            // reports an unknown duration as C.TIME_UNSET, which is negative, so the same refusal
            // applies then.
            val videoDuration = videoView.player?.duration ?: 0L
            val currentPosition = videoView.player?.currentPosition ?: 0L

            // Validate bookmark time against video duration
            if (timeInMillis > videoDuration) {
                Toast.makeText(
                    context, context?.getString(R.string.bookmark_time_exceeds_video_duration),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Check fast forward restriction only when the video is not completed
            if (isFastForwardRestriction && !isCompleted && timeInMillis > currentPosition) {
                Toast.makeText(
                    context, context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // The zero-padded form, for example "01:02:05", is both what the server receives and
            // what isBookmarkExistsAtTime compares by string equality.
            val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            val description = binding.edtBookmarkDescription.text.toString().trim()
            if (description.isEmpty()) {
                Toast.makeText(
                    context,
                    context?.getText(R.string.enter_bookmark_title),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // showAddBookMarkLayout stores a bookmark's id in the tag when editing and clears it
            // for adding, so a null tag means a new bookmark.
            val existingBookmarkId = binding.btnSubmit.tag as? String
            val isAddMode = existingBookmarkId == null

            if (isAddMode) {
                // The duplicate-time check runs only in add mode; an edit may keep its own time.
                if (isBookmarkExistsAtTime(formattedTime)) {
                    Toast.makeText(
                        context, context?.getString(R.string.bookmark_already_exists),
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }

                val json = JSONObject().apply {
                    // An empty bookmark_id marks the request as a create.
                    put("bookmark_id", "")
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", formattedTime)
                    put("title", description)
                }

                val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.createVideoBookmark(requestBody, existingBookmarkId)
                }
            } else {
                // Update mode
                val json = JSONObject().apply {
                    put("bookmark_id", existingBookmarkId)
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", formattedTime)
                    put("title", description)
                }

                val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
                lifecycleScope.launch {
                    viewModel.updateVideoBookmark(requestBody, existingBookmarkId)
                }
            }
        }

        // The first detail request is sent only for a video opened from course components with an
        // encId. Its response builds the tabs and the bookmark list through videModuleObserver.
        if (isFromCourseComponent && !encId.isNullOrEmpty()) {
            lifecycleScope.launch {
                viewModel.videoModuleDetails(encId, encModuleId)
            }
        }
    }

    private fun callAddBookmarkApi(bookMark: Bookmark?) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.edtBookmarkTime)
        val hours = binding.edtBookmarkTime.hour
        val minutes = binding.edtBookmarkTime.minute
        val seconds = binding.numberPickerSecond.value
        val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        if (!validateBookMarkTimer()) {
            return
        }

        val json = JSONObject().apply {
            put("bookmark_id", bookMark?.id ?: "")
            put("id", encId)
            put("module_id", encModuleId)
            put("time", formattedTime)
            put("title", binding.edtBookmarkDescription.text.toString().trim())
        }

        val requestBody = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch {
            viewModel.createVideoBookmark(requestBody, bookMark?.id)
        }
    }

    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) { // default to enabled

            override fun handleOnBackPressed() { // Handle the back button event
                AppLogger.d("Coming 1")
                // Leaving full screen takes priority, so the first back press from full screen
                // never leaves the screen.
                if (isFullScreen) {
                    isFullScreen = false
                    ibFullScreen?.setImageResource(R.drawable.ic_full_screen_white)
                    exitFromFullScreen()
                } else if (isSaveVideoTimeSpentAPIDone == false && isFromCourseComponent) {
                    isEnabled = false // Disable callback
                    AppLogger.d("Coming 2")
                    lifecycleScope.launch { viewModel.saveVideoTimeSpent(isCompleted) }
                } else {
                    // Reached once the save has been done or for videos outside course components.
                    activity?.finish()
                }
            }
        }

    /**
     * Set from the details response; while true, onPrepareMenu keeps the bookmark item hidden.
     */
    private var isVimeoVideo = false

    /**
     * Runs every time details arrive, including the re-requests made after each bookmark action.
     * The pager is built only while it has no adapter, so later runs only redraw the bookmark
     * list.
     */
    private val videModuleObserver = Observer { videoModuleDetailsResponse: VideoDetail? ->
        if (videoModuleDetailsResponse != null) {
            // The description must be stored before the adapter is attached, because
            // VideoPagerAdapter decides its page count and content from it.
            videoDescription = videoModuleDetailsResponse.video.video_description

            if (isFromCourseComponent && !encId.isNullOrEmpty() && binding.viewPager.adapter == null) {
                binding.linearTabContainer.visibility = View.VISIBLE

                binding.viewPager.adapter = VideoPagerAdapter()
                binding.viewPager.offscreenPageLimit = 1


                // Tab labels must match VideoPagerAdapter page for page: one tab for the flavour
                // checked here when a description exists, four for other flavours, and three when
                // there is no description.
                if (!videoDescription.isNullOrEmpty()) {
                    if (appsFlavour == "naandi_foundation")
                    {
                        // For this flavour the bookmark sheet's back control is hidden as well.
                        binding.ivBackBookmark.visibility = View.GONE
                        TabLayoutMediator(
                            binding.tabLayout, binding.viewPager
                        ) { tab, position ->
                            when (position) {
                                0 -> tab.setText(R.string.description) // Description
                            }
                        }.attach()
                        binding.linearTabContainer.visibility = View.VISIBLE
                    } else {
                        TabLayoutMediator(
                            binding.tabLayout, binding.viewPager
                        ) { tab, position ->
                            when (position) {
                                0 -> tab.setText(R.string.overview)
                                1 -> tab.setText(R.string.modules)
                                2 -> tab.setText(R.string.discussion)
                                3 -> tab.setText(R.string.notes)
                            }
                        }.attach()
                        binding.linearTabContainer.visibility = View.VISIBLE
                    }
                } else {


                    TabLayoutMediator(
                        binding.tabLayout, binding.viewPager
                    ) { tab, position ->
                        when (position) {
                            0 -> tab.setText(R.string.modules)
                            1 -> tab.setText(R.string.discussion)
                            2 -> tab.setText(R.string.notes)
                        }
                    }.attach()

                    if (appsFlavour != "naandi_foundation") {
                        binding.linearTabContainer.visibility = View.VISIBLE
                    }
                }
            } else if (binding.viewPager.adapter == null) {
                binding.linearTabContainer.visibility = View.GONE
            }
        }

        if (videoModuleDetailsResponse != null && videoModuleDetailsResponse.video.video_source == "vimeo") {
            // The menu is invalidated so onPrepareMenu hides the bookmark item for Vimeo sources.
            isVimeoVideo = true
            requireActivity().invalidateOptionsMenu()
        }

        // A new BookmarkAdapter is created on each update from the latest list. An empty list or a
        // null response shows the no-data text instead.
        if (videoModuleDetailsResponse != null && videoModuleDetailsResponse.video.bookmark_list.isNotEmpty()) {
            binding.tvNoDataFound.visibility = View.GONE
            val layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,false)
            binding.recyclerViewBookmarks.layoutManager = layoutManager
            val adapter = BookmarkAdapter(
                BookmarkActions(this@MediaPlayerFragment),
                videoModuleDetailsResponse.video.bookmark_list
            )
            binding.recyclerViewBookmarks.adapter = adapter
            binding.recyclerViewBookmarks.visibility = View.VISIBLE
        } else {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerViewBookmarks.visibility = View.GONE
        }
    }

    // Bookmark delete
    private val bookmarkDeleteObserver = Observer { dataResponse: String ->
        if (dataResponse.isNotEmpty()) {
            // Only an exact "Success" status counts; any other status ends here silently, with no
            // toast and no refresh.
            val jsonResponse = JSONObject(dataResponse)
            val responseStatus = jsonResponse.optString("status")

            if (responseStatus == "Success") {
                activity?.showToast(getString(R.string.bookmark_deleted_successfully))
                lifecycleScope.launch {
                    viewModel.videoModuleDetails(encId, encModuleId)
                }
            }
        }
    }

    // Bookmark create
    private val bookmarkCreateObserver = Observer { dataResponse: String ->
        if (dataResponse.isNotEmpty()) {
            // The details are requested again on any non-empty response, whatever its status, so
            // the list shows the server's state after a failed create too.
            val jsonResponse = JSONObject(dataResponse)
            val responseStatus = jsonResponse.optString("status")

            if (responseStatus == "Success") {
                activity?.showToast(getString(R.string.bookmark_created_successfully))
                resetBookmarkForm()
                refreshBookmarkList()
            }

            lifecycleScope.launch {
                viewModel.videoModuleDetails(encId, encModuleId)
            }
        }
    }

    // Bookmark update
    private val bookmarkUpdateObserver = Observer { response: String ->
        if (response.isNotEmpty()) {
            // Unlike the other two bookmark observers, this one catches a body that is not JSON
            // and shows a generic error instead.
            try {
                val jsonResponse = JSONObject(response)
                val responseStatus = jsonResponse.optString("status")

                if (responseStatus == "Success") {
                    activity?.showToast(getString(R.string.bookmark_updated_successfully))
                    resetBookmarkForm()
                    refreshBookmarkList()
                } else {
                    activity?.showToast(getString(R.string.bookmark_update_failed))
                }
            } catch (e: JSONException) {
                Log.e("BookmarkUpdateObserver", "Error parsing JSON response", e)
                activity?.showToast(getString(R.string.something_went_wrong))
            }
        } else {
            activity?.showToast(getString(R.string.no_response_received))
        }
        // Runs even for an empty response, so the list is reloaded after every update attempt.
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    /**
     * Keeps isBookMarkVisible and the menu icon correct when the sheet is hidden by a swipe rather
     * than through the menu or the back control.
     */
    private var bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                isBookMarkVisible = false
                activity?.invalidateOptionsMenu()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }

    }
    private var isBookMarkVisible = false
    /**
     * One shared instance, so showAddBookMarkLayout can remove it before adding it again and never
     * stacks duplicate watchers.
     */
    private val charLimitTextWatcher = CharLimitTextWatcher(250)
    /**
     * Kept so the next initializePlayer can detach the previous listener from the scrubber before
     * attaching a new one.
     */
    private var scrubListener: ScrubListener? = null

    /**
     * Clearing btnSubmit.tag returns the form to add mode, so the next submit creates a bookmark
     * instead of updating one.
     */
    private fun resetBookmarkForm() {
        // Clear the form and close the bottom sheet
        binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
        binding.addBookmarkContent.visibility = View.GONE
        binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
        binding.edtBookmarkDescription.text?.clear()
        binding.btnSubmit.tag = null // Reset bookmark ID in the tag of the submit button
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    private fun refreshBookmarkList() {
        lifecycleScope.launch { viewModel.videoModuleDetails(encId, encModuleId) }
    }

    /**
     * Empty body: this fragment takes no action for this navigation callback, nor for the other
     * empty callbacks that follow.
     */
    override fun navigateToScorm(
        attemptId: String?,
        lmsUrl: String?,
        mediaFileName: String?,
        isCompleted: Boolean?,
        isFirstAttempt: Boolean?
    ) {

    }

    override fun navigateToAudio(
        EncCMSID: String?,
        EncModuleID: String?,
        strModuleTitle: String?,
        iSeekTime: Int?,
        IsLastModule: Boolean?,
        languageCode: String?,
        ModuleEndUserGrp: Int?,
        DutyRosterId: Int?,
        ChildPosition: Int?,
        isFastForwardRestriction: Boolean?
    ) {
    }

    override fun navigateToTestPressPlayer(
        url: VideoDetail?,
        accessToken: String,
        customTheme: Bundle?
    ) {

    }

    override fun navigateToAssessmentOverView() {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {

    }

    override fun navigateToPageHtml() {

    }

    override fun assessmentStartResponse(
        apiResponse: String, assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String, assessmentDetailVo: AssessmentOverview
    ) {

    }

    /**
     * There are three modes. show false resets to add mode with the current playback time, and the
     * form stays collapsed. show true with a bookmark fills in that bookmark for editing, and the
     * form opens. show true without a bookmark resets to add mode without touching the pickers.
     * Every path pauses playback and expands the sheet.
     */
    fun showAddBookMarkLayout(show: Boolean, bookMark: Bookmark?) {
        videoView.player?.pause()
        binding.edtBookmarkDescription.text?.clear()
        binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)

        if (!show) {
            val currentPosition = videoView.player?.currentPosition ?: 0L
            val hours = TimeUnit.MILLISECONDS.toHours(currentPosition)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(currentPosition) % 60
            val seconds = TimeUnit.MILLISECONDS.toSeconds(currentPosition) % 60

            binding.edtBookmarkTime.hour = hours.toInt()
            binding.edtBookmarkTime.minute = minutes.toInt()
            binding.numberPickerSecond.value = seconds.toInt()
            binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
            binding.addBookmarkContent.visibility = View.GONE
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            binding.btnSubmit.tag = null

        } else {
            bookMark?.let { bookmark ->
                binding.tvAddEditLabel.text = getString(R.string.edit_bookmark)
                // Expects "HH:MM:SS"; for example, "00:12:30" sets 0, 12 and 30. Any other number
                // of parts leaves the pickers unchanged, and a part that is not a number makes
                // toInt throw.
                val timeParts = bookmark.time.split(":")
                if (timeParts.size == 3) {
                    binding.edtBookmarkTime.hour = timeParts[0].toInt()
                    binding.edtBookmarkTime.minute = timeParts[1].toInt()
                    binding.numberPickerSecond.value = timeParts[2].toInt()
                }
                binding.edtBookmarkDescription.setText(bookmark.title)
                binding.addBookmarkContent.visibility = View.VISIBLE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)
                // The id in the tag is what switches btnSubmit into update mode.
                binding.btnSubmit.tag = bookmark.id
            } ?: run {
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
                binding.addBookmarkContent.visibility = View.GONE
                binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
                binding.btnSubmit.tag = null
            }
        }

        // Caps input at 250 characters and sets the counter at once, because setText above does
        // not go through the watcher that is added afterwards.
        binding.edtBookmarkDescription.filters = arrayOf(
            InputFilter.LengthFilter(250)
        )
        val length = "${binding.edtBookmarkDescription.text?.length ?: 0}/250"
        binding.tvCharLimitBookmarkDescription.text = length

        binding.edtBookmarkDescription.removeTextChangedListener(charLimitTextWatcher)
        binding.edtBookmarkDescription.addTextChangedListener(
            charLimitTextWatcher
        )
        binding.mBottomSheet.visibility = View.VISIBLE
        // Open the bottom sheet
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

    }

    override fun languageSwitch(
        resource: Bundle?, videoLanguage: VideoLanguage, popupWindow: PopupWindow?,
        isFromEdit: VideoDetail?
    ) {

    }

    fun showVideoLimitCrossedAlert() {
        CommonUtils.showConfirmAlertOneButton(
            requireContext(),
            getString(R.string.you_have_crossed_video_time_limit),
            object :
                DialogButtonListener {
                override fun onNegativeButtonClick() {

                }

                override fun onNeutralButtonClick() {

                }

                override fun onPositiveButtonClick() {
                    // Requires a player when OK is tapped, because of the !!. The limit is
                    // reported with "N" only when some of the video has been watched and it has
                    // not played to the end.
                    val seektoTime = videoView.player?.currentPosition?.toInt()!!
                    if (seektoTime > 0 && !isVideoCompleted) {
                        lifecycleScope.launch {
                            viewModel.updateVideoLimit("N")
                        }
                    }
                }
            })
    }

    override fun navigateToSurvey(myBundle: Bundle?) {

    }

    override fun audioTimeSave(apiResponse: String, completed: String, navigateBack: Boolean) {

    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray, question: Question, questionNo: Int,
        listSize: Int,
        type: String, apiResponse: String
    ) {
    }

    override fun showProgress() {

    }

    override fun hideProgress() {
    }

    override fun showException(e: Exception) {

        // lifecycleScope runs on the main dispatcher, so the toast is shown on the main thread
        // whichever thread reported the error.
        lifecycleScope.launch {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Called with the result of a time-spent save; it marks the save as done so the back callback
     * no longer intercepts.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, navigateBack: Boolean) {
        lifecycleScope.launch {
            isSaveVideoTimeSpentAPIDone = true
            AppLogger.d("Coming 3")
            // Toasts appear only for a module that was not already completed. With a numeric,
            // non-zero gamification_point such as "12.5", the points toast shows 12. A value of
            // "0" shows nothing, and only an empty value falls through to the completion check.
            if (!isCompleted) {
                val jsonObject = JSONObject(apiResponse)
                val respStatus: String = jsonObject.optString("status")
                if (respStatus == "Success") {
                    val gamificationPoints: String = jsonObject.optString("gamification_point")
                    if (gamificationPoints.isNotEmpty()) {
                        val points = gamificationPoints.toDoubleOrNull()
                        if (points != null && points != 0.0) {
                            val earnedPoints = points.toInt()
                            val displayMessage = getString(R.string.you_have_completed) + " ${
                                fileName
                            } " + "${getString(R.string.and_you_earned)} ${earnedPoints} ${
                                getString(R.string.points)
                            }"
                            Toast.makeText(
                                requireContext(), displayMessage, Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        if (completed == "Y") {
                            val displayMessage =
                                "${fileName} ${getString(R.string.submitted_success)}"
                            Toast.makeText(
                                requireContext(), displayMessage, Toast.LENGTH_LONG
                            ).show()
                        }


                    }
                }

            }
            // navigateBack returns RESULT_OK with "navigation" set to "Modules" and closes the
            // activity; otherwise the screen stays open and a local broadcast asks listeners to
            // refresh.
            if (navigateBack) {
                Intent().also { intent ->
                    intent.putExtra("navigation", "Modules")
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            } else {
                val intent = Intent("BroadcastRefreshModuleFragment")
                intent.putExtra("isRefresh", true)
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(intent)
            }
        }
    }

    /**
     * Time is counted only while the player is actually playing. Starting playback starts the
     * 2-second progress timer and, under a time restriction, the limit timer; stopping or pausing
     * cancels both.
     */
    private fun playbackStateListener() = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (isPlaying) {
                startVideoTimeTakenTimer()
                // Block playback once the allowed viewing time is used up
                if (isTimeRestrict && durationLeft == 0) {
                    isBlockVideo = true
                    videoView.player?.pause()
                    showVideoLimitCrossedAlert()
                }
                if (isTimeRestrict) {
                    startDurationLeftTimer()
                }
            } else {
                videoTimeTakenTimer?.cancel()
                durationLeftTimer?.cancel()
            }
        }

        // Under a time restriction, a video that becomes READY after the limit was hit is paused
        // at once, which covers seeks and rebuilds as well as the first load.
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                if (isTimeRestrict && isBlockVideo) {
                    videoView.player?.pause()
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.you_have_crossed_video_time_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (playbackState == Player.STATE_ENDED) {
                videoTimeTakenTimer?.cancel()
                durationLeftTimer?.cancel()
                // Completion is reported only when the player reports the end with both position
                // and duration above 0 and the position at or past the duration. The report
                // updates the time taken with "Y", saves the timer details with "Y", and saves the
                // time spent.
                if (videoView.player?.currentPosition!! > 0 && videoView.player?.duration!! > 0) {
                    // Mark as completed when playback reached the end
                    if (videoView.player?.currentPosition == videoView.player?.duration ||
                        videoView.player?.currentPosition!! > videoView.player?.duration!!
                    ) {
                        lifecycleScope.launch {
                            viewModel.updateVideoTimeTaken("Y")
                            playbackStateSaveCoroutine("Y")
                            playbackStateSaveTimeSpentCoroutine()
                        }
                        lifecycleScope.launch {
                            isVideoCompleted = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh player on every call and leaves no earlier instance to release, because
     * releasePlayer nulls player first. The data source used for DASH and for MP4 sends the
     * Referer header from headers().
     */
    private fun initializePlayer() {
        videoView.setShowNextButton(false)
        videoView.setShowPreviousButton(false)

        var mimeType: String? = null

        // A videoType of "hash" means a DASH manifest; any other value, including "" or null, is
        // played as progressive MP4.
        if (videoType == "hash") {
            mimeType = MimeTypes.APPLICATION_MPD
        } else {
            mimeType = MimeTypes.APPLICATION_MP4
        }

        // Build the media item.
        val mediaItem: MediaItem = MediaItem.Builder().setUri(videoUrl)
            .setMimeType(mimeType)
            .build()

        // Set the media source to be played.
        val mediaSourceFactory: MediaSource.Factory = ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(requireContext(), headers())
        )

        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(mediaSourceFactory).build()

        // For DASH, the progressive player just built is released and replaced with one whose
        // media source factory reads DASH, so only one player survives.
        if (videoType == "hash") {
            player?.release()
            val mediaSourceFactory: MediaSource.Factory = DashMediaSource.Factory(
                headers()
            )

            player = ExoPlayer.Builder(requireContext())
                .setMediaSourceFactory(mediaSourceFactory).build()

        }

        videoView.player = player

        // Starts at playbackPosition, which is 0 on the first build and the saved position after a
        // release.
        player!!.setMediaItem(mediaItem, playbackPosition)
        player!!.addListener(playbackStateListener)
        AppLogger.d("Resumed seekTime Position : $seekTime")
        // The resume prompt applies only to the first build and only without language variants; it
        // takes control of starting playback. In the other branch playback starts on its own,
        // using the saved playWhenReady.
        if (seekTime > 0 && !isResumeDone && !isLanguageExist) {
            // For example, a seekTime of 95 gives 95000 ms.
            val resumedPositionMs = TimeUnit.SECONDS.toMillis(seekTime.toLong())
            AppLogger.d("Resumed Position : $resumedPositionMs")
            if (resumedPositionMs > 0) {
                askForResume(resumedPositionMs)
            }
            AppLogger.d("YPlayer resumedPosition : $resumedPositionMs")
        } else {
            startVideoTimeTakenTimer()
            videoView.player?.setPlayWhenReady(playWhenReady);
            if (isTimeRestrict) {
                startDurationLeftTimer()
            }
        }

        // Prepare the player.
        player!!.prepare()


        /**
         * Custom Seek Back and Forward
         * **/
        val forward: Button = requireView().findViewById<Button>(R.id.exo_ffwd_with_amount)
        val scrubber: DefaultTimeBar = requireView().findViewById<DefaultTimeBar>(R.id.exo_progress)
        ibFullScreen = requireView().findViewById<ImageButton>(R.id.fullScreen)

        // Skipping ahead is refused only when the restriction is set and the viewer is not in
        // training, facilitator or manager mode and the module is not completed.
        forward.setOnClickListener { v: View? ->
            if (isFastForwardRestriction && !isFromTraining && !isCompleted && !isFromFacilitator && !isFromManager) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_cant_forward_video_please_watch_full),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val beforeTimeInMs: Long = videoView.player?.currentPosition!!
                // Moves 15 seconds ahead; for example, 40000 ms becomes 55000 ms.
                val forwardTimeInMs = beforeTimeInMs + 15000
                videoView.player?.seekTo(forwardTimeInMs)
            }
        }
        val scrubStartPosition = Ref.LongRef()
        // The time bar outlives player rebuilds, so the previous listener is removed before a new
        // one is added to avoid duplicate callbacks.
        scrubListener?.let { scrubber.removeListener(it) }
        scrubListener = ScrubListener(scrubStartPosition, this)
        scrubber.addListener(scrubListener!!)

        // Shares the isFullScreen flag with the back callback and onConfigurationChanged, so all
        // three agree on the current mode.
        ibFullScreen?.setOnClickListener { view: View? ->
            if (isFullScreen) {
                isFullScreen = false
                ibFullScreen?.setImageResource(R.drawable.ic_full_screen_white)
                exitFromFullScreen()
            } else {
                isFullScreen = true
                ibFullScreen?.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24)
                setFullScreen()
            }
        }
    }

    private fun headers(): DataSource.Factory {
        val headers: MutableMap<String, String> = HashMap()
        headers["Referer"] = ApiConfig.refererHeader
        // Every request made through this factory carries the Referer header from ApiConfig.
        return DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
    }

    private fun getVimeoUrl(videoId: String, popupWindow: PopupWindow?) {
        val progress = ProgressDialog(
            context,
            getString(R.string.processing_request),
            getString(R.string.please_wait)
        )
        progress.showProgress()
        AppLogger.d("Vimeo videoUrl : $videoId")
        val videoUri = "/videos/$videoId"
        AppLogger.d("Vimeo VideoURI : $videoUri")
        vimeoApiClient?.fetchVideo(videoUri, null, null, null, vimeoCallback(
            onSuccess = {
                progress.hideProgress()
                val link = it.data.play?.dash?.link
                if (!link.isNullOrEmpty()) {
                    videoType = "hash"
                    videoUrl = link
                    initializePlayer()
                    popupWindow?.dismiss()
                } else {
                    requireActivity().showToast(getString(R.string.something_went_wrong))
                }
            },
            onError = {
                progress.hideProgress()
                AppLogger.d("VimeoError: " + it.message)
                requireActivity().showToast(getString(R.string.something_went_wrong))
            }
        ))
    }

    private fun releasePlayer() {
        if (player != null) {
            // Position and playWhenReady are stored before release, so the next initializePlayer
            // continues where playback stopped.
            playbackPosition = player!!.currentPosition
            mediaItemIndex = player!!.currentMediaItemIndex
            playWhenReady = player!!.playWhenReady
            // The timers are cancelled here as well, because no isPlaying change is delivered once
            // the listener is removed.
            videoTimeTakenTimer?.cancel()
            durationLeftTimer?.cancel()
            player!!.removeListener(playbackStateListener)
            player!!.release()
        }
        // Setting player to null is what makes onResume rebuild it.
        player = null
    }

    private fun startVideoTimeTakenTimer() {
        try {
            // Any running timer is cancelled first, so repeated starts from play events and the
            // resume dialog never run two timers at once.
            videoTimeTakenTimer?.cancel()
            // Long.MAX_VALUE means the timer never finishes on its own; it runs until it is
            // cancelled. Each tick counts 2 seconds, so 30 ticks add 60 to totalTimeSpent.
            videoTimeTakenTimer =
                object : CountDownTimer(Long.MAX_VALUE, 2000) {  // every 2 seconds
                    override fun onTick(millisUntilFinished: Long) {
                        AppLogger.d("Video timeTaken totalTimeSpent Before: $totalTimeSpent ")
                        totalTimeSpent += 2
                        // The flag is "Y" once the module counts as completed and "N" otherwise;
                        // it goes with every progress report.
                        var updateFlag = "N"
                        if (isCompleted) updateFlag = "Y"

                        // Requires a player on every tick, because of the !!; cancelling in
                        // releasePlayer and onDestroyView keeps ticks from outliving it.
                        val currentPosition = videoView.player?.currentPosition?.toInt()!!
                        val currentPositionText =
                            CommonUtils.getSeekFormatFromSeconds(currentPosition / 1000)
                        AppLogger.d(
                            "Video timeTaken totalTimeSpent: " +
                                totalTimeSpent + " "
                        )

                        // Each tick sends two requests: the time-taken flag, and the timer details
                        // with the current position and total.
                        lifecycleScope.launch {
                            viewModel.updateVideoTimeTaken(updateFlag)
                            videoTimeTakenCoroutine(updateFlag)
                        }

                    }

                    override fun onFinish() {

                    }
                }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startDurationLeftTimer() {
        // Training, facilitator and manager viewers are never limited, so no limit timer runs for
        // them.
        if (isFromTraining || isFromFacilitator || isFromManager) return
        try {
            val timeInMilliSeconds: Long = (durationLeft * 1000).toLong()
            durationLeftTimer?.cancel()
            durationLeftTimer = VideoLimitTimer(timeInMilliSeconds).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFromFullScreen() {
        binding.appBarLayout.visibility = View.VISIBLE
        // Portrait is forced first so the layout returns to normal. After 3 s the orientation is
        // handed back to the user, but only if the fragment is still added and visible.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && isVisible) {
                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }, 3000)

        isFullScreen = false
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Adjust the playerView layout params for portrait mode
        var fractionValue = 250
        // Restores the fixed player height of 250 dp in pixels; for example, at density 3.0 it is
        // 750 px.
        val fractionPixel =
            (fractionValue * resources.displayMetrics.density).toInt()
        val params = videoView.layoutParams as ViewGroup.LayoutParams?
        params?.height = fractionPixel
        // Tabs come back only for course-component videos, matching the rule used when they were
        // first shown.
        if (isFromCourseComponent) binding.linearTabContainer.visibility = View.VISIBLE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreen() {
        // Forces landscape, hides the status bar, lets the player fill its parent, and hides the
        // toolbar and tabs.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val params = videoView.layoutParams as ViewGroup.LayoutParams?
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.appBarLayout.visibility = View.GONE
        binding.linearTabContainer.visibility = View.GONE
    }

    /**
     * Rotating the device drives the same full-screen state as the button, so the icon and flag
     * follow the actual orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In LandScape
            isFullScreen = true
            ibFullScreen?.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24)
            setFullScreen()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            isFullScreen = false
            ibFullScreen?.setImageResource(R.drawable.ic_full_screen_white)
            exitFromFullScreen()
        }
    }


    /**
     * The sheet starts hidden, with its height set to the display height minus 300 dp. Its
     * callback and the back control keep isBookMarkVisible and the menu icon in step.
     */
    private fun initializeBottomSheet() {
        // Bottom sheet height: display height minus 300dp
        val currentHeightDp =
            CommonUtils.getDisplayHeight(requireContext()) - CommonUtils.convertFromDpToPixel(
                requireContext(), 300f
            )
        val layoutParams = binding.mBottomSheet.layoutParams
        layoutParams.height = currentHeightDp.toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)

        binding.ivBackBookmark.setOnClickListener {
            layoutParams.height = 0
            isBookMarkVisible = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

            activity?.invalidateOptionsMenu()
        }
    }

    private fun calculateHeightForWidth(width: Int): Int {
        // 16:9 aspect ratio
        return width * 9 / 16
    }

    private fun countOccurrences(text: String, char: Char): Int {
        var count = 0
        for (i in 0 until text.length) {
            if (text[i] == char) {
                count++
            }
        }
        return count
    }

    private fun getHHMMSSFromSeconds(seconds: Int): String {
        val date = Date(seconds * 1000L)
        val format: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(date)
    }

    private fun leftPad(value: String, length: Int): String {
        var padded = value
        while (padded.length < length) {
            padded = "0$padded"
        }
        return padded
    }

    private fun validateBookMarkTimer(): Boolean {

        val hours = binding.edtBookmarkTime.hour
        val minutes = binding.edtBookmarkTime.minute
        val seconds = binding.numberPickerSecond.value

        val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        val selectedBookmarkTime = formattedTime.trim()

        val description = binding.edtBookmarkDescription.text.toString().trim()
        if (selectedBookmarkTime.isEmpty()) {
            Toast.makeText(
                context,
                context?.getText(R.string.please_enter_bookmark_time),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (description.isEmpty()) {
            Toast.makeText(
                context,
                context?.getText(R.string.enter_bookmark_title),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        val convertedBookmarkTimeMillis =
            CommonUtils.getMilliSecondsHHMMSS(selectedBookmarkTime).toLong()
        val videoDuration =
            videoView.player?.duration ?: 0L // Duration of the video in milliseconds
        val currentPosition =
            videoView.player?.currentPosition ?: 0L // Current position in the video in milliseconds

        // Check if the bookmark time is greater than the video duration
        if (convertedBookmarkTimeMillis > videoDuration) {
            Toast.makeText(
                context, context?.getString(R.string.bookmark_time_exceeds_video_duration),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // Check if fast forward restriction is enabled and if the bookmark time is greater than the current watched time
        if (isFastForwardRestriction && !isCompleted) {
            if (convertedBookmarkTimeMillis > currentPosition) {
                Toast.makeText(
                    context, context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content),
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }

    /**
     * Reads the latest details held in the LiveData. A clash is counted only for the learner's own
     * bookmarks (me), at the same "HH:MM:SS" string, with an id different from the one being
     * edited. For example, an own "00:12:30" blocks adding another "00:12:30".
     */
    private fun isBookmarkExistsAtTime(formattedTime: String): Boolean {
        // Get the bookmark ID from the tag (if it exists)
        val existingBookmarkId = binding.btnSubmit.tag as? String
        val videoDetail = viewModel.videoDetailsResponse.value
        val bookmarkList = videoDetail?.video?.bookmark_list

        // Iterate through the bookmark list to check for a time match
        bookmarkList?.forEach { bookmark ->
            // If a bookmark exists with the same time and a different ID (unless editing the current one), return true
            if (bookmark.time == formattedTime && bookmark.id != existingBookmarkId && bookmark.me) {
                return true // A bookmark already exists for this time
            }
        }

        return false // No bookmark found for the given time
    }

    /**
     * Built once, inside videModuleObserver. Before each page receives this fragment's own
     * arguments Bundle, keys are written into it for that page, so values written for one page
     * remain in the Bundle for pages created later.
     */
    inner class VideoPagerAdapter :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        override fun createFragment(position: Int): Fragment {
            // Page order must match the tab labels in videModuleObserver: with a description, it
            // is overview, modules, discussion and notes.
            if (!videoDescription.isNullOrEmpty()) {
                return when (position) {
                    0 -> {
                        val fragment = VideoDescriptionFragment()
                        // The description reaches VideoDescriptionFragment under the
                        // "video_description" key.
                        arguments?.putString("video_description", videoDescription)
                        fragment.arguments = arguments
                        fragment
                    }

                    1 -> {
                        val fragment = CourseModulesFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("isFromPreview", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putBoolean("LanguageExist", isMultiLang)
                        AppLogger.d("Current Click isMultiLang: $isMultiLang")
                        arguments?.putString("ModuleType", "Video")
                        fragment.arguments = arguments
                        fragment
                    }

                    2 -> {
                        val fragment = CommentsFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putString("ModuleType", "Video")
                        arguments?.putString("enc_id", encId)
                        fragment.arguments = arguments
                        fragment
                    }

                    3 -> {
                        val fragment = NotesListFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        fragment.arguments = arguments
                        fragment
                    }

                    else -> CourseModulesFragment()
                }
            }
            // Without a description the pages shift down by one: modules, discussion and notes.
            return when (position) {
                0 -> {
                    val fragment = CourseModulesFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("isFromPreview", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    AppLogger.d("Current Click isMultiLang: $isMultiLang")
                    arguments?.putBoolean("LanguageExist", isMultiLang)
                    arguments?.putString("ModuleType", "Video")
                    fragment.arguments = arguments
                    fragment
                }

                1 -> {
                    val fragment = CommentsFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Video")
                    arguments?.putString("enc_id", encId)
                    fragment.arguments = arguments
                    fragment
                }

                2 -> {
                    val fragment = NotesListFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    fragment.arguments = arguments
                    fragment
                }

                else -> CourseModulesFragment()
            }
        }

        /**
         * The counts are 1, 4 and 3, and they must stay equal to the tabs labelled in
         * videModuleObserver, or titles and pages drift apart.
         */
        override fun getItemCount(): Int {
            if (!videoDescription.isNullOrEmpty()) {
                if (appsFlavour == "naandi_foundation") {
                    return 1
                }
                return 4
            }
            return 3
        }
    }




    // Kodein type token for the injected ViewModelFactory
    class DiTypeToken : TypeReference<ViewModelFactory>()

    /**
     * Only the finish matters: when the allowed time runs out, playback is blocked and paused and
     * the limit alert is shown; ticks are ignored.
     */
    inner class VideoLimitTimer(millis: Long) :
        CountDownTimer(millis, 1000) {

        override fun onFinish() {
            isBlockVideo = true
            videoView.player?.pause()
            showVideoLimitCrossedAlert()
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    private suspend fun videoLimitAlertCoroutine(videoId: String) {
        encId?.let { viewModel.saveVideoTimerDetails(it,encModuleId,attemptId, 0,totalTimeSpent, videoId, languageCode) }
    }

    /**
     * Sends the completion flag it is given, "Y" at the end of playback, with position 0 and the
     * accumulated total. Nothing is sent when encId is null.
     */
    private suspend fun playbackStateSaveCoroutine(videoId: String) {
        encId?.let { viewModel.saveVideoTimerDetails(it,encModuleId,attemptId, 0,totalTimeSpent, videoId, languageCode) }
    }

    /**
     * Reports the position in whole seconds, so 95400 ms is sent as 95. It requires a player,
     * because of the !!.
     */
    private suspend fun videoTimeTakenCoroutine(videoId: String) {
        encId?.let {
            viewModel.saveVideoTimerDetails(
                it,
                encModuleId,
                attemptId,
                TimeUnit.MILLISECONDS.toSeconds(videoView.player?.currentPosition!!),
                totalTimeSpent, videoId, languageCode)
        }
    }


    private suspend fun playbackStateSaveTimeSpentCoroutine() {
        // Saves the time spent as completed, with the second argument false.
        viewModel.saveVideoTimeSpent("Y", false)
    }

    private suspend fun showExceptionCoroutine(exception: Exception) {
        if (exception is AppException)
            viewModel.clearDataStore()
        activity?.apply {
            this.handleException(exception)
        }
    }

    /**
     * Runs after every edit to refresh the counter text, for example "12/250", and to set its
     * colour back to the default text colour.
     */
    inner class CharLimitTextWatcher(val charLimit: Int) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            binding.tvCharLimitBookmarkDescription.text = "${editable?.length ?: 0}/$charLimit"
            binding.tvCharLimitBookmarkDescription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    com.cytenex.mynuclolibrary.R.color.colorTextDefault
                )
            )
        }
    }
}
