/*
 * Shows a preview screen for either a single course or a program, chosen by the "createdFrom"
 * extra, with a collapsing header and three swipeable tabs. onCreate reads the launch extras, asks
 * the shared view model to load the matching preview inside a coroutine, then wires the tab strip
 * to the pager. The two LiveData observers fill the header (title, module count, level, cover
 * image and a readable duration) when data arrives. The pager adapter builds each tab's fragment
 * from the activity's own intent extras, so values written into that intent before a fragment is
 * created reach its arguments.
 */
package com.cytenex.mynuclolibrary.ui.course_library

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.CourseLibraryDetailBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.SaasAboutFragment
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.CourseModulesFragment
import com.cytenex.mynuclolibrary.ui.course_detail.ModuleDetailsView
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramCourseFragment
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.CourseDetails
import app.model.ProgramPreview
import app.resources.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the view model's navigator, so progress, error and module-detail callbacks from the view
 * model land here.
 */
class CourseLibraryDetailActivity : BaseActivity(), KodeinAware, ModuleDetailsView {
    override val kodein by kodein()
    private lateinit var binding: CourseLibraryDetailBinding
    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    private lateinit var viewModel: CourseDetailViewModel

    /**
     * Start as empty strings but are overwritten in onCreate by getStringExtra, which yields null
     * when the extra is absent.
     */
    var courseId: String? = ""
    var encCourseId: String? = ""
    var createdFrom: String? = ""

