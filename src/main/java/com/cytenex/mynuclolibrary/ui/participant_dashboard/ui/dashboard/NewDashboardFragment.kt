/*
 * Renders a participant's dashboard and sends taps on its cards to course, program, module and
 * component screens. onCreate gets DashboardViewModel, registers the fragment as its navigator and
 * starts loading tokens, ids and feature flags from the data store. onViewCreated subscribes one
 * observer to each view model LiveData, then reads the header values and starts the banner,
 * statistics, course list, unread count and widget requests. Each observer redraws one card, or
 * turns a detail or resume response into a JSON request body or an activity launch. The view
 * binding exists only between onCreateView and onDestroyView, and activity results, a local
 * broadcast and onResume trigger refreshes.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.cytenex.mynuclolibrary.data.model.PostFeedsVo
import com.cytenex.mynuclolibrary.databinding.FragmentNewDashboardBinding
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.course.CourseProgramView
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.enquiry.EnquiryMPINVerificationDialogFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.EventDetailDialogFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.zhpan.indicator.IndicatorView
import kotlinx.coroutines.launch
import app.model.ActionItem
import app.model.ActionItemPage
import app.model.AnnouncementNotificationCountResponse
import app.model.Banner
import app.model.CalendarEvent
import app.model.CourseDetails
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.CourseProgramResume
import app.model.DashboardWidgets
import app.model.LearningDetails
import app.model.ParticipantStatisticDetails
import app.model.ProgramDetails
import app.model.UpcomingActivityWidget
import app.model.UpcomingActivityWidgetPage
import app.model.toJsonArray
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import res.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Implements CourseView and CourseProgramView so that DashboardViewModel, after setNavigator(this)
 * in onCreate, and CourseProgramListAdapter, which receives this, can call back into the fragment
 * for progress, errors, event details and opening a course or program. Kodein supplies the view
 * model factory. The inner adapters declared below reach the fragment's requireContext,
 * lifecycleScope, childFragmentManager and startForResult directly.
 */
class NewDashboardFragment : Fragment(), KodeinAware, CourseView, CourseProgramView {

    private var clientToken: String = ""
    /**
     * Date pattern handed to CourseProgramListAdapter. It holds the dd-MM-yyyy default until a
     * data store read replaces it. Both the onCreate and onViewCreated coroutines read
     * DATE_FORMAT. An adapter built before either read finishes keeps the default until the next
     * course list emission rebuilds the adapter.
     */
    internal var dateFormat: String = "dd-MM-yyyy"
    private var deviceId: String = ""
    private var lastUserLogin: String = ""
    private var participantName: String = ""
    private var account: String = ""
    private var supportTicketType: String = ""
    /**
     * Index of the banner page that the auto-scroll timer shows next. The Update runnable reads
     * and increments it. onPageSelected overwrites it with the page the pager actually landed on,
     * including a page reached by a manual swipe.
     */
    internal var currentPage: Int = 0
    /**
     * Timer that drives the banner auto-scroll. Each non-empty banner emission cancels the
     * previous timer before it creates a new one, so at most one schedule posts Update at a time.
     * onDestroyView and onDestroy cancel it as well.
     */
    private var timer: Timer? = null
    /**
     * Kept so that a later banner emission can remove the listener it added before, instead of
     * adding one more listener to viewPagerDashBoard on every emission.
     */
    private var bannerPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Loaded only in the onCreate coroutine, from participantHideProgress, and passed to each new
     * CourseProgramListAdapter.
     */
    private var isProgressBarHide : Boolean = false
    private var isBadgeHide: Boolean = false
    private var isLeaderBoardHide: Boolean = false
    private var isDiscussionForumHide: Boolean = false
    /**
     * Set from the data store in onCreate. Internal visibility lets other code in the same module
     * read these flags, along with currentPage, dateFormat and binding.
     */
    internal var showAtomAssessment: Boolean = false
    internal var isEnquiryEnabled: Boolean = false
    /**
     * Set only in the onCreate coroutine. onCreateMenu hides the support menu item whenever this
     * is false. A menu built while the field still holds its false default therefore leaves the
     * support item hidden.
     */
    private var isSupportTicketEnabled: Boolean = false

    /**
     * Kodein container resolved through the fragment's Android context. The lazy factory below is
     * taken from it the first time onCreate asks for it.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()

    /**
     * Non-null view of _binding. It throws if read before onCreateView or after onDestroyView has
     * set _binding to null. For that reason, timer ticks and progress callbacks that may fire late
     * use _binding?. instead.
     */
    internal val binding get() = _binding!!

    private var _binding: FragmentNewDashboardBinding? = null

    /**
     * Same list instance that CalendarEventAdapter was built with in onCreate. eventObserver
     * clears and refills it in place instead of assigning a new list, so the reference held by the
     * adapter stays valid.
     */
    private var calendareventList: MutableList<CalendarEvent> = mutableListOf()
    lateinit var viewModel: DashboardViewModel
    private lateinit var dashboaradCalendarListAdapter: CalendarEventAdapter
    lateinit var dashboardCourseListAdapter: CourseProgramListAdapter
    /**
     * Copy of the latest course list emission. It is cleared and refilled on each emission, and
     * its size decides whether the adapter is told there is more than one course.
     */
    var mainCourseList: MutableList<CourseListVo> = mutableListOf()
    /**
     * Badge counters found inside the toolbar action views in onCreateMenu. They stay null until
     * the menu is built, and the setUp badge functions do nothing while their view is null.
     */
    private var textAnnouncementCount: TextView? = null
    private var textNotificationCount: TextView? = null
    private var textSupportCount: TextView? = null
    /**
     * Ids read in onCreate from ENC_USER_ROLE_ID and ENC_COMPANY_ID. The dashboard widgets request
     * in onViewCreated puts encCompanyId in its body as company_id and passes encUserRoleId
     * alongside it.
     */
    var encUserRoleId: String = ""
    var encCompanyId: String = ""
    /**
     * Stored TOKEN with its Bearer prefix removed; this value goes into the query string of the
     * product experience link. token keeps the value exactly as stored.
     */
    private var userToken: String? = ""
    private var token: String = ""

    /**
     * A null emission leaves the calendar section as it was. An empty list hides both the ongoing
     * header and the list; any other list shows them. Assigning the same adapter again after the
     * list was refilled makes the RecyclerView rebind every row from the new contents, so no
     * separate change notification is sent.
     */
    private val eventObserver = Observer<List<CalendarEvent>?> {

        if (it != null) {
            calendareventList.clear()
            calendareventList.addAll(it)

            if (calendareventList.isEmpty()) {
                binding.linearOnGoing.visibility = View.GONE
                binding.recyclerViewCalendarEvent.visibility = View.GONE
            } else {
                binding.linearOnGoing.visibility = View.VISIBLE
                binding.recyclerViewCalendarEvent.visibility = View.VISIBLE
            }

            val mLayoutManager: LinearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerViewCalendarEvent.layoutManager = mLayoutManager
            binding.recyclerViewCalendarEvent.adapter = dashboaradCalendarListAdapter

        }
    }

    /**
     * LiveData observers do not suspend, so the update runs in a coroutine on the fragment's
     * lifecycleScope, which uses the main thread.
     */
    private val announcementNotificationUnReadCountObserver = Observer<AnnouncementNotificationCountResponse> {
        lifecycleScope.launch {
            announcementNotificationUnReadCount(it)
        }
    }

    /**
     * Sends each of the three unread counts in the response to its own toolbar badge.
     */
    private suspend fun announcementNotificationUnReadCount(response: AnnouncementNotificationCountResponse) {
        setUpAnnouncementBadge(response.announcment_unread_count)
        setUpNotificationBadge(response.notification_unread_count)
        setUpSupportBadge(response.support_tickets_unread_count)
    }

    /**
     * Splits the action items into pages of at most three, and each page becomes one ViewPager
     * page. For example, 7 items give pages of 3, 3 and 1, so the indicator shows three dots. An
     * empty list hides the whole action item card, and the pager and indicator are configured only
     * when there is something to show.
     */
    private val actionItemListObserver = Observer<List<ActionItem>> {

        if (it.isNotEmpty()) {
            val actionItemPages = it.chunked(3).map { ActionItemPage(it) }
            val adapter = ActionItemPagerAdapter(requireContext(), actionItemPages)
            binding.actionItemsViewPager.adapter = adapter
            binding.indicatorViewActionItem.apply {
                setSliderWidth(resources.getDimension(R.dimen.dp_10))
                setSliderHeight(resources.getDimension(R.dimen.dp_5))
                setSlideMode(3)
                setIndicatorStyle(0)
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                setNormalColor(ContextCompat.getColor(requireContext(), R.color.white))
                setCheckedColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                // Ties the dot indicator to the pager after the new adapter is in place, so it
                // follows the pages just built.
                setupWithViewPager(binding.actionItemsViewPager)
            }
            binding.actionItemCard.visibility = View.VISIBLE
        }else{
            binding.actionItemCard.visibility = View.GONE
        }
    }

