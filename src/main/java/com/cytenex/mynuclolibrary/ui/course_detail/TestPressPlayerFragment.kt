/*
 * Plays one video in a child TPStreams player fragment, counts watch time and reports it to
 * CourseModuleViewModel, and manages timestamped bookmarks in a bottom sheet. onCreate reads the
 * launch arguments. onViewCreated then builds the view model, its observers, keyboard detection
 * and the player's initialization listener, which loads the video and starts the watch-time timer.
 * Bookmark submits post JSON through the view model, and each response observer refetches
 * videoModuleDetails, whose observer rebuilds the bookmark list and the tab pager. State shared
 * across these paths includes encId, encModuleId, attemptId, totalTimeSpent and the submit
 * button's tag, which holds the id of the bookmark being edited.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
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
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Timeline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.databinding.TestpressPlayerBinding
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkAdapter
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.ModuleFragmentCallbacks
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.ui.course_detail.MediaPlayerFragment.VideoPlayerLanguageSwitchListener
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.showException
import com.cytenex.mynuclolibrary.util.showToast
import com.tpstream.player.TPStreamPlayerListener
import com.tpstream.player.TPStreamsSDK
import com.tpstream.player.TpInitParams
import com.tpstream.player.TpStreamPlayer
import com.tpstream.player.ui.InitializationListener
import com.tpstream.player.ui.TPStreamPlayerView
import com.tpstream.player.ui.TpStreamPlayerFragment

import app.model.Bookmark
import app.model.Question
import app.model.VideoDetail
import app.model.AssessmentOverview
import app.resources.R

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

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

/**
 * Registered as the view model's navigator in onViewCreated, so save responses come back through
 * videoTimeSave, and list refreshes and errors through notifyDataSetChanged and showException.
 */
