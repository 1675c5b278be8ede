/*
 * Shows a participant's learning items as tabs (All, Course, Program, Assessment) above a
 * horizontal strip of unfinished mandatory items. On view creation the view model is asked for
 * categories and learning counts. The count observer builds the tab titles and pager pages for
 * each non-zero count, then requests the full item list. The list observer then fills the
 * mandatory strip. The filter dialog, pull-to-refresh, an OK result from a detail screen and a
 * local broadcast each start a new request, using the body from getParams, which reads the shared
 * selectedCategory and filterType fields.
 */
package com.cytenex.mynuclolibrary.ui.course

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.CalendarEvent
import app.model.CourseCategory
import app.model.CourseLibrary
import app.model.CourseListVo
import app.model.ParticipantLearningCount
import resources.R
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.mynuclolibrary.databinding.CourseTabFragmentBinding
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the view model's navigator and as the open-item callback for both the strip adapter and
 * every tab page; all of them route item taps to navigateToCourse.
 */
class CourseTabFragment : Fragment(), KodeinAware, CourseView, CourseProgramView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Fetched from the activity's ViewModelProvider, so its LiveData outlives this fragment's view
     * and keeps the last posted values across view re-creation.
     */
    internal lateinit var viewModel: CourseListViewModel
    /**
     * Assigned inside the view-lifecycle coroutine in onViewCreated, once the data store has been
     * read; the observers that touch it are registered only after that assignment.
     */
    private lateinit var courseListAdapter: CourseProgramListAdapter
    /**
     * Empty means no category filter, and getParams then sends an empty string; it is set only by
     * filterAppliedCallback.
     */
    private var selectedCategory: String = ""
    private var filterType: String = ""
    /**
     * True when either filter value is non-empty; onPrepareMenu uses it to pick the filled or the
     * outline filter icon.
     */
    private var isFilterApplied = false
    private var isProgressBarHide = false
    private var dateFormat = "dd-MM-yyyy"
    private lateinit var binding: CourseTabFragmentBinding
    private var viewPagerSize = 2
    private var isFromManager = false
    /**
     * Kept so the previous mediator can be detached before a new pager adapter is bound on each
     * count update.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Copy of the last non-null list from the view model; importantList is rebuilt from it on
     * every update.
     */
    private var mainCourseList: MutableList<CourseListVo> = ArrayList()
    private var importantList: MutableList<CourseListVo> = ArrayList()
    private var courseList: MutableList<CourseListVo> = ArrayList()
    private var programList: MutableList<CourseListVo> = ArrayList()
    private var assessmentList: MutableList<CourseListVo> = ArrayList()
    /**
     * Stays empty until categoryListObserver receives categories; it is handed to the filter
     * dialog as it stands when the dialog opens.
     */
    private var categoryList: List<CourseCategory> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(requireActivity(), factory).get(CourseListViewModel::class.java)
        // Registers this fragment as the navigator, whose callbacks are the CourseView overrides
        // further down (showProgress, showException and the like).
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CourseTabFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Observers are removed first so that the null posted next reaches neither of them.
        viewModel.allListMutableLiveData.removeObserver(observer)
        viewModel.participantCountLiveData.removeObserver(participantLearningCountObserver)
        // Clears the activity-scoped list so that a re-created view does not receive the previous
        // list at once; the list observer ignores null.
        viewModel.allListMutableLiveData.postValue(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data store is read before the adapter is built, because the account id and the
        // hide-progress flag are constructor arguments. Observers come last because the count and
        // list observers both use courseListAdapter.
        viewLifecycleOwner.lifecycleScope.launch {
            val accountId: String = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            courseListAdapter = CourseProgramListAdapter(
                requireContext(), dateFormat, this@CourseTabFragment,
                true, isProgressBarHide, accountId
            )
            viewModel.allListMutableLiveData.observe(viewLifecycleOwner, observer)
            viewModel.participantCountLiveData.observe(
                viewLifecycleOwner,
                participantLearningCountObserver
            )
            viewModel.participantCourseCategoryLiveData.observe(viewLifecycleOwner, categoryListObserver)
        }

        // A pull reloads the counts, not the list; the count observer then requests the list
        // itself.
        val mPullToRefresh = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(mPullToRefresh)

        // Runs on the fragment's lifecycleScope and starts the first load. The count request comes
        // after the category request, and its observer later starts the list request.
        lifecycleScope.launch {
            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            viewModel.participantCourseCategories()
            viewModel.getParticipantLearningCount(getParams(), false)
        }
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.course_list_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The Up button is handled the same way as the system back action.
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        return true
                    }
                    R.id.action_search -> {
                        val searchIntent = Intent(context, CourseProgramSearchActivity::class.java)
                        searchIntent.putExtra("IsFromManager", isFromManager)
                        startActivity(searchIntent)
                        activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                        return true
                    }
                    R.id.action_filter -> {
                        displayPopupWindow()
                        return true
                    }
                }
                return false
            }

            // Rerun after filterAppliedCallback invalidates the options menu, which is how the
            // filter icon tracks the current filter state.
            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.action_search).icon = ContextCompat.getDrawable(requireContext(),
                    R.drawable.ic_baseline_search_24)
                if (isFilterApplied) {
                    menu.findItem(R.id.action_filter).icon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_filter_filled)
                } else {
                    menu.findItem(R.id.action_filter).icon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_outline_filter_none)
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Builds the tabs from the counts. Titles are added under the same conditions and in the same
     * order as setupFragments adds pages, so a tab's position matches its page. Example: total 10,
     * course 4, program 0, assessment 6 gives "All(10)", "Course(4)", "Assessment(6)" over the
     * All, Course and Assessment pages.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private val participantLearningCountObserver =
        Observer<ParticipantLearningCount> { countVo ->
            if (countVo != null) {
                if (countVo.total_count > 0) {
                    val tabTitles = mutableListOf<String>()
                    tabTitles.add("${getString(R.string.all)}(${countVo.total_count})")
                    binding.tvNoDataFound.isVisible = false
                    // The strip is only shown here. When the mandatory count is zero its
                    // visibility is left unchanged, and the list observer hides it when no
                    // unfinished mandatory item remains.
                    if (countVo.mandatory_count > 0) {
                        binding.recyclerViewCourses.layoutManager =
                            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                        binding.recyclerViewCourses.adapter = courseListAdapter
                        binding.focusedLearningHeading.isVisible = true
                        binding.recyclerViewCourses.isVisible = true
                        binding.myLearningHeading.isVisible = true
                    }
                    if (countVo.course_count > 0) {
                        tabTitles.add("${getString(R.string.course)}(${countVo.course_count})")
                    }
                    if (countVo.program_count > 0) {
                        tabTitles.add("${getString(R.string.program)}(${countVo.program_count})")
                    }
                    if (countVo.assessment_count > 0) {
                        tabTitles.add(
                            "${getString(R.string.assessment)}(${countVo.assessment_count})")
                    }

                    // Pager setup is skipped when there is no activity or it is finishing; the
                    // list request below is still made.
                    if (activity != null && !activity?.isFinishing!!) {
                        // The adapter is built on the host activity, so its pages are held by the
                        // activity's fragment manager and lifecycle, not by this fragment's.
                        val tabsAdapter = TabsPagerAdapter(activity!!)
                        // When state is already saved, or the fragment is not added or is being
                        // removed, no pages are added and the new adapter reports zero items.
                        if (!this@CourseTabFragment.isStateSaved && isAdded && !isRemoving)
                        tabsAdapter.setupFragments(
                                this@CourseTabFragment.arguments,
                                countVo.total_count,
                                countVo.course_count,
                                countVo.program_count,
                                countVo.assessment_count)

                        binding.viewPager.adapter = tabsAdapter
                        binding.viewPager.offscreenPageLimit = 1
                        // The old mediator is detached so that only one mediator drives the tab
                        // layout after the pager adapter is replaced.
                        tabLayoutMediator?.detach()
                        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                            tab.text = tabTitles[position]
                        }.also { it.attach() }
                        binding.shimmerFrameLayout.stopShimmer()
                        binding.shimmerFrameLayout.visibility = View.GONE
                        binding.tabLayout.visibility = View.VISIBLE
                        binding.viewPager.visibility = View.VISIBLE
                    }
                    // The list is requested only after the counts show there is something to show.
                    lifecycleScope.launch {
                        viewModel.participantCourseList(getParams(), false)
                    }
                } else {
                    // With a total of zero no list request is made, so the list observer will not
                    // stop the refresh spinner; it is stopped here instead.
                    if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing =
                        false
                    binding.shimmerFrameLayout.stopShimmer()
                    binding.shimmerFrameLayout.visibility = View.GONE
                    binding.tabLayout.visibility = View.GONE
                    binding.viewPager.visibility = View.GONE
                    binding.tvNoDataFound.isVisible = true
                }
            }
        }

    /**
     * A null value is ignored, and the previously received categories stay in use.
     */
    private val categoryListObserver = Observer<List<CourseCategory>> { categoryList ->
        if (categoryList != null) {
            this.categoryList = categoryList
        }
    }

    /**
     * Page instances are made eagerly in setupFragments and returned by position in
     * createFragment. Each page gets the same arguments bundle and this fragment as its open
     * callback.
     */
    internal inner class TabsPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        private val fragmentList: ArrayList<Fragment> = ArrayList()

        fun setupFragments(arguments: Bundle?, totalCount : Int, courseCount : Int, programCount : Int, assessmentCount : Int) {
            // Cleared first so that repeated setup does not add pages twice.
            fragmentList.clear()
            if (totalCount > 0) {
                val fragmentAll = AllListFragment()
                fragmentAll.arguments = arguments
                fragmentAll.courseProgramOpenCallBack = this@CourseTabFragment
                fragmentList.add(fragmentAll)
            }
            if (courseCount > 0) {
                val fragment = CourseListFragment()
                fragment.arguments = arguments
                fragment.courseProgramOpenCallBack = this@CourseTabFragment
                fragmentList.add(fragment)
            }
            if (programCount > 0) {
                val fragment = ProgramListFragment()
                fragment.arguments = arguments
                fragment.courseProgramOpenCallBack = this@CourseTabFragment
                fragmentList.add(fragment)
            }
            if (assessmentCount > 0) {
                val fragment = AssessmentListFragment()
                fragment.arguments = arguments
                fragment.courseProgramOpenCallBack = this@CourseTabFragment
                fragmentList.add(fragment)
            }
            AppLogger.d("FragmenList Size : ${fragmentList.size}")
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    private inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            lifecycleScope.launch {
                viewModel.getParticipantLearningCount(getParams(), false)
            }
        }

    }

    /**
     * Stops the refresh spinner for any value, null included, and then handles only non-null
     * lists.
     */
    private val observer = Observer<List<CourseListVo>?> {
        Log.d("InObserver", "" + it)
        if (binding.swipeRefreshLayout.isRefreshing) binding.swipeRefreshLayout.isRefreshing =
            false
        if (it != null) {
            // The contents are replaced rather than appended, so mainCourseList always mirrors the
            // latest list.
            mainCourseList.clear()

            AppLogger.d("Assessment List mainCourseList size before: ${mainCourseList.size}")
            mainCourseList.addAll(it)

            assessmentList.clear()
            AppLogger.d("Assessment List size before: ${assessmentList.size}")

            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            // An empty list leaves tab and pager visibility as the count observer last set it.
            if (mainCourseList.isNotEmpty()) {
                binding.tabLayout.visibility = View.VISIBLE
                binding.viewPager.visibility = View.VISIBLE
            }
            // Must run before updateData, because it replaces importantList with a new list.
            generateImportantList()

            AppLogger.d("Assessment List size after: ${assessmentList.size}")
            AppLogger.d("Assessment List mainCourseList size after: ${mainCourseList.size}")

            // When no unfinished mandatory item remains, the adapter is emptied and the focused
            // section is hidden.
            courseListAdapter.updateData(importantList, dateFormat)
            if (importantList.isEmpty()) {
                binding.focusedLearningHeading.isVisible = false
                binding.recyclerViewCourses.isVisible = false
                binding.myLearningHeading.isVisible = false
            }
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. On an OK result, while the fragment is still added, it passes OK on
     * to the host activity and reloads only the list.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        AppLogger.d("Refresh issue : CourseListFragement startForResult isAdded $isAdded")
        if (result.resultCode == Activity.RESULT_OK && isAdded) {
            lifecycleScope.launch {
                activity?.setResult(Activity.RESULT_OK)
                viewModel.participantCourseList(getParams(), false)
            }
        }
    }

    /**
     * Picks the target screen from created_from: "program" opens ProgramDetailActivity,
     * "assessment" opens ModulesActivity, and any other value (null included) opens
     * CourseDetailActivity. Each branch sends its own set of extras.
     */
    private fun navigateToCourse(courseListVo: CourseListVo) {
        val intent: Intent
        if (courseListVo.created_from == "program") {
            intent = Intent(context, ProgramDetailActivity::class.java)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("CourseTitle", courseListVo.item_title)
            intent.putExtra("AttemptId", courseListVo.attempt_id)
            intent.putExtra("IsCustomCourse", courseListVo.custom_course)
            intent.putExtra("ProgramId", courseListVo.program_id)
            intent.putExtra("EncEventId", courseListVo.event_id)
            intent.putExtra("CourseId", courseListVo.course_id)
            intent.putExtra("IsFromManager", isFromManager)
        } else if (courseListVo.created_from == "assessment") {
            intent = Intent(context, ModulesActivity::class.java)
            // CLEAR_TOP reuses an existing ModulesActivity instance in the task, closing the
            // activities above it instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("ModuleTitle", courseListVo.item_title)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("enc_module_id", courseListVo.enc_module_id)
            intent.putExtra("IsFromFacilitator", false)
            intent.putExtra("IsFromManager", isFromManager)
            intent.putExtra("ModuleType", "Assessment")
            intent.putExtra("ModuleLocked", courseListVo.course_locked)
            intent.putExtra("EncCourseId", courseListVo.course_id)
            intent.putExtra("isFromExternal", true)
            // Example: a completion_percentage of 100 sends true; 99 sends false.
            intent.putExtra("isCompleted", courseListVo.completion_percentage == 100)
        } else {
            intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("enc_id", courseListVo.enc_id)
            intent.putExtra("EncCourseId", courseListVo.course_id)
            intent.putExtra("CourseTitle", courseListVo.item_title)
            intent.putExtra("AttemptId", courseListVo.attempt_id)
            intent.putExtra("IsCustomCourse", courseListVo.custom_course)
            intent.putExtra("ProgramId", courseListVo.program_id)
            intent.putExtra("CourseId", courseListVo.course_id)
            intent.putExtra("IsFromManager", isFromManager)
        }
        // Every target is started through startForResult, so an OK result from any of them reloads
        // the list.
        intent.putExtra("IsCourseExpired", false)
        startForResult.launch(intent)
    }

    private fun displayPopupWindow() {
        // Any dialog still showing under the same tag is removed in the same transaction, so at
        // most one filter dialog is open. The back-stack entry lets Back dismiss it.
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("CreateEditFeedDialogFragment")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val dialogFragment = CategoryFilterDialogFragment()
        // The dialog gets the current filter state and category list, and reports the user's
        // choice through filterAppliedCallback.
        dialogFragment.isFilterApplied = isFilterApplied
        dialogFragment.selectedCategory = selectedCategory
        dialogFragment.filterType = filterType
        dialogFragment.categoryList = categoryList
        dialogFragment.onCourseFilterApplied = this
        dialogFragment.show(ft, "CreateEditFeedDialogFragment")
    }

    // Mandatory courses that are not completed yet
    private fun generateImportantList() {
        // A new list is built each time. A course is kept only when it is mandatory and its status
        // is not exactly "completed"; a null or differently cased status counts as unfinished.
        // Example: mandatory with "in_progress" is kept, while non-mandatory items are skipped.
        importantList = ArrayList()
        for (courseVo in mainCourseList) {
            if (courseVo.mandatory_course) {
                if (courseVo.completion_status != "completed") {
                    importantList.add(courseVo)
                }
            }
        }
    }

    /**
     * Builds the JSON request body shared by the count and list requests. It always asks for page
     * 1 with an empty search query. With no filters it is
     * {"search_query":"","category":"","page":"1","completionStatus":""}; otherwise category is
     * selectedCategory and completionStatus is filterType.
     */
    fun getParams(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("search_query", "")
        jsonObject.put("category", selectedCategory)
        jsonObject.put("page", "1")
        if (filterType.isNotEmpty()) {
            jsonObject.put("completionStatus", filterType)
        } else {
            jsonObject.put("completionStatus", "")
        }

        val jsonObjectString = jsonObject.toString()
        return jsonObjectString.toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun navigateToEventDetail(eventVo: CalendarEvent?) {

    }

    /**
     * Reached from strip items and from every tab page, since each gets this fragment as its
     * callback.
     */
    override fun openCourseProgramDetail(courseListVo: CourseListVo) {
        navigateToCourse(courseListVo)
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {

    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    /**
     * Example: filterType "" with category "abc" gives isFilterApplied true. The counts are
     * reloaded so the tabs are rebuilt, which then reloads the list. Invalidating the menu updates
     * the filter icon.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {
        isFilterApplied = filterType.isNotEmpty() || selectedCategory.isNotEmpty()

        this.filterType = filterType
        this.selectedCategory = selectedCategory

        lifecycleScope.launch {
            viewModel.getParticipantLearningCount(getParams(), false)
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Launched on lifecycleScope, whose dispatcher is the main thread, so the view changes run
     * there whatever thread calls it. The shimmer is hidden again by the count and list observers.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
        }
    }

    override fun hideProgress() {

    }

    /**
     * Handling is passed to the activity's handleException extension. When the fragment is
     * detached, activity is null and nothing is shown, though the data store is still cleared for
     * an AppException.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // AppException clears stored data before the error is handled.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    /**
     * Handles only broadcasts with isRefreshProgram set to true. It marks the host activity's
     * result OK and reloads the list, without reloading the counts.
     */
    private val programRefresher = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("isRefreshProgram", false)) {
                lifecycleScope.launch {
                    activity?.setResult(Activity.RESULT_OK)
                    viewModel.participantCourseList(getParams(), false)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so refresh broadcasts are received
        // only while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .registerReceiver(programRefresher, IntentFilter("BroadcastRefreshProgramList"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(programRefresher)
    }
}