    /**
     * Pages the widgets like the action items, but with two widgets per page: 5 widgets give pages
     * of 2, 2 and 1. When any widget exists, the calendar card is shown and TimeZoneLoader runs on
     * the view lifecycle scope, so it is cancelled if the view is destroyed first.
     */
    private val sessionWidgetObserver = Observer<List<UpcomingActivityWidget>> {

        if (it.isNotEmpty()) {
            val sessionWidgetPages = it.chunked(2).map { UpcomingActivityWidgetPage(it) }
            val adapter = SessionWidgetPagerAdapter(requireContext(), sessionWidgetPages)
            binding.sessionWidgetViewPager.adapter = adapter
            binding.indicatorSessionWidget.apply {
                setSliderWidth(resources.getDimension(R.dimen.dp_10))
                setSliderHeight(resources.getDimension(R.dimen.dp_5))
                setSlideMode(3)
                setIndicatorStyle(0)
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                setNormalColor(ContextCompat.getColor(requireContext(), R.color.white))
                setCheckedColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                setupWithViewPager(binding.sessionWidgetViewPager)
            }
            binding.calendarSessionWidget.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                timeZoneLoader()
            }
        } else {
            binding.calendarSessionWidget.visibility = View.GONE
        }
    }
    /**
     * Shows the news card with an auto-scrolling banner pager when banners exist. Otherwise it
     * shows the participant details block in its place. Every branch sets the two views to
     * opposite visibility.
     */
    private val bannerObserver = Observer<List<Banner>?> {
        if (it != null && it.isNotEmpty()) {
            val adapter = BannerPagerAdapter(requireContext(), it)
            binding.viewPagerDashBoard.adapter = adapter
            // The indicator is looked up through view rather than through binding. If the fragment
            // has no view at that moment, the ?. call skips the indicator setup, while the pager
            // still gets its adapter.
            view?.findViewById<IndicatorView>(R.id.indicator_view)?.apply {
                setSliderWidth(resources.getDimension(R.dimen.dp_10))
                setSliderHeight(resources.getDimension(R.dimen.dp_5))
                setSlideMode(3)
                setIndicatorStyle(0)
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                setNormalColor(ContextCompat.getColor(requireContext(), R.color.white))
                setCheckedColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                setupWithViewPager(binding.viewPagerDashBoard)
            }
            // Page count captured for this emission. The Update runnable below wraps against this
            // count, not against the size of a later list.
            val NUM_PAGES = it.size
            // Timer runs its task on its own background thread, so each tick only posts Update to
            // this main-thread handler, where the ViewPager may be touched.
            val handler = Handler(Looper.getMainLooper())
            // Wraps the page index back to 0 once it reaches or passes the banner count. With 3
            // banners the timer shows pages 0, 1, 2, then currentPage equals 3, is reset, and page 0
            // is shown again. The post-increment sends the current value and then moves the index
            // on for the next tick.
            val Update = Runnable {
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0
                }
                // Reads _binding rather than binding, so a tick still queued after onDestroyView
                // finds null and does nothing.
                _binding?.viewPagerDashBoard?.setCurrentItem(
                    currentPage++,
                    true
                )
            }
            // Without this, a repeated banner emission would leave the old timer running next to
            // the new one, and both would advance the same pager.
            timer?.cancel()
            timer = Timer()
            // Advances the banner on the main thread every 2.5 seconds
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    handler.post(Update)
                }
            }, 2500, 2500)
            bannerPageChangeListener?.let { binding.viewPagerDashBoard.removeOnPageChangeListener(it) }
            bannerPageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Only this callback does work. It syncs currentPage with the page now selected,
                // so after a manual swipe the timer goes on from the page the user chose rather
                // than from its own count.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }.also { binding.viewPagerDashBoard.addOnPageChangeListener(it) }
            binding.newsCard.visibility = View.VISIBLE
            binding.linearParticipantDetails.visibility = View.GONE
        } else {
            binding.newsCard.visibility = View.GONE
            binding.linearParticipantDetails.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the course list. A null emission changes nothing, and an empty list hides the
     * progress header and the list. Each emission builds a new CourseProgramListAdapter from the
     * current dateFormat, isProgressBarHide and account, so values loaded from the data store
     * after the first emission take effect on the next one. dashboardCourseListUpdater then runs
     * with this fragment after the adapter is attached.
     */
    private val observer = Observer<List<CourseListVo>?> {

        if (it != null) {
            if (it.isEmpty()) {
                binding.llMyProgress.visibility = View.GONE
                binding.recyclerViewCourses.visibility = View.GONE
            } else {
                binding.llMyProgress.visibility = View.VISIBLE
                binding.recyclerViewCourses.visibility = View.VISIBLE
            }
            mainCourseList.clear()
            mainCourseList.addAll(it)
            // With a single course this is false; with 2 or more courses it is true. The value is
            // passed into the adapter.
            val hasMoreThanOne: Boolean = mainCourseList.size > 1
            // account is a non-null String, so let always runs and the !! never sees null. The it1
            // parameter is simply account.
            dashboardCourseListAdapter = account?.let { it1 ->
                CourseProgramListAdapter(
                    requireContext(),
                    dateFormat,
                    this,
                    hasMoreThanOne,
                    isProgressBarHide,
                    it1
                )
            }!!
            val mLayoutManager: LinearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerViewCourses.layoutManager = mLayoutManager
            binding.recyclerViewCourses.adapter = dashboardCourseListAdapter
            lifecycleScope.launch {
                dashboardCourseListUpdater()
            }
        }
    }


    private suspend fun dashboardCourseListUpdater() {
        dashboardCourseListUpdater(this)
    }

    /**
     * Builds a new Observer instance on each call. Inside a lifecycleScope coroutine, the
     * statistics are passed with this fragment to participantStatisticUpdater.
     */
    private fun participantStatisticObserver(): Observer<ParticipantStatisticDetails> =
        Observer { participantStatisticDetails ->
            lifecycleScope.launch { participantStatisticUpdater(participantStatisticDetails) }
        }

    private suspend fun participantStatisticUpdater(participantStatisticDetails: ParticipantStatisticDetails) {
        participantStatisticUpdater(this, participantStatisticDetails)
    }

    /**
     * Also returns a new Observer on each call. data[0], data[1] and data[2] supply the completed,
     * in progress and not attempted figures, so data needs at least three entries. When none of
     * them is above zero, the plain count layout shows the three numbers; otherwise the pie chart
     * is drawn. For example, data of 0, 0, 0 shows the text layout with 0, 0 and 0, while 3, 0, 2
     * draws a pie with two slices.
     */
    private fun observer(): Observer<LearningDetails> = Observer {

        if (it.data[0].toInt() <= 0 && it.data[1].toInt() <= 0 && it.data[2].toInt() <= 0) {
            binding.statisticLayout.visibility = View.VISIBLE
            binding.tvCompleteCount.text = it.data[0].toInt().toString()
            binding.tvInprogress.text = it.data[1].toInt().toString()
            binding.tvPending.text = it.data[2].toInt().toString()
            binding.textCompleted.text = getString(R.string.completed)
            binding.textInprogress.text = getString(R.string.in_progress)
            binding.textPending.text = getString(R.string.not_attempted)
        } else {
            setPieChart(it)
        }
    }


    /**
     * Turns a course details response into a JSON body that holds the courseware components, one
     * id and the assess_from type. When the action item's assess_from is program, the body gets
     * enc_course_id from the details. Any other value, null included, sends enc_module_id from the
     * action item. The body and the details go to courseDetailResumeCoroutine.
     */
    private val courseDetailObserver = Observer<CourseDetails?> {
        if (it != null) {

            val jsonBody = JSONObject()
            jsonBody.put("course_components", it.courseware_components.toJsonArray())
            if (it.actionItem?.assess_from == "program") {
                jsonBody.put("enc_course_id", it.enc_course_id)
            } else {
                jsonBody.put("enc_module_id", it.actionItem?.module_id)
            }
            jsonBody.put("type", it.actionItem?.assess_from)
            val requestBodyString = jsonBody.toString()
            // Sent as application/json. toMediaTypeOrNull returns null only for a malformed type
            // string, and this literal is well formed.
            val requestBody =
                requestBodyString.toRequestBody("application/json".toMediaTypeOrNull())

            lifecycleScope.launch {
                sessionCourseDetail(it, requestBody)
            }

            // LiveData hands its latest value to every observer that attaches later. Resetting the
            // value to null keeps the same response from being processed again when the view is
            // recreated. The null posted here is ignored by the check above.
            viewModel.courseDetailLiveData.value = null
        }
    }

    private suspend fun sessionCourseDetail(courseDetails: CourseDetails, data: RequestBody) {
        courseDetailResumeCoroutine(courseDetails, this, data)
    }

    /**
     * Program counterpart of courseDetailObserver. The components come from course_list, and in
     * the program case enc_course_id is taken from the action item's course_id rather than from
     * the details object. The body goes to programDetailResumeCoroutine, and the LiveData is
     * cleared for the same replay reason.
     */
    private val programDetailObserver = Observer<ProgramDetails?> {
        if (it != null) {

            val jsonBody = JSONObject()
            jsonBody.put("course_components", it.course_list.toJsonArray())
            if (it.actionItem?.assess_from == "program") {
                jsonBody.put("enc_course_id", it.actionItem?.course_id)
            } else {
                jsonBody.put("enc_module_id", it.actionItem?.module_id)
            }
            jsonBody.put("type", it.actionItem?.assess_from)
            val requestBodyString = jsonBody.toString()
            val requestBody =
                requestBodyString.toRequestBody("application/json".toMediaTypeOrNull())

            lifecycleScope.launch {
                programDetailResume(it, requestBody)
            }
            viewModel.programDetailLiveData.value = null
        }
    }

    private suspend fun programDetailResume(programDetails: ProgramDetails, data: RequestBody) {
        programDetailResumeCoroutine(programDetails, this, data)
    }

    /**
     * Chooses the screen for a resume response by its type. program opens ProgramDetailActivity.
     * course opens CourseDetailActivity, unless current_course_redirect and is_locked are both
     * true; then a one-button alert shows the message and its button runs showLockedCourseAlert.
     * Any other type is handled as a module in the last branch. Every screen opens through
     * startForResult, so returning with RESULT_OK refreshes the dashboard.
     */
    private val courseProgramResumeObserver =
        Observer<CourseProgramResume?> {

            if (it != null) {
                if (it.type == "program") {
                    val intent = Intent(context, ProgramDetailActivity::class.java)
                    intent.putExtra("enc_id", it.enc_id)
                    intent.putExtra("CourseTitle", it.item_title)
                    intent.putExtra("IsFromManager", false)
                    startForResult.launch(intent)

                } else if (it.type == "course") {
                    if (it.current_course_redirect) {
                        if (it.is_locked) {
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(), it.message
                            ) {
                                showLockedCourseAlert(it)
                            }
                        } else {
                            val intent = Intent(context, CourseDetailActivity::class.java)
                            intent.putExtra("enc_id", it.enc_id)
                            intent.putExtra("CourseTitle", it.item_title)
                            intent.putExtra("IsFromManager", false)
                            startForResult.launch(intent)
                        }
                    } else {
                        val intent = Intent(context, CourseDetailActivity::class.java)
                        intent.putExtra("enc_id", it.enc_id)
                        intent.putExtra("CourseTitle", it.item_title)
                        intent.putExtra("IsFromManager", false)
                        startForResult.launch(intent)
                    }
                } else {
                    // Module branch. With current_module_redirect set, a locked module only shows
                    // the message with an empty button action, while an unlocked module opens
                    // ModulesActivity on that module. Without the redirect, a two-button dialog
                    // asks the user to finish the named module first, and confirming runs
                    // showLockedCourseAlert.
                    if (it.current_module_redirect) {
                        if (it.is_locked) {
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(), it.message
                            ) {
                            }
                        } else {
                            // FLAG_ACTIVITY_CLEAR_TOP brings a ModulesActivity already in the task
                            // to the top and clears the activities above it, instead of stacking a
                            // second copy. FileName and ModuleTitle both receive the module title.
                            val intent =
                                Intent(context, ModulesActivity::class.java).apply {
                                    flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    putExtra(
                                        "CourseTitle",
                                        it.item_title
                                    )
                                    putExtra(
                                        "FileName",
                                        it.title
                                    )
                                    putExtra(
                                        "ModuleTitle",
                                        it.title
                                    )
                                    putExtra(
                                        "ModuleType",
                                        it.type
                                    )
                                    putExtra("enc_id", it.enc_id)
                                    putExtra(
                                        "enc_module_id",
                                        it.enc_module_id
                                    )
                                    putExtra(
                                        "IsFromFacilitator",
                                        false
                                    )
                                    putExtra(
                                        "IsFromManager",
                                        false
                                    )
                                    putExtra(
                                        "ModuleLocked",
                                        false
                                    )
                                    putExtra("isFromCourseComponents", true)

                                }
                            startForResult.launch(intent)
                        }
                    } else {
                        val courseText = getString(R.string.course)
                        // Names the container in the prompt: the program label when the action
                        // item's assess_from is program, otherwise the course label.
                        val programText =
                            if (it.actionItem?.assess_from == "program") getString(R.string.program) else courseText
                        val moduleTitle = SpannableString(it.title)
                        // Bold spans that cover the full module title and item title. They survive
                        // the join below because TextUtils.concat keeps the spans of Spanned
                        // arguments; string templates or + would drop them.
                        moduleTitle.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            it.title.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val didacticTitle = SpannableString(it.item_title)
                        didacticTitle.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            it.item_title.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val text: CharSequence = TextUtils.concat(
                            getString(R.string.please_complete_this), " ",
                            getString(R.string.module), " ",
                            moduleTitle, " ",
                            getString(R.string.from_this), " ",
                            programText, " ",
                            didacticTitle, " ",
                            getString(R.string.to_access_current), " ",
                            getString(R.string.module)
                        )
                        // Confirming runs showLockedCourseAlert with this response. Its type here
                        // is neither course nor program, so ModulesDialogListener handles it.
                        CommonUtils.showConfirmationAlertTwoButton(
                            requireContext(), text
                        ) {
                            showLockedCourseAlert(it)
                        }
                    }
                }
                // Cleared after every branch, so a response is handled once even if the observer
                // attaches again.
                viewModel.courseProgramResumeLiveData.value = null
            }
        }

    /**
     * Picks the dialog listener by type and fires its positive action directly, without showing
     * another dialog. From the locked course branch the type is course, so
     * ProgramDetailDialogListener is used. The module prompt arrives here with a type other than
     * course and uses ModulesDialogListener.
     */
    private fun showLockedCourseAlert(courseProgramResume: CourseProgramResume) {
        (if (courseProgramResume.type == "course") ProgramDetailDialogListener(this, courseProgramResume)
        else ModulesDialogListener(this, courseProgramResume)).onPositiveButtonClick()
    }

    /**
     * Starts the action item load and the calendar widget load only for the widgets the response
     * enables. Each load runs in its own coroutine, so one does not wait for the other. When the
     * response is null or enables neither widget, the progress overlay is hidden here, because no
     * load is started.
     */
    private val dashboardWidgetsObserver =
        Observer<DashboardWidgets?> {

            if (it != null) {
                if (it.participant_action_item_show || it.participant_calendar_show) {
                    if (it.participant_action_item_show) {
                        lifecycleScope.launch {
                            participantActionItems()
                        }
                    }
                    if (it.participant_calendar_show) {
                        lifecycleScope.launch {
                            calendarWidget()
                        }
                    }
                } else {
                    hideProgress()
                }
            } else {
                hideProgress()
            }
        }

    private suspend fun participantActionItems() {
        participantActionItemsCoroutine(this)
    }

    private suspend fun calendarWidget() {
        calendarWidgetCoroutine(this)
    }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed; the
     * Activity Result API requires registration before the fragment reaches CREATED. Any screen
     * launched through it that finishes with RESULT_OK triggers programRefreshCoroutine, but only
     * while the fragment is still added. Other result codes are ignored.
     */
    internal val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (isAdded) {
                lifecycleScope.launch {
                   userTypeRefresh()
                }
            }
        }
    }

    /**
     * Runs the same programRefreshCoroutine(this) that the broadcast refresh path uses.
     */
    private suspend fun userTypeRefresh() {
        programRefreshCoroutine(this)
    }

    /**
     * Creates the fragment-scoped DashboardViewModel and makes this fragment its navigator before
     * any view exists. The calendar adapter is built here, ahead of onViewCreated, because
     * eventObserver attaches it and may run as soon as the view starts. The data store reads run
     * in a coroutine, so view setup goes on while they are pending, and fields may still hold
     * their defaults when the first observers fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as the owner, the same DashboardViewModel is returned for the
        // fragment's lifetime, and the factory from Kodein builds it on first request.
        viewModel = ViewModelProvider(this, factory).get(DashboardViewModel::class.java)
        viewModel.setNavigator(this)

        dashboaradCalendarListAdapter = CalendarEventAdapter(this, calendareventList)
        lifecycleScope.launch {
            userToken = viewModel.getStringFromDataStore(AppDataStore.TOKEN)
            // Keeps a copy without the Bearer prefix. A stored value that lacks the prefix is left
            // unchanged.
            userToken = userToken?.replace("Bearer ", "")
            token = viewModel.getStringFromDataStore(AppDataStore.TOKEN)
            clientToken = viewModel.getStringFromDataStore(AppDataStore.APP_CLIENT_TOKEN)
            deviceId = viewModel.getStringFromDataStore(AppDataStore.DEVICE_ID)
            encUserRoleId = viewModel.getStringFromDataStore(AppDataStore.ENC_USER_ROLE_ID)
            encCompanyId = viewModel.getStringFromDataStore(AppDataStore.ENC_COMPANY_ID)
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            supportTicketType = viewModel.getStringFromDataStore(AppDataStore.SUPPORT_TICKET_TYPE)
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            // Of the flags read here, isLeaderBoardHide, isBadgeHide and isDiscussionForumHide are
            // read again in onViewCreated before applyAccountSettings uses them. The others are
            // read only in this coroutine.
            showAtomAssessment =
                viewModel.getBooleanFromDataStore(AppDataStore.showAtomAssessment)
            isSupportTicketEnabled =
                viewModel.getBooleanFromDataStore(AppDataStore.MODULE_SUPPORT_TICKET)
            isEnquiryEnabled =
                viewModel.getBooleanFromDataStore(AppDataStore.isEnquiryEnabled)
            isLeaderBoardHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isLeaderBoardHide)
            isBadgeHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isBadgeHide)
            isDiscussionForumHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isDiscussionForumHide)
            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
        }
    }

    /**
     * Inflates without attaching to container, because the fragment manager adds the returned root
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentNewDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The observers are tied to viewLifecycleOwner. They stop with the view, are registered again
     * for each new view, and then receive the latest value LiveData holds. The coroutine then
     * reads the header values and hide flags again, applies them, fills in the name and last
     * login, and only after that starts the data requests, whose results arrive through those
     * observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bannerListLiveData.observe(viewLifecycleOwner, bannerObserver)
        viewModel.courseListMutableLiveData.observe(viewLifecycleOwner, observer)
        viewModel.participantLearningStatstcis.observe(viewLifecycleOwner, observer())
        viewModel.participantDashboardStatisticDetails.observe(viewLifecycleOwner , participantStatisticObserver())
        viewModel.calendarEventData.observe(viewLifecycleOwner, eventObserver)
        viewModel.announcementNotificationLiveData.observe(viewLifecycleOwner , announcementNotificationUnReadCountObserver)
        viewModel.actionItemListLiveData.observe(viewLifecycleOwner, actionItemListObserver)
        viewModel.sessionWidgetListLiveData.observe(viewLifecycleOwner, sessionWidgetObserver)
        viewModel.courseDetailLiveData.observe(viewLifecycleOwner, courseDetailObserver)
        viewModel.programDetailLiveData.observe(viewLifecycleOwner, programDetailObserver)
        viewModel.courseProgramResumeLiveData.observe(viewLifecycleOwner, courseProgramResumeObserver)
        viewModel.dashboardWidgetsLiveData.observe(viewLifecycleOwner, dashboardWidgetsObserver)
        viewLifecycleOwner.lifecycleScope.launch {
            participantName = viewModel.getStringFromDataStore(AppDataStore.NAME)
            lastUserLogin = viewModel.getStringFromDataStore(AppDataStore.LAST_LOGIN)
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            isLeaderBoardHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isLeaderBoardHide)
            isBadgeHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isBadgeHide)
            isDiscussionForumHide =
                viewModel.getBooleanFromDataStore(AppDataStore.isDiscussionForumHide)
            applyAccountSettings()
            binding.tvParticipantName.text = participantName
            val lastLogin = getString(R.string.last_logged_in_at) + " " + lastUserLogin
            binding.tvLastLogin.text = lastLogin
            // The requests start in this order inside one coroutine; whether each call waits for
            // its response depends on the view model. The widget request body uses encCompanyId.
            // Only the onCreate coroutine reads it, not this coroutine.
            viewModel.getBanners()
            viewModel.participantLearningStatisticDetails()
            viewModel.participantDashboardStatisticDetails()
            val params = getParams()
            viewModel.dashboardParticipantCourseList(params, false)
            viewModel.getAnnouncementNotificationUnReadCount()
            val jsonBody = JSONObject()
            jsonBody.put("company_id", encCompanyId)
            val requestBodyString = jsonBody.toString()
            val requestBody =
                requestBodyString.toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.getDashboardWidgets(encUserRoleId , requestBody)
        }

        // Both this see-all link and the course card navigate to the learning destination with an
        // empty string as its argument.
        binding.tvMyProgressSeeAll.setOnClickListener {
            val navController = findNavController()
            navController.navigate(
                DashboardNavigationDirections.actionNavigationDashboardToNavigationLearning("")
            )
        }

        binding.tvSeeAll.setOnClickListener {
            val navController = findNavController()
            navController.navigate(
                DashboardNavigationDirections.actionNavigationDashboardToNavigationCalendar()
            )
        }

        binding.courseCardView.setOnClickListener {
            val navController = findNavController()
            navController.navigate(
                DashboardNavigationDirections.actionNavigationDashboardToNavigationLearning("")
            )
        }

        // The wallet points layout and the leaderboard card open the same leader_board component
        // screen. CLEAR_TOP reuses an instance already in the task.
        binding.walletPointsLayout.setOnClickListener {
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleType", "leader_board")
            startActivity(intent)
        }

        binding.leaderboardCardView.setOnClickListener {
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleType", "leader_board")
            startActivity(intent)
        }

        binding.badgesCardView.setOnClickListener {
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleType", "badges")
            startActivity(intent)
        }

        binding.postsCardView.setOnClickListener {
            PostFeedsVo.clearFeeds(requireContext())
            val intent = Intent(context, DashboardComponentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleType", "posts")
            startActivity(intent)
        }

        // Certificates open their own activity rather than a DashboardComponentActivity module
        // type.
        binding.certificateCardView.setOnClickListener {
            val intent = Intent(context, CertificatesActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        binding.tvFAQ1.setOnClickListener {
            navigateToBMSFAQ()
        }

        binding.tvFAQ2.setOnClickListener {
            navigateToBMSFAQ()
        }

        // Removes any earlier MPIN dialog before showing a new one. Adding
        // the transaction to the back stack lets Back dismiss the dialog. show() commits the
        // transaction.
        binding.enquiryCardView.setOnClickListener{
            val ft: FragmentTransaction = childFragmentManager.beginTransaction()
            childFragmentManager.findFragmentByTag("EnquiryMPINVerificationDialogFragment")?.let { ft.remove(it) }
            ft.addToBackStack(null)
            val mpinEnquiryDialogFragment =
                EnquiryMPINVerificationDialogFragment()
            mpinEnquiryDialogFragment.show(ft, "EnquiryMPINVerificationDialogFragment")
        }

        // Opens the product experience page inside ModulesActivity as an attachment that cannot be
        // downloaded, with userToken (the token without its Bearer prefix) in the query string.
        // context?. skips the launch when the fragment is no longer attached.
        binding.productExperienceCard.setOnClickListener{
            val url = "https://files.example/product/index.html?token=$userToken"
            val intent = Intent(context, ModulesActivity::class.java)
            intent.putExtra("ModuleType", "Attachment")
            intent.putExtra("FileName" , getString(R.string.product_experience))
            intent.putExtra("isFromCourseComponents" , false)
            intent.putExtra("IsAttachmentDownloadable" , false)
            intent.putExtra("FileUrl" , url)
            context?.startActivity(intent)
        }

        // The provider is bound to viewLifecycleOwner at RESUMED. The participant menu is added
        // while the view is resumed, taken away when the view drops below that state, and removed
        // for good when the view is destroyed.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.participant_home, menu)
                val menuItemAnnouncement = menu.findItem(R.id.action_announcements)
                val menuItemNotification = menu.findItem(R.id.action_bell_notification)
                val menuItemSupport = menu.findItem(R.id.action_support)

                // When an item's action layout is a custom view, clicks on it do not reach
                // onMenuItemSelected by themselves, so each action view forwards its click by
                // hand.
                val actionViewAnnouncement: View? = menuItemAnnouncement?.actionView
                val actionViewNotification: View? = menuItemNotification?.actionView
                val actionViewSupport: View? = menuItemSupport?.actionView

                // Stores the badge views so that later count updates can reach them. A menu item
                // without an action view leaves its badge null.
                textAnnouncementCount = actionViewAnnouncement?.findViewById(R.id.announcement_count)
                textNotificationCount = actionViewNotification?.findViewById(R.id.bell_notification_count)
                textSupportCount = actionViewSupport?.findViewById(R.id.support_count)

                actionViewAnnouncement?.setOnClickListener {
                    onMenuItemSelected(menuItemAnnouncement)
                }
                actionViewNotification?.setOnClickListener {
                    onMenuItemSelected(menuItemNotification)
                }
                actionViewSupport?.setOnClickListener {
                    onMenuItemSelected(menuItemSupport)
                }

                // Hides the support item and its counter when support tickets are disabled, when
                // the ticket type is custom, or when account equals either of the two listed
                // values.
                if (!isSupportTicketEnabled || account == "tenant-one.example" || supportTicketType == "custom" || account == "tenant-three.example") {
                    textSupportCount?.visibility = View.GONE
                    menuItemSupport?.isVisible = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Unknown ids return false, so other menu providers or the host can handle them.
                // Each handled branch opens DashboardComponentActivity with the matching
                // ModuleType.
                return when (menuItem.itemId) {
                    R.id.action_announcements -> {
                        val intent = Intent(context, DashboardComponentActivity::class.java)
                        intent.putExtra("ModuleType", "announcements")
                        startActivity(intent)
                        return true
                    }
                    R.id.action_bell_notification -> {
                        val intent = Intent(context, DashboardComponentActivity::class.java)
                        intent.putExtra("ModuleType", "bell_notification")
                        startActivity(intent)
                        return true
                    }
                    R.id.action_support -> {
                        val intent = Intent(context, DashboardComponentActivity::class.java)
                        intent.putExtra("ModuleType", "support_tickets")
                        startActivity(intent)
                        return true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Used by both FAQ links, which applyAccountSettings shows only for one account value. Opens
     * the fixed FAQ document in ModulesActivity as an attachment that cannot be downloaded.
     */
    private fun navigateToBMSFAQ() {
        val url = "https://files.example/faq.pdf"
        val intent = Intent(context, ModulesActivity::class.java)
        intent.putExtra("ModuleType", "Attachment")
        intent.putExtra("FileName" , getString(R.string.faq))
        intent.putExtra("isFromCourseComponents" , false)
        intent.putExtra("IsAttachmentDownloadable" , false)
        intent.putExtra("FileUrl" , url)
        context?.startActivity(intent)
    }

    /**
     * Builds the learning statistics pie. Only counts above zero become slices, and colors are
     * appended under the same conditions and in the same order, so slice i matches color i. For
     * data of 5, 0, 2, the entries are completed 5 and not attempted 2; index steps from -1 to 0
     * to 1, which gives green and then red.
     */
    private fun setPieChart(learningDetails: LearningDetails) {
        binding.statisticPieLayout.visibility = View.VISIBLE
        // Percent mode is on while the chart is set up, but setUsePercentValues(false) near the
        // end takes effect. Slices are therefore labelled with raw counts, not percentages.
        binding.chart.setUsePercentValues(true)
        binding.chart.description?.isEnabled = false
        binding.chart.setExtraOffsets(0f, 0f, 0f, 10f)
        binding.chart.setDragDecelerationFrictionCoef(0.95f)
        // Donut styling: a white hole at 48 percent of the radius, a translucent white ring
        // reaching 51 percent, no description or center text, and extra bottom offset for the
        // legend.
        binding.chart.setDrawHoleEnabled(true)
        binding.chart.setHoleColor(Color.WHITE)
        binding.chart.setTransparentCircleColor(Color.WHITE)
        binding.chart.setTransparentCircleAlpha(110)
        binding.chart.setHoleRadius(48f)
        binding.chart.setTransparentCircleRadius(51f)
        binding.chart.setDrawCenterText(false)
        binding.chart.setRotationAngle(0f)

        binding.chart.setRotationEnabled(true)
        binding.chart.setHighlightPerTapEnabled(true)

        binding.chart.animateY(1400, Easing.EaseInBack)

        // The legend is drawn inside the chart at bottom center, laid out horizontally and
        // word-wrapped, in the default text color.
        val legend: Legend? = binding.chart.legend
        legend?.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        legend?.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        legend?.orientation = Legend.LegendOrientation.HORIZONTAL
        legend?.setDrawInside(true)
        legend?.setWordWrapEnabled(true)
        legend?.setXEntrySpace(7f)
        legend?.setYEntrySpace(5f)
        legend?.yOffset = 5f
        legend?.textColor = ContextCompat.getColor(requireContext(), R.color.colorTextDefault)

        // Slice name labels are turned off, so only the formatted values appear on the slices; the
        // legend carries the names.
        binding.chart.setEntryLabelColor(Color.WHITE)
        binding.chart.setEntryLabelTextSize(12f)
        binding.chart.setDrawEntryLabels(false)

        val xValue: ArrayList<PieEntry> = ArrayList()
        if (learningDetails.data[0].toInt() > 0)
            xValue.add(PieEntry(learningDetails.data[0].toInt().toFloat(), getString(R.string.completed)))
        if (learningDetails.data[1].toInt() > 0)
            xValue.add(PieEntry(learningDetails.data[1].toInt().toFloat(), getString(R.string.in_progress)))
        if (learningDetails.data[2].toInt() > 0)
            xValue.add(PieEntry(learningDetails.data[2].toInt().toFloat(), getString(R.string.not_attempted)))

        // The data set has an empty label. Slices are separated by a 3 dp gap and move out 5 dp
        // when selected.
        val dataSet = PieDataSet(xValue, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 3f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f
        if (context != null) {
            val colors: ArrayList<Int> = ArrayList()
            var index: Int = -1
            if (learningDetails.data[0].toInt() > 0) {
                colors.add(++index, ContextCompat.getColor(requireContext(), R.color.completed_green))
            }
            if (learningDetails.data[1].toInt() > 0) {
                colors.add(++index, ContextCompat.getColor(requireContext(), R.color.event_not_started))
            }
            if (learningDetails.data[2].toInt() > 0) {
                colors.add(++index, ContextCompat.getColor(requireContext(), R.color.red))
            }
            dataSet.colors = colors
        }

        val data = PieData(dataSet)
        data.setValueFormatter(PieValueFormatter(binding.chart))
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.WHITE)
        binding.chart.data = data
        // Clears any highlighted slice before the chart is redrawn.
        binding.chart.highlightValues(null)
        binding.chart.setUsePercentValues(false)
        binding.chart.invalidate()
    }

    /**
     * Shows the unread announcement count on its toolbar badge. 0 hides the badge, 1 to 99 show
     * the number, and anything above 99 shows 99+, so 150 becomes 99+. Visibility is written only
     * when it differs. Nothing happens until onCreateMenu has found the badge view.
     */
    fun setUpAnnouncementBadge(count: Int) {
        if (textAnnouncementCount != null) {
            if (count == 0) {
                if (textAnnouncementCount?.visibility != View.GONE) {
                    textAnnouncementCount?.visibility = View.GONE
                }
            } else {
                var countText = count.toString()
                if (count > 99) {
                    countText = "99+"
                }
                textAnnouncementCount?.text = countText
                if (textAnnouncementCount?.visibility != View.VISIBLE) {
                    textAnnouncementCount?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Same rules as the announcement badge, applied to the bell notification counter: 0 hides it
     * and 100 shows 99+.
     */
    fun setUpNotificationBadge(count: Int) {
        if (textNotificationCount != null) {
            if (count == 0) {
                if (textNotificationCount?.visibility != View.GONE) {
                    textNotificationCount?.visibility = View.GONE
                }
            } else {
                var countText = count.toString()
                if (count > 99) {
                    countText = "99+"
                }
                textNotificationCount?.text = countText
                if (textNotificationCount?.visibility != View.VISIBLE) {
                    textNotificationCount?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Same rules for the support ticket counter; for example, 42 shows 42 and 0 hides the counter.
     */
    fun setUpSupportBadge(count: Int) {
        if (textSupportCount != null) {
            if (count == 0) {
                if (textSupportCount?.visibility != View.GONE) {
                    textSupportCount?.visibility = View.GONE
                }
            } else {
                var countText = count.toString()
                if (count > 99) {
                    countText = "99+"
                }
                textSupportCount?.text = countText
                if (textSupportCount?.visibility != View.VISIBLE) {
                    textSupportCount?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * RecyclerView adapter for one action item page, which holds at most three items. As an inner
     * class it lets taps launch actionItemDetail on the fragment's lifecycleScope and lets the
     * holders use requireContext.
     */
    inner class ActionItemAdapter(
        private val actionItems: List<ActionItem>
    ) : RecyclerView.Adapter<ActionItemAdapter.ActionItemViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ActionItemViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.item_action, parent, false)
            return ActionItemViewHolder(requireContext(), v)
        }

        override fun onBindViewHolder(
            holder: ActionItemViewHolder,
            position: Int
        ) {
            return holder.bind(actionItems[position])
        }

        override fun getItemCount(): Int {
            return actionItems.size
        }

        /**
         * Puts fullText into textView, with the first occurrence of clickableText made bold,
         * tinted with colorId and clickable; a tap launches actionItemDetail for actionItem. Then
         * the first occurrence of each boldText entry is made bold. An entry missing from fullText
         * is skipped, and later repeats of a match get no styling. colorId is a resolved color
         * value from context.getColor, not a resource id.
         */
        @SuppressLint("ResourceType")
        fun setupClickableTextView(
            actionItem: ActionItem,
            colorId: Int,
            textView: TextView,
            fullText: String,
            clickableText: String,
            boldText: Array<String>,
        ) {
            val spannableString = SpannableString(fullText)

            // Setup ClickableSpan
            val startIndex = fullText.indexOf(clickableText)
            if (startIndex != -1) {
                val endIndex = startIndex + clickableText.length
                spannableString.apply {
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Launched on the fragment's lifecycleScope, so the request outlives
                            // page recycling and is cancelled only with the fragment.
                            lifecycleScope.launch {
                                actionItemDetail(actionItem)
                            }
                        }

                        // Replaces the default link look: it uses colorId instead of the theme
                        // link color and removes the underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = colorId
                            ds.isUnderlineText = false
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(colorId), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Setup Bold Text
            for (text in boldText) {
                val boldStartIndex = fullText.indexOf(text)
                if (boldStartIndex != -1) {
                    val boldEndIndex = boldStartIndex + text.length
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), boldStartIndex, boldEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            textView.text = spannableString

            // LinkMovementMethod is what sends touches to the ClickableSpan. The tag remembers the
            // last spannable set here, and the movement method is assigned when the tag differs
            // from it.
            if (textView.tag != spannableString) {
                textView.tag = spannableString
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        inner class ActionItemViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val actionItemText: TextView = itemView.findViewById(R.id.actionItemText)

            /**
             * Builds the action item sentence from created_from. course_assessment and
             * course_assignment describe a pending lock or unlock with lock_unlock_date. course
             * and program give the remaining percentage and use course_end_date, then
             * event_end_date, then no date, depending on the two show flags. assessment gives only
             * the percentage. In each case item_title is the clickable part, and the percentage
             * and dates are bold; for a percentage_balance of 40, the bold text is 40%.
             */
            fun bind(actionItem: ActionItem) {
                when (actionItem.created_from) {
                    "course_assessment" -> {
                        if (actionItem.type == "assessment_lock") {
                            val lockTitle = context.getString(R.string.you_have_pending_assessment) + " " + actionItem.item_title +  " " + context.getString(R.string.which_will_be_locked_on) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                lockTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.lock_unlock_date}%", actionItem.lock_unlock_date)
                            )
                        } else if (actionItem.type == "assessment_unlock") {
                            val lockTitle = context.getString(R.string.you_have_pending_assessment) + " " + actionItem.item_title +  " " + context.getString(R.string.which_will_be_unlocked_on) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                lockTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.lock_unlock_date}%", actionItem.lock_unlock_date)
                            )
                        }
                    }
                    "course" -> {
                        // course_date_show is checked first, so when both flags are set, the
                        // course end date is used.
                        if (actionItem.course_date_show) {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.course) + " " + actionItem.item_title + " " + context.getString(R.string.which_will_expire_on) +" " + actionItem.course_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.percentage_balance}%", actionItem.course_end_date)
                            )
                        } else if (actionItem.event_date_show) {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.course) + " " + actionItem.item_title + " " + context.getString(R.string.which_will_expire_on) +" " + actionItem.event_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.percentage_balance}%", actionItem.event_end_date)
                            )
                        } else {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.course) + " " + actionItem.item_title
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%"
                                )
                            )
                        }
                    }
                    "program" -> {
                        if (actionItem.course_date_show) {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.program) + " " + actionItem.item_title + " " + context.getString(R.string.which_will_expire_on) +" " + actionItem.course_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.percentage_balance}%", actionItem.course_end_date)
                            )
                        } else if (actionItem.event_date_show) {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.program) + " " + actionItem.item_title + " " + context.getString(R.string.which_will_expire_on) +" " + actionItem.event_end_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.percentage_balance}%", actionItem.event_end_date)
                            )
                        } else {
                            val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.program) + " " + actionItem.item_title
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                courseTitle,
                                actionItem.item_title,
                                arrayOf(
                                    "${actionItem.percentage_balance}%"
                                )
                            )
                        }
                    }
                    "course_assignment" -> {
                        if (actionItem.type == "assignment_lock") {
                            val lockTitle = context.getString(R.string.you_have_pending_assignment) + " " + actionItem.item_title +  " " + context.getString(R.string.which_will_be_locked_on) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                lockTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.lock_unlock_date}%", actionItem.lock_unlock_date)
                            )
                        }else if (actionItem.type == "assignment_unlock") {
                            val lockTitle = context.getString(R.string.you_have_pending_assignment) + " " + actionItem.item_title +  " " + context.getString(R.string.which_will_be_unlocked_on) + " " + actionItem.lock_unlock_date
                            setupClickableTextView(
                                actionItem,
                                context.getColor(R.color.colorAccent),
                                actionItemText,
                                lockTitle,
                                actionItem.item_title,
                                arrayOf("${actionItem.lock_unlock_date}%", actionItem.lock_unlock_date)
                            )
                        }
                    }
                    "assessment" -> {
                        val courseTitle = context.getString(R.string.you_have) + " " + "${actionItem.percentage_balance}% " + context.getString(R.string.remaining_to_complete_the) + " " + context.getString(R.string.assessment) + " " + actionItem.item_title
                        setupClickableTextView(
                            actionItem,
                            context.getColor(R.color.colorAccent),
                            actionItemText,
                            courseTitle,
                            actionItem.item_title,
                            arrayOf(
                                "${actionItem.percentage_balance}%"
                            )
                        )
                    }
                    else -> actionItemText.text = "Need to set Text"
                }
            }
        }
    }

    /**
     * ViewPager adapter in which each page holds the action items of one ActionItemPage. The pages
     * are built and removed by hand, not recycled.
     */
    inner class ActionItemPagerAdapter(
        private val mContext: Context,
        private val actionItemPages: List<ActionItemPage>
    ) : PagerAdapter() {

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(mContext)
            AppLogger.d("actionItemPages Size :" +  actionItemPages.size)
            val modelObject: ActionItemPage = actionItemPages[position]
            val layout = inflater.inflate(R.layout.item_action_page, collection, false) as ViewGroup
            val rv: RecyclerView = layout.findViewById(R.id.pageRecyclerView)
            // A one-column GridLayoutManager lays the items out as a plain vertical list.
            rv.layoutManager = GridLayoutManager(layout.context, 1)
            rv.adapter = ActionItemAdapter(modelObject.items)
            // instantiateItem has to add the page to the container itself. The returned layout is
            // then the key that ViewPager passes back to isViewFromObject, which compares by
            // identity, and to destroyItem.
            collection.addView(layout)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return actionItemPages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * RecyclerView adapter for one page of upcoming activity widgets, with at most two per page.
     */
    inner class SessionWidgetAdapter(
        private val sessionWidgetList: List<UpcomingActivityWidget>
    ) : RecyclerView.Adapter<SessionWidgetAdapter.SessionWidgetViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SessionWidgetViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.row_session_widget, parent, false)
            // Holders get requireContext rather than parent.context, so their strings and colors
            // come from the fragment's context.
            return SessionWidgetViewHolder(requireContext(), v)
        }

        override fun onBindViewHolder(
            holder: SessionWidgetViewHolder,
            position: Int
        ) {
            return holder.bind(sessionWidgetList[position])
        }

        override fun getItemCount(): Int {
            return sessionWidgetList.size
        }

        inner class SessionWidgetViewHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val tvMonth: TextView = itemView.findViewById(R.id.tvMonth)
            private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
            private val tvDay: TextView = itemView.findViewById(R.id.tvDay)
            private val tvSessionName: TextView = itemView.findViewById(R.id.tvSessionName)
            private val tvSessionTime: TextView = itemView.findViewById(R.id.tvSessionTime)
            private val tvLockUnLockMessage: TextView = itemView.findViewById(R.id.tvLockUnLockMessage)
            private val lockUnlockLayout: View = itemView.findViewById(R.id.lockUnlockLayout)

            /**
             * Session widgets are converted to a CalendarEvent and show the session title, falling
             * back to MainTitle when it is null, plus the date and time. Other widgets show the
             * module title, hide the time and show a lock or unlock message. In both cases a tap
             * on the row runs bindClick for this widget.
             */
            fun bind(upcomingActivityWidget: UpcomingActivityWidget) {
                if (upcomingActivityWidget.calendar_type == "session") {
                    val calendarEvent = mapSessionWidgetToEvent(upcomingActivityWidget)
                    if (calendarEvent.session_title != null) {
                        tvSessionName.text = calendarEvent.session_title
                    } else {
                        tvSessionName.text = calendarEvent.MainTitle
                    }
                    if (!calendarEvent.session_date.isNullOrEmpty()) {
                        // session_date must be an ISO date; the month and weekday appear as short
                        // names in the device locale. LocalDate.parse throws
                        // DateTimeParseException on other input.
                        val sessionDate = LocalDate.parse(calendarEvent.session_date, DateTimeFormatter.ISO_DATE)
                        val month = sessionDate.month.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                        val day = sessionDate.dayOfMonth.toString()
                        val dayOfWeek = sessionDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault())
                        tvMonth.text = month
                        tvDate.text = day
                        tvDay.text = dayOfWeek
                    }

                    if (!calendarEvent.session_start_time.isNullOrEmpty() && !calendarEvent.session_end_time.isNullOrEmpty()) {

                        // Converts 24-hour start and end times to 12-hour form; for example, 14:30
                        // becomes 02:30 PM in an English locale. A time that fails to parse leaves
                        // an empty string on its side of the dash, and the row still shows the
                        // time and lock layouts.
                        val originalFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        val targetFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                        var startDateTime: String? = ""
                        startDateTime = try {
                            val date = originalFormat.parse(calendarEvent.session_start_time)
                            date?.let { targetFormat.format(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }

                        var endDateTime: String? = ""
                        try {
                            val date = originalFormat.parse(calendarEvent.session_end_time)
                            endDateTime = date?.let { targetFormat.format(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val sessionTime = "$startDateTime - $endDateTime"
                        tvSessionTime.text = sessionTime
                        tvSessionTime.visibility = View.VISIBLE
                        lockUnlockLayout.visibility = View.VISIBLE
                    }

                } else {
                    tvSessionTime.visibility = View.GONE
                    lockUnlockLayout.visibility = View.VISIBLE
                    tvSessionName.text = upcomingActivityWidget.module_title
                    // Only assessment and assignment get a localized type word. Any other
                    // module_type leaves the word empty in the messages below.
                    var module_type = ""
                    if(upcomingActivityWidget.module_type == "assessment") {
                        module_type = getString(R.string.assessment)
                    } else if(upcomingActivityWidget.module_type == "assignment") {
                        module_type = getString(R.string.assignment)
                    }
                    // A date counts as present only when it is neither null nor empty.
                    val isUnlockDate = !upcomingActivityWidget.module_unlock_date.isNullOrEmpty()
                    val isLockDate = !upcomingActivityWidget.module_lock_date.isNullOrEmpty()
                    // With both dates, a full availability sentence is built. With only one date,
                    // a shorter access-on or complete-before message is used. With neither date,
                    // the message view keeps whatever text it already had.
                    if(isUnlockDate && isLockDate) {
                        val completeMessage = constructLockUnLockMessage(
                            upcomingActivityWidget.module_unlock_date,
                            upcomingActivityWidget.module_lock_date,
                            module_type
                        )
                        tvLockUnLockMessage.text = completeMessage
                    } else if(isUnlockDate) {
                        val message = getString(R.string.you_can_access_this) + " " + module_type + " " + getString(R.string.on) + " ${upcomingActivityWidget.module_unlock_date}"
                        tvLockUnLockMessage.text = message
                    } else if(isLockDate) {
                        val message = getString(R.string.complete_this) + " " + module_type + " " + getString(R.string.before) + " ${upcomingActivityWidget.module_lock_date}"
                        tvLockUnLockMessage.text = message
                    }
                    // The non-session date is read as yyyy-MM-dd with English month and weekday
                    // names, unlike the locale-based session path above.
                    if (!upcomingActivityWidget.session_date.isNullOrEmpty()) {
                         parseAndSetDate(upcomingActivityWidget.session_date, tvMonth, tvDate, tvDay)
                     }
                }
                // A new click listener is set on every bind, so a recycled row acts on the widget
                // it currently shows.
                itemView.setOnClickListener {
                    bindClick(upcomingActivityWidget)
                }
            }

            /**
             * Compares two date-time strings by calendar day only and ignores the time. Both
             * strings must follow dd MMM yyyy hh:mm a in English; otherwise SimpleDateFormat.parse
             * throws ParseException.
             */
            private fun areDatesEqual(date1: String, date2: String): Boolean {
                val inputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH)
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)

                val parsedDate1 = inputFormat.parse(date1)
                val parsedDate2 = inputFormat.parse(date2)

                val formattedDate1 = parsedDate1?.let { outputFormat.format(it) }
                val formattedDate2 = parsedDate2?.let { outputFormat.format(it) }

                return formattedDate1 == formattedDate2
            }

            /**
             * Formats the unlock and lock moments into one sentence. When both fall on the same
             * day, it gives the two times on that day, for example 9:00 AM to 5:00 PM, with the
             * date once. Otherwise it gives each time with its own date in MMMM dd, yyyy form.
             * Returns an empty string if either value parses to null.
             */
            private fun constructLockUnLockMessage(unlockDate: String, lockDate: String, type: String): String {
                val inputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH)
                val timeFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
                val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH)

                val parsedUnlockDate = inputFormat.parse(unlockDate)
                val parsedLockDate = inputFormat.parse(lockDate)

                val formattedUnlockTime = parsedUnlockDate?.let { timeFormat.format(it) }
                val formattedUnlockDate = parsedUnlockDate?.let { dateFormat.format(it) }
                val formattedLockTime = parsedLockDate?.let { timeFormat.format(it) }
                val formattedLockDate = parsedLockDate?.let { dateFormat.format(it) }
                return if (formattedUnlockTime != null && formattedUnlockDate != null && formattedLockTime != null && formattedLockDate != null) {
                    if(areDatesEqual(unlockDate , lockDate)) {
                        getString(R.string.this_str) + " " + type + " " + getString(R.string.will_be_available_from) + " " + getString(
                            R.string.between
                        ) + " ${formattedUnlockTime} " + getString(R.string.to) + " ${formattedLockTime} " + getString(
                            R.string.on
                        ) + " ${formattedLockDate}."
                    }
                    else {
                        getString(R.string.this_str) + " " + type + " " + getString(R.string.will_be_available_from) + " ${formattedUnlockTime} " + getString(R.string.on) + " ${formattedUnlockDate}, " + getString(R.string.until) + " ${formattedLockTime} " + getString(R.string.on) + " ${formattedLockDate}."
                    }
                } else {
                    ""
                }
            }

            /**
             * Fills the month, day and weekday views from a yyyy-MM-dd string, using English short
             * names. Nothing is set when parse yields null.
             */
            private fun parseAndSetDate(dateString: String, tvMonth: TextView, tvDate: TextView, tvDay: TextView) {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val date = inputFormat.parse(dateString)

                val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
                val dayFormat = SimpleDateFormat("dd", Locale.ENGLISH)
                val dayOfWeekFormat = SimpleDateFormat("EEE", Locale.ENGLISH)

                if (date != null) {
                    tvMonth.text = monthFormat.format(date)
                    tvDate.text = dayFormat.format(date)
                    tvDay.text = dayOfWeekFormat.format(date)
                }
            }

            /**
             * Tap handler stored as a property and called from the row click listener. Sessions
             * open EventDetailDialogFragment in the fragment's childFragmentManager. Other widgets
             * are wrapped in an ActionItem built positionally from the widget's created_from,
             * course_id, enc_id, module_title and module_id, with blanks, false and 0 everywhere
             * else. program items go to participantProgramDetail, assessment items open
             * ModulesActivity directly, and everything else goes to participantCourseDetail.
             */
            val bindClick = { upcomingActivityWidget: UpcomingActivityWidget ->
                if(upcomingActivityWidget.calendar_type == "session") {
                    val calendarEvent = mapSessionWidgetToEvent(upcomingActivityWidget)
                    val eventDetailDialogFragment = EventDetailDialogFragment()
                    eventDetailDialogFragment.setEvent(calendarEvent)
                    // Shown through childFragmentManager, so the dialog belongs to this fragment
                    // and is torn down with it.
                    eventDetailDialogFragment.show(childFragmentManager, "EventDetailDialogFragment")
                } else {
                    val actionItem =  ActionItem(upcomingActivityWidget.created_from , "" , false , "" , upcomingActivityWidget.course_id , "" , upcomingActivityWidget.created_from , upcomingActivityWidget.enc_id , false , "" , "" , "" , "" , upcomingActivityWidget.module_title , "" ,"" , upcomingActivityWidget.module_id, 0  , 0 , "" , "" ,"" )
                    if (upcomingActivityWidget.created_from == "program"){
                        lifecycleScope.launch {
                            sessionProgramDetail(actionItem)
                        }
                    } else if(upcomingActivityWidget.created_from == "assessment") {
                        val intent =
                            Intent(context, ModulesActivity::class.java).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                putExtra(
                                    "ModuleTitle",
                                    actionItem.item_title
                                )
                                putExtra("enc_id", actionItem.enc_id)
                                putExtra(
                                    "enc_module_id",
                                    actionItem.module_id
                                )
                                putExtra(
                                    "IsFromFacilitator",
                                    false
                                )
                                putExtra(
                                    "IsFromManager",
                                    false
                                )
                                putExtra(
                                    "ModuleType",
                                    "Assessment"
                                )
                                putExtra(
                                    "EncCourseId",
                                    actionItem.course_id
                                )
                                putExtra(
                                    "isFromExternal",
                                    true
                                )

                            }
                        // Goes through startForResult, so a RESULT_OK return refreshes the
                        // dashboard, as with the other module launches.
                        startForResult.launch(intent)
                    } else {
                        lifecycleScope.launch {
                            sessionCourseDetail(actionItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pager adapter for upcoming activity widget pages. It reuses item_action_page and the same
     * identity-keyed page handling as ActionItemPagerAdapter, with a SessionWidgetAdapter inside
     * each page.
     */
    inner class SessionWidgetPagerAdapter(
        private val mContext: Context,
        private val sessionWidgetList: List<UpcomingActivityWidgetPage>
    ) : PagerAdapter() {

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(mContext)
            val modelObject: UpcomingActivityWidgetPage = sessionWidgetList[position]
            val layout = inflater.inflate(R.layout.item_action_page, collection, false) as ViewGroup
            val rv: RecyclerView = layout.findViewById(R.id.pageRecyclerView)
            rv.layoutManager = GridLayoutManager(layout.context, 1)
            rv.adapter = SessionWidgetAdapter(modelObject.items)
            collection.addView(layout)
            return layout
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return sessionWidgetList.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Copies the widget's fields positionally into a CalendarEvent, so session rows and their
     * detail dialog can use the calendar model. course_title and session_title become empty
     * strings when null, cp_id and eventCompletion are turned into strings, event_id fills two
     * slots, and the last argument is 0. The order must match the parameter order of the
     * CalendarEvent constructor.
     */
    private fun mapSessionWidgetToEvent(upcomingActivityWidget: UpcomingActivityWidget): CalendarEvent {
        return CalendarEvent(
            upcomingActivityWidget.MainTitle,
            upcomingActivityWidget.assigned_date,
            upcomingActivityWidget.calendar_type,
            upcomingActivityWidget.course_id,
            upcomingActivityWidget.course_title ?: "",
            upcomingActivityWidget.cp_id.toString(),
            upcomingActivityWidget.created_from,
            upcomingActivityWidget.description,
            upcomingActivityWidget.drm_required,
            upcomingActivityWidget.duration_required,
            upcomingActivityWidget.event_id,
            upcomingActivityWidget.end_time,
            upcomingActivityWidget.eventCompletion.toString(),
            upcomingActivityWidget.event_code,
            upcomingActivityWidget.event_dates,
            upcomingActivityWidget.event_id,
            upcomingActivityWidget.event_type,
            upcomingActivityWidget.fdate,
            upcomingActivityWidget.meeting_record_link?.toString() ?: "",
            upcomingActivityWidget.meeting_venue,
            upcomingActivityWidget.module_id,
            upcomingActivityWidget.module_lock_date,
            upcomingActivityWidget.module_unlock_date,
            upcomingActivityWidget.module_type,
            upcomingActivityWidget.module_title,
            upcomingActivityWidget.planned_session_number,
            upcomingActivityWidget.program_id,
            upcomingActivityWidget.session_date,
            upcomingActivityWidget.session_end_time,
            upcomingActivityWidget.session_start_time,
            upcomingActivityWidget.session_timezone,
            upcomingActivityWidget.session_title ?: "",
            upcomingActivityWidget.session_type,
            upcomingActivityWidget.start_time,
            upcomingActivityWidget.tdate,
            upcomingActivityWidget.tid,
            upcomingActivityWidget.timezone,
            upcomingActivityWidget.user_id,
            upcomingActivityWidget.vc_tool,
            upcomingActivityWidget.venue_same?.toString() ?: "",
            upcomingActivityWidget.vod_recording_exist,
            0
        )
    }

    private suspend fun timeZoneLoader() {
        // Runs TimeZoneLoader for the session widget card, started from sessionWidgetObserver once
        // widgets are shown.
        TimeZoneLoader()
    }

    /**
     * Asks the view model for the program details of the item's enc_id, passing the action item
     * along.
     */
    private suspend fun sessionProgramDetail(actionItem: ActionItem) {
        viewModel.participantProgramDetail(actionItem.enc_id, actionItem)
    }

    /**
     * Course counterpart of sessionProgramDetail. It overloads the sessionCourseDetail above that
     * sends a resume request body.
     */
    private suspend fun sessionCourseDetail(actionItem: ActionItem) {
        viewModel.participantCourseDetail(actionItem.enc_id, actionItem)
    }

    /**
     * Sends a tapped action item to the program detail request when either created_from or
     * assess_from is program, and to the course detail request otherwise.
     */
    private suspend fun actionItemDetail(actionItem: ActionItem) {
        if (actionItem.created_from == "program" || actionItem.assess_from == "program") sessionProgramDetail(actionItem)
        else sessionCourseDetail(actionItem)
    }

    /**
     * Applies account and the hide flags, which the header coroutine reads from the data store
     * first (the onCreate coroutine may not have set them yet). Cards are only ever hidden, never
     * shown again. A flag that turns false later does not bring its card back on this view.
     */
    private fun applyAccountSettings() {
        if(account == "tenant-one.example") {
            binding.leaderBoardTitle.text = getString(R.string.reward_points)
        }

        if(account == "tenant-two.example") {
            binding.tvFAQ1.visibility = View.VISIBLE
            binding.tvFAQ2.visibility = View.VISIBLE
        }

        if(isLeaderBoardHide) {
            binding.leaderboardCardView.visibility = View.GONE
        }

        if(isBadgeHide) {
            binding.badgesCardView.visibility = View.GONE
        }

        if(isDiscussionForumHide) {
            binding.postsCardView.visibility = View.GONE
        }
    }

    /**
     * Cancels the banner timer first so no new ticks are scheduled, then detaches the observers
     * and drops the binding. A tick already posted to the handler still runs, but it finds
     * _binding null and does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        viewModel.bannerListLiveData.removeObserver(bannerObserver)
        viewModel.courseListMutableLiveData.removeObserver(observer)
        viewModel.participantLearningStatstcis.removeObserver(observer())
        viewModel.participantDashboardStatisticDetails.removeObserver(participantStatisticObserver())
        viewModel.calendarEventData.removeObserver(eventObserver)
        viewModel.announcementNotificationLiveData.removeObserver(announcementNotificationUnReadCountObserver)
        viewModel.actionItemListLiveData.removeObserver(actionItemListObserver)
        viewModel.sessionWidgetListLiveData.removeObserver(sessionWidgetObserver)
        viewModel.courseDetailLiveData.removeObserver(courseDetailObserver)
        viewModel.programDetailLiveData.removeObserver(programDetailObserver)
        viewModel.courseProgramResumeLiveData.removeObserver(courseProgramResumeObserver)
        viewModel.dashboardWidgetsLiveData.removeObserver(dashboardWidgetsObserver)
        _binding = null
    }

    /**
     * Cancels again when the fragment itself is destroyed. Cancelling a Timer that is already
     * cancelled has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * Refreshes the unread counts each time the fragment resumes, for example on return from the
     * announcements screen, so the badges match what was read there.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            viewModel.getAnnouncementNotificationUnReadCount()
        }
    }

    /**
     * The refresh receiver is registered only between onStart and onStop, so refresh broadcasts
     * sent while the dashboard is stopped are not received. The application context yields the
     * same LocalBroadcastManager instance in both calls.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .registerReceiver(programRefresher, IntentFilter("BroadcastRefreshProgramList"))

    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
                .unregisterReceiver(programRefresher)
    }


    /**
     * Reacts to the BroadcastRefreshProgramList action only when its isRefreshProgram extra is
     * true; a missing extra counts as false.
     */
    private val programRefresher: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isRefreshProgram = intent.getBooleanExtra("isRefreshProgram", false)
            if (isRefreshProgram) {
                lifecycleScope.launch {
                   programRefreshCoroutine()
                }
            }
        }
    }

    private suspend fun programRefreshCoroutine() {
        programRefreshCoroutine(this)
    }

    /**
     * Request body for the dashboard course list: the first page, an empty search key and
     * completionStatus 2, all sent as JSON strings rather than numbers.
     */
    internal fun getParams() : RequestBody {
        val jsonBody = JSONObject()
        jsonBody.put("search_key", "")
        jsonBody.put("page", "1")
        jsonBody.put("completionStatus", "2")
        val requestBodyString = jsonBody.toString()
        return requestBodyString.toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }



    /**
     * lifecycleScope runs on the main dispatcher, so navigator calls made from a background thread
     * still change the view on the main thread. _binding?. skips the change when the view is gone.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            _binding?.rlProgressContainer?.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            _binding?.rlProgressContainer?.visibility = View.GONE
        }
    }

    /**
     * Handles the exception through ExceptionHandler inside a lifecycleScope coroutine on the main
     * thread.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            showExceptionMessage(e)
        }
    }

    private suspend fun showExceptionMessage(e: Exception) {
        ExceptionHandler(e)
    }

    /**
     * Opens the event detail dialog for a calendar event; a null event is ignored.
     */
    override fun navigateToEventDetail(event: CalendarEvent?) {
        if (event != null) {
            val eventDetailDialogFragment = EventDetailDialogFragment()
            eventDetailDialogFragment.setEvent(event)
            eventDetailDialogFragment.show(childFragmentManager, "EventDetailDialogFragment")
        }
    }

    /**
     * Value formatter for the learning pie. Both getPieLabel branches format with the same
     * DecimalFormat, so a label looks the same whether or not percent mode is on. For a slice of
     * 5, the label is 5.
     */
    class PieValueFormatter(pieChart: PieChart?) : PercentFormatter() {

        private var mFormat: DecimalFormat? = null
        private var pieChart: PieChart? = null

        init {
            this.pieChart = pieChart
            mFormat = DecimalFormat("###,###,##");
        }

        override fun getFormattedValue(value: Float): String? {
            return mFormat?.format(value);
        }

        override fun getPieLabel(value: Float, pieEntry: PieEntry?): String? {
            return if (pieChart != null && pieChart!!.isUsePercentValuesEnabled()) {
                getFormattedValue(value)
            } else {
                mFormat?.format(value)
            }
        }
    }

    /**
     * Opens a course list item by created_from. program opens ProgramDetailActivity with the
     * program, event and attempt ids. assessment opens ModulesActivity on the assessment, with
     * isCompleted true only when completion_percentage is exactly 100, so 99 gives false. Anything
     * else opens CourseDetailActivity. Each intent also gets IsCourseExpired false and goes
     * through startForResult, so a RESULT_OK return refreshes the dashboard.
     */
    override fun openCourseProgramDetail(courseListVo: CourseListVo) {
        val intent: Intent
        if (courseListVo.created_from.equals("program")) {
            intent = Intent(context, ProgramDetailActivity::class.java)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("CourseTitle", courseListVo.item_title)
            intent.putExtra("AttemptId", courseListVo.attempt_id)
            intent.putExtra("IsCustomCourse", courseListVo.custom_course)
            intent.putExtra("ProgramId", courseListVo.program_id)
            intent.putExtra("EncEventId", courseListVo.event_id)
            intent.putExtra("CourseId", courseListVo.course_id)
            intent.putExtra("IsFromManager", false)
        } else {
            if (courseListVo.created_from.equals("assessment")) {
                intent =  Intent(context, ModulesActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("ModuleTitle", courseListVo.item_title)
                    putExtra("enc_id", courseListVo.enc_id)
                    putExtra(
                        "enc_module_id",
                        courseListVo.enc_module_id
                    )
                    putExtra("IsFromFacilitator", false)
                    putExtra("IsFromManager", false)
                    putExtra(
                        "ModuleLocked",
                        courseListVo.course_locked
                    )
                    putExtra("ModuleType", "Assessment")
                    putExtra(
                        "EncCourseId",
                        courseListVo.course_id
                    )
                    putExtra("isFromExternal", true)
                    putExtra("isCompleted", courseListVo.completion_percentage == 100)
                }
            } else {
                intent = Intent(context, CourseDetailActivity::class.java)
                intent.putExtra("enc_id", courseListVo.enc_id)
                intent.putExtra("EncCourseId", courseListVo.course_id)
                intent.putExtra("CourseTitle", courseListVo.item_title)
                intent.putExtra("AttemptId", courseListVo.attempt_id)
                intent.putExtra("IsCustomCourse", courseListVo.custom_course)
                intent.putExtra("ProgramId", courseListVo.program_id)
                intent.putExtra("CourseId", courseListVo.course_id)
                intent.putExtra("IsFromManager", false)
            }
        }
        intent.putExtra("IsCourseExpired", false)
        startForResult.launch(intent)
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }
}