class TestPressPlayerFragment : Fragment(), KodeinAware, ModuleFragmentCallbacks,
    ListRefreshCallback {
    /**
     * The factory is resolved lazily from this Kodein container the first time onViewCreated reads
     * it.
     */
    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned in onViewCreated; onDestroyView also reads it, so both depend on the view having
     * been created first.
     */
    lateinit var viewModel: CourseModuleViewModel
    /**
     * Captured in onCreateMenu so the sheet's back icon can swap the bookmark icon without
     * rebuilding the menu.
     */
    private var menu: Menu? = null
    private var resumedPosition = 0
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var accessToken: String = ""
    private var videoId: String = ""
    private val orgCode = "YOUR_ORG_CODE"
    /**
     * When both of these flags are true, initialization only shows the time-limit toast, and the
     * video is never loaded.
     */
    var isTimeRestrict = false
    var isBlockVideo = false
    private var isFromCourseComponent = false
    var isCompleted = false
    private var title: String = ""
    private var videoDescription: String? = ""
    private var videoResourceFile: String = ""
    private var myDownloadReference: Long? = 0L
    /**
     * Stays empty when offline parameters are passed; an empty encId turns off tabs, the bookmark
     * menu item and the details fetch.
     */
    var encId = ""
    var encModuleId = ""
    var attemptId = ""
    private var isVideoCompleted = false
    /**
     * Applies only while isCompleted is false: it hides fast-forward, disables the seek bar and
     * rejects bookmarks placed after the current position.
     */
    var isFastForwardRestriction = false
    /**
     * Seconds of watch time counted by videoTimeTakenTimer across pauses; it is sent as a string
     * in every save.
     */
    var totalTimeSpent: Long = 0
    var languageCode: String? = ""
    /**
     * Read by onPrepareMenu to pick the filled or outlined bookmark icon.
     */
    private var isBookMarkVisible = false
    /**
     * Set from outside and invoked with encId and encModuleId when the language menu item is
     * chosen.
     */
    var onVideoPlayerLanguageSwitch:
            VideoPlayerLanguageSwitchListener? = null
    /**
     * Empty until onViewCreated loads it from the data store; the tab and menu branches that
     * compare it use the non-matching path until then.
     */
    private var appsFlavour = ""
    private var isLanguageExist: Boolean = false
    /**
     * Assigned only in onInitializationSuccess; any handler that touches player or playerView
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var player: TpStreamPlayer
    lateinit var playerView: TPStreamPlayerView
    private var _binding: TestpressPlayerBinding? = null
    private var fileName: String? = null
    private var isResumeDone = false
    /**
     * Offline parameters from the arguments. When present, onCreate skips every online argument
     * and these are loaded unchanged; when absent, they are built on initialization.
     */
    private var parameters: TpInitParams? = null
    lateinit var playerFragment: TpStreamPlayerFragment
    private var fragmentContainerView: FragmentContainerView? = null
    private var isFromFacilitator = false
    val logTAG = "PlayerActivity"
    /**
     * Read only in the online branch of onCreate and passed to startAt when it is positive.
     */
    private var seekTime = 0
    private var isProctoringRequired = false
    /**
     * Set by videoTimeSave; once true, the back press finishes the activity instead of saving
     * first.
     */
    private var isSaveVideoTimeSpentAPIDone = false
    private var durationLeftTimer: CountDownTimer? = null
    private var videoTimeTakenTimer: CountDownTimer? = null
    /**
     * Sent as the remaining-duration field in each timer-driven save.
     */
    private var durationLeft = 0
    private var isFromManager = false
    private var isFromTraining = false
    /**
     * Kept so onDestroyView can remove this exact listener from the root view's tree observer.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Kept so showAddBookMarkLayout can remove the previous watcher before adding a new one, which
     * stops watchers from stacking on repeated opens.
     */
    private var charLimitTextWatcher: TextWatcher? = null
    /**
     * Kept so the observer can detach the old mediator before it attaches a new one with other
     * titles.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Valid only between onCreateView and view destruction; reading it while _binding is null
     * throws.
     */
    val binding get() = _binding!!
    /**
     * Runs on each VideoDetail emission. Course-component screens with a non-empty encId get a
     * pager and tab titles whose order matches ModulesPagerAdapter.createFragment. The bookmark
     * list below is rebuilt for any emission, and a null value shows the empty state.
     */
    private val videModuleObserver = Observer<VideoDetail> {
        it?.let {
            videoDescription = it.video.video_description
            if (isFromCourseComponent) {
                if (encId?.length!! > 0) {
                    binding.linearTabContainer.visibility = View.VISIBLE
                    // The adapter is reused once it exists; notifyDataSetChanged makes it recount
                    // pages after the description changes, for example from 3 pages to 4.
                    if (binding.viewPager.adapter == null) {
                        binding.viewPager.adapter =
                            ModulesPagerAdapter()
                    } else {
                        binding.viewPager.adapter?.notifyDataSetChanged()
                    }
                    // Only one mediator should link the tab layout and pager, so the previous one
                    // is unlinked before a new one is attached.
                    tabLayoutMediator?.detach()

                    binding.viewPager.offscreenPageLimit = 1

                    if (!videoDescription.isNullOrEmpty()) {
                        // For this flavour the pager has a single description page, so only one
                        // title is set and the sheet's back icon is hidden.
                        if (appsFlavour == "naandi_foundation") {
                            binding.ivBackBookmark.visibility = View.GONE
                            TabLayoutMediator(
                                binding.tabLayout, binding.viewPager
                            ) { tab: TabLayout.Tab, position: Int ->
                                when (position) {
                                    0 -> {
                                        tab.setText(R.string.description)
                                    }
                                }
                            }.also { tabLayoutMediator = it }.attach()
                            binding.linearTabContainer.visibility = View.VISIBLE
                        } else {
                            // Position 0 is VideoDescriptionFragment, here titled overview;
                            // positions 1 to 3 are modules, comments and notes, matching the
                            // four-page count.
                            TabLayoutMediator(
                                binding.tabLayout, binding.viewPager
                            ) { tab: TabLayout.Tab, position: Int ->
                                when (position) {
                                    0 -> tab.setText(R.string.overview)
                                    1 -> {
                                        tab.setText(R.string.modules)
                                    }

                                    2 -> {
                                        tab.setText(R.string.discussion)
                                    }

                                    3 -> {
                                        tab.setText(R.string.notes)
                                    }
                                }
                            }.also { tabLayoutMediator = it }.attach()
                            binding.linearTabContainer.visibility = View.VISIBLE
                        }
                    } else {
                        // With no description the pager has three pages: modules, comments and
                        // notes.
                        TabLayoutMediator(
                            binding.tabLayout, binding.viewPager
                        ) { tab: TabLayout.Tab, position: Int ->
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
                        }.also { tabLayoutMediator = it }.attach()
                        if (appsFlavour != "naandi_foundation") {
                            binding.linearTabContainer.visibility = View.VISIBLE
                        }
                    }

                } else {
                    binding.linearTabContainer.visibility = View.GONE
                }
            } else {
                binding.linearTabContainer.visibility = View.GONE
            }
        }
        // Runs outside the course-component check, so any emission updates the bookmark section.
        if (it == null || it.video.bookmark_list.isEmpty()) {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerViewBookmarks.visibility = View.GONE
        } else {
            binding.tvNoDataFound.visibility = View.GONE
            val llm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewBookmarks.layoutManager = llm
            // A new adapter is built on each emission, so the list always mirrors the latest
            // server response.
            binding.recyclerViewBookmarks.adapter = BookmarkAdapter(BookmarkAdapterListener(this), it.video.bookmark_list)
            binding.recyclerViewBookmarks.visibility = View.VISIBLE
        }


    }
    /**
     * Empty strings are ignored. A "Success" status shows a toast, resets the form and refreshes,
     * and the details are refetched whatever the status.
     */
    private val bookmarkCreateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val json = JSONObject(it)
            val status = json.optString("status")
            if (status == "Success") {
                activity?.showToast(getString(R.string.bookmark_created_successfully))
                resetBookmarkForm()
                refreshBookmarkList()
            }
            lifecycleScope.launch {
                viewModel.videoModuleDetails(encId, encModuleId)
            }
        }
    }
    /**
     * Unlike the create observer, this one catches unparsable JSON and toasts on an empty
     * response, and it refetches details in every case.
     */
    private val bookmarkUpdateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            try {
                val json = JSONObject(it)
                val status = json.optString("status")
                if (status == "Success") {
                    // Muestra un Toast de éxito.
                    activity?.showToast(getString(R.string.bookmark_updated_successfully))

                    resetBookmarkForm()
                    refreshBookmarkList()
                } else {
                    // Si el status no es "Success", muestra un Toast de error
                    activity?.showToast(getString(R.string.bookmark_update_failed))
                }
            } catch (e: JSONException) {
                Log.e("BookmarkUpdateObserver", "Error parsing JSON response", e)
                activity?.showToast(getString(R.string.something_went_wrong))
            }
        } else {
            activity?.showToast(getString(R.string.no_response_received))
        }
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }
    /**
     * Only a "Success" status toasts and refetches; any other status does nothing visible.
     */
    private val bookmarkRefreshObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val json = JSONObject(it)
            val status = json.optString("status")
            if (status == "Success") {
                activity?.showToast(getString(R.string.bookmark_deleted_successfully))
                lifecycleScope.launch {
                    viewModel.videoModuleDetails(encId, encModuleId)
                }
            }
        }
    }

    /**
     * The first back press on a course-component screen whose time is not yet saved sends a save
     * instead of leaving. Turning the callback off first means later presses skip this callback
     * and go to the dispatcher's other handlers.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isSaveVideoTimeSpentAPIDone && isFromCourseComponent) {
                // Desactiva este callback para que no vuelva a ejecutarse
                isEnabled = false
                lifecycleScope.launch {
                    viewModel.saveVideoTimeSpent(
                        encId, encModuleId, totalTimeSpent.toString(), "0",
                        if (isCompleted) "Y" else "N", "0", "",
                        attemptId, binding.ratingBar.rating
                    )
                }
                return
            }
            // Reached once the time is saved or when the screen is not a course component.
            activity?.finish()
        }
    }

    /**
     * VideoId and FileName are required, and the !! throws if either is missing. The SDK is
     * initialized here, before the view's player fragment can initialize.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoId = requireArguments().getString("VideoId")!!
        title = requireArguments().getString("FileName")!!


        parameters = requireArguments().getParcelable("tp_offline_params")
        TPStreamsSDK.initialize(TPStreamsSDK.Provider.TPStreams, orgCode)
        // Only online playback reads the token, the ids and the restriction flags; offline
        // playback keeps their defaults, so encId stays empty.
        if (parameters == null) {
            accessToken = requireArguments().getString("token")!!
            encId = requireArguments().getString("enc_id", "")!!
            encModuleId = requireArguments().getString("enc_module_id", "")!!

            attemptId = requireArguments().getString("AttemptId", "")!!
            isProctoringRequired = requireArguments().getBoolean("proctoring_required", false)
            isFromFacilitator = requireArguments().getBoolean("IsFromFacilitator", false)
            isFromManager = requireArguments().getBoolean("IsFromManager", false)
            isCompleted = requireArguments().getBoolean("isCompleted", false)

            seekTime = requireArguments().getInt("seek_time", 0)
            fileName = requireArguments().getString("FileName")
            languageCode = requireArguments().getString("LanguageCode", "")
            isFromCourseComponent =
                requireArguments().getBoolean("isFromCourseComponents", false)!!
            isFastForwardRestriction =
                requireArguments().getBoolean("isFastForwardRestriction", false)!!
            isLanguageExist = requireArguments().getBoolean("LanguageExist", false)!!
        }
        AppLogger.d("attemptId: $attemptId")
        AppLogger.d("access videoId : $videoId")
        // Logs only whether a token arrived, never its value.
        AppLogger.d("access token received : ${accessToken.isNotEmpty()}")
        AppLogger.d("SEEKTIME  : $seekTime")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TestpressPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The timer reference is non-null only after initialization started it and before playback
     * ended, because the end handler nulls it. A restart picks up totalTimeSpent as its new base.
     */
    override fun onResume() {
        super.onResume()
        // Resumes counting only if the timer had been started before the screen was paused.
        if (videoTimeTakenTimer != null) {
            startVideoTimeTakenTimer()
        }
    }

    /**
     * Cancelling keeps the reference, which is how onResume knows to restart counting.
     */
    override fun onPause() {
        // Stops counting while the screen is not in the foreground.
        videoTimeTakenTimer?.cancel()
        super.onPause()
    }

    /**
     * Timers are cancelled and observers removed before super runs, while view and rootView can
     * still be reached to unregister the layout listener.
     */
    override fun onDestroyView() {
        videoTimeTakenTimer?.cancel()
        durationLeftTimer?.cancel()
        viewModel.videoDetailsResponse.removeObserver(videModuleObserver)
        viewModel.createVideoBookmarkLiveData.removeObserver(bookmarkCreateObserver)
        viewModel.updateVideoBookmarkLiveData.removeObserver(bookmarkUpdateObserver)
        viewModel.deleteVideoBookmarkLiveData.removeObserver(bookmarkRefreshObserver)
        globalLayoutListener?.let { view?.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * The view model must exist before the observers are attached, and setNavigator(this) routes
     * the view model's callbacks to this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the screen awake while the video shows; this fragment does not clear the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel =
            ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        viewModel.videoDetailsResponse.observe(viewLifecycleOwner, videModuleObserver)
        viewModel.createVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkCreateObserver)
        viewModel.updateVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkUpdateObserver)
        viewModel.deleteVideoBookmarkLiveData.observe(viewLifecycleOwner, bookmarkRefreshObserver)

        fragmentContainerView = view.findViewById(R.id.tpstream_player_fragment)
        // Keyboard detection using ViewTreeObserver
        val rootView = view.rootView
        // The part of the root view not covered by the visible frame counts as keyboard height.
        // With a root of 2000 px and a frame bottom of 1400, heightDiff is 600, which is above 300
        // (15%), so the keyboard counts as shown. This fires on every layout pass, so a handler
        // can run repeatedly while the state holds.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            val heightDiff = rootView.height - r.bottom

            if (heightDiff > rootView.height * 0.15) { // Keyboard is shown
                onKeyboardShown(heightDiff)
            } else { // Keyboard is hidden
                onKeyboardHidden()
            }
        }
        globalLayoutListener = layoutListener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The layout must hold a TpStreamPlayerFragment under this id; the non-null cast throws if
        // it is missing or of another type.
        val fragment = childFragmentManager.findFragmentById(R.id.tpstream_player_fragment)
        playerFragment = fragment as TpStreamPlayerFragment
        // Receives the ready player. Nothing below this listener can use player until it fires.
        playerFragment.setOnInitializationListener(object : InitializationListener {
            override fun onInitializationSuccess(player: TpStreamPlayer) {
                this@TestPressPlayerFragment.player = player
                playerView = playerFragment.tpStreamPlayerView
                var resumedTime: Long = 0

                // A positive seek_time becomes the start position of a newly built parameter set;
                // offline parameters keep their own start.
                if (seekTime > 0 && !isResumeDone) {
                    resumedTime = seekTime.toLong()
                    AppLogger.d("Resumed Position : $resumedTime")
                }
                if (isTimeRestrict && isBlockVideo) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.you_have_crossed_video_time_limit),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Counting starts at initialization, before load, so buffering time is counted
                    // too.
                    startVideoTimeTakenTimer()

                    player.apply {
                        // Built only when no offline parameters were passed; the result is kept in
                        // parameters.
                        if (parameters == null) {
                            parameters = TpInitParams.Builder()
                                .setVideoId(videoId)
                                .setAccessToken(accessToken)
                                .startAt(resumedTime)
                                .enableDownloadSupport(false)
                                .build()
                        }

                        load(parameters!!)
                    }
                    addPlayerListener()
                    playerView.disableWaterMark()
                    // Completed videos stay freely seekable even with the restriction flag set.
                    if (!isCompleted) {
                        if (isFastForwardRestriction) {
                            playerView.hideFastForwardButton()
                            playerView.disableSeekBar(getString(R.string.you_cant_forward_video_please_watch_full))
                        }
                    }
                }
            }
        })

        // The player fragment switches to fullscreen on rotation on its own.
        playerFragment.enableAutoFullScreenOnRotate()
        // Set up toolbar and back press handling
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        binding.toolbarTitle.text = title

        // Menu handling
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)
                this@TestPressPlayerFragment.menu = menu
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // Up goes through the dispatcher, so the same save-before-leaving callback
                    // runs.
                    android.R.id.home -> requireActivity().onBackPressedDispatcher.onBackPressed()
                    // Pauses, then sizes the sheet to fill the space below a 16:9 video. For a
                    // 2400x1080 display, 2400 - 100 - 607 = 1693 px. The item toggles the sheet
                    // between expanded and hidden.
                    R.id.action_bookmarks -> {
                        player.pause()
                        var heightMinus = 100
                        var height = CommonUtils.getDisplayHeight(requireContext()) - heightMinus
                        height -= calculateHeightForWidth(CommonUtils.getDisplayWidth(requireContext()))

                        var params = binding.mBottomSheet.layoutParams
                        params.height = height
                        CommonUtils.hideSoftKeyboard(requireContext(), binding.edtBookmarkDescription)
                        // Toggle para la visibilidad del panel
                        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                            isBookMarkVisible = true
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            // Passing isEdit false fills the form time from the current position
                            // and clears any edit tag.
                            this@TestPressPlayerFragment.showAddBookMarkLayout(false, null)
                            params.height = height
                            // Triggers onPrepareMenu, which swaps the bookmark icon to match
                            // isBookMarkVisible.
                            activity?.invalidateOptionsMenu()
                        } else {
                            // EN HIDDEN: Oculta al 100%
                            params.height = 0
                            isBookMarkVisible = false
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                            activity?.invalidateOptionsMenu()
                        }

                    }
                    // Pauses before handing the ids to the host, which performs the switch.
                    R.id.action_language_switch -> {
                        player.pause()
                        if (encId != null && encModuleId != null) {
                            onVideoPlayerLanguageSwitch?.videoPlayerLanguageSwitch(
                                encId!!,
                                encModuleId!!
                            )
                        }
                    }
                    else -> return false
                }
                return true
            }

            // The bookmark item's final visibility is decided by the flavour check below: hidden
            // for the special flavour, otherwise shown only for course components with a non-empty
            // encId. The language item is shown only when LanguageExist was passed.
            override fun onPrepareMenu(menu: Menu) {
                val fullscreenItem = menu.findItem(R.id.action_fullscreen)
                val languageItem = menu.findItem(R.id.action_language_switch)
                val bookmarkItem = menu.findItem(R.id.action_bookmarks)
                fullscreenItem?.setVisible(false)


                if (isFromCourseComponent && encId != null && encId?.length!! > 0) {
                    if (bookmarkItem != null) {
                        bookmarkItem.setVisible(true)
                    }
                }

                if (appsFlavour == "naandi_foundation") {
                    bookmarkItem?.setVisible(false)
                } else {
                    bookmarkItem?.setVisible(isFromCourseComponent && encId.isNotEmpty())
                }
                if (isLanguageExist) languageItem?.setVisible(true)

                if (isBookMarkVisible) {
                    bookmarkItem.icon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_baseline_bookmark_24
                    )
                } else {
                    bookmarkItem.icon = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.baseline_bookmark_border_24
                    )
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Must run before the menu can be used, since the bookmark toggle reads
        // bottomSheetBehavior.
        initializeBottomSheet()
        // Consumes touches that reach the sheet itself, so they do not fall through to views
        // beneath it.
        binding.mBottomSheet.setOnTouchListener { v, event -> true }

        // Toggles the add form. On expand, the time pickers take the current position: 3725000 ms
        // gives hour 1, minute 62 % 60 = 2, second 3725 % 60 = 5. Collapsing restores the add
        // label without clearing the edit tag.
        binding.addBookmarkHeading.setOnClickListener {
            player.pause()
            if (binding.addBookmarkContent.visibility == View.GONE) {
                val currentPositionMs = player.currentTime
                val timeUnit = TimeUnit.MILLISECONDS
                val hours = timeUnit.toHours(currentPositionMs)
                val minutes = timeUnit.toMinutes(currentPositionMs) % 60
                val seconds = timeUnit.toSeconds(currentPositionMs) % 60

                binding.edtBookmarkTime.hour = hours.toInt()
                binding.edtBookmarkTime.minute = minutes.toInt()
                binding.numberPickerSecond.value = seconds.toInt()

                binding.addBookmarkContent.visibility = View.VISIBLE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)
            } else {
                binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
                binding.addBookmarkContent.visibility = View.GONE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            }
        }
        // In 24-hour mode the hour field maps straight to video hours, with no AM/PM split.
        binding.edtBookmarkTime.setIs24HourView(true)
        // Seconds range from 0 to 59 and always show two digits, as in 05.
        binding.numberPickerSecond.apply {
            minValue = 0
            maxValue = 59
            // Muestra siempre los segundos con dos dígitos
            setFormatter { value ->
                String.format("%02d", value)
            }
        }

        // Keeps the "n/250" counter current for the whole view lifetime; showAddBookMarkLayout
        // adds a separate limit watcher.
        binding.edtBookmarkDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val charCountText = "${s!!.length}/250"
                binding.tvCharLimitBookmarkDescription.text = charCountText
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 1:02:05 gives (3600 + 120 + 5) * 1000 = 3725000 ms. That value is checked against the
        // duration and, under the fast-forward restriction, against the current position, then
        // formatted as "01:02:05". A null tag means a create and a String tag means an update.
        // Only the create path checks for duplicate times, and the title is sent as typed, even
        // when empty.
        binding.btnSubmit.setOnClickListener {
            val hour = binding.edtBookmarkTime.hour
            val minute = binding.edtBookmarkTime.minute
            val seconds = binding.numberPickerSecond.value
            val bookmarkTimeMs = (hour * 3600 + minute * 60 + seconds) * 1000L
            val totalDurationMs = player.duration
            val currentPositionMs = player.currentTime

            if (bookmarkTimeMs > totalDurationMs) {
                Toast.makeText(context, context?.getString(R.string.bookmark_time_exceeds_video_duration), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (isFastForwardRestriction && !isCompleted) {
                if (bookmarkTimeMs > currentPositionMs) {
                    Toast.makeText(context, context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            val bookmarkTimeValue = String.format("%02d:%02d:%02d", hour, minute, seconds)
            val bookmarkTitleValue = binding.edtBookmarkDescription.text.toString().trim()
            val existingBookmarkId = binding.btnSubmit.tag as? String

            // Si existingBookmarkId es null, entonces es una nueva creación (Create).
            if (existingBookmarkId == null) {

                // Validar si el tiempo ya existe antes de crear
                if (isBookmarkExistsAtTime(bookmarkTimeValue)) {
                    Toast.makeText(context, context?.getString(R.string.bookmark_already_exists), Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val jsonObject = JSONObject().apply {
                    // An empty bookmark_id marks a new bookmark in the request body.
                    put("bookmark_id", "")
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", bookmarkTimeValue)
                    put("title", bookmarkTitleValue)
                }

                val jsonObjectString = jsonObject.toString()
                val requestBody = jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())

                lifecycleScope.launch {
                    viewModel.createVideoBookmark(requestBody, null)
                }

            } else {

                val jsonObject = JSONObject().apply {
                    put("bookmark_id", existingBookmarkId)
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", bookmarkTimeValue)
                    put("title", bookmarkTitleValue)
                }

                val jsonObjectString = jsonObject.toString()
                val requestBody = jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())

                lifecycleScope.launch {
                    // The update sends the existing id both in the body and as the second
                    // argument.
                    viewModel.createVideoBookmarkWithDescription(requestBody, existingBookmarkId)
                }
            }
        }
        // The flavour is loaded before the details request, so the observer's flavour branches see
        // the stored value. The menu is invalidated once it arrives.
        if (isFromCourseComponent) {
            if (encId?.length!! > 0) {
                lifecycleScope.launch {
                    appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
                    requireActivity().invalidateOptionsMenu()
                    viewModel.videoModuleDetails(encId, encModuleId)
                }
            }
        }


    }

    @Throws(JSONException::class)
    private fun callAddBookmarkApi(bookmark: Bookmark?) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.edtBookmarkTime)
        val bookmarkTimeValue = String.format(
            "%02d:%02d:%02d",
            binding.edtBookmarkTime.hour,
            binding.edtBookmarkTime.minute,
            binding.numberPickerSecond.value
        )
        if (!validateBookMarkTimer()) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("bookmark_id", bookmark?.id ?: "")
        jsonObject.put("id", encId)
        jsonObject.put("module_id", encModuleId)
        jsonObject.put("time", bookmarkTimeValue)
        jsonObject.put("title", binding.edtBookmarkDescription.text.toString().trim())
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        lifecycleScope.launch {
            viewModel.createVideoBookmark(requestBody, bookmark?.id)
        }
    }

    /**
     * The refetched VideoDetail reaches videModuleObserver, which rebuilds the bookmark list.
     */
    private fun refreshBookmarkList() {
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    /**
     * Clearing the tag makes the next submit a create; the form is collapsed and emptied, and the
     * details are refetched.
     */
    private fun resetBookmarkForm() {
        binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
        binding.addBookmarkContent.visibility = View.GONE
        binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
        binding.edtBookmarkDescription.text?.clear()
        binding.btnSubmit.tag = null
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    /**
     * Checks the latest cached response, not a fresh request, and only looks at bookmarks owned by
     * the user. The bookmark being edited is skipped, so saving it at its own time is not a
     * duplicate. A missing response returns false.
     */
    private fun isBookmarkExistsAtTime(timeToCheck: String): Boolean {
        // Obtenemos el ID que se está editando desde la etiqueta del botón.
        // Si no es un String, será null (caso de "Añadir").
        val currentlyEditingId = binding.btnSubmit.tag as? String

        // Obtenemos la respuesta más reciente de la API, que está guardada en el ViewModel.
        val videoDetails = viewModel.videoDetailsResponse.value?.video

        // Recorremos la lista de marcadores que vienen del servidor.
        videoDetails?.bookmark_list?.forEach { remoteBookmark ->
            // ¿El tiempo coincide? ¿El ID remoto es diferente al que estoy editando? ¿Soy el propietario?
            if (remoteBookmark.time == timeToCheck &&
                remoteBookmark.id != currentlyEditingId &&
                remoteBookmark.me) {
                return true
            }
        }

        return false
    }

    private fun leftPad(value: String, length: Int): String {
        var padded = value
        while (padded.length < length) {
            padded = "0$padded"
        }
        return padded
    }

    /**
     * Pauses and prepares the sheet form. Add mode fills the time from the current position; edit
     * mode with a bookmark loads its time, title and id into the form; any other call just resets
     * it. Every path then caps the description at 250 characters, updates the counter, replaces
     * the limit watcher and expands the sheet.
     */
    fun showAddBookMarkLayout(isEdit: Boolean, bookmark: Bookmark?) {
        player.pause()
        binding.edtBookmarkDescription.text?.clear()
        binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
        if (!isEdit) {
            val currentPositionMs = player.currentTime
            val timeUnit = TimeUnit.MILLISECONDS
            val hours = timeUnit.toHours(currentPositionMs)
            val minutes = timeUnit.toMinutes(currentPositionMs) % 60
            val seconds = timeUnit.toSeconds(currentPositionMs) % 60

            binding.edtBookmarkTime.hour = hours.toInt()
            binding.edtBookmarkTime.minute = minutes.toInt()
            binding.numberPickerSecond.value = seconds.toInt()

            binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
            binding.addBookmarkContent.visibility = View.GONE
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            binding.btnSubmit.tag = null
        } else if (bookmark != null) {
            binding.tvAddEditLabel.text = getString(R.string.edit_bookmark)

            // "00:12:30" fills 0, 12 and 30. A time without exactly three parts leaves the pickers
            // unchanged, and a non-numeric part throws NumberFormatException.
            val timeParts = bookmark.time.split(":")
            if (timeParts.size == 3) {
                val h = timeParts[0].toInt()
                val m = timeParts[1].toInt()
                val s = timeParts[2].toInt()

                binding.edtBookmarkTime.hour = h
                binding.edtBookmarkTime.minute = m
                binding.numberPickerSecond.value = s
            }
            binding.edtBookmarkDescription.setText(bookmark.title)
            binding.addBookmarkContent.visibility = View.VISIBLE
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)

            // The tag is how the submit handler knows to update this id instead of creating a new
            // bookmark.
            binding.btnSubmit.tag = bookmark.id
        } else {
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            binding.addBookmarkContent.visibility = View.GONE
            binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
            binding.btnSubmit.tag = null
        }
        val maxLength = 250
        binding.edtBookmarkDescription.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        // Counted after setText, so an edit opens showing the loaded title's length.
        var currentLength = binding.edtBookmarkDescription.text?.length ?: 0
        val charCountText = "$currentLength/$maxLength"
        binding.tvCharLimitBookmarkDescription.text = charCountText
        charLimitTextWatcher?.let { binding.edtBookmarkDescription.removeTextChangedListener(it) }
        val charLimitWatcher = CharLimitTextWatcher(
            maxLength,
            this
        )
        charLimitTextWatcher = charLimitWatcher
        binding.edtBookmarkDescription.addTextChangedListener(charLimitWatcher)
        binding.mBottomSheet.visibility = View.VISIBLE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Adds the measured keyboard height to the current peek height on every call, and grows the
     * sheet to the display height minus 100 px so the form can sit above the keyboard.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun onKeyboardShown(keyboardHeight: Int) {
        bottomSheetBehavior?.let {
            val currentPeek = it.peekHeight
            val newPeek = currentPeek + keyboardHeight
            it.peekHeight = newPeek
        }

        if (context != null) {
            val displayHeight = CommonUtils.getDisplayHeight(requireContext())
            val maxHeight = displayHeight - 100 // margen fijo superior
            binding.mBottomSheet.layoutParams.height = maxHeight
        }
    }

    /**
     * Restores the sheet height using initializeBottomSheet's formula; the peek height is left as
     * the shown handler set it.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun onKeyboardHidden() {
        if (context != null) {
            var height = CommonUtils.getDisplayHeight(requireContext()) - 100
            height -= calculateHeightForWidth(CommonUtils.getDisplayWidth(requireContext()))
            binding.mBottomSheet.layoutParams.height = height
        }
    }

    /**
     * Called only when the activity handles configuration changes itself. Tabs hide in landscape
     * and come back in portrait for course components.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.linearTabContainer.visibility = View.GONE
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isFromCourseComponent) {
                binding.linearTabContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On STATE_ENDED both timers stop. Nulling the watch-time timer keeps onResume from restarting
     * it. A completed save with "Y" is sent only when both times are positive and the position has
     * reached or passed the duration.
     */
    private fun addPlayerListener() {
        player.setListener(object : TPStreamPlayerListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                val pbState = TpStreamPlayer.PLAYBACK_STATE
                AppLogger.d("ENDED : ${pbState.STATE_ENDED}")
                AppLogger.d("ENDED playbackState: $playbackState")
                if (playbackState == pbState.STATE_ENDED) {
                    videoTimeTakenTimer?.cancel()
                    videoTimeTakenTimer = null
                    durationLeftTimer?.cancel()
                    if (player.currentTime > 0 && player.duration > 0 &&
                        (player.currentTime == player.duration || player.currentTime > player.duration)
                    ) {
                        lifecycleScope.launch {
                            viewModel.saveVideoTimeSpent(
                                encId, encModuleId, totalTimeSpent.toString(), durationLeft.toString(),
                                "Y", "0", "", attemptId, binding.ratingBar.rating
                            )
                        }
                    }
                }
                Log.d(logTAG, "onPlaybackStateChanged: $playbackState")
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                Log.d(logTAG, "onTimelineChanged: $timeline")
                super.onTimelineChanged(timeline, reason)
            }

            override fun onAccessTokenExpired(
                videoId: String, callback: (String) -> Unit
            ) {
            }

            override fun onSeekForwardIncrementChanged(seekIncrementMs: Long) {
                Log.d(logTAG, "onSeekForwardIncrementChanged: $seekIncrementMs")
                super.onSeekForwardIncrementChanged(seekIncrementMs)
            }
        })
    }

    /**
     * A 16:9 frame height by integer division: a width of 1080 gives 1080 * 9 / 16 = 607.
     */
    private fun calculateHeightForWidth(width: Int): Int {
        // Supongamos una relación de aspecto de 16:9 para el video
        return (width * 9) / 16
    }

    private fun getHHMMSSFromSeconds(seconds: Int): String {
        val date = Date(seconds * 1000L)
        val format: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(date)
    }

    /**
     * Starts hidden, at the display height minus the video height minus a 100 px margin. The back
     * icon hides the sheet and sets the outlined icon directly rather than through a menu
     * invalidate.
     */
    private fun initializeBottomSheet() {
        val displayHeight = CommonUtils.getDisplayHeight(requireContext())
        val height = displayHeight - (calculateHeightForWidth(
            CommonUtils.getDisplayWidth(requireContext())
        ) + 100)
        binding.mBottomSheet.layoutParams.height = height
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        binding.ivBackBookmark.setOnClickListener {
            // Actualiza el icono para mantener la consistencia.
            menu?.let { menu ->
                val bookmarkItem = menu.findItem(R.id.action_bookmarks)
                bookmarkItem?.setIcon(R.drawable.baseline_bookmark_border_24)
            }
            isBookMarkVisible = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Valida la hora (HH:MM:SS) y el título del marcador.
     * @return `true` si son válidos, `false` en caso contrario.
     */
    private fun validateBookMarkTimer(): Boolean {
        val hour = binding.edtBookmarkTime.hour
        val minute = binding.edtBookmarkTime.minute
        val second = binding.numberPickerSecond.value
        val timeString = String.format("%02d:%02d:%02d", hour, minute, second).trim()
        val title = binding.edtBookmarkDescription.text.toString().trim()
        if (timeString.isEmpty()) {
            Toast.makeText(context, context?.getText(R.string.please_enter_bookmark_time), Toast.LENGTH_SHORT).show()
            return false
        }
        if (title.isEmpty()) {
            Toast.makeText(context, context?.getText(R.string.enter_bookmark_title), Toast.LENGTH_SHORT).show()
            return false
        }
        val milliSecondsHHMMSS = CommonUtils.getMilliSecondsHHMMSS(timeString)
        val totalDurationMs = player.duration
        val currentPositionMs = player.currentTime

        if (milliSecondsHHMMSS > totalDurationMs) {
            Toast.makeText(context, context?.getString(R.string.bookmark_time_exceeds_video_duration), Toast.LENGTH_SHORT).show()
            return false
        }

        if (isFastForwardRestriction && !isCompleted) {
            if (milliSecondsHHMMSS > currentPositionMs) {
                Toast.makeText(context, context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content), Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    /**
     * Marks the time as saved so back presses finish the activity. When the video was not already
     * completed and the status is "Success", a point value such as "12.7" shows 12 points, while
     * "0" shows nothing. Blank points with completed "Y" show the submitted toast instead. Then it
     * either returns a Modules result and finishes, or broadcasts a module-list refresh.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, isNavigate: Boolean) {
        lifecycleScope.launch {
            isSaveVideoTimeSpentAPIDone = true
            if (!isCompleted) {
                val jsonObject = JSONObject(apiResponse)
                val statusText = jsonObject.optString("status")
                if (statusText == "Success") {
                    val earnedPoints = jsonObject.optString("gamification_point")
                    if (earnedPoints.isNotEmpty()) {
                        val earnedPointsVal = earnedPoints.toDoubleOrNull()
                        if (earnedPointsVal != null && earnedPointsVal != 0.0) {
                            val earnedPointsValue = earnedPointsVal?.toInt()
                            val submit = getString(R.string.you_have_completed) + " " + fileName + " " +
                                    getString(R.string.and_you_earned) + " " + earnedPointsValue + " " + getString(
                                R.string.points
                            )
                            Toast.makeText(requireContext(), submit, Toast.LENGTH_LONG).show()
                        }
                    } else if (completed == "Y") {
                        val submit = fileName + " " + getString(R.string.submitted_success)
                        Toast.makeText(requireContext(), submit, Toast.LENGTH_LONG).show()
                    }
                }
            }
            if (isNavigate) {
                val intent = Intent()
                intent.putExtra("navigation", "Modules")
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            } else {
                val intent = Intent("BroadcastRefreshModuleFragment")
                intent.putExtra("isRefresh", true)
                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                    .sendBroadcast(intent)
            }
        }
    }

    override fun audioTimeSave(apiResponse: String, completed: String, isNavigate: Boolean) {
    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String, assessmentDetailVo: AssessmentOverview
    ) {
    }

    override fun assessmentStartResponse(
        apiResponse: String, assessmentDetailVo: AssessmentOverview
    ) {
    }


    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        position: Int,
        completedSize: Int,
        type: String,
        apiResponse: String
    ) {

    }


    override fun navigateToTestPressPlayer(
        moduleDetails: VideoDetail?,
        accessToken: String, bundle: Bundle?
    ) {
    }

    override fun hideProgress() {
    }

    override fun showProgress() {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToAudio(
        audioUrl: String?,
        audioTitle: String?,
        encModuleId: String?,
        seekTime: Int?,
        isCompleted: Boolean?,
        attemptId: String?,
        durationLeft: Int?,
        totalDuration: Int?,
        timeLimit: Int?,
        isFastForwardRestriction: Boolean?
    ) {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToScorm(
        scormUrl: String?,
        scormTitle: String?,
        encModuleId: String?,
        isCompleted: Boolean?,
        isFromCourseComponent: Boolean?
    ) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    private fun startDurationLeftTimer() {
        if (!isFromTraining && !isFromFacilitator && !isFromManager) {
            try {
                val timeout = (durationLeft * 1000).toLong()
                durationLeftTimer?.cancel()
                durationLeftTimer = VideoLimitTimer(this, timeout)
                durationLeftTimer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Counts time upward by running a countdown from Long.MAX_VALUE that never finishes in
     * practice. Elapsed seconds are (Long.MAX_VALUE - millisUntilFinished) / 1000: about 10 s
     * after start, millisUntilFinished is near Long.MAX_VALUE - 10000, giving 10. Every 2-second
     * tick stores that, added to the time counted before the last pause, in totalTimeSpent and
     * saves progress.
     */
    private fun startVideoTimeTakenTimer() {
        try {
            // Cancelling first keeps two timers from writing totalTimeSpent at once.
            videoTimeTakenTimer?.cancel()
            val timeSpentBefore = totalTimeSpent
            videoTimeTakenTimer =
                object : CountDownTimer(Long.MAX_VALUE, 2000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        // The first tick fires right after start(), so the first save reports
                        // only the time counted before this start.
                        val elapsedSeconds = (Long.MAX_VALUE - millisUntilFinished) / 1000
                        totalTimeSpent = timeSpentBefore + elapsedSeconds
                        var completedStatus: String = "N"
                        if (isCompleted) {
                            completedStatus = "Y"
                        }
                        // A save is launched on every tick, so progress is reported about every
                        // two seconds while the screen is resumed.
                        lifecycleScope.launch {
                            viewModel.saveVideoTimeSpent(
                                encId, encModuleId, totalTimeSpent.toString(), durationLeft.toString(),
                                completedStatus, "0", "", attemptId, binding.ratingBar.rating
                            )
                        }
                    }

                    override fun onFinish() {
                    }
                }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a collapse resets the flag and refreshes the menu; hiding through the menu or the back
     * icon updates the flag where it happens.
     */
    private var bottomSheetCallBack: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isBookMarkVisible = false
                        activity?.invalidateOptionsMenu() // Actualiza el menú
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }

    private fun countOccurrences(str: String, c: Char): Int {
        var count = 0
        str.forEach { if (it == c) count++ }
        return count
    }

    /**
     * Called through ListRefreshCallback; the refetched details rebuild the bookmarks and tabs.
     */
    override fun notifyDataSetChanged() {
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    /**
     * Launched on lifecycleScope, which runs on the main thread, so the dialog is shown from the
     * UI thread.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            activity?.showException(e)
        }
    }

    /**
     * A single-button alert whose confirm sends an incomplete save ("N"), but only when playback
     * has moved past zero.
     */
    fun showVideoLimitCrossedAlert() {

        CommonUtils.showConfirmAlertOneButton(
            requireContext(),
            getString(R.string.you_have_crossed_video_time_limit),
            object : DialogButtonListener {
                override fun onPositiveButtonClick() {
                    if (player.currentTime.toInt() > 0 && !isVideoCompleted) {
                        lifecycleScope.launch {
                            viewModel.saveVideoTimeSpent(
                                encId, encModuleId, totalTimeSpent.toString(), "0", "N", "0", "",
                                attemptId, binding.ratingBar.rating
                            )
                        }
                    }
                }

                override fun onNegativeButtonClick() {

                }

                override fun onNeutralButtonClick() {

                }
            })
    }


    /**
     * Needs viewLifecycleOwner at construction, so it can only be created while the view exists,
     * as the observer does. The count is 4 with a description, 1 for the special flavour, and 3
     * without a description, matching the observer's tab titles.
     */
    inner class ModulesPagerAdapter :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int {
            return if (videoDescription != null && videoDescription!!.isNotEmpty()) {
                if (appsFlavour == "naandi_foundation") {
                    1
                } else {
                    4
                }
            } else {
                3
            }
        }

        override fun createFragment(position: Int): Fragment {
            // Every page writes its keys into this fragment's own arguments Bundle and hands over
            // that same Bundle, so all child pages share one Bundle and see each other's keys.
            return if (videoDescription != null && videoDescription!!.isNotEmpty()) {
                when (position) {
                    0 -> {
                        val fragment = VideoDescriptionFragment()
                        // The description travels to VideoDescriptionFragment under
                        // video_description in the shared Bundle.
                        requireArguments().putString("video_description", videoDescription)
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    1 -> {
                        val fragment = CourseModulesFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        requireArguments().putBoolean("LanguageExist", isLanguageExist)
                        requireArguments().putString("ModuleType", "Video")
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    2 -> {
                        val fragment = CommentsFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        requireArguments().putString("ModuleType", "Video")
                        // The comments page needs the current ids, which are written here in case
                        // they differ from the launch arguments.
                        requireArguments().putString("enc_module_id", encModuleId)
                        requireArguments().putString("enc_id", encId)
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    3 -> {
                        val fragment = NotesListFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    else -> {
                        // A position outside the count gets a CourseModulesFragment with no
                        // arguments.
                        CourseModulesFragment()
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        val fragment = CourseModulesFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        requireArguments().putBoolean("LanguageExist", isLanguageExist)
                        requireArguments().putString("ModuleType", "Video")
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    1 -> {
                        val fragment = CommentsFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        requireArguments().putString("ModuleType", "Video")
                        requireArguments().putString("enc_module_id", encModuleId)
                        requireArguments().putString("enc_id", encId)
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    2 -> {
                        val fragment = NotesListFragment()
                        requireArguments().putBoolean("IsFromProgram", false)
                        requireArguments().putBoolean("IsFromModulesModule", true)
                        fragment.arguments = requireArguments()
                        fragment
                    }

                    else -> {
                        CourseModulesFragment()
                    }
                }
            }
        }
    }

}
