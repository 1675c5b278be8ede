package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.CourseDetails
import app.resources.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.CourseDetailNewActivityBinding
import com.cytenex.mynuclolibrary.ui.activity.NotesActivity
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * The course page: a header with the course's progress, duration, points and certificate, a
 * start/resume button, and tabs for the overview, the modules and the training materials. Opened
 * with the course's enc_id and the extras the tab fragments read.
 */
class CourseDetailActivity : BaseActivity(), KodeinAware, ModuleDetailsView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: CourseDetailNewActivityBinding
    lateinit var viewModel: CourseDetailViewModel
    private var encId: String = ""
    private var isFromPushNotification = false
    private var tabs: List<Int> = emptyList()
    private var modulesFragment: CourseModulesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CourseDetailNewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, factory)[CourseDetailViewModel::class.java]
        viewModel.setNavigator(this)
        binding.courseDetailViewModel = viewModel
        binding.lifecycleOwner = this
        encId = intent.getStringExtra("enc_id").orEmpty()
        isFromPushNotification = intent.getBooleanExtra("IsFromPushNotification", false)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("CourseTitle")
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        viewModel.courseDetails.observe(this, observer)
        lifecycleScope.launch {
            if (viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)) {
                binding.courseProgressBar.visibility = View.INVISIBLE
                binding.tvLineProgress.visibility = View.INVISIBLE
            }
            viewModel.participantCourseDetail(encId)
        }
    }

    private val observer = Observer<CourseDetails> { course ->
        binding.rlProgressContainer.visibility = View.GONE
        supportActionBar?.title = course.course_title
        binding.tvCourseShortDescription.text = course.course_short_description?.let { CommonUtils.removeHtml(it) }
        binding.tvLineProgress.text = "${course.percentage_completed}%"
        binding.tvModulesCount.text = course.module_count.toString()
        duration(course.course_duration).let {
            binding.tvMinuteCount.text = it
            binding.llDuration.visibility = if (it == null) View.GONE else View.VISIBLE
        }
        val spent = course.time_spent?.takeIf { it.isNotEmpty() && it != "00:00:00" }
        binding.tvTimeSpent.text = spent
        binding.linearTimespent.visibility = if (spent == null) View.GONE else View.VISIBLE
        if (!course.end_date.isNullOrEmpty() && course.end_date != "0000-00-00 00:00:00") {
            binding.tvEndDate.text = "${getString(R.string.complete_this_course_by)} ${
                CommonUtils.parseDate(course.end_date, "yyyy-MM-dd", "dd-MMM-yyyy")
            }"
            binding.tvEndDate.visibility = View.VISIBLE
        }
        if (course.overall_gamification > 0) {
            binding.llOverAllPoints.visibility = View.VISIBLE
            binding.tvOverAllPoints.text = course.overall_gamification.toString()
        }
        if (course.is_certificate_exits && course.certificate_data.isNotEmpty()) {
            binding.certificateLayout.visibility = View.VISIBLE
            binding.tvCertificateText.text = if (course.percentage_completed >= 100 && course.certificate_preview_id != null) {
                "${getString(R.string.congratulation)} ${getString(R.string.you_have_earned)} ${getString(R.string.certificates)}"
            } else {
                "${getString(R.string.complete_the_course_now_and_earn)} ${course.certificate_data.size} ${getString(R.string.certificates)}"
            }
            CommonUtils.loadCoverPhoto(binding.ivCertificateImage, (course.certificate_preview_id ?: course.certificate_data[0]).image)
        }
        when {
            course.course_locked -> {
                binding.btnStartResume.isEnabled = false
                binding.btnStartResume.text = "${getString(R.string.course)} ${getString(R.string.locked)}"
                binding.btnStartResume.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.ic_baseline_lock_24), null, null, null
                )
            }
            course.percentage_completed >= 100 -> binding.btnStartResume.visibility = View.GONE
            else -> {
                val type = if (course.percentage_completed > 0) "Resume" else "Start"
                binding.btnStartResume.text = getString(if (type == "Resume") R.string.resume else R.string.start)
                binding.btnStartResume.visibility = View.VISIBLE
                binding.btnStartResume.setOnClickListener {
                    (modulesFragment ?: supportFragmentManager.fragments.filterIsInstance<CourseModulesFragment>().firstOrNull())
                        ?.startResumeButtonClick(type)
                }
            }
        }
        if (binding.viewPager.adapter == null) showTabs(course)
    }

    /** The overview tab shows only when the course has a description, what you learn or requirements. */
    private fun showTabs(course: CourseDetails) {
        val hasOverview = !course.course_description.isNullOrEmpty() || course.course_what_ilearn.isNotEmpty() ||
            !course.course_requirements.isNullOrEmpty()
        tabs = listOfNotNull(
            R.string.tab_layout_about.takeIf { hasOverview },
            R.string.tab_layout_modules,
            R.string.tab_layout_training_materials
        )
        intent.putExtra("enc_id", encId)
        intent.putExtra("EncCourseId", intent.getStringExtra("EncCourseId") ?: course.enc_course_id)
        intent.putExtra("post_enc_id", course.post_enc_id)
        binding.viewPager.adapter = TabPagerAdapter()
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(tabs[position]) }.attach()
        navigateToModulesFragmentInViewPager()
    }

    fun navigateToModulesFragmentInViewPager() {
        binding.viewPager.currentItem = tabs.indexOf(R.string.tab_layout_modules).coerceAtLeast(0)
    }

    /** Every tab takes the activity's extras as its arguments. */
    inner class TabPagerAdapter : FragmentStateAdapter(this) {
        override fun getItemCount() = tabs.size

        override fun createFragment(position: Int): Fragment = when (tabs[position]) {
            R.string.tab_layout_about -> SaasAboutFragment()
            R.string.tab_layout_modules -> CourseModulesFragment().also { modulesFragment = it }
            else -> SaasMaterialsFragment()
        }.apply { arguments = intent.extras }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_saas_course_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
            R.id.action_notes -> startActivity(Intent(this, NotesActivity::class.java).apply {
                putExtra("enc_id", encId)
                putExtra("EncCourseId", intent.getStringExtra("EncCourseId"))
            })
        }
        return super.onOptionsItemSelected(item)
    }

    /** Opened from a push notification, back restarts the app in a cleared task. */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isFromPushNotification) {
                startActivity(Intent(this@CourseDetailActivity, RoutingActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            } else {
                finish()
            }
        }
    }

    /** After a module is done the modules tab asks for it: the header is reloaded and the tab shown. */
    private val navigateModuleBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isNavigateToModule", false)) {
                setResult(Activity.RESULT_OK)
                navigateToModulesFragmentInViewPager()
                lifecycleScope.launch { viewModel.participantCourseDetail(encId) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(navigateModuleBroadcast, IntentFilter("BroadcastNavigateModuleFragment"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(navigateModuleBroadcast)
    }

    /** "01:30:00" reads "1 hr, 30 mins", "00:05:20" "5 mins, 20 secs"; none for an empty or zero time. */
    private fun duration(hms: String?): String? {
        val (h, m, s) = hms?.split(":")?.map { it.toLongOrNull() ?: 0 }?.takeIf { it.size == 3 && it.any { p -> p > 0 } } ?: return null
        fun unit(n: Long, one: String) = "$n $one${if (n > 1) "s" else ""}"
        return when {
            h > 0 -> unit(h, "hr") + if (m > 0) ", " + unit(m, "min") else ""
            m > 0 -> unit(m, "min") + if (s > 0) ", " + unit(s, "sec") else ""
            else -> unit(s, "sec")
        }
    }

    override fun moduleDetailsFragment(intent: Intent) {
    }

    override fun showProgress() {
        lifecycleScope.launch { binding.rlProgressContainer.visibility = View.VISIBLE }
    }

    override fun hideProgress() {
        lifecycleScope.launch { binding.rlProgressContainer.visibility = View.GONE }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.GONE
            if (e is AppException) viewModel.clearDataStore()
            handleException(this@CourseDetailActivity, e)
        }
    }
}
