/*
 * Shows one class-room session module. It asks the activity-scoped CourseModuleViewModel for
 * details and draws them each time classRoomModuleLiveData emits: scheduled and actual session
 * times, a recordings list, time-spent rows, and a meeting link shown only near the session time.
 * Tapping the link calls joinMeeting, and the URL that comes back through
 * joinMeetingResponseLiveData opens in a browser. A bottom sheet holds a three-tab pager of
 * module, discussion and notes child fragments, all built from this fragment's arguments. The
 * fragment registers itself as the view model's navigator, and of those callbacks only
 * showException has a body.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.model.MeetingRecordingItem
import com.cytenex.mynuclolibrary.databinding.FragmentClassroomModuleBinding
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.CommentsFragment
import com.cytenex.mynuclolibrary.ui.notes.NotesListFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import app.model.AssessmentOverview
import app.model.ClassRoomModule
import app.model.JoinMeetingResponse
import app.model.Question
import app.model.VideoDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ClassRoomModuleFragment : Fragment(), KodeinAware, CourseModuleView {

    /**
     * Supplies the Kodein container that the instance() delegates below resolve from, here the
     * view model factory.
     */
    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Assigned in onCreateView; reading binding before then throws
     * UninitializedPropertyAccessException, so every use must come after view creation.
     */
    private lateinit var _binding: FragmentClassroomModuleBinding
    private val binding: FragmentClassroomModuleBinding
        get() = _binding
    /**
     * Read from the fragment arguments in onCreate, then passed to classRoomModuleDetails and
     * written back into the bundle the pager children receive.
     */
    private var encId: String = ""
    private var encModuleId: String = ""
    private var attemptId: String = ""
    private var title: String = ""
    /**
     * Filled from the data store in the coroutine started in onViewCreated, so it stays empty
     * until that coroutine has read it.
     */
    private var account: String = ""
    lateinit var viewModel: CourseModuleViewModel
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null


    /**
     * Keeps the bottom sheet's look in step with its drag. onSlide passes the slide offset to the
     * colour and arrow helpers, and reaching the expanded state sends a local broadcast whose
     * action string any receiver must match exactly.
     */
    private var bottomSheetCallBack =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // requireContext throws once the fragment is detached, so both callbacks do
                // nothing unless the fragment is added.
                if (isAdded) {
                    CommonUtils.transitionBottomSheetBackgroundColor(requireContext(), binding.mBottomSheet, slideOffset)
                    CommonUtils.animateBottomSheetArrows(slideOffset, binding.mLeftArrow, binding.mRightArrow)
                }
            }

            override fun onStateChanged(
                bottomSheet: View, newState: Int,
            ) {
                if (isAdded && newState == BottomSheetBehavior.STATE_EXPANDED) {
                    val intent = Intent("BroadcastCurrentBundleModuleFragment")
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(intent)
                }
            }
        }

    /**
     * Rebuilds the whole detail screen from one ClassRoomModule. Because LiveData can deliver
     * again to the same view, each section either replaces its content or guards against adding it
     * twice.
     */
    private val observer = Observer<ClassRoomModule> {
        binding.toolbarTitle.text = it.title
        binding.tvTitle.text = it.session_title
        // The description is loaded as HTML with the shared referer as base URL, and the WebView
        // and its label are made visible only when there is text.
        if (!it.description.isNullOrEmpty()) {
            binding.webView.loadDataWithBaseURL(
                CommonUtils.refererHeader, it.description, "text/html", "UTF-8",
                null
            )
            binding.webView.visibility = View.VISIBLE
            binding.tvDescriptionLbl.visibility = View.VISIBLE
        }

        // Session times arrive as 24-hour text and are shown in 12-hour form; "14:05" parses and
        // formats as "02:05 PM".
        val inputTimeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val outputTimeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val sessionDate = it.session_date
        val sessionStartTime = it.session_start_time
        val sessionEndTime = it.session_end_time

        // The scheduled-session block appears only when date, start and end are all non-empty;
        // otherwise both its label and layout are hidden.
        if (!sessionDate.isNullOrEmpty() && !sessionStartTime.isNullOrEmpty() && !sessionEndTime.isNullOrEmpty()){

            binding.userSessionLbl.visibility = View.VISIBLE
            binding.userSessionLayout.visibility = View.VISIBLE
            // The label takes two lines: the session caption, then the time-zone caption with
            // session_timezone in parentheses.
            binding.userSessionLbl.text = "${getString(R.string.session_colon)}\n(${getString(R.string.time_zone)}: ${it.session_timezone})"
            binding.tvUserSessionDate.text = it.session_date
            // An unparsable time throws, or parses to null and fails the !!, and either way the
            // catch leaves that side as an empty string.
            val startTime = try {
                inputTimeFormat.parse(it.session_start_time)?.let { outputTimeFormat.format(it) }!!
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val endTime = try {
                inputTimeFormat.parse(it.session_end_time)?.let { outputTimeFormat.format(it) }!!
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // Joined as "<start> <to-string> <end>", for example "02:05 PM" and "03:00 PM" with
            // the localised R.string.to in between.
            val time = "$startTime ${getString(R.string.to)} $endTime"
            binding.tvUserSessionTime.text = time

        } else {
            binding.userSessionLbl.visibility = View.GONE
            binding.userSessionLayout.visibility = View.GONE
        }
        
        // Mirrors the scheduled block, using the actual_* fields, the actual-session caption and
        // actual_timezone.
        val actualDate = it.actual_date
        val actualStartTime = it.actual_start_time
        val actualEndTime = it.actual_end_time
        if (!actualDate.isNullOrEmpty() && !actualStartTime.isNullOrEmpty() && !actualEndTime.isNullOrEmpty()){
            binding.sessionLbl.visibility = View.VISIBLE
            binding.sessionLayout.visibility = View.VISIBLE
            binding.sessionLbl.text = "${getString(R.string.actual_session_colon)}\n(${getString(R.string.time_zone)}: ${it.actual_timezone})"
            binding.tvSessionDate.text = it.actual_date
            val startTime = try {
                inputTimeFormat.parse(it.actual_start_time)?.let { outputTimeFormat.format(it) }!!
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val endTime = try {
                inputTimeFormat.parse(it.actual_end_time)?.let { outputTimeFormat.format(it) }!!
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val time = "$startTime ${getString(R.string.to)} $endTime"
            binding.tvSessionTime.text = time

        } else {
            binding.sessionLbl.visibility = View.GONE
            binding.sessionLayout.visibility = View.GONE
        }

        // When recordings may be viewed, one synthetic entry of the type that
        // VDOCipherPlayerActivity handles is added to the model's own list. The none check keeps a
        // repeat delivery from adding it twice, and a null list gets nothing.
        if (it.view_recording && it.meeting_recordings?.none { r -> r.type == "vdoCipher" } == true) {
            val record = MeetingRecordingItem(
                getString(R.string.meeting_recordings),"vdoCipher","","")
            it.meeting_recordings?.add(record)
        }
        // The list, including any synthetic entry, is shown only when non-empty. The adapter gets
        // the session id and event id, with an empty external video id.
        if (it.meeting_recordings != null && it.meeting_recordings!!.isNotEmpty()) {
            binding.tvMeetingRecordLabel.visibility = View.VISIBLE
            binding.meetingRecordingRecyclerView.visibility = View.VISIBLE
            binding.meetingRecordingRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    requireContext()
                )
            )
            val meetingRecordingAdapter = MeetingRecordingAdapter(
                requireContext(),
                it.meeting_recordings!!,
                it.id,
                it.event_id,
                ""
            )
            binding.meetingRecordingRecyclerView.setAdapter(meetingRecordingAdapter)
            // The divider is added only while no decoration exists, so repeated deliveries do not
            // stack dividers.
            if (binding.meetingRecordingRecyclerView.itemDecorationCount == 0) binding.meetingRecordingRecyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            binding.meetingRecordingRecyclerView.setHasFixedSize(true)
            binding.meetingRecordingRecyclerView.setItemAnimator(DefaultItemAnimator())
        }

        // The time-spent section needs both a session_timespent object and a non-empty duration.
        // The attended line also needs a non-empty session_attended.
        if (it.session_timespent != null && !it.session_timespent.duration.isNullOrEmpty()) {
            if (it.session_attended.length > 0) {
                val attendedString = "${getString(R.string.attended_colon)} ${it.session_attended}"
                binding.tvAttended.text = attendedString
                binding.tvAttended.visibility = View.VISIBLE
            }

            val durationString = "${getString(R.string.duration_spent_colon)} ${it.session_timespent.duration}"
            binding.tvTotalDuration.text = durationString
            binding.tvTotalDuration.visibility = View.VISIBLE

            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Sizes are given in dp and converted to pixels by truncating; at density 2.75, 5 dp
            // gives 13 px and 1 dp gives 2 px.
            val displayMetrics = resources.displayMetrics
            val dpValue5 = (5 * displayMetrics.density).toInt()
            val dpValue1 = (1 * displayMetrics.density).toInt()

            // A 1 dp wide, full-height strip used as a vertical rule between the columns.
            val divider = LinearLayout.LayoutParams(dpValue1, LinearLayout.LayoutParams.MATCH_PARENT)

            // Weight 1 on each of the three text columns makes them share the row width equally,
            // with 5 dp margins on every side.
            val textViewParams: LinearLayout.LayoutParams  = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f
            ).apply {
                setMargins(dpValue5, dpValue5, dpValue5, dpValue5)
            }

            // Adds one bordered row per time_spents entry: join time | leave time | time spent.
            // Join and leave go from "HH:mm:ss" to "hh:mm a", so "09:30:00" becomes "09:30 AM".
            // time_spent is shown as received.
            // Rows from an earlier delivery into this view are removed first.
            for (c in binding.sessionDetailContainer.childCount - 1 downTo 0) {
                if (binding.sessionDetailContainer.getChildAt(c).tag == "timeSpentRow")
                    binding.sessionDetailContainer.removeViewAt(c)
            }
            // Each row holds join time, divider, leave time, divider and time spent, in that
            // order, inside a bordered horizontal layout.
            for (i in 0 until it.session_timespent.time_spents.size) {
                val timeSpents = it.session_timespent.time_spents[i]
                val parentLayout: LinearLayout = LinearLayout(requireContext())
                parentLayout.setLayoutParams(params)
                parentLayout.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.border
                    )
                )
                parentLayout.orientation = LinearLayout.HORIZONTAL
                // The tag is the only marker the removal loop above uses, so any other row type
                // added here must not reuse it.
                parentLayout.tag = "timeSpentRow"

                val joinTime = TextView(requireContext())
                joinTime.setLayoutParams(textViewParams)
                joinTime.text = CommonUtils.parseDate(timeSpents.join_time, "HH:mm:ss", "hh:mm a")
                parentLayout.addView(joinTime)

                val firstDivider = View(requireContext())
                firstDivider.setLayoutParams(divider)
                firstDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.navigation_ash
                    )
                )
                parentLayout.addView(firstDivider)

                val leaveTime = TextView(requireContext())
                leaveTime.setLayoutParams(textViewParams)
                leaveTime.text = CommonUtils.parseDate(timeSpents.leave_time, "HH:mm:ss", "hh:mm a")
                parentLayout.addView(leaveTime)

                val secondDivider = View(requireContext())
                secondDivider.setLayoutParams(divider)
                secondDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.navigation_ash
                    )
                )
                parentLayout.addView(secondDivider)

                val timeSpent = TextView(requireContext())
                timeSpent.setLayoutParams(textViewParams)
                timeSpent.text = timeSpents.time_spent
                parentLayout.addView(timeSpent)

                binding.sessionDetailContainer.addView(parentLayout)
            }
            binding.sessionDetailContainer.visibility = View.VISIBLE

        }

        // The join link is considered only when meeting_link is non-empty and the recordings list
        // is null or empty. Any recording, including the synthetic one added above, hides the
        // link.
        if (it.meeting_link != null && it.meeting_link.isNotEmpty() && (it.meeting_recordings.isNullOrEmpty())) {
            // Builds "date time" strings to parse with the pattern "dd-MM-yyyy HH:mm", so
            // session_date is expected in day-month-year order.
            val startTime: String =
                it.session_date + " " + it.session_start_time
            val endTime: String = it.session_date + " " + it.session_end_time

            try {
                val startDate: Date?
                val endDate: Date?
                val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())

                startDate = sdf.parse(startTime)
                endDate = sdf.parse(endTime)

                val windowStart = Calendar.getInstance()
                if (startDate != null) {
                    windowStart.time = startDate
                }

                // Subtract 30 minutes
                windowStart.add(Calendar.MINUTE, -30)

                val windowEnd = Calendar.getInstance()
                if (endDate != null) {
                    windowEnd.time = endDate
                }

                // Add 30 minutes
                windowEnd.add(Calendar.MINUTE, 30)

                val current = Calendar.getInstance()
                // rangeTo makes a closed Calendar range, so both ends count. A session from 10:00
                // to 11:00 shows the link from 09:30 through 11:30 on the session date.
                val valid =  windowStart.rangeTo(windowEnd).contains(current)

                if (valid) {
                    binding.tvMeetingLinkLabel.visibility = View.VISIBLE
                    binding.tvMeetingLink.visibility = View.VISIBLE
                    // Inside this listener, it still refers to the ClassRoomModule, so joinMeeting
                    // receives the module id. The response returns through
                    // joinMeetingResponseLiveData.
                    binding.tvMeetingLink.setOnClickListener { _ ->
                        lifecycleScope.launch {
                            viewModel.joinMeeting(it.id)
                        }
                    }
                } else {
                    binding.tvMeetingLinkLabel.visibility = View.GONE
                    binding.tvMeetingLink.visibility = View.GONE
                }
            } catch (e: Exception) {
                // A parse failure only prints the trace and leaves the link views as they were.
                e.printStackTrace()
            }

        } else {
            binding.tvMeetingLinkLabel.visibility = View.GONE
            binding.tvMeetingLink.visibility = View.GONE
        }

        // The session-number row is made visible only for a non-empty number.
        if (!it.session_number.isNullOrEmpty()){
            binding.llSessionNo.visibility = View.VISIBLE
            binding.tvSessionNumber.text = it.session_number
        }
    }

    /**
     * Opens the returned meeting URL. It tries the browser package named in the intent first; if
     * that app is missing, ActivityNotFoundException clears the package so any app that handles
     * the view action can open it.
     */
    private val joinMeetingObserver = Observer<JoinMeetingResponse> {
        if (!it.url.isNullOrEmpty()){
            val browse = Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
            try {
                // NEW_TASK is added because the start goes through a context rather than this
                // fragment's own startActivity.
                browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                browse.setPackage("com.android.chrome")
                context?.startActivity(browse)
            } catch (e: ActivityNotFoundException) {
                browse.setPackage(null)
                context?.startActivity(browse)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires enc_id, enc_module_id and ModuleTitle in the arguments; any missing key fails
        // the !! with a NullPointerException.
        encId = arguments?.getString("enc_id")!!
        encModuleId = arguments?.getString("enc_module_id")!!
        title = arguments?.getString("ModuleTitle")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Scoped to the activity, so fragments of the same activity that ask with this provider
        // get the same view model and its LiveData.
        viewModel = ViewModelProvider(requireActivity(), factory).get(
            CourseModuleViewModel::class.java
        )

        // The view model reports back through CourseModuleView. Only showException has an effect
        // here.
        viewModel.navigator = this

        _binding = FragmentClassroomModuleBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.classRoomDetailViewModel = viewModel
        // Both observers are tied to viewLifecycleOwner, so they stop with the view and are added
        // again the next time the view is created.
        viewModel.classRoomModuleLiveData.observe(viewLifecycleOwner, observer)
        viewModel.joinMeetingResponseLiveData.observe(viewLifecycleOwner, joinMeetingObserver)
        return binding.root
    }

    override fun onDestroy() {
        // Releases the WebView's resources when the fragment itself ends, not just its view.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.classRoomModuleLiveData.removeObserver(observer)
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView's timers and page work along with the fragment.
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Puts the layout's toolbar in the action bar so the home-as-up arrow appears; the menu
        // provider below handles its click.
        val appCompatActivity = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.getSupportActionBar()?.setDisplayShowHomeEnabled(true)

        // Reads the account first and then requests the details. It reads the app flavour last and
        // sets up the bottom sheet for every flavour except one, for which the sheet is hidden.
        lifecycleScope.launch {
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            viewModel.classRoomModuleDetails(encId, encModuleId)
            if (viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR) != "naandi_foundation")
                initializeBottomSheet()
            else
                binding.mBottomSheet.isVisible = false
        }

        // Lets the description WebView accept third-party cookies set by content it loads.
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(binding.webView,true)

        val webSessionSettings: WebSettings? = binding.webView?.settings

        // JavaScript, DOM storage and window opening are enabled for the HTML description. Mixed
        // content runs in compatibility mode, and file URLs get no cross-origin access.
        webSessionSettings?.apply {
            mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setLoadWithOverviewMode(true)
            setUseWideViewPort(false)
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = true
            loadsImagesAutomatically =
                true
            javaScriptCanOpenWindowsAutomatically = true
        }
        // One page kept offscreen on each side of the current one, so neighbouring tabs stay
        // created.
        val adapter = SessionPagerAdapter()
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1

        // Tab titles must match createFragment positions: 0 modules, 1 discussion, 2 notes.
        com.google.android.material.tabs.TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.modules)
                1 -> tab.setText(R.string.discussion)
                2 -> tab.setText(R.string.notes)
            }
        }.attach()

        // Handles only the home item, turning it into a back press; any other item returns false
        // so other providers can take it. The provider goes away with the view lifecycle and is
        // active only while resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == android.R.id.home) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    true
                }else {
                    false
                }
            }
        }, viewLifecycleOwner, androidx.lifecycle.Lifecycle.State.RESUMED)
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * An AppException clears the data store before the activity handles the exception. Other
     * exceptions go straight to handleException.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException)
                viewModel.clearDataStore()
            activity?.handleException(e)
        }
    }

    /**
     * Backs the three pager tabs. Every child receives this fragment's own arguments bundle, not a
     * copy, so keys written for one position stay in it when later positions are created.
     */
    inner class SessionPagerAdapter : FragmentStateAdapter(
        childFragmentManager, viewLifecycleOwner.lifecycle
    ) {

        override fun getItemCount(): Int {
            // A fixed count of three, matching the tab titles set in onViewCreated.
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                // Module tab: CourseModulesFragment, told the module is not from a program or a
                // preview, is opened from modules, and has module type Pagehtml.
                0 -> {
                    var fragment: CourseModulesFragment = CourseModulesFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("isFromPreview", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Pagehtml")
                    fragment.arguments = arguments
                    return fragment
                }
                // Discussion tab: CommentsFragment gets the same module flags plus enc_id.
                1 -> {
                    var fragment: CommentsFragment = CommentsFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putString("enc_module_id", encModuleId)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    arguments?.putString("ModuleType", "Pagehtml")
                    arguments?.putString("enc_id", encId)
                    fragment.arguments = arguments
                    return fragment
                }
                // Notes tab: NotesListFragment gets only the program and modules flags, plus
                // whatever earlier positions left in the shared bundle.
                2 -> {
                    var fragment: NotesListFragment = NotesListFragment()
                    arguments?.putBoolean("IsFromProgram", false)
                    arguments?.putBoolean("IsFromModulesModule", true)
                    fragment.arguments = arguments
                    return fragment
                }
                else -> {
                    return CourseModulesFragment()
                }
            }
        }
    }

    /**
     * Lists meeting recordings and opens each one according to its type. sessionId and eventId
     * come from the module; the fragment always passes an empty externalVideoId.
     */
    inner class MeetingRecordingAdapter(
        private val context: Context,
        private val meetingRecordList: List<MeetingRecordingItem>,
        private val sessionId: String,
        private val eventId: String?,
        private val externalVideoId: String?,
    ) : RecyclerView.Adapter<MeetingRecordingAdapter.MeetingRecordingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingRecordingAdapter.MeetingRecordingViewHolder {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.meeting_record_row, parent, false)
            return MeetingRecordingViewHolder(view, context)
        }

        /**
         * Clicks go by type: the ModulesActivity video path first, then the
         * VDOCipherPlayerActivity type, then a type-free fallback for any entry with a URL.
         * Entries that fail all three do nothing.
         */
        override fun onBindViewHolder(holder: MeetingRecordingViewHolder, pos: Int) {
            val meetingRecordingListItem = meetingRecordList[pos]
            holder.tvModuleName.text = meetingRecordingListItem.title
            holder.tvModuleName.setOnClickListener(View.OnClickListener {
                if (meetingRecordingListItem.type == "testpress") {
                    val intent = Intent(context, ModulesActivity::class.java)
                    intent.putExtra("Type", meetingRecordingListItem.type)
                    intent.putExtra("VideoId", meetingRecordingListItem.id)
                    intent.putExtra(
                        "isFrom",
                        context.getString(R.string.meeting_recordings)
                    )
                    intent.putExtra("ModuleType", "Video")
                    intent.putExtra("FileName", meetingRecordingListItem.title)
                    intent.putExtra("isFromCourseComponents", false)
                    context.startActivity(intent)
                } else if (meetingRecordingListItem.type == "vdoCipher") {
                    val intent = Intent(context, VDOCipherPlayerActivity::class.java)
                    intent.putExtra("EventId", eventId)
                    intent.putExtra("evtsId", sessionId)
                    intent.putExtra("enc_module_id", externalVideoId)
                    // An untitled recording is named from its position, so the first row gets
                    // R.string.recording followed by " 1".
                    if (!meetingRecordingListItem.title.isNullOrEmpty()) {
                        intent.putExtra("sessionName", meetingRecordingListItem.title)
                    } else {
                        intent.putExtra(
                            "sessionName",
                            context.getString(R.string.recording) + " " + (pos + 1)
                        )
                    }
                    intent.putExtra("tId", sessionId)
                    context.startActivity(intent)
                } else if (!meetingRecordingListItem.url.isNullOrEmpty()) {
                    // The extension runs from the last dot, including it, so "rec.MP4" gives
                    // ".MP4", which lowercases to ".mp4" and goes to the video player.
                    val extension = meetingRecordingListItem.url!!.substring(meetingRecordingListItem.url!!.lastIndexOf("."))
                    when (extension.lowercase(Locale.getDefault())) {
                        ".3g2", ".3gp", ".f4a", ".f4b", ".f4v", ".m4b", ".m4r", ".m4v", ".mp4",
                            ".mov", ".oga", ".ogg", ".ogv", ".ogx", ".wma", ".wmv", ".3gp2", ".3gpp",
                            ".mp4a", ".webm", ".3gpp2"
                            -> {
                            val videoActivity =
                                Intent(context, ModulesActivity::class.java)
                            videoActivity.putExtra(
                                "isFrom",
                                context.getString(R.string.meeting_recordings)
                            )
                            videoActivity.putExtra("Type", meetingRecordingListItem.type)
                            videoActivity.putExtra("ModuleType", "Video")
                            videoActivity.putExtra("FileName", meetingRecordingListItem.title)
                            videoActivity.putExtra("isFromCourseComponents", false)
                            videoActivity.putExtra("video_url", meetingRecordingListItem.url)
                            context.startActivity(videoActivity)
                        }

                        else -> {
                            val browserActivity =
                                Intent(context, ModulesActivity::class.java)
                            browserActivity.putExtra("Type", meetingRecordingListItem.type)
                            browserActivity.putExtra("VideoId", meetingRecordingListItem.id)
                            browserActivity.putExtra(
                                "isFrom",
                                context.getString(R.string.meeting_recordings)
                            )
                            browserActivity.putExtra("ModuleType", "Attachment")
                            browserActivity.putExtra("FileName", meetingRecordingListItem.title)
                            browserActivity.putExtra("isFromCourseComponents", false)
                            browserActivity.putExtra("FileUrl", meetingRecordingListItem.url)
                            context.startActivity(browserActivity)
                        }
                    }
                }
            })
        }

        override fun getItemCount(): Int {
            return meetingRecordList.size
        }

        /**
         * Holds the title view found once when the holder is created, so binding only sets its
         * text and click listener.
         */
        inner class MeetingRecordingViewHolder(var view: View, val context: Context) :
            RecyclerView.ViewHolder(view) {
            var tvModuleName: TextView

            init {
                tvModuleName = view.findViewById(R.id.tvTitle)
            }
        }
    }

    /**
     * Sizes the sheet to 85% of the display height, truncated; a 2000 px display gives 1700 px.
     * The sheet starts collapsed with the slide and state callback attached.
     */
    private fun initializeBottomSheet(){
        binding.mBottomSheet.layoutParams.height = (CommonUtils.getDisplayHeight(requireContext()) * .85).toInt()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.mBottomSheet)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallBack)
        // Tapping the heading expands the sheet only from the collapsed state. Any other state,
        // dragging or settling included, collapses it.
        binding.bottomSheetHeading.setOnClickListener {
            AppLogger.d("Current State : ${bottomSheetBehavior?.state}")
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED)
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            else bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * These CourseModuleView callbacks have empty bodies here, so calls the view model makes to
     * them change nothing in this fragment.
     */
    override fun navigateToPageHtml() {
    }

    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, accessToken: String, bundle: Bundle?) {
    }

    override fun navigateToScorm(
        url: String?,
        dirName: String?,
        attemptId: String?,
        showBtnClose: Boolean?,
        forceShowExit: Boolean?,
    ) {
    }

    override fun navigateToAudio(
        url: String?,
        visitSave: String?,
        visitAttendedSave: String?,
        timeInterval: Int?,
        backwardSeek: Boolean?,
        type: String?,
        completed: Int?,
        lastPosition: Int?,
        maxPosition: Int?,
        isSeek: Boolean?,
    ) {
    }

    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAttachment() {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, isReponse: Boolean) {
    }

    override fun audioTimeSave(apiResponse: String, completed: String, isResponse: Boolean) {
    }

    override fun surveyAnswerSaved(
        userSelectedAnswerArray: JSONArray,
        question: Question,
        parentPosition: Int,
        position: Int,
        type: String,
        apiResponse: String,
    ) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

}