    var mToolbar: Toolbar? = null
    var mToolbarTextView: TextView? = null
    var mAppBarLayout: AppBarLayout? = null
    var mCollapsingToolbar: CollapsingToolbarLayout? = null
    var mTabLayout: TabLayout? = null
    var mContainerView: View? = null
    /**
     * Only assigned when the course variant of tab 1 is built; it stays null for programs.
     */
    var saasModulesFragment: CourseModulesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CourseLibraryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, factory).get(CourseDetailViewModel::class.java)
        // The navigator must be set before any preview request so that showException can receive
        // failures.
        viewModel.navigator = this
        binding.courseLibraryDetailViewModel = viewModel
        binding.lifecycleOwner = this

        // The same id is sent to both preview calls; only the value of createdFrom decides which
        // one runs.
        courseId = intent.getStringExtra("CourseId")
        encCourseId = intent.getStringExtra("EncCourseId")
        createdFrom = intent.getStringExtra("createdFrom")


        mToolbar = findViewById(R.ViewIds.toolbar)
        mToolbarTextView = findViewById(R.ViewIds.toolbar_title)
        mCollapsingToolbar = findViewById(R.ViewIds.collapsing_toolbar)
        mAppBarLayout = findViewById(R.ViewIds.app_bar)
        mTabLayout = findViewById(R.ViewIds.tabLayout)
        mContainerView = findViewById(R.ViewIds.view_container)

        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The collapsing layout's own title is turned off so that only mToolbarTextView shows the
        // title, which the observers later overwrite.
        mCollapsingToolbar?.setTitleEnabled(false)


        // Placeholder title from the launching screen, shown until a course or program preview
        // arrives.
        mToolbarTextView?.text = intent.getStringExtra("CourseTitle")

        // Consuming the system window insets here stops them from reaching the container's
        // children, so those children get no extra inset padding.
        ViewCompat.setOnApplyWindowInsetsListener(mContainerView!!) { _, insets ->
            val inset = insets.consumeSystemWindowInsets()

            inset
        }

        CoursePagerAdapter(this).also { binding.viewPager.adapter = it }


        // Keeps one page on each side of the current one alive, so with three tabs and page 1
        // selected, all three fragments can exist at once.
        binding.viewPager.offscreenPageLimit = 1

        // The preview call, tab attachment and initial page selection run in this order inside one
        // coroutine, so the tabs are attached only after the preview call returns.
        lifecycleScope.launch {

            // Exactly "course" selects the course preview; any other value, including null, is
            // treated as a program.
            if (createdFrom == "course")
                viewModel.courseLibraryCoursePreview(courseId)
            else
                viewModel.programPreview(courseId)


            // Attach the tab layout to the view pager
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> tab.setText(R.StringResources.overview)
                    // Tab 1 is labelled modules for a course and courses for a program, matching
                    // the fragment chosen in createFragment.
                    1 -> if (createdFrom == "course") tab.setText(R.StringResources.modules)
                    else tab.setText(R.StringResources.courses)

                    2 -> tab.setText(R.StringResources.available_batches)
                }
            }.attach()

            // Opens on the second tab (modules or courses) rather than the overview.
            binding.viewPager.setCurrentItem(1)
        }

        // observer() builds a new Observer instance on every call.
        viewModel.courseDetails.observe(this, observer())
        viewModel.programPreview.observe(this, programObserver)
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {

            // For AppException, the stored data is cleared before the shared handler deals with
            // the error.
            if (e is AppException)
                viewModel.clearDataStore()

            handleException(this@CourseLibraryDetailActivity, e)
        }
    }

    /**
     * Always offers three pages; positions map to overview, modules/courses and batches.
     */
    inner class CoursePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // These extras are written into the activity's intent and then handed over
                    // through intent.extras, so every later fragment built here also sees them.
                    intent.putExtra("enc_id", courseId)
                    intent.putExtra("isFromPreview", true)
                    // True for every createdFrom value other than "course", mirroring the branch
                    // taken in onCreate.
                    intent.putExtra("IsFromProgram", createdFrom != "course")
                    val frag = SaasAboutFragment()
                    frag.arguments = intent.extras
                    frag
                }
                1 -> {
                    if (createdFrom == "course") {
                        // The reference is kept in a field, and a new fragment replaces it each
                        // time the adapter recreates this page.
                        saasModulesFragment = CourseModulesFragment()
                        intent.putExtra("enc_id", courseId)
                        intent.putExtra("isFromPreview", true)
                        saasModulesFragment?.arguments = intent.extras
                        saasModulesFragment!!
                    } else {
                        val fragment = ProgramCourseFragment()
                        intent.putExtra("enc_id", courseId)
                        intent.putExtra("isFromPreview", true)
                        fragment.arguments = intent.extras
                        fragment
                    }

                }

                // The batches tab receives encCourseId as enc_id, while tabs 0 and 1 receive
                // courseId under the same key.
                2 -> {

                    val fragment =
                        com.cytenex.mynuclolibrary.ui.course_library.CourseLibraryBatchesFragment()
                    val bundle = intent.extras
                    // Written into the bundle only, not through putExtra, so the activity's intent
                    // keeps the enc_id set by the other tabs.
                    bundle?.putString("enc_id", encCourseId)
                    fragment.arguments = bundle

                    fragment
                }

                else -> {
                    // Unreachable while getItemCount returns 3, but it keeps the when expression
                    // exhaustive.
                    val frag = SaasAboutFragment()
                    frag
                }
            }
        }
    }

    override fun onDestroy() {
        viewModel.courseDetails.removeObserver(observer())
        viewModel.programPreview.removeObserver(programObserver)
        super.onDestroy()
    }

    private fun observer() =
        Observer<CourseDetails> {

            // Replaces the toolbar title from the intent with the title the server sent.
            mToolbarTextView?.text = it.course_title

            // Update the course overview (here we update the UI)
            binding.tvModulesCount.text = it.module_count.toString()


            val courseDuration = it.course_duration
            // Null, empty, "0" and "00:00:00" leave the duration view unchanged and hidden, if it
            // was hidden.
            if(courseDuration==null ||courseDuration.length==0||courseDuration=="0"||courseDuration=="00:00:00")
                return@Observer
            try {
                val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Both times are parsed the same way, so subtracting them cancels the date and
                // time zone parts and leaves the duration in milliseconds.
                val referenceTime = sdf.parse("00:00:00")
                val timeToCompare = sdf.parse(courseDuration)
                val differenceInMillis = timeToCompare?.time!! - referenceTime?.time!!
                // Example: "01:30:45" gives 5445000 ms, so seconds is 45, minutes is 30 and hours
                // is 1.
                var seconds = (differenceInMillis / 1000) % 60
                var minutes = (differenceInMillis / (1000 * 60)) % 60
                val hours = TimeUnit.MILLISECONDS.toHours(differenceInMillis)

                // With at least one hour, seconds are dropped: "01:30:45" becomes "1 hr, 30 mins"
                // and "02:00:10" becomes "2 hrs".
                if (hours > 0) {
                    var duration = "$hours ${ if (hours > 1) "hrs" else "hr" }"
                    if (minutes in 1..59)
                        duration = "$duration, $minutes ${if (minutes > 1) "mins" else "min"}"

                    binding.tvMinuteCount.text = duration
                }
                else if (minutes in 1..59) {
                    var duration = "$minutes ${if (minutes > 1) "mins" else "min"}"
                    if (seconds in 1..59)
                        duration = "$minutes ${if (minutes > 1) "mins" else "min"}, $seconds ${if (seconds > 1) "secs" else "sec"}"
                    binding.tvMinuteCount.text = duration
                }
                else if (seconds in 1..59) {
                    var duration = "$seconds ${if (seconds > 1) "secs" else "sec"}"
                    binding.tvMinuteCount.text = duration
                }

                // Reached after any branch. A value that fits none of them shows the view with
                // whatever text it already had.
                binding.tvMinuteCount.visibility = View.VISIBLE
            } catch (e: Exception) {
                // A string that does not match HH:mm:ss is only logged, and the view keeps its
                // previous text and visibility.
                e.printStackTrace()
            }
        }

    private val programObserver = Observer<ProgramPreview> {
        // The cover is fetched only when a URL is present, with the configured Referer header, and
        // the placeholder drawable is shown until the image loads.
        if (!it.cover_photo.isNullOrEmpty()) {
            val glideUrl = GlideUrl(
                it.cover_photo, LazyHeaders.Builder()
                    .addHeader("Referer", ApiConfig.refererHeader)
                    .build()
            )
            Glide.with(binding.courseImage.context)
                .load(glideUrl)
                .placeholder(
                    ContextCompat.getDrawable(
                        binding.courseImage.context,
                        R.DrawableIds.ic_baseline_image_24
                    )
                )
                .into(binding.courseImage)
        }
        // Stored in the activity's intent so that tab fragments created after this point get
        // ProgramId in their arguments. Fragments built earlier do not receive it.
        intent.putExtra("ProgramId", it.enc_library_program_id)
        mToolbarTextView?.text = it.title
        binding.tvCourseTitle.text = it.title
        binding.tvLevel.text = it.difficulty_level
        // Formatted with the same rules as the course duration above, so "00:45:00" shows "45
        // mins".
        var programDuration = it.program_duration

        // Missing or zero durations skip formatting, but the title and level set above are still
        // applied.
        if(programDuration==null ||programDuration.length==0||programDuration=="0"||programDuration=="00:00:00")
            return@Observer
        try {
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            val referenceTime = sdf.parse("00:00:00")
            val timeToCompare = sdf.parse(programDuration)
            val differenceInMillis = timeToCompare?.time!! - referenceTime?.time!!
            var seconds = (differenceInMillis / 1000) % 60
            var minutes = (differenceInMillis / (1000 * 60)) % 60
            val hours = TimeUnit.MILLISECONDS.toHours(differenceInMillis)

            if (hours > 0) {
                var duration = "$hours ${ if (hours > 1) "hrs" else "hr" }"
                if (minutes in 1..59)
                    duration = "$duration, $minutes ${if (minutes > 1) "mins" else "min"}"

                binding.tvMinuteCount.text = duration
            }
            else if (minutes in 1..59) {
                var duration = "$minutes ${if (minutes > 1) "mins" else "min"}"
                if (seconds in 1..59)
                    duration = "$minutes ${if (minutes > 1) "mins" else "min"}, $seconds ${if (seconds > 1) "secs" else "sec"}"
                binding.tvMinuteCount.text = duration
            }
            else if (seconds in 1..59) {
                var duration = "$seconds ${if (seconds > 1) "secs" else "sec"}"
                binding.tvMinuteCount.text = duration
            }

            binding.tvMinuteCount.visibility = View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun moduleDetailsFragment(intent: Intent) {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is routed to the back dispatcher, so it behaves like the system
        // back action. The event is still passed to super afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
