/*
 * Plays a YouTube course video in a fragment, tracks how much of it the learner has watched, and
 * lets them bookmark moments. onCreate reads all settings from the fragment arguments,
 * onViewCreated wires the CourseModuleViewModel, the options menu, the bookmark sheet and its
 * form, and initYouTubePlayerView attaches listeners once the player reports ready. Player state
 * drives the rest: PLAYING starts the time-spent timer and a once-a-second ad check, while PAUSED
 * and ENDED stop them and hand off to YoutubePlayerStateListener, which also cancels the
 * duration-left timer and saves completion. Bookmark create, update and delete replies arrive
 * through LiveData observers, which clear those LiveData and reload the video details, so the tabs
 * and the bookmark list are rebuilt. The view model calls back through CourseModuleView, where
 * only videoTimeSave and showException do any work.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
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
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.databinding.FragmentYoutubePlayerBinding
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkAdapter
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.FullScreenController
import com.cytenex.mynuclolibrary.util.showToast
import com.pierfrancescosoffritti.androidyoutubeplayer.R as PlayerR
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBarListener
import app.model.Bookmark
import app.model.AssessmentOverview
import app.model.Question
import app.model.VideoDetail
import app.resources.R
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import okhttp3.RequestBody
import androidx.fragment.app.DialogFragment
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.handleException
import org.kodein.di.Kodein

class YoutubePlayerFragment : Fragment(), KodeinAware, CourseModuleView {

    /**
     * Set in onCreateView; the binding getter below unwraps it with !!, so reading binding before
     * onCreateView has run throws a NullPointerException.
     */
    private var _binding: FragmentYoutubePlayerBinding? = null
    private var videoUrl: String? = null
    /**
     * Derived from videoUrl in onCreate by CommonUtils.getYouTubeVideoId; onReady loads a video
     * only when this is non-null.
     */
    private var videoId: String? = null
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Looked up in initYouTubePlayerView, registered as an observer of this fragment's lifecycle,
     * and released in onDestroyView.
     */
    private var youTubePlayerView: YouTubePlayerView? =
        null
    val binding get() = _binding!!
    /**
     * Created in initializeBottomSheet and null until then; the bookmarks menu action checks it
     * for null before toggling the sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var fullScreenHelper: FullScreenController? = null
    /**
     * Tracks whether the bookmark sheet is open; onPrepareMenu reads it to choose between the
     * filled and the outline bookmark icon.
     */
    private var isBookMarkVisible = false
    private var title: String? = null
    private var isLanguageExist = false
    private var isFromCourseComponent = false
    private var languageCode: String? = ""
    private var isCompleted = false
    /**
     * Lets the back press leave full screen first, before it saves or closes anything.
     */
    private var isFullScreen = false
    /**
     * Resume position in seconds, taken from the "seek_time" argument; any value above 0 triggers
     * a single resume prompt when playback starts.
     */
    private var seekTime = 0
    private var videoDescription: String? = ""
    private var videoResourceFile: String? = ""
    /**
     * Registered as a player listener in onReady and read throughout for currentSecond and
     * videoDuration, both in seconds; callers multiply by 1000 wherever milliseconds are needed.
     */
    private val tracker = YouTubePlayerTracker()
    /**
     * Holds the id returned by DownloadManager.enqueue; a null or 0 value is treated as a failed
     * download start.
     */
    private var myDownloadReference: Long? = 0
    private var parentPosition: Int = 0
    private var childPosition: Int = 0
    private var parentChildPosition: Int = 0
    private var isFromFacilitator = false
    private var isFromManager = false

    private var videoInteractionType: String? = ""
    private var videoWelcomeMessage: String = ""
    private var videoFinishMessage: String = ""

    /**
     * When true, the PAUSED and ENDED handling in YoutubePlayerStateListener also cancels the
     * time-spent timer.
     */
    var isProctoringRequired = false
    var youTubePlayer: YouTubePlayer? =
        null
    var durationLeftTimer: CountDownTimer? = null
    /**
     * Remaining allowed watch time in seconds; startDurationLeftTimer turns it into milliseconds,
     * and a value of 0 with isTimeRestrict blocks the video on PLAYING.
     */
    var durationLeft: Int = 0
    private var isLastModule = false
    var isTimeRestrict = false
    /**
     * Turned on briefly while a resume seek or a seek bar jump is applied, so the fast-forward
     * checks let that jump through; it is cleared again after 200 ms.
     */
    var isResumeEnabled = false
    /**
     * Set by removeAdRunnable so a run that is already executing skips the ad check;
     * startAdRunnable clears it.
     */
    private var isAdRunnablePaused = false
    private var adRunnable: Runnable? = null
    private var adHandler: Handler? = null
    /**
     * Playback positions in whole-second milliseconds; checkForAdContent pauses the video only
     * when the truncated current position equals one of these exactly.
     */
    private val adIntervalsCheck: MutableList<Int> = ArrayList()
    private var onVideoPlayerLanguageSwitch: MediaPlayerFragment.VideoPlayerLanguageSwitchListener? =
        null
    /**
     * Set by videoTimeSave for the back-press save; once true, the next back press finishes the
     * activity without saving again.
     */
    private var isSaveVideoTimeSpentAPIDone = false
    /**
     * Read from AppDataStore in onViewCreated; one specific value hides the bookmarks menu item
     * and cuts the tab pager down to a single Description page.
     */
    private var appsFlavour: String? = ""

    /* Video Resume */
    var videoTimeTakenTimer: CountDownTimer? = null
    /**
     * Watch time in seconds; each time-spent timer tick adds 2 to it, and it is sent with every
     * progress save.
     */
    var totalTimeSpent = 0L
    /**
     * Makes sure the resume prompt is shown at most once per fragment instance; set either when
     * the prompt is triggered on PLAYING or by the dialog's buttons.
     */
    private var isResumeDone = false
    /**
     * Last position recorded from a seek, used by SeekBarListener as the point to jump back to
     * when a seek is refused.
     */
    var lastSeekbarVal = 0
    /**
     * Set when the allowed watch time runs out; after that the seek bar holds the current position
     * and bookmark playback is refused.
     */
    private var isBlockVideo = false
    /**
     * Set on ENDED; any seek made after that restarts the duration-left timer.
     */
    private var isVideoCompleted = false
    private var isFromTraining = false
    private var isFastForwardRestriction: Boolean = false
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * A single lazily created instance, so showAddBookMarkLayout can remove and re-add it each
     * time without stacking duplicate watchers.
     */
    private val charLimitTextWatcher by lazy { CharLimitTextWatcher(250, this) }

    lateinit var viewModel: CourseModuleViewModel

    /**
     * encId, encModuleId and attemptId come from required arguments in onCreate and identify the
     * course, the module and the attempt in every save and bookmark request.
     */
    var encId = ""
    var attemptId = ""
    var encModuleId = ""

    companion object {
        /**
         * Request code passed to ActivityCompat.requestPermissions when storage permission is
         * asked for.
         */
        private const val EXTERNAL_STORAGE_PERMISSION: Int = 1214
        fun newInstance(): YoutubePlayerFragment {
            return YoutubePlayerFragment()
        }
    }

    /**
     * Parses a JSON reply string; on status "Success" it shows a toast, clears the three bookmark
     * LiveData and the video details, then reloads the details. Empty strings are ignored, which
     * stops the reset from acting on its own cleared value.
     */
    private val bookmarkRefreshObserver = Observer<String> { it ->
        if (it.isNotEmpty()) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {
                activity?.let {
                    val bookmarkDeletedSuccessfully = getString(R.string.bookmark_deleted_successfully)
                    showToast(it, bookmarkDeletedSuccessfully)
                }
                // LiveData replays its latest value to new observers, so clearing the replies to
                // "" keeps an old reply from firing again later; setting the details to null first
                // makes videModuleObserver show the empty state until the reload arrives.
                lifecycleScope.launch {
                    viewModel.createVideoBookmarkLiveData.value = ""
                    viewModel.updateVideoBookmarkLiveData.value = ""
                    viewModel.deleteVideoBookmarkLiveData.value = ""
                    viewModel.videoDetailsResponse.value = null
                    viewModel.videoModuleDetails(encId, encModuleId)
                }
            }
        }
        Unit
    }
    /**
     * Rebuilds the tab pager and the bookmark list from freshly loaded video details. The tab
     * count must match ModulePagerAdapter.getItemCount: an empty description gives 3 tabs
     * (Modules, Discussion, Notes), a description with the special flavour gives 1 (Description),
     * and any other description gives 4 (Overview, Modules, Discussion, Notes).
     */
    private val videModuleObserver = Observer<VideoDetail?> {
            videoDetail ->
        if (videoDetail != null) {
            videoDescription = videoDetail.video.video_description

            if (isFromCourseComponent && !encId.isNullOrEmpty()) {
                binding.linearTabContainer.visibility = View.VISIBLE
                // The adapter is created once; after that notifyDataSetChanged makes the pager
                // read getItemCount again, because the description or the flavour may have
                // changed.
                if (binding.viewPager.adapter == null) {
                    binding.viewPager.adapter =
                        ModulePagerAdapter()
                } else {
                    binding.viewPager.adapter?.notifyDataSetChanged()
                }
                // Drops the previous mediator's links to the TabLayout, so only the mediator
                // attached below sets the tab titles.
                tabLayoutMediator?.detach()
                binding.viewPager.offscreenPageLimit = 1

                // The titles set in each branch must follow the page order returned by
                // ModulePagerAdapter.createFragment for the same description and flavour.
                if (videoDescription.isNullOrEmpty()) {
                    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                        when (position) {
                            0 -> tab.setText(R.string.modules)
                            1 -> tab.setText(R.string.discussion)
                            2 -> tab.setText(R.string.notes)
                        }
                    }.also { tabLayoutMediator = it }.attach()
                    if (appsFlavour != "naandi_foundation") {
                        binding.linearTabContainer.visibility = View.VISIBLE
                    }
                } else {
                    if (appsFlavour == "naandi_foundation") {
                        TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager
                        ) { tab: TabLayout.Tab, position: Int ->
                            when (position) {
                                0 -> tab.setText(R.string.description)
                            }
                        }.also { tabLayoutMediator = it }.attach()
                        binding.linearTabContainer.visibility = View.VISIBLE
                    } else {
                        TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager
                        ) { tab: TabLayout.Tab, position: Int ->
                            when (position) {
                                0 -> tab.setText(R.string.overview)
                                1 -> tab.setText(R.string.modules)
                                2 -> tab.setText(R.string.discussion)
                                3 -> tab.setText(R.string.notes)
                            }
                        }.also { tabLayoutMediator = it }.attach()
                        binding.linearTabContainer.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.linearTabContainer.visibility = View.GONE
            }
        }
        // A null detail or an empty bookmark_list both show the "no data" text; otherwise a new
        // BookmarkAdapter is built, with BookmarkListener handling play, edit and delete on each
        // row.
        if (videoDetail != null && videoDetail.video.bookmark_list.isNotEmpty()) {
            binding.tvNoDataFound.visibility = View.GONE
            val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerViewBookmarks.layoutManager = linearLayoutManager
            val bookmarkAdapter =
                BookmarkAdapter(BookmarkListener(),
                    videoDetail.video.bookmark_list)

            binding.recyclerViewBookmarks.adapter = bookmarkAdapter
            binding.recyclerViewBookmarks.visibility = View.VISIBLE
        } else {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerViewBookmarks.visibility = View.GONE
        }
        Unit
    }

    /**
     * Shows a one-button alert whose buttons do nothing through EmptyDialogListener; it is called
     * when the allowed watch time runs out.
     */
    fun showVideoLimitCrossedAlert() {
        CommonUtils.showConfirmAlertOneButton(requireContext(), getString(R.string.you_have_crossed_video_time_limit), EmptyDialogListener())
    }

    /**
     * When the sheet reaches the collapsed state, marks the bookmarks as hidden and invalidates
     * the options menu so onPrepareMenu switches back to the outline icon.
     */
    private val bottomSheetCallBack = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                isBookMarkVisible = false
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Pauses playback and prepares the bookmark form in one of three modes. With openForm false it
     * prefills the current time and leaves the fields collapsed for a new bookmark. With openForm
     * true and a bookmark it loads that bookmark for editing and expands the form. With openForm
     * true and no bookmark it shows an empty, collapsed add form. It then opens the sheet.
     */
    private fun showAddBookMarkLayout(openForm: Boolean, bookmark: Bookmark?) {
        youTubePlayer?.pause()
        binding.edtBookmarkDescription.text?.clear()
        binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)

        if (!openForm) {

            // Splits the current position into picker values; for example, 3725.6 s becomes
            // 3725600 ms, which gives hours 1, minutes 62 % 60 = 2 and seconds 3725 % 60 = 5.
            val roundedFloatTime = (tracker.currentSecond * 1000).toLong()
            val hours = TimeUnit.MILLISECONDS.toHours(roundedFloatTime)
            val minutes =
                TimeUnit.MILLISECONDS.toMinutes(roundedFloatTime) % 60
            val seconds =
                TimeUnit.MILLISECONDS.toSeconds(roundedFloatTime) % 60
            binding.edtBookmarkTime.hour = (hours.toInt())
            binding.edtBookmarkTime.minute = (minutes.toInt())
            binding.numberPickerSecond.value = (seconds.toInt())

            binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
            binding.addBookmarkContent.visibility = View.GONE
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            binding.btnSubmit.tag = null

        } else if (bookmark != null) {
            binding.tvAddEditLabel.text = getString(R.string.edit_bookmark)
            // Only a time with exactly three colon-separated parts fills the pickers, so any other
            // shape leaves the previous picker values in place; a non-numeric part makes toInt
            // throw.
            val times = bookmark.time.split(":")
            if (times.size == 3) {
                val hours = times[0].toInt()
                val minutes = times[1].toInt()
                val seconds = times[2].toInt()
                binding.edtBookmarkTime.hour = hours
                binding.edtBookmarkTime.minute = minutes
                binding.numberPickerSecond.value = seconds
            }
            binding.edtBookmarkDescription.setText(bookmark.title)
            binding.addBookmarkContent.visibility = View.VISIBLE
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)
            // The submit button's tag carries the bookmark id, and the submit handler reads it to
            // choose update over create; a null tag means create.
            binding.btnSubmit.tag = bookmark.id
        } else {
            binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            binding.addBookmarkContent.visibility = View.GONE
            binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
            binding.btnSubmit.tag = null
        }

        // Caps the description at 250 characters and sets the counter to the current length, for
        // example "0/250" after the clear above.
        binding.edtBookmarkDescription.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(250))
        binding.tvCharLimitBookmarkDescription.text =
            (binding.edtBookmarkDescription.text?.length ?: 0)
                .toString() + "/" + 250
        // Removing before adding keeps exactly one copy of the shared watcher on the field,
        // however many times the form is opened.
        binding.edtBookmarkDescription.removeTextChangedListener(charLimitTextWatcher)
        binding.edtBookmarkDescription.addTextChangedListener(charLimitTextWatcher)

        binding.mBottomSheet.visibility = View.VISIBLE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Handles delete replies: on "Success" it shows a toast, clears the bookmark LiveData and
     * reloads the details; any other non-empty reply is ignored.
     */
    private val bookmarkDeleteObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {
                activity?.let {
                    val bookmarkDeletedSuccessfully = getString(R.string.bookmark_deleted_successfully)
                    showToast(it, bookmarkDeletedSuccessfully)
                }
                lifecycleScope.launch {
                    viewModel.createVideoBookmarkLiveData.value = ""
                    viewModel.updateVideoBookmarkLiveData.value = ""
                    viewModel.deleteVideoBookmarkLiveData.value = ""
                    viewModel.videoDetailsResponse.value = null
                    viewModel.videoModuleDetails(encId, encModuleId)
                }
            }
        }
        Unit
    }

    /**
     * On "Success" it shows a toast, returns the form to add mode and reloads; for every non-empty
     * reply, success or not, it then clears the reply LiveData and reloads the details again.
     * Clearing sends "" back through this observer, and the isNotEmpty check stops that from
     * repeating.
     */
    private val bookmarkCreateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            val jsonObject = JSONObject(it)
            val status = jsonObject.optString("status")
            if (status == "Success") {
                activity?.let {
                    val bookmarkCreatedSuccessfully = getString(R.string.bookmark_created_successfully)
                    showToast(it, bookmarkCreatedSuccessfully)
                }
                resetBookmarkForm()
                refreshBookmarkList()
            }
            lifecycleScope.launch {
                viewModel.createVideoBookmarkLiveData.value = ""
                viewModel.updateVideoBookmarkLiveData.value = ""
                viewModel.deleteVideoBookmarkLiveData.value = ""
                viewModel.videoDetailsResponse.value = null
                viewModel.videoModuleDetails(encId, encModuleId)
            }
        }
        Unit
    }
    /**
     * Same flow as the create observer, except that a non-success status shows a failure toast and
     * a reply that is not JSON is caught and logged; every non-empty reply then gets the reset and
     * reload below.
     */
    private val bookmarkUpdateObserver = Observer<String> {
        if (it.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(it)
                val status = jsonObject.optString("status")
                if (status == "Success") {
                    activity?.let {
                        val bookmarkUpdatedSuccessfully = getString(R.string.bookmark_updated_successfully)
                        showToast(it, bookmarkUpdatedSuccessfully)
                    }
                    resetBookmarkForm()
                    refreshBookmarkList()
                } else {
                    // still do the refresh but show failure toast
                    activity?.let {
                        val bookmarkUpdateFailed = getString(R.string.bookmark_update_failed)
                        showToast(it, bookmarkUpdateFailed)
                    }
                }
            } catch (e: JSONException) {
                Log.e("BookmarkUpdateObserver", "Error parsing JSON response", e)
                activity?.let {
                    val somethingWentWrong = getString(R.string.something_went_wrong)
                    showToast(it, somethingWentWrong)
                }
            }
        } else {
            // The empty value is the one this observer sets below once a reply is handled, so it
            // is not a reply and asks for nothing.
            return@Observer
        }

        // after showing toast (or on generic failure), also refresh from server
        lifecycleScope.launch {
            viewModel.createVideoBookmarkLiveData.value = ""
            viewModel.updateVideoBookmarkLiveData.value = ""
            viewModel.deleteVideoBookmarkLiveData.value = ""
            viewModel.videoDetailsResponse.value = null
            viewModel.videoModuleDetails(encId, encModuleId)
        }

        Unit
    }

    private fun initView() {
        binding.toolbarTitle.text = title
        initYouTubePlayerView()
    }

    /**
     * Shows the player, hides the plain list, and registers listeners that run only once the
     * player is ready: video load, fast-forward guard, tracker, full-screen handling, seek bar
     * handling and state handling.
     */
    private fun initYouTubePlayerView() {
        binding.youtubePlayerView.visibility = View.VISIBLE
        if (isFromCourseComponent) binding.linearTabContainer.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        youTubePlayerView =
            requireView().findViewById(R.id.youtube_player_view)
        // Registering the view as a lifecycle observer lets the player library pause and stop
        // along with this fragment's lifecycle.
        lifecycle.addObserver(youTubePlayerView!!)
        youTubePlayerView?.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(player: YouTubePlayer) {
                youTubePlayer = player
                // The loadOrCueVideo helper starts playback when the lifecycle is resumed and only
                // cues the video otherwise; it always starts at 0, and resuming is left to the
                // prompt.
                videoId?.let { player.loadOrCueVideo(lifecycle, it, 0F) }
                // The two flags are passed by value at this moment, so a later change to
                // isCompleted is not seen by this listener; isFromTraining and isResumeEnabled are
                // read live inside it.
                player.addListener(FastForwardGuardListener(isFastForwardRestriction,isCompleted))
                player.addListener(tracker)
                addFullScreenListenerToPlayer()
                val youTubePlayerSeekBar = youTubePlayerView?.findViewById<YouTubePlayerSeekBar>(
                    PlayerR.id.youtube_player_seekbar
                )
                // Replaces the seek bar's handling: when the video is blocked or isFromTraining is
                // set, the target becomes the current second, so dragging leaves playback where it
                // is, while lastSeekbarVal still records the requested time in seconds.
                youTubePlayerSeekBar?.youtubePlayerSeekBarListener = (object :
                    YouTubePlayerSeekBarListener {
                    override fun seekTo(time: Float) {
                        var mTime = time
                        if (isBlockVideo || isFromTraining) {
                            mTime = tracker.currentSecond
                        }
                        lastSeekbarVal = time.toInt()
                        player.seekTo(mTime)
                        // After the video has ended once, every seek restarts the duration-left
                        // timer from durationLeft.
                        if (isVideoCompleted) {
                            startDurationLeftTimer()
                        }
                    }
                })
                player.addListener(object : AbstractYouTubePlayerListener() {
                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState
                    ) {
                        when (state) {
                            PlayerConstants.PlayerState.PLAYING -> {
                                // The resume prompt runs on the first PLAYING only when resume is
                                // enabled and a saved position exists; setting isResumeDone first
                                // keeps later PLAYING events from prompting again.
                                if (isResumeEnabled && !isResumeDone && seekTime > 0) {
                                    isResumeDone = true
                                    askForResume(seekTime, youTubePlayer)
                                }
                                startVideoTimeTakenTimer(tracker)
                                startAdRunnable(tracker)
                            }
                            // Stops the time-spent timer and the ad loop, then passes the state to
                            // a fresh YoutubePlayerStateListener, which does the duration-timer
                            // cancel and the end-of-video save.
                            PlayerConstants.PlayerState.PAUSED, PlayerConstants.PlayerState.ENDED -> {
                                videoTimeTakenTimer?.cancel()
                                removeAdRunnable()
                                YoutubePlayerStateListener(this@YoutubePlayerFragment).onStateChange(youTubePlayer, state)
                            }
                            else -> {
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * Refuses forward jumps while a restricted video plays by comparing each reported second with
     * the last accepted one. For example, with an accepted position of 40.0, a report of 41.5 is
     * more than 1 s ahead, so it shows a toast and seeks back to 40.0; a report of 40.8 is
     * accepted. There is no check when restriction is off, isFromTraining or the captured
     * isCompleted is true, or a resume seek is in progress.
     */
    inner class FastForwardGuardListener(
        private val isFastForwardRestricted: Boolean,
        private val isCompleted: Boolean
    ) : AbstractYouTubePlayerListener() {

        private var lastReportedPosition = 0f
        private var lastKnownPosition = 0f
        /**
         * Starts true and follows the player: PLAYING turns it on and PAUSED turns it off, so a
         * jump reported while paused is accepted as the new position.
         */
        private var isTracking = true

        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState
        ) {
            if (isFastForwardRestricted) {
                when (state) {
                    PlayerConstants.PlayerState.PLAYING -> {
                        isTracking = true
                    }
                    PlayerConstants.PlayerState.PAUSED -> {
                        isTracking = false
                    }
                    else -> {}
                }
            }
        }

        override fun onCurrentSecond(
            youTubePlayer: YouTubePlayer,
            second: Float
        ) {
            // In every exempt case the reported second is accepted as is, so checking starts from
            // the real position once the exemption ends.
            if (!isFastForwardRestricted || isFromTraining || isCompleted || isResumeEnabled) {
                lastKnownPosition = second
                lastReportedPosition = second
                return
            }

            // A jump of more than one second while playing is treated as fast-forwarding
            if (second > lastKnownPosition + 1 && isTracking) {
                // The accepted position stays unchanged here, so each further report that is more
                // than one second ahead is pulled back to the same point.
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_cant_forward_video_please_watch_full),
                    Toast.LENGTH_SHORT
                ).show()
                youTubePlayer.seekTo(lastKnownPosition)
            } else {
                lastKnownPosition = second
            }
            lastReportedPosition = second
        }
    }

    /**
     * Forces portrait, then after 3 s returns orientation to the user's setting so rotating the
     * device can enter full screen again; the delayed step runs only if the fragment is still
     * added and visible.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    fun exitFromFullScreen() {
        binding.appBarLayout2.visibility = View.VISIBLE
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded && isVisible) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }, 3000)
        isFullScreen = false
        // Undoes the window flag added by setFullScreen.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Reacts to the player's own full-screen control: entering locks landscape and hides the
     * toolbar, exiting locks portrait and shows it, with FullScreenController handling the window
     * in both cases.
     */
    private fun addFullScreenListenerToPlayer() {
        youTubePlayerView?.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                binding.toolbar.visibility = View.GONE
                fullScreenHelper?.enterFullScreen()
            }

            @SuppressLint("SourceLockedOrientationActivity")
            override fun onYouTubePlayerExitFullScreen() {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                fullScreenHelper?.exitFullScreen()
                binding.toolbar.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Formats a second count as HH:mm:ss by treating it as a time after the epoch in GMT, so no
     * time-zone offset is added; for example, 3725 gives "01:02:05". Hours wrap after a day: 90000
     * gives "01:00:00".
     */
    private fun getHHMMSSFromSeconds(second: Int): String {
        val date = Date(second * 1000L)
        val dateFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat.format(date)
    }

    /**
     * Copies every launch setting from the arguments into fields before any view exists;
     * FullScreenController is created here with the hosting activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        videoUrl = arguments?.getString("video_url")
        videoId = CommonUtils.getYouTubeVideoId(videoUrl)
        AppLogger.d("Youttube videoUrl: $videoUrl")
        AppLogger.d("Youttube VideoID: $videoId")

        // These three ids must be present: a missing key makes getString return null and the !!
        // throws, which stops the fragment from being created.
        encId = arguments?.getString("enc_id")!!
        encModuleId = arguments?.getString("enc_module_id")!!
        attemptId = arguments?.getString("AttemptId")!!
        isProctoringRequired =
            arguments?.getBoolean("proctoring_required", false)!!
        isCompleted = arguments?.getBoolean("isCompleted", false)!!
        isFromFacilitator = arguments?.getBoolean("IsFromFacilitator", false)!!
        isFromManager = arguments?.getBoolean("IsFromManager", false)!!
        isLanguageExist = arguments?.getBoolean("LanguageExist", false)!!
        title = arguments?.getString("FileName")
        languageCode =
            arguments?.getString("LanguageCode", "")
        // getInt and getBoolean already fall back to their defaults for a missing key, so these !!
        // only throw when the arguments Bundle itself is null.
        seekTime = arguments?.getInt("seek_time", 0)!!
        isFromCourseComponent =
            arguments?.getBoolean("isFromCourseComponents", false)!!
        childPosition = arguments?.getInt("ChildPosition", 0)!!
        parentPosition = arguments?.getInt("ParentPosition", 0)!!
        parentChildPosition = arguments?.getInt("ParentChildPosition", 0)!!
        isLastModule = arguments?.getBoolean("IsLastModule", false)!!
        videoDescription = arguments?.getString("video_description")
        videoResourceFile = arguments?.getString("video_resource_file")
        isTimeRestrict = arguments?.getBoolean("IsTimeRestrict", false)!!
        isFastForwardRestriction = arguments?.getBoolean("isFastForwardRestriction", false)!!
        fullScreenHelper = FullScreenController(requireActivity())
        AppLogger.d("isFastForwardRestriction2 : $isFastForwardRestriction")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding field is filled here; every binding access after this point relies on it.
        _binding = FragmentYoutubePlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases the player and stops both timers, the bookmark observers and the pending ad checks
     * before the view goes away, so no callback touches a view that is gone.
     */
    override fun onDestroyView() {
        youTubePlayerView?.release()
        videoTimeTakenTimer?.cancel()
        viewModel.createVideoBookmarkLiveData.removeObserver(bookmarkCreateObserver)
        viewModel.updateVideoBookmarkLiveData.removeObserver(bookmarkUpdateObserver)
        viewModel.deleteVideoBookmarkLiveData.removeObserver(bookmarkDeleteObserver)
        durationLeftTimer?.cancel()
        removeAdRunnable()
        super.onDestroyView()
    }

    /**
     * Handles back in three steps: leave full screen if it is active; finish the activity if the
     * back-press save has already completed; otherwise start that save.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isFullScreen) {
                isFullScreen = false
                exitFromFullScreen()
            } else if (isSaveVideoTimeSpentAPIDone) {
                activity?.finish()
            } else {
                // Turning the callback off means a second press made while the save is running
                // goes to the next back handler instead of starting a second save.
                isEnabled = false
                // Sends the position in milliseconds, the total seconds watched and "N" with
                // isBackClick true; videoTimeSave then sets the result and finishes the activity.
                lifecycleScope.launch{
                    viewModel.saveVideoTimeSpent(
                        encId,
                        encModuleId,
                        attemptId,
                        tracker.currentSecond * 1000,
                        totalTimeSpent,
                        "N",
                        true
                    )
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is created first because the navigator, the observers and the back
        // callback below all use it.
        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        viewModel.setNavigator(this)

        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            onBackPressedCallback)

        // All four observers follow the view lifecycle, so replies that arrive after the view is
        // gone are not delivered.
        viewModel.videoDetailsResponse.observe(viewLifecycleOwner, videModuleObserver)
        viewModel.createVideoBookmarkLiveData.observe(
            viewLifecycleOwner,
            bookmarkCreateObserver
        )
        viewModel.updateVideoBookmarkLiveData.observe(
            viewLifecycleOwner,
            bookmarkUpdateObserver
        )
        viewModel.deleteVideoBookmarkLiveData.observe(
            viewLifecycleOwner,
            bookmarkDeleteObserver
        )
        // Inside one coroutine the flavour is read before the details are requested, so
        // appsFlavour is already set when videModuleObserver builds the tabs; the menu is then
        // refreshed so the bookmark item reflects the flavour.
        if (isFromCourseComponent && !encId.isNullOrEmpty()) {
            lifecycleScope.launch {
                appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
                viewModel.videoModuleDetails(encId, encModuleId)
                requireActivity().invalidateOptionsMenu()
            }
        }

        // Added with RESUMED as the state, so the menu items exist only while this fragment is
        // resumed, and they are removed with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.media_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                val fullscreenItem = menu.findItem(R.id.action_fullscreen)
                val languageItem = menu.findItem(R.id.action_language_switch)
                val bookmarkItem = menu.findItem(R.id.action_bookmarks)

                // The full-screen item is always hidden here; full screen comes from rotation or
                // from the player's own control.
                fullscreenItem?.setVisible(false)

                if (appsFlavour == "naandi_foundation") {
                    bookmarkItem?.setVisible(false)
                } else {
                    bookmarkItem?.setVisible(true)
                }

                // The language item is only ever made visible here; when isLanguageExist is false
                // it keeps whatever visibility the menu resource gives it.
                if (isLanguageExist && languageItem != null) {
                    languageItem.setVisible(true)
                }
                // The bookmark item is used without a null check here, so media_menu must contain
                // action_bookmarks.
                if (isBookMarkVisible) {
                    bookmarkItem.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_bookmark_24))
                } else {
                    bookmarkItem.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.baseline_bookmark_border_24))
                }
                super.onPrepareMenu(menu)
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
                    R.id.action_language_switch -> {
                        youTubePlayer?.pause()
                        onVideoPlayerLanguageSwitch?.videoPlayerLanguageSwitch(encId, encModuleId)
                        true
                    }
                    R.id.action_bookmarks -> {
                        // Gives the sheet the screen height minus the 16:9 player height minus 170
                        // px; on a 1080×2400 display that is 2400 − (607 + 170) = 1623.
                        val bottomSheetHeight =
                            (CommonUtils.getDisplayHeight(requireContext()) - (calculateHeightForWidth(
                                CommonUtils.getDisplayWidth(requireContext())
                            ) + 170))
                        val layoutParamsBook =
                            binding.mBottomSheet.layoutParams
                        layoutParamsBook.height = bottomSheetHeight

                        CommonUtils.hideSoftKeyboard(requireContext(),binding.edtBookmarkDescription)

                        // Works as a toggle: a hidden sheet opens and is prefilled with the
                        // current time, and any other state hides it and sets its height to 0.
                        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                            isBookMarkVisible = true
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                            showAddBookMarkLayout(false, null)
                            layoutParamsBook.height = bottomSheetHeight
                            activity?.invalidateOptionsMenu()
                        } else {
                            layoutParamsBook.height = 0
                            isBookMarkVisible = false
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                            activity?.invalidateOptionsMenu()
                        }
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        initView()

        initializeBottomSheet()

        // Consume touches so they don't reach the views behind the sheet
        binding.mBottomSheet.setOnTouchListener { view, motionEvent -> true
        }

        binding.addBookmarkHeading.setOnClickListener {
            youTubePlayer?.pause()
            // Expanding the collapsed form prefills the pickers from the current second, truncated
            // to whole seconds; collapsing puts the label back to add mode but keeps the button
            // tag, so a bookmark being edited stays selected.
            if (binding.addBookmarkContent.visibility == View.GONE) {

                val roundedFloatTime = tracker.currentSecond.toLong() * 1000
                val hours =
                    TimeUnit.MILLISECONDS.toHours(roundedFloatTime)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(roundedFloatTime) % 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(roundedFloatTime) % 60
                binding.edtBookmarkTime.hour = (hours.toInt())
                binding.edtBookmarkTime.minute = (minutes.toInt())
                binding.numberPickerSecond.value = (seconds.toInt())

                binding.addBookmarkContent.visibility = View.VISIBLE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_less_24)

            } else {
                binding.tvAddEditLabel.text = getString(R.string.add_bookmark)
                binding.addBookmarkContent.visibility = View.GONE
                binding.ivCollapseExpand.setImageResource(R.drawable.ic_baseline_expand_more_24)
            }
        }

        // A 24-hour picker gives hours 0 to 23, matching the HH field of the submitted time.
        binding.edtBookmarkTime.setIs24HourView(true)

        // Seconds come from their own picker, limited to the valid range 0 to 59.
        binding.numberPickerSecond.minValue = 0
        binding.numberPickerSecond.maxValue = 59
        binding.numberPickerSecond.setFormatter { String.format("%02d", it) } // Ensures "00" to "59" format

        // Keeps the counter in step as the user types; s is non-null here because the platform
        // always passes the field's text.
        binding.edtBookmarkDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvCharLimitBookmarkDescription.text =
                    s!!.length.toString() + "/" + 250
            }
        })

        // Checks the picked time, then sends a create or an update request. For example, picking
        // 0:10:30 gives 630000 ms; with a 600 s video the limit is 600000 ms, so the request is
        // refused. With restriction on and the video not completed, a time past the current
        // position is refused too.
        binding.btnSubmit.setOnClickListener {

            val hours = binding.edtBookmarkTime.hour.toInt()
            val minutes = binding.edtBookmarkTime.minute.toInt()
            val seconds = binding.numberPickerSecond.value.toInt()

            val videoDurationInMillis = tracker.videoDuration
            val currentSecond = tracker.currentSecond
            val currentTimeInMillis = currentSecond * 1000

            val selectedTimeInMillis = (hours * 3600 + minutes * 60 + seconds) * 1000L

            // Duration comes from the tracker in seconds and is scaled to milliseconds for the
            // comparison; while the duration is still 0, every time above 0 is refused.
            if (selectedTimeInMillis > videoDurationInMillis * 1000) {
                Toast.makeText(
                    context,
                    context?.getString(R.string.bookmark_time_exceeds_video_duration),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (isFastForwardRestriction && !isCompleted && selectedTimeInMillis > currentTimeInMillis) {
                Toast.makeText(
                    context,
                    context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }


            val bookmarkTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            val bookmarkTitle =
                binding.edtBookmarkDescription.text.toString().trim()
            // Any non-String tag, including null, makes this null, which selects the create path.
            val existingBookmarkId = binding.btnSubmit.tag as? String



            if (existingBookmarkId == null) {
                // Only new bookmarks are checked for a clash; an edit may keep the time it already
                // has, because isBookmarkExistsAtTime skips the bookmark whose id is in the tag.
                if(isBookmarkExistsAtTime(bookmarkTime)) {
                    Toast.makeText(
                        context,
                        context?.getString(R.string.bookmark_already_exists),
                        Toast.LENGTH_LONG
                    ).show()
                    return@setOnClickListener
                }

                // Build JSON

                val mappingJson = JSONObject().apply {
                    // Create sends an empty bookmark_id; the update branch below sends the
                    // existing id in the body and also passes it to the view model.
                    put("bookmark_id", "")
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", bookmarkTime)
                    put("title", bookmarkTitle)
                }

                val jsonMediaType = "application/json".toMediaTypeOrNull()
                val requestBody = mappingJson.toString().toRequestBody(jsonMediaType)

                lifecycleScope.launch { viewModel.createVideoBookmark(requestBody, null) }
            } else {

                val mappingJson = JSONObject().apply {
                    put("bookmark_id", existingBookmarkId)
                    put("id", encId)
                    put("module_id", encModuleId)
                    put("time", bookmarkTime)
                    put("title", bookmarkTitle)
                }

                val jsonMediaType = "application/json".toMediaTypeOrNull()
                val requestBody = mappingJson.toString().toRequestBody(jsonMediaType)
                lifecycleScope.launch { viewModel.updateVideoBookmark(requestBody, existingBookmarkId) }
            }
        }
    }

    /**
     * Asks the view model for the video details again; the reply reaches videModuleObserver, which
     * rebuilds the list.
     */
    private fun refreshBookmarkList() {
        lifecycleScope.launch {
            viewModel.videoModuleDetails(encId, encModuleId)
        }
    }

    /**
     * Puts the form back in add mode with an empty description and no tag, then reloads the
     * details.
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
     * Locks landscape, hides the status bar through FLAG_FULLSCREEN and hides the app bar;
     * exitFromFullScreen reverses each of these.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun setFullScreen() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding.appBarLayout2.visibility = View.GONE
    }

    /**
     * Supplies the pages of the tab pager, using the same description and flavour rules as
     * videModuleObserver so page count and tab titles match.
     */
    inner class ModulePagerAdapter :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        override fun getItemCount(): Int {
            // Mirrors the tab setup: an empty description gives 3 pages, the special flavour gives
            // 1, and anything else gives 4.
            val itemCount = if (videoDescription.isNullOrEmpty()) {
                3
            } else {
                AppLogger.d("AppsFlavour : $appsFlavour")
                if (appsFlavour == "naandi_foundation") {
                    1
                } else {
                    4
                }
            }
            AppLogger.d("AppsFlavour Size: $itemCount")
            return itemCount
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets this fragment's own arguments Bundle with extra keys written into it,
            // so every child sees all of the host's arguments plus the keys other pages have
            // already added.
            if (!videoDescription.isNullOrEmpty()) {
                when (position) {
                    0 -> {
                        val fragment: Fragment = VideoDescriptionFragment()
                        arguments?.putString(
                            "video_description",
                            videoDescription
                        )
                        fragment.arguments = arguments
                        return fragment
                    }

                    1 -> {
                        val fragment: Fragment = CourseModulesFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("isFromPreview", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putBoolean("LanguageExist", isLanguageExist)
                        arguments?.putString("ModuleType", "Video")
                        fragment.arguments = arguments
                        return fragment
                    }

                    2 -> {
                        val fragment: Fragment = CommentsFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putString("enc_module_id", encModuleId)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        arguments?.putString("ModuleType", "Video")
                        arguments?.putString("enc_id", encId)
                        fragment.arguments = arguments
                        return fragment
                    }

                    3 -> {
                        val fragment: Fragment = NotesListFragment()
                        arguments?.putBoolean("IsFromProgram", false)
                        arguments?.putBoolean("IsFromModulesModule", true)
                        fragment.arguments = arguments
                        return fragment
                    }
                }
            } else if (position == 0) {
                val fragment: Fragment = CourseModulesFragment()
                arguments?.putBoolean("IsFromProgram", false)
                arguments?.putBoolean("isFromPreview", false)
                arguments?.putString("enc_module_id", encModuleId)
                arguments?.putBoolean("IsFromModulesModule", true)
                arguments?.putBoolean("LanguageExist", isLanguageExist)
                arguments?.putString("ModuleType", "Video")
                fragment.arguments = arguments
                return fragment
            } else if (position == 1) {
                val fragment: Fragment = CommentsFragment()
                arguments?.putBoolean("IsFromProgram", false)
                arguments?.putString("enc_module_id", encModuleId)
                arguments?.putBoolean("IsFromModulesModule", true)
                arguments?.putString("ModuleType", "Video")
                arguments?.putString("enc_id", encId)
                fragment.arguments = arguments
                return fragment
            } else if (position == 2) {
                val fragment: Fragment = NotesListFragment()
                arguments?.putBoolean("IsFromProgram", false)
                arguments?.putBoolean("IsFromModulesModule", true)
                fragment.arguments = arguments
                return fragment
            }

            // Any position not matched above gets a CourseModulesFragment with no arguments.
            return CourseModulesFragment()
        }
    }

    /**
     * Runs only when the activity handles orientation changes itself, because otherwise the
     * activity is recreated instead; landscape puts the player and window into full screen, and
     * portrait takes them out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                youTubePlayerView?.enterFullScreen()
                isFullScreen = true
                setFullScreen()
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                youTubePlayerView?.exitFullScreen()
                isFullScreen = false
                exitFromFullScreen()
            }
        }
    }

    /**
     * Starts a loop on the main thread that checks for ad positions once a second. The handler and
     * runnable are created once and reused, and any pending post is removed before the new post,
     * so only one loop runs at a time.
     */
    private fun startAdRunnable(playerTracker: YouTubePlayerTracker) {
        AppLogger.d("Runnable : AdRunnable Started")
        isAdRunnablePaused = false
        if (adHandler != null && adRunnable != null) {
            adHandler?.removeCallbacks(adRunnable!!)
        }

        if (adHandler == null && adRunnable == null) {
            adHandler = Handler(Looper.getMainLooper())
            adRunnable = object : Runnable {
                override fun run() {
                    // The runnable reposts itself on every run; the paused flag only skips the
                    // check, and removeAdRunnable stops the loop by removing the pending post.
                    if (!isAdRunnablePaused) {
                        checkForAdContent(playerTracker)
                    }
                    adHandler?.postDelayed(this, 1000)
                }
            }
        }
        if (adHandler != null && adRunnable != null) {
            adHandler?.post(adRunnable!!)
        }
    }

    private fun checkForAdContent(playerTracker: YouTubePlayerTracker) {

        val currentSecondDouble = playerTracker.currentSecond
        // Truncates to whole seconds before scaling, so 12.7 s becomes 12000 and matches an entry
        // of exactly 12000.
        val currentPositionMs = currentSecondDouble.toInt() * 1000

        if (adIntervalsCheck.contains(currentPositionMs)) {
            showAd(currentPositionMs)
        }
    }

    /**
     * An ad position only pauses the player; currentPositionMs is not used further.
     */
    private fun showAd(currentPositionMs: Int) {
        youTubePlayer?.pause()
    }

    fun getOnVideoPlayerLanguageSwitch(): MediaPlayerFragment.VideoPlayerLanguageSwitchListener? {
        return onVideoPlayerLanguageSwitch
    }
    fun setOnVideoPlayerLanguageSwitch(onVideoPlayerLanguageSwitch: MediaPlayerFragment.VideoPlayerLanguageSwitchListener?) {
        this.onVideoPlayerLanguageSwitch = onVideoPlayerLanguageSwitch
    }

    /**
     * Restarts the allowed-time countdown from durationLeft. It does nothing for training,
     * facilitator or manager sessions. For example, durationLeft 90 gives a 90000 ms
     * VideoLimitTimer, whose onFinish blocks the video.
     */
    fun startDurationLeftTimer() {
        if (isFromTraining || isFromFacilitator || isFromManager) {
            return
        }
        try {
            val timeLeftInMilliSeconds = (durationLeft * 1000).toLong()
            durationLeftTimer?.cancel()
            durationLeftTimer = VideoLimitTimer(timeLeftInMilliSeconds)
            durationLeftTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces any earlier time-spent timer with a CountDownTimer of Long.MAX_VALUE ms and a 2000
     * ms interval, then starts it.
     */
    fun startVideoTimeTakenTimer(playerTracker: YouTubePlayerTracker) {
        try {
            AppLogger.d("Vdieo startVideoTimeTakenTimer started")
            videoTimeTakenTimer?.cancel()
            videoTimeTakenTimer = object : CountDownTimer(Long.MAX_VALUE, 2000) {
                override fun onTick(millisUntilFinished: Long) {
                    val timeTaken = Long.MAX_VALUE - millisUntilFinished
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(timeTaken).toInt()
                    // Adds 2 per tick to match the 2000 ms interval in seconds, then saves the
                    // position in milliseconds with the running total, "N" and no back-click flag.
                    totalTimeSpent += 2

                    val currentPositionMs = playerTracker.currentSecond * 1000
                    lifecycleScope.launch {
                        viewModel.saveVideoTimeSpent(
                            encId,
                            encModuleId,
                            attemptId,
                            currentPositionMs,
                            totalTimeSpent,
                            "N",
                            false
                        )
                    }
                }

                override fun onFinish() {

                }

            }
            videoTimeTakenTimer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Launched on lifecycleScope, which runs on the main thread, so the toast is shown from the
     * main thread whichever thread reports the error.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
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

    override fun navigateToSurvey(mBundle: Bundle?) {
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

    override fun audioTimeSave(apiResponse: String, completed: String, isBackClick: Boolean) {
    }

    /**
     * Handles the reply to a time-spent save: it may show a points or a completion toast, then
     * either closes the screen after a back-press save or broadcasts a module refresh.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, isBackClick: Boolean) {
        lifecycleScope.launch {
            // Set before parsing for the back-click save, so a later back press finishes directly
            // even if this reply is not a success.
            if (isBackClick) isSaveVideoTimeSpentAPIDone = true

            val value = JSONObject(apiResponse)
            // Toasts only for a video not already completed with a "Success" reply. For example,
            // gamification_point "12.0" gives a toast with 12 points, "0" or non-numeric text
            // gives none, and an empty value with completed "Y" shows the submitted message
            // instead.
            if (!isCompleted && value.optString("status") == "Success") {
                val gamificationPoint = value.optString("gamification_point")
                if (gamificationPoint.isNotEmpty()) {

                    val gamificationPointdouble = gamificationPoint.toDoubleOrNull()
                    if (gamificationPointdouble != null && gamificationPointdouble != 0.0) {
                        val gamificationPoints = gamificationPointdouble.toInt()
                        val youHaveCompleted = getString(R.string.you_have_completed)
                        val andYouEarned = getString(R.string.and_you_earned)
                        val points = getString(R.string.points)
                        val msg =
                            "$youHaveCompleted $title $andYouEarned $gamificationPoints $points"
                        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
                    }
                } else if (completed == "Y") {
                    val submittedSuccess = getString(R.string.submitted_success)
                    val msg = "$title $submittedSuccess"
                    Toast.makeText(
                        requireContext(),
                        msg,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // After a back-press save the activity returns RESULT_OK with navigation "Modules";
            // any other save sends the local broadcast "BroadcastRefreshModuleFragment" with
            // isRefresh true for receivers of that action.
            if (isBackClick) {

                val intent = Intent()
                intent.putExtra(
                    "navigation",
                    "Modules"
                )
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

    /**
     * Stops the ad loop by marking it paused and removing its pending post; the handler and
     * runnable are kept for startAdRunnable to reuse.
     */
    fun removeAdRunnable() {
        AppLogger.d("Runnable : AdRunnable Removed")
        isAdRunnablePaused = true

        if (adHandler != null && adRunnable != null) {
            adHandler?.removeCallbacks(adRunnable!!)
        }
    }

    /**
     * Waits 500 ms before asking, and asks only if the fragment is still attached;
     * ResumeDialogListener then applies the choice to this player.
     */
    fun askForResume(roundTime: Int, youTubePlayer: YouTubePlayer) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) CommonUtils.askForResume(requireContext(), ResumeDialogListener(youTubePlayer, roundTime))
        }, 500)
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToTestPressPlayer(
        assessment: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {
    }

    override fun navigateToAudio(
        url: String?,
        courseId: String?,
        programId: String?,
        currentProgress: Int?,
        fromCourse: Boolean?,
        moduleId: String?,
        requiredDuration: Int?,
        type: Int?,
        position: Int?,
        fromSearch: Boolean?,
    ) {
    }

    override fun navigateToScorm(
        launchUrl: String?,
        path: String?,
        couserId: String?,
        isPronContentWizardQuiz: Boolean?,
        isLmsContent: Boolean?,
    ) {
    }

    override fun navigateToAssessmentOverView() {
    }

    /**
     * Compares the HH:MM:SS string with the loaded bookmarks and skips the one being edited; only
     * entries whose me flag is true count. With no details loaded yet the answer is false.
     */
    private fun isBookmarkExistsAtTime(newTime: String): Boolean {
        val currentBookmarkId = binding.btnSubmit.tag as? String
        val bookmarks = viewModel.videoDetailsResponse.value?.video?.bookmark_list
        return bookmarks?.any { bookmark ->
            bookmark.time == newTime &&
                    bookmark.id != currentBookmarkId && bookmark.me
        } ?: false
    }

    /**
     * Checks the form and shows a toast for the first failure: the title must be non-empty, the
     * time must not pass the video's duration, and on a restricted, uncompleted video it must not
     * pass the current position.
     */
    private fun validateBookMarkTimer(): Boolean {
        val hours = binding.edtBookmarkTime.hour.toInt()
        val minutes = binding.edtBookmarkTime.minute.toInt()
        val seconds = binding.numberPickerSecond.value.toInt()
        val inputTime = String.format("%02d:%02d:%02d", hours, minutes, seconds).trim()
        val inputTitle = binding.edtBookmarkDescription.text.toString().trim()
        if (inputTime.isEmpty()) {
            Toast.makeText(
                context,
                context?.getText(R.string.please_enter_bookmark_time),
                Toast.LENGTH_SHORT
            ).show()
            return false
        } else if (inputTitle.isEmpty()) {
            Toast.makeText(
                context,
                context?.getText(R.string.enter_bookmark_title),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        val milliseconds = CommonUtils.getMilliSecondsHHMMSS(inputTime)

        val videoDurationInMillis = tracker.videoDuration
        val currentSecond = tracker.currentSecond
        val currentTimeInMillis = currentSecond * 1000

        if (milliseconds > videoDurationInMillis * 1000) {
            Toast.makeText(
                context,
                context?.getString(R.string.bookmark_time_exceeds_video_duration),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (isFastForwardRestriction && !isCompleted && milliseconds > currentTimeInMillis) {
            Toast.makeText(
                context,
                context?.getString(R.string.you_cant_add_bookmark_for_unwatched_content),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        return true
    }

    /**
     * Integer division truncates, so a width of 1080 gives 607.
     */
    private fun calculateHeightForWidth(width: Int): Int {
        // 16:9 player height for the given width
        return width * 9 / 16
    }

    /**
     * Hides the keyboard, checks the form, then posts a create request whose body and second
     * argument carry the bookmark's id, or an empty id when there is no bookmark.
     */
    private fun callAddBookmarkApi(bookmark: Bookmark?) {
        CommonUtils.hideSoftKeyboard(requireContext(), binding.edtBookmarkTime)

        val hours = binding.edtBookmarkTime.hour.toInt()
        val minutes = binding.edtBookmarkTime.minute.toInt()
        val seconds = binding.numberPickerSecond.value.toInt()
        val inputTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        if (!validateBookMarkTimer())
            return

        // Build JSON
        val mappingJson = JSONObject().apply {
            put("bookmark_id", bookmark?.id ?: "")
            put("id", encId)
            put("module_id", encModuleId)
            put("time", inputTime)
            put("title", binding.edtBookmarkDescription.text.toString().trim())
        }

        val jsonMediaType = "application/json".toMediaTypeOrNull()
        val requestBody = mappingJson.toString().toRequestBody(jsonMediaType)

        lifecycleScope.launch {
            viewModel.createVideoBookmark(
                requestBody,
                bookmark?.id
            )
        }
    }

    /**
     * Sets the sheet to the screen height minus the player height minus 100 px, starts it hidden,
     * and wires its back arrow to hide it again.
     */
    private fun initializeBottomSheet() {
        val bottomSheetHeight =
            (CommonUtils.getDisplayHeight(requireContext()) - (calculateHeightForWidth(
                CommonUtils.getDisplayWidth(requireContext())
            ) + 100))
        val layoutParamsBook =
            binding.mBottomSheet.layoutParams
        layoutParamsBook.height = bottomSheetHeight
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Matches the hide path of the bookmarks menu action: height 0, flag off, state hidden and
        // the menu refreshed.
        binding.ivBackBookmark.setOnClickListener {
            layoutParamsBook.height = 0
            isBookMarkVisible = false
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Counts matching characters; for example, "a:b:c" with ':' gives 2.
     */
    private fun countOccurrences(str: String, ch: Char): Int {
        var count = 0
        for (i in str.indices) {
            if (str[i] == ch) {
                count++
            }
        }
        return count
    }

    /**
     * Adds zeros on the left until the length is reached; "7" with 2 gives "07", and a string
     * already that long is returned unchanged.
     */
    private fun leftPad(str: String, len: Int): String {
        var s = str
        while (s.length < len) {
            s = "0$s"
        }
        return s
    }

    /**
     * Without storage permission it only starts the permission request and returns, so the
     * download has to be started again after permission is granted. Otherwise it queues the URL
     * with DownloadManager into the public Downloads folder as "<title>-resource-<seconds>.doc".
     */
    private fun downloadVideoResourceFile(url: String?) {
        if (isExternalStoragePermissionsEnabled()) {
            if (!url.isNullOrEmpty()) {

                // Setup download request
                getFileType(url)
                // The saved file name and the MIME type below both use this fixed extension.
                val fileExt = "doc"
                val downloadManager =
                    requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val uri = Uri.parse(url)
                val timeStamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()
                val fileName = "$title-resource-$timeStamp.$fileExt"
                val mimeType = "application/$fileExt"

                val request = DownloadManager.Request(uri)
                request.setVisibleInDownloadsUi(false)
                request.setTitle(fileName)
                request.addRequestHeader("Referer", CommonUtils.refererHeader)
                request.setDescription(getString(R.string.download_in_progress)) // Description for the download process
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) // Show notification while downloading and on completion

                val dirType = Environment.DIRECTORY_DOWNLOADS
                request.setDestinationInExternalPublicDir(dirType, fileName)


                val filePathInDownload = "$dirType/$fileName"
                AppLogger.d("FILE PATH @ Download: $filePathInDownload")

                // Enqueue the download and get the reference ID
                myDownloadReference = downloadManager.enqueue(request)

                // If Android version is 10 or higher, insert to MediaStore
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // On Android 10 and above it also inserts a MediaStore.Downloads row with the
                    // same display name and relative path.
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS) // Path relative to Downloads folder
                    }

                    // Insert into MediaStore
                    val resolver = requireActivity().contentResolver
                    val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    resolver.insert(downloadsUri, contentValues)
                }

                // Notify user that download has started
                if (myDownloadReference != null && myDownloadReference != 0L) {
                    // A non-zero id from enqueue means the download was queued; the queue reports
                    // progress and completion in its own notification.
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.download_started),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Returns true only when both read and write storage permission are already granted; otherwise
     * it requests both with EXTERNAL_STORAGE_PERMISSION and returns false at once, without waiting
     * for the answer.
     */
    private fun isExternalStoragePermissionsEnabled(): Boolean {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
                EXTERNAL_STORAGE_PERMISSION
            )
            return false
        }
    }

    private fun getFileType(fileUrl: String?): String {
        var fileType = ""
        if (fileUrl == null) {
            return fileType
        }
        val sUrl = fileUrl.trim { it <= ' ' }
        if (sUrl.isEmpty()) {
            return fileType
        }
        var ext = ""
        if (fileUrl.contains(".")) {
            ext = fileUrl.substring(fileUrl.lastIndexOf("."))
            AppLogger.d("FileExt : $ext")
        } else {
            return fileType
        }
        ext = ext.lowercase(Locale.getDefault())

        when (ext) {
            ".mp4", ".3g2", ".m4v", ".mov", ".3gp", ".webm", ".m4b", ".mp4a", ".m4r", ".f4a", ".f4b", ".wmv", ".wma", ".ogv", ".ogx", ".oga", ".ogg", ".3gpp", ".3gp2", ".3gpp2", ".f4v" -> fileType =
                "VIDEO"
            ".mp3", ".wav", ".m4a" -> fileType = "AUDIO"
            ".doc" -> fileType = "DOC"
            ".txt" -> fileType = "TXT"
            ".pdf" -> fileType = "PDF"
            ".xls", ".xlx", ".xlsx" -> fileType = "EXCEL"
            ".ppt", ".pptx" -> fileType = "PPT"
            ".png", ".jpg", ".jpeg" -> fileType = "IMAGE"
            else -> fileType = ""
        }

        return fileType
    }


    // Blocks the video once the allowed watch time has run out
    inner class VideoLimitTimer(time: Long) :
        CountDownTimer(time, 2000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Once this runs, the seek bar holds the current position, bookmark playback is refused,
         * and the PLAYING handling in YoutubePlayerStateListener pauses again.
         */
        override fun onFinish() {
            isBlockVideo = true
            youTubePlayer?.pause();
            showVideoLimitCrossedAlert()
        }
    }

    /**
     * Vets a requested seek. A blocked, time-limited video returns to lastSeekbarVal. A
     * restricted, uncompleted video outside training and resume refuses any target beyond
     * lastSeekbarVal; for example, with lastSeekbarVal 120 a drag to 300 shows a toast and seeks
     * to 120, while a drag to 60 goes through. The resume flag is always cleared 200 ms later.
     */
    inner class SeekBarListener(private val player: YouTubePlayer) : YouTubePlayerSeekBarListener {
        override fun seekTo(seconds: Float) {
            AppLogger.d("isResumeEnabled 1 called seekto: ")

            if (isTimeRestrict && isBlockVideo) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_have_crossed_video_time_limit),
                    Toast.LENGTH_SHORT
                ).show()
                player.seekTo(lastSeekbarVal.toFloat())
            } else {
                AppLogger.d("isResumeEnabled 1 : " + isResumeEnabled)
                if (isFastForwardRestriction && !isFromTraining && !isCompleted && !isResumeEnabled) {

                    AppLogger.d("isResumeEnabled 2: " + lastSeekbarVal)
                    AppLogger.d("isResumeEnabled 3: " + seconds.toInt())

                    if (seconds.toInt() > lastSeekbarVal) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.you_cant_forward_video_please_watch_full),
                            Toast.LENGTH_SHORT
                        ).show()
                        player.seekTo(lastSeekbarVal.toFloat())
                    } else {
                        player.seekTo(seconds)
                    }

                } else {
                    AppLogger.d("isResumeEnabled : coming to else")
                    player.seekTo(seconds)
                }
            }

            Handler(Looper.getMainLooper()).postDelayed({
                isResumeEnabled = false
            }, 200)
        }
    }

    /**
     * Applies the resume choice. Either button marks the resume as done; the neutral button does
     * nothing.
     */
    inner class ResumeDialogListener(
        private val player: YouTubePlayer,
        private val seekTime: Int,
    ) : DialogButtonListener {

        override fun onNegativeButtonClick() {
            isResumeEnabled = false
            isResumeDone = true
            player.play()
        }

        override fun onNeutralButtonClick() {

        }

        /**
         * Raising isResumeEnabled lets the fast-forward guard accept the jump to the saved
         * position, and it is lowered again 200 ms later, once the jump has been reported.
         */
        override fun onPositiveButtonClick() {
            isResumeEnabled = true
            isResumeDone = true
            player.seekTo(seekTime.toFloat())
            player.play()
            Handler(Looper.getMainLooper()).postDelayed({
                isResumeEnabled = false
            }, 200)
        }
    }

    private suspend fun bookmarkCreateReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkUpdateReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkDeleteReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    private suspend fun bookmarkRefreshReloadJob() {
        viewModel.videoModuleDetails(encId, encModuleId)
    }

    /**
     * Saves through saveVideoTimerDetails with the given position, the running total, the status
     * and the language code.
     */
    private suspend fun saveResumeTimeJob(seconds: Int, status: String) {
        viewModel.saveVideoTimerDetails(
            encId,
            encModuleId,
            attemptId,
            seconds.toLong(),
            totalTimeSpent,
            status,
            languageCode
        )
    }

    /**
     * Same save as saveResumeTimeJob; the Float position is truncated by toLong, so 12.9 becomes
     * 12.
     */
    private suspend fun saveTimeTakenJob(seconds: Float, status: String) {
        viewModel.saveVideoTimerDetails(
            encId,
            encModuleId,
            attemptId,
            seconds.toLong(),
            totalTimeSpent,
            status,
            languageCode
        )
    }

    /**
     * Receives row actions from BookmarkAdapter; only play, edit and delete do anything.
     */
    inner class BookmarkListener : BookmarkView {
        override fun showProgress() {
        }

        override fun hideProgress() {
        }

        override fun showException(e: Exception) {

        }

        override fun onClickBookmarkPlay(bookmark: Bookmark) {
            AppLogger.d("isFastForwardRestriction : " + isFastForwardRestriction)
            if (isTimeRestrict && isBlockVideo) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.you_have_crossed_video_time_limit),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // On a restricted, uncompleted video a bookmark ahead of the current position is
                // refused; if getSecondsHHMMSS returns 70 for "00:01:10" while the tracker is at
                // 50 s, the user gets a toast instead of a seek.
                if(!isCompleted && tracker.currentSecond < CommonUtils.getSecondsHHMMSS(bookmark.time) && isFastForwardRestriction){
                    activity?.showToast(getString(R.string.you_cant_forward_video_please_watch_full))
                }else {
                    youTubePlayer?.seekTo(CommonUtils.getSecondsHHMMSS(bookmark.time).toFloat())
                }
            }
        }

        override fun onDeleteBookmark(bookmark: Bookmark) {
            lifecycleScope.launch {
                // The result comes back through deleteVideoBookmarkLiveData to
                // bookmarkDeleteObserver, which reloads the list.
                viewModel.deleteVideoBookmark(bookmark.id)
            }
        }

        override fun onEditBookmark(bookmark: Bookmark) {
            showAddBookMarkLayout(true, bookmark)
        }
    }

    /**
     * Handles player states for the fragment it holds by matching state.name against the enum
     * constant names. Each branch reads and changes that fragment's fields directly.
     */
    private class YoutubePlayerStateListener(private val fragment: YoutubePlayerFragment) :
        YouTubePlayerListener {
        override fun onApiChange(youTubePlayer: YouTubePlayer) {

        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            fragment.lastSeekbarVal = fragment.tracker.currentSecond.toInt() * 1000
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {

        }

        override fun onPlaybackQualityChange(
            youTubePlayer: YouTubePlayer,
            playbackQuality: PlayerConstants.PlaybackQuality
        ) {

        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlayerConstants.PlaybackRate
        ) {

        }

        override fun onReady(youTubePlayer: YouTubePlayer) {

        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            AppLogger.d("youtube State : ${state.name}")

            when (state.name) {
                "PAUSED" -> {
                    // The time-spent timer is cancelled here only for proctored videos; the
                    // duration-left timer and the ad loop are always stopped.
                    if (fragment.isProctoringRequired) {
                        if (fragment.videoTimeTakenTimer != null) {
                            fragment.videoTimeTakenTimer?.cancel()
                        }
                    }

                    if (fragment.durationLeftTimer != null) {
                        fragment.durationLeftTimer?.cancel()
                    }

                    fragment.removeAdRunnable()

                }

                "BUFFERING" -> {
                    // With a saved position not yet resumed, buffering pauses and asks; otherwise
                    // a non-empty welcome message pauses until its button is tapped, which resumes
                    // play.
                    if (fragment.seekTime > 0 && !fragment.isResumeDone) {
                        youTubePlayer.pause()

                        fragment.askForResume(fragment.seekTime, youTubePlayer)

                        AppLogger.d("YPlayer resumedPosition : ${fragment.seekTime}")

                    } else if (!fragment.videoWelcomeMessage.isNullOrEmpty()) {
                        youTubePlayer.pause()

                        CommonUtils.showConfirmAlertOneButton(
                            fragment.requireContext(),
                            fragment.videoWelcomeMessage,
                            object : DialogButtonListener {
                                override fun onPositiveButtonClick() {
                                    youTubePlayer.play()
                                }

                                override fun onNegativeButtonClick() = Unit

                                override fun onNeutralButtonClick() = Unit

                            })
                    }
                }

                "ENDED" -> {

                    // Later seeks check this flag to restart the duration-left timer.
                    fragment.isVideoCompleted = true

                    if (fragment.isProctoringRequired) {
                        if (fragment.videoTimeTakenTimer != null) {
                            fragment.videoTimeTakenTimer?.cancel()
                        }
                    }

                    if (fragment.durationLeftTimer != null) {
                        fragment.durationLeftTimer?.cancel()
                    }

                    fragment.removeAdRunnable()

                    // Counts the video as finished only when duration and position, both truncated
                    // to whole seconds, are equal and above zero; 300.4 s and 300.0 s both give
                    // 300000 and save, while 299.9 s gives 299000 and saves nothing.
                    val duration = fragment.tracker.videoDuration.toInt() * 1000
                    val currentTime = fragment.tracker.currentSecond.toInt() * 1000

                    if (duration > 0 &&
                        currentTime > 0 &&
                        currentTime == duration
                    ) {
                        // Sends "Y" the first time the video is finished and "N" if the module was
                        // already completed.
                        val saveAttemptYN = if (fragment.isCompleted) "N" else "Y"

                        // With a finish message the completion save waits for the dialog's
                        // positive button; without one it is saved at once.
                        if (!fragment.videoFinishMessage.isNullOrEmpty()) {
                            CommonUtils.showConfirmAlertOneButton(
                                fragment.requireContext(),
                                fragment.videoFinishMessage,
                                object : DialogButtonListener {
                                    override fun onPositiveButtonClick() {
                                        fragment.lifecycleScope.launch {
                                            fragment.viewModel.saveVideoTimerDetails(
                                                fragment.encId,
                                                fragment.encModuleId,
                                                fragment.attemptId,
                                                duration.toLong(),
                                                fragment.totalTimeSpent,
                                                saveAttemptYN,
                                                fragment.languageCode
                                            )
                                        }
                                    }

                                    override fun onNegativeButtonClick() = Unit

                                    override fun onNeutralButtonClick() = Unit

                                })
                        } else {
                            fragment.lifecycleScope.launch {
                                fragment.viewModel.saveVideoTimerDetails(
                                    fragment.encId,
                                    fragment.encModuleId,
                                    fragment.attemptId,
                                    duration.toLong(),
                                    fragment.totalTimeSpent,
                                    saveAttemptYN,
                                    fragment.languageCode
                                )
                            }
                        }

                        // Also saves the time spent with "Y" and no loader whenever the end check
                        // passes, whichever path the completion save took.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.saveVideoTimeSpent(
                                saveTimeSpentYN = "Y",
                                loader = false
                            )
                        }
                    }
                }

                "PLAYING" -> {

                    // A blocked, time-limited video is paused again as soon as it starts.
                    if (fragment.isTimeRestrict && fragment.isBlockVideo) {
                        youTubePlayer.pause()

                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.requireContext()
                                .getString(R.string.you_have_crossed_video_time_limit),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    // With no allowed time left, the video is blocked at once and the limit alert
                    // is shown.
                    if (fragment.isTimeRestrict && fragment.durationLeft == 0) {
                        fragment.isBlockVideo = true
                        youTubePlayer.pause()

                        fragment.showVideoLimitCrossedAlert()
                    }

                    // The time-spent timer is started even when the branches above have just
                    // paused the video.
                    fragment.startVideoTimeTakenTimer(fragment.tracker)

                    if (fragment.isTimeRestrict)
                        fragment.startDurationLeftTimer()

                    fragment.startAdRunnable(fragment.tracker)
                }
            }

        }

        override fun onVideoDuration(
            youTubePlayer: YouTubePlayer,
            duration: Float
        ) {

        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

        }

        override fun onVideoLoadedFraction(
            youTubePlayer: YouTubePlayer,
            loadedFraction: Float
        ) {

        }
    }

    private class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {

        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {

        }
    }

    private class BackPressSaveCoroutine(
        private val fragment: YoutubePlayerFragment
    ) {
        /**
         * Being an invoke operator, an instance is called like a function, as in
         * BackPressSaveCoroutine(fragment)(); it saves time spent with "N" and the loader on.
         */
        suspend operator fun invoke() {
            fragment.viewModel.saveVideoTimeSpent(
                saveTimeSpentYN = "N",
                loader = true
            )
        }
    }

    private class CreateBookmarkCoroutine(
        private val fragment: YoutubePlayerFragment,
        private val body: RequestBody
    ) {
        /**
         * Posts the prepared body as a new bookmark with a null description.
         */
        suspend operator fun invoke() {
            fragment.viewModel.createVideoBookmark(
                body = body,
                description = null
            )
        }
    }

    private class CreateBookmarkWithDescriptionCoroutine(
        private val fragment: YoutubePlayerFragment,
        private val body: RequestBody,
        private val description: String
    ) {
        /**
         * Same as CreateBookmarkCoroutine but passes a description along with the body.
         */
        suspend operator fun invoke() {
            fragment.viewModel.createVideoBookmark(
                body = body,
                description = description
            )
        }
    }

    /**
     * After every change it writes "length/limit" to the counter, for example "12/250"; it reads
     * the fragment's binding, so it must only fire while that view exists.
     */
    private class CharLimitTextWatcher(
        private val charLimit: Int,
        private val fragment: YoutubePlayerFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val length: Int = s?.length ?: 0

            fragment.binding.tvCharLimitBookmarkDescription.text =
                "${length}/${charLimit}"
        }
    }

    /**
     * Buttons that do nothing, for alerts where only the message matters, such as
     * showVideoLimitCrossedAlert.
     */
    class EmptyDialogListener : DialogButtonListener {
        override fun onPositiveButtonClick() {}
        override fun onNegativeButtonClick() {}
        override fun onNeutralButtonClick() {}
    }
}
