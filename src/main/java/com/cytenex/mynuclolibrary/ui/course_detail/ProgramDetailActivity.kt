/*
 * Shows one program's detail screen. It reads identifiers from the launching intent, loads display
 * flags from the data store in a coroutine, picks one of two toolbar layouts, and then asks the
 * view model for the program detail. When the LiveData delivers a ProgramDetails, the observer
 * fills the header, progress, duration and certificate views and rebuilds the ViewPager2 tab list,
 * which always includes a Courses tab. Each tab fragment gets the activity intent's extras as its
 * arguments, so values written to that intent before a fragment is created reach it. While the
 * screen is started, a local broadcast reloads the program and forwards a refresh to the program
 * list.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.ActivityProgramDetailNewBinding
import com.cytenex.mynuclolibrary.ui.activity.NotesActivity
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.leader_board.LeaderBoardFragment
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import app.model.CertificateData
import app.model.ProgramCourseVo
import app.model.ProgramDetails
import app.resources.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the CourseDetailView navigator for ProgramDetailViewModel, which calls showProgress and
 * showException while it loads the program detail that the observer renders.
 */
class ProgramDetailActivity : BaseActivity(), KodeinAware, CourseDetailView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var isCustomCourse: String? = ""
    private lateinit var binding: ActivityProgramDetailNewBinding
    private var toolbar: Toolbar? = null
    /**
     * Program identifier read from the "enc_id" extra. It is passed to participantProgramDetail on
     * the first load and on every broadcast reload, and it is put back into the intent for most
     * tab fragments.
     */
    var encId: String? = ""
    private var postEncId: String? = ""
    /**
     * The most recent Courses fragment made by TabPagerAdapter. The start and resume button
     * forwards to it, and the button does nothing while this is still null.
     */
    private var saaProgramCourseFragment: ProgramCourseFragment? = null
    private var actionNotes: MenuItem? = null
    private var isFromManager: Boolean = false
    private var isFromPushNotification: Boolean = false
    private var encCourseId: String? = ""
    private var isCourseExpired: Boolean = false
    var programId: String? = ""
    private var encEventId: String? = ""
    private var toolbarNaandi: Toolbar? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var collapsingToolbarNaandi: CollapsingToolbarLayout? = null
    private var toolbarTextView: TextView? = null
    private var mAppBarLayout: AppBarLayout? = null
    private var mTabLayout: TabLayout? = null
    private var mContainerView: View? = null
    private var viewPagerSize = 4
    var attemptId: String? = ""
    /**
     * Loaded from the data store before the first fetch starts, so the observer can see it when it
     * builds the tabs.
     */
    private var isLeaderBoardHide = false
    private var isProgressBarHide = false
    /**
     * Set by the observer when the overview tab is hidden. It shifts the Courses tab from index 1
     * to index 0.
     */
    private var isOverViewPageHide = false
    private var isNavigateToCourses = false
    /**
     * Kept between observer runs so the previous mediator can be detached before a new one is
     * attached to the same TabLayout and ViewPager2.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Sets the status bar colour and the tone of its icons. window.insetsController needs API 30,
     * and every caller here checks SDK_INT >= R first. When isGesturalNav is null, a colour with
     * luminance under 0.5 (black gives 0) counts as dark. In that case, or when true is passed,
     * APPEARANCE_LIGHT_STATUS_BARS is cleared so the icons draw light. Otherwise it is set so the
     * icons draw dark. Every caller here passes true.
     */
    fun Activity.changeStatusBarColor(
        @ColorInt color: Int,
        isGesturalNav: Boolean? = null
    ) {
        val insetsController = window.insetsController
        val lightStatusBar = isGesturalNav ?: (ColorUtils.calculateLuminance(color) < 0.5)
        if (lightStatusBar) {
            insetsController?.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }
        window.statusBarColor = color
    }

    /**
     * Counts the entries whose value is non-empty as earned and returns the count over the list
     * size. For example, three certificates with two values give "2/3", and an empty list gives
     * "0/0".
     */
    private fun getCertificateEarnedCount(list: List<CertificateData>): String {
        val totalCount = list.size.toString()
        var earnedCount = 0
        for (certificate in list) {
            if (!certificate.value.isNullOrEmpty()) {
                earnedCount++
            }
        }
        return "$earnedCount/$totalCount"
    }

    lateinit var viewModel: ProgramDetailViewModel

    /**
     * Builds a new Observer on each call. Its lambda renders one ProgramDetails emission and can
     * run more than once, for example after a broadcast reload.
     */
    private fun observer() = Observer<ProgramDetails> {
        programId = it.enc_program_id
        encEventId = it.enc_event_id
        binding.rlProgressContainer.visibility = View.GONE
        binding.tvCourseShortDescription.text = it.short_description?.let { description -> CommonUtils.removeHtml(description) }
        binding.tvCourseShortDescriptionNaandi.text = it.short_description?.let { description -> CommonUtils.removeHtml(description) }
        // For accounts other than the one compared here, the end-date line appears only when both
        // dates are present and neither is the zero timestamp string. The end date is reformatted
        // from yyyy-MM-dd to dd-MMM-yyyy.
        if (account != "learning.portal.example") {
            if (!it.start_date.isNullOrEmpty() && it.start_date != "0000-00-00 00:00:00") {
                if (!it.end_date.isNullOrEmpty() && it.end_date != "0000-00-00 00:00:00") {
                    CommonUtils.parseDate(
                        it.start_date,
                        "yyyy-MM-dd",
                        "dd-MMM-yyyy"
                    )
                    val eDate = CommonUtils.parseDate(
                        it.end_date,
                        "yyyy-MM-dd",
                        "dd-MMM-yyyy"
                    )
                    val formattedEndDate = "${getString(R.string.complete_this_program_by)} $eDate"
                    binding.tvEndDate.text = formattedEndDate
                    binding.tvEndDate.visibility = View.VISIBLE
                }
            }
        }
        // The candidate tabs in their display order. Entries collected in hiddenTabs are filtered
        // out, and Courses is inserted afterwards.
        val tabs = listOf(
            R.string.program_details,
            R.string.my_progress,
            R.string.leader_board,
            R.string.program_schedule,
            R.string.mentors
        )
        val hiddenTabs = mutableListOf<Int>()
        // For the compared account, only an empty long description hides the overview. For other
        // accounts, the long description, the what-I-learn text and the requirements must all be
        // empty.
        if (account == "learning.portal.example") {
            if (it.program_long_description.isNullOrEmpty()) {
                isOverViewPageHide = true
                hiddenTabs.add(R.string.program_details)
            }
        } else {
            if (it.program_long_description.isNullOrEmpty() && it.program_what_ilearn.isNullOrEmpty() && it.program_requirements.isNullOrEmpty()) {
                isOverViewPageHide = true
                hiddenTabs.add(R.string.program_details)
            }
        }
        if (isLeaderBoardHide) {
            hiddenTabs.add(R.string.leader_board)
        }
        // A trace for another account with the "partner_org" flavour: my_progress,
        // program_schedule, mentors and leader_board are all hidden. That leaves
        // [program_details], which becomes [program_details, courses], or just [courses] if the
        // overview is hidden too.
        if (account == "learning.portal.example") {
            if (it.program_what_ilearn.isNullOrEmpty()) {
                hiddenTabs.add(R.string.program_schedule)
            }
            if (it.program_requirements.isNullOrEmpty()) {
                hiddenTabs.add(R.string.mentors)
            }
            hiddenTabs.add(R.string.my_progress)
        } else {
            if (appsFlavour != "partner_labs") {
                hiddenTabs.add(R.string.my_progress)
            }
            hiddenTabs.add(R.string.program_schedule)
            hiddenTabs.add(R.string.mentors)
            // The contains check stops leader_board being added twice when the data-store flag
            // already hid it.
            if (appsFlavour == "partner_org" && !hiddenTabs.contains(R.string.leader_board)) {
                hiddenTabs.add(R.string.leader_board)
            }
        }
        val filteredTabs = tabs.filter { tab -> tab !in hiddenTabs }
        // Courses goes at index 1 after the overview when the overview is present, and at index 0
        // otherwise. The currentItem choice below and navigateToCoursesFragmentInViewPager depend
        // on this placement.
        val updatedTabs = if (filteredTabs.contains(R.string.program_details)) {
            listOf(R.string.program_details, R.string.courses) + filteredTabs.filter { tab -> tab != R.string.program_details }
        } else {
            listOf(R.string.courses) + filteredTabs
        }
        // When Courses is the only tab, the tab strip is hidden.
        if (updatedTabs.size == 1) {
            binding.tabLayout.visibility = View.GONE
        }
        // A fresh adapter is set on every emission, so the pager fragments are recreated from the
        // current intent extras.
        binding.viewPager.adapter = TabPagerAdapter(this, updatedTabs)
        binding.viewPager.offscreenPageLimit = 1

        // Detaching first stops the previous mediator from still driving the tab strip after the
        // adapter is replaced.
        tabMediator?.detach()
        val mediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position ->
            AppLogger.d(getString(updatedTabs[position]))
            tab.setText(updatedTabs[position])
        }
        mediator.attach()
        tabMediator = mediator
        // Opens on the Courses tab, whose index depends on whether the overview tab exists.
        if (isOverViewPageHide) {
            binding.viewPager.currentItem = 0
        } else {
            binding.viewPager.currentItem = 1
        }
        // Writing ProgramId into the shared intent makes it part of the arguments of any fragment
        // the adapter creates later.
        intent.putExtra("ProgramId", programId)
        toolbarTextView?.text = it.title
        val progressTitle = "${(it.percentage_completed)}%"
        binding.tvLineProgress.text = progressTitle
        binding.tvLineProgressNaandi.text = progressTitle

        Log.d("Program Id from Observer", "" + programId)
        binding.tvModulesCount.text = it.course_count
        // The button reads Resume for 1 to 99 percent and Start for 0, and it is hidden from 100
        // up. A negative value leaves the button as it was.
        if (it.percentage_completed in 1..99) {
            binding.btnStartResume.text = getString(R.string.resume)
            binding.btnStartResume.visibility = View.VISIBLE
        } else if (it.percentage_completed == 0) {
            binding.btnStartResume.text = getString(R.string.start)
            binding.btnStartResume.visibility = View.VISIBLE
        } else if (it.percentage_completed >= 100) {
            binding.btnStartResume.visibility = View.GONE
        }
        // A locked program overrides the text above with a disabled "Program Locked" button that
        // shows a lock icon on its left.
        if (it.course_locked) {
            binding.btnStartResume.isEnabled = false
            val buttonTitle = "${getString(R.string.program)} ${getString(R.string.locked)}"
            binding.btnStartResume.text = buttonTitle
            binding.btnStartResume.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_baseline_lock_24
                ), null, null, null
            )
        }

        // The listener captures this emission's details. It forwards Resume or Start to the
        // current Courses fragment, and does nothing for any other percentage.
        binding.btnStartResume.setOnClickListener { _ ->
            if (it.percentage_completed in 1..99) {
                saaProgramCourseFragment?.startResumeButtonClick("Resume")
            } else if (it.percentage_completed == 0) {
                saaProgramCourseFragment?.startResumeButtonClick("Start")
            }
        }
        if (it.overall_gamification > 0) {
            binding.llOverAllPoints.visibility = View.VISIBLE
            binding.tvOverAllPoints.text = it.overall_gamification.toString()
        }

        // The certificate card is shown only when the program has certificates and at least one
        // certificate entry. By default the text invites the user to earn the number of listed
        // certificates.
        if (it.is_certificate_exits) {
            if (it.certificate_data.isNotEmpty()) {
                binding.certificateLayout.visibility = View.VISIBLE
                val certificateData = it.certificate_data[0]
                var certificateDescription =
                    "${getString(R.string.complete_the_program_now_and_earn)} ${it.certificate_data.size} ${
                        getString(R.string.certificates)
                    }"
                // At 100 percent the text changes. With preview ids, it reports the earned count,
                // for example "2/3", and makes the image open a preview. Without preview ids, it
                // explains that the certificate criteria still have to be met.
                if (it.percentage_completed >= 100) {
                    if (it.certificate_preview_id.isNotEmpty()) {
                        certificateDescription =
                            "${getString(R.string.congratulation)} ${getString(R.string.you_have_earned)} ${
                                getCertificateEarnedCount(
                                    it.certificate_preview_id
                                )
                            } ${
                                getString(R.string.certificates)
                            }"
                        // Tapping the certificate image opens the preview dialog with the preview
                        // list, adding the transaction to the back stack.
                        binding.ivCertificateImage.setOnClickListener { _ ->
                            val dialogFragment = ProgramCertificatePreviewDialog()
                            dialogFragment.certificateList = it.certificate_preview_id
                            val ft = supportFragmentManager.beginTransaction()
                            val prev =
                                supportFragmentManager.findFragmentByTag("ProgramCertificatePreviewDialog")
                            if (prev != null) {
                                ft.remove(prev)
                            }
                            ft.addToBackStack(null)
                            dialogFragment.show(ft, "GenerateCertificateDialogFragment")
                        }
                    } else {
                        certificateDescription =
                            "${getString(R.string.congratulation)} ${getString(R.string.you_have_completed_the)} ${
                                getString(R.string.program)
                            }. ${getString(R.string.you_can_earn_certificate_completing_criteria)}"
                    }
                }
                binding.tvCertificateText.text = certificateDescription

                if (!certificateData.image.isNullOrEmpty()) {
                    // The first certificate's image is loaded through Glide with a Referer header
                    // taken from ApiConfig.
                    val url =
                        GlideUrl(
                            certificateData.image,
                            LazyHeaders.Builder().addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(url)
                    requestBuilder.into(binding.ivCertificateImage)
                }
            }

        }

        // A missing value or "00:00:00" hides the time-spent row.
        if (!it.time_spent.isNullOrEmpty() && it.time_spent != "00:00:00") {
            binding.tvTimeSpent.text = it.time_spent
            binding.linearTimespent.visibility = View.VISIBLE
        } else {
            binding.linearTimespent.visibility = View.GONE
        }
        // The duration is parsed as a time of day, and parsing "00:00:00" gives the baseline, so
        // the difference is plain milliseconds. For example, "01:30:00" gives 5,400,000 ms, which
        // is 1 hour and 30 minutes, shown as "1 hr, 30 mins". "00:00:45" gives "45 secs". Seconds
        // are shown only when the duration is under an hour. If parsing fails, the exception is
        // printed and the views keep their previous state.
        if (it.program_duration.isNotEmpty() && it.program_duration != "0" && it.program_duration != "00:00:00") {
            try {
                val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                val startTime = simpleDateFormat.parse("00:00:00")
                val endTime = simpleDateFormat.parse(it.program_duration)
                val difference = endTime?.time!! - startTime?.time!!

                // These are the minutes left after whole hours, and the seconds left after whole
                // minutes.
                val min = difference / (1000 * 60) % 60
                val sec = (difference / 1000) % 60
                val durationHours = TimeUnit.MILLISECONDS.toHours(difference)

                if (durationHours > 0) {
                    val hours = if (durationHours > 1) "hrs" else "hr"
                    var duration = "${durationHours} $hours"
                    if ((min in 1L..59L)) {
                        val mins = if (min > 1) "mins" else "min"
                        duration = "${durationHours} $hours, $min $mins"
                    }
                    binding.tvMinuteCount.text = duration
                } else {
                    if ((min in 1L..59L)) {
                        val mins = if (min > 1) "mins" else "min"
                        var duration = "$min $mins"
                        if (sec in 1L..59L) {
                            val secs = if (sec > 1) "secs" else "sec"
                            duration = "$min $mins, $sec $secs"
                        }
                        binding.tvMinuteCount.text = duration
                    } else if (sec in 1L..59L) {
                        val secs = if (sec > 1) "secs" else "sec"
                        val duration = "$sec $secs"
                        binding.tvMinuteCount.text = duration
                    }
                }
                binding.tvMinuteCount.visibility = View.VISIBLE
                binding.llDuration.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.llDuration.visibility = View.GONE
            binding.tvMinuteCount.visibility = View.GONE
        }
    }

    /**
     * When the screen was opened from a push notification, going back starts the routing activity
     * in a cleared new task instead of simply finishing. In the notification case this activity is
     * not finished here.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isFromPushNotification) {
                ContextCompat.startActivity(
                    this@ProgramDetailActivity,
                    Intent(this@ProgramDetailActivity, RoutingActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    },
                    null
                )
            } else {
                finish()
            }
        }
    }

    /**
     * The order matters here. Binding and view model must exist before the coroutine uses them.
     * The observer is registered synchronously, while the fetch starts only after the data-store
     * flags and appsFlavour are loaded, so the first render already sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProgramDetailNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel =
            ViewModelProvider(this, factory).get(ProgramDetailViewModel::class.java)
        viewModel.setNavigator(this)
        binding.programDetailViewModel = viewModel
        binding.lifecycleOwner = this
        isCourseExpired = intent.getBooleanExtra("IsCourseExpired", false)
        isCustomCourse = intent.getStringExtra("IsCustomCourse")
        encCourseId = intent.getStringExtra("EncCourseId")
        encId = intent.getStringExtra("enc_id")
        programId = intent.getStringExtra("ProgramId")
        attemptId = intent.getStringExtra("AttemptId")
        isFromManager = intent.getBooleanExtra("IsFromManager", false)
        // getBooleanExtra returns false when the extra is missing, so only the intent itself could
        // be null here.
        isFromPushNotification = intent?.getBooleanExtra("IsFromPushNotification", false)!!

        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        encId = intent?.getStringExtra("enc_id")
        postEncId = intent?.getStringExtra("post_enc_id")
        toolbar = findViewById(R.id.toolbar)
        toolbarNaandi = findViewById(R.id.toolbarNaandi)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        collapsingToolbarNaandi = findViewById(R.id.collapsingToolbarNaandi)
        toolbarTextView = findViewById(R.id.toolbar_title)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        mAppBarLayout = findViewById(R.id.app_bar)
        mTabLayout = findViewById(R.id.tabLayout)
        mContainerView = findViewById(R.id.view_container)
        collapsingToolbar?.isTitleEnabled = false
        collapsingToolbarNaandi?.isTitleEnabled = false
        toolbarTextView?.text = intent.getStringExtra("CourseTitle")

        // The data-store reads suspend, so the toolbar choice and the fetch wait for them inside
        // lifecycleScope.
        lifecycleScope.launch {
            isProgressBarHide = viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            isLeaderBoardHide = viewModel.getBooleanFromDataStore(AppDataStore.isLeaderBoardHide)
            appsFlavour = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            // Hiding progress uses INVISIBLE rather than GONE, so the layout keeps the bars'
            // space.
            if(isProgressBarHide) {
                binding.courseProgressBar.visibility = View.INVISIBLE
                binding.tvLineProgress.visibility = View.INVISIBLE
                binding.courseProgressBarNaandi.visibility = View.INVISIBLE
                binding.tvLineProgressNaandi.visibility = View.INVISIBLE
            } else {
                binding.linearMyProgress.visibility = View.VISIBLE
                binding.courseProgressBar.visibility = View.VISIBLE
            }
            if (account == "learning.portal.example") {
                binding.llModuleDurationLayout.visibility = View.GONE
            }

            // The "partner_org" flavour uses the Naandi collapsing toolbar with a transparent
            // status bar. Every other flavour uses the regular toolbar with the course title.
            if (appsFlavour == "partner_org") {
                collapsingToolbarNaandi?.visibility = View.VISIBLE
                collapsingToolbar?.visibility = View.GONE
                setSupportActionBar(toolbarNaandi)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowHomeEnabled(true)
                    supportActionBar?.title = null
                }

                // The container consumes the system window insets, so its children do not get
                // them.
                ViewCompat.setOnApplyWindowInsetsListener(mContainerView!!) { v, insets ->
                    insets.consumeSystemWindowInsets()
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this@ProgramDetailActivity.changeStatusBarColor(
                        ContextCompat.getColor(this@ProgramDetailActivity, android.R.color.transparent),
                        true
                    )
                }

                // The collapse fraction is |offset| / totalScrollRange. For example, an offset of
                // -198 on a range of 200 gives 0.99, which is above 0.98, so the status bar takes
                // statusColor. An offset of -196 gives exactly 0.98, which keeps it transparent.
                // Both branches keep the collapsing title turned off.
                mAppBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offsets ->
                    if (appsFlavour == "partner_org") {
                        val percentage: Float =
                            abs(offsets).toFloat() / appBarLayout?.totalScrollRange!!
                        AppLogger.d("Collapsed percentage : $percentage")
                        if (percentage > 0.98) {
                            collapsingToolbarNaandi?.title = null
                            collapsingToolbarNaandi?.isTitleEnabled = false
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                this@ProgramDetailActivity.changeStatusBarColor(
                                    ContextCompat.getColor(
                                        this@ProgramDetailActivity,
                                        R.color.statusColor
                                    ),
                                    true
                                )
                            }
                        } else {
                            collapsingToolbarNaandi?.title = null
                            collapsingToolbarNaandi?.isTitleEnabled = false
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                this@ProgramDetailActivity.changeStatusBarColor(
                                    ContextCompat.getColor(
                                        this@ProgramDetailActivity,
                                        android.R.color.transparent
                                    ),
                                    true
                                )
                            }
                        }
                    }
                })

            } else {
                setSupportActionBar(toolbar)
                supportActionBar?.let {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowHomeEnabled(true)
                    supportActionBar?.title = intent.getStringExtra("CourseTitle")
                }
            }
            // Runs last in the coroutine, so by the time the observer renders, the flags and
            // appsFlavour are set.
            viewModel.participantProgramDetail(encId)
        }
        viewModel.programDetailsList.observe(this, observer())
    }


    /**
     * The notes action is inflated but hidden from the start, so its selection branch below only
     * runs if something else makes it visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_saas_course_detail, menu)
        actionNotes = menu.findItem(R.id.action_notes)
        actionNotes?.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        viewModel.programDetailsList.removeObserver(observer())
        super.onDestroy()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.action_notes -> {
                Log.d("CourseDetail On Item Selected", "" + encId)
                val intent = Intent(this, NotesActivity::class.java)
                intent.putExtra("enc_id", encId)
                intent.putExtra("EncCourseId", programId)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Posted through lifecycleScope, which runs on the main dispatcher, so the view change happens
     * on the UI thread. The spinner is hidden again by the observer or by showException.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {

    }

    /**
     * The spinner is hidden before the error is handled, so a failed load does not leave it
     * showing.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
            // An AppException also clears the stored data before the common handler runs.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(this@ProgramDetailActivity, e)
        }
    }

    override fun openCourseDetail(courseListVo: ProgramCourseVo) {
    }

    /**
     * Maps each tab's string resource id to a fragment. The position indexes the ordered list the
     * observer built, so the tab titles and pages stay aligned.
     */
    inner class TabPagerAdapter(
        activity: FragmentActivity,
        private val selectedTabs: List<Int>
    ) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            val tabId = selectedTabs[position]
            return getFragmentForTab(tabId)
        }

        override fun getItemCount(): Int = selectedTabs.size

        /**
         * Each branch writes its keys into the activity's shared intent and then copies all its
         * extras as arguments. Keys therefore build up, and a fragment created later also sees
         * keys such as IsFromProgram that were added for an earlier tab. An id that is not listed
         * throws IllegalArgumentException.
         */
        private fun getFragmentForTab(tabId: Int): Fragment {
            return when (tabId) {
                R.string.program_details -> {
                    SaasAboutFragment().apply {
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("IsFromProgram", true)
                        arguments = intent?.extras
                    }
                }

                R.string.courses -> {
                    // Each creation of a Courses page replaces the field, so the start and resume
                    // button always targets the newest instance.
                    saaProgramCourseFragment = ProgramCourseFragment()
                    intent.putExtra("enc_id", encId)
                    saaProgramCourseFragment?.arguments = intent?.extras
                    saaProgramCourseFragment!!
                }
                R.string.my_progress -> {
                    MyProgressProgramFragment().apply {
                        intent.putExtra("enc_id", encId)
                        arguments = intent?.extras
                    }
                }

                // EncEventId comes from the latest observer emission, which has already been set
                // when the adapter is built.
                R.string.leader_board -> {
                    LeaderBoardFragment().apply {
                        intent.putExtra("EncEventId", encEventId)
                        arguments = intent?.extras
                    }
                }

                R.string.program_schedule -> {
                    CourseProgramScheduleFragment().apply {
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("IsFromProgram", true)
                        arguments = intent?.extras
                    }
                }

                R.string.mentors -> {
                    CourseProgramMentorsFragment().apply {
                        intent.putExtra("enc_id", encId)
                        intent.putExtra("IsFromProgram", true)
                        arguments = intent?.extras
                    }
                }

                else -> throw IllegalArgumentException("Unknown Tab ID")
            }
        }
    }

    /**
     * Uses the same index rule as the observer: Courses is at 0 when the overview tab is hidden,
     * and at 1 otherwise.
     */
    fun navigateToCoursesFragmentInViewPager() {
        if (isOverViewPageHide) {
            binding.viewPager.currentItem = 0
        } else {
            binding.viewPager.currentItem = 1
        }
    }

    /**
     * Acts only when the isRefreshProgram extra is true. It marks the result as OK for the caller
     * and refetches, and the observer then redraws. It sends the BroadcastRefreshProgramList
     * action, which differs from the action it listens for, so it does not receive its own
     * broadcast.
     */
    private val coursesNavigationBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reload the program and tell the program list to refresh
            isNavigateToCourses = intent.getBooleanExtra("isRefreshProgram", false)
            if (isNavigateToCourses) {
                lifecycleScope.launch {
                    setResult(Activity.RESULT_OK)
                    viewModel.participantProgramDetail(encId)
                    val intent = Intent("BroadcastRefreshProgramList")
                    intent.putExtra("isRefreshProgram", true)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * The receiver is registered only between onStart and onStop, so refresh broadcasts sent while
     * the screen is stopped are not received.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            coursesNavigationBroadcast, IntentFilter("BroadcastRefreshProgram")
        )
    }

    override fun onStop() {
        super.onStop()
        // Unregistering mirrors the onStart registration and keeps the pair balanced across every
        // start and stop cycle.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(coursesNavigationBroadcast)
    }
}
