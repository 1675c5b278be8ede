/*
 * Shows a paged, filterable list of course library entries in a RecyclerView, loading them through
 * DashboardViewModel. On view creation it observes a category stream and a course stream and
 * requests categories first. The category observer then resets to page 1 and requests the first
 * course page. The course observer appends each page to mainCourseList and advances pageNumber.
 * Pull-to-refresh, the filter dialog callback and the scroll listener all build requests with
 * getParams(), which reads the shared pageNumber, selectedCategory and filterType, so those fields
 * must be set before a request is launched.
 */
package com.cytenex.mynuclolibrary.ui.course_library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources.R
import com.cytenex.mynuclolibrary.databinding.FragmentCourseLibraryBinding
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseListAdapter
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import app.model.CalendarEvent
import app.model.Category
import app.model.CourseLibrary
import app.model.CourseListVo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseLibraryFragment :
    Fragment(), KodeinAware, CourseView {

    private var _binding: FragmentCourseLibraryBinding? = null

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()

    lateinit var viewModel: DashboardViewModel

    lateinit var courseListAdapter: CourseListAdapter
    /**
     * Next page to request; reset to 1 by refresh, filtering, category loading and view
     * destruction, and advanced only by the course observer.
     */
    var pageNumber = 1
    /**
     * Gates onLoadMore: false after view creation and refresh, set true once the course observer
     * has received a page, so scrolling loads nothing before the first page arrives.
     */
    var apiCallDone = false
    /**
     * Rows accumulated across pages and handed whole to the adapter each time a page arrives.
     */
    val mainCourseList: MutableList<CourseLibrary> = mutableListOf()
    private var isFilterApplied = false
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Sent as training_type; selectedCategory is sent as category, and both are replaced only by
     * filterAppliedCallback.
     */
    private var filterType = "0"
    private var selectedCategory = ""

    /**
     * Empty until the category observer fires; it is passed to the filter dialog.
     */
    private var categoryList: List<Category> = ArrayList()

    /**
     * Null values, which this fragment posts to reset the stream, are ignored. Example: page 1
     * brings 10 items, so the list is cleared, holds 10, and pageNumber becomes 2. Page 2 brings
     * 10 more, so the list holds 20 and pageNumber becomes 3. An empty page leaves both unchanged,
     * so the same page is requested again on the next load.
     */
    private val observer = Observer<List<CourseLibrary>?> {
        it?.let {
            // Clearing only on page 1 lets a refresh or new filter replace old rows, while later
            // pages are appended.
            if (pageNumber == 1) {
                mainCourseList.clear()
            }
            mainCourseList.addAll(it)
            if (mainCourseList.isNotEmpty()) {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerViewCourses.visibility = View.VISIBLE
            } else {
                binding.tvNoDataFound.visibility = View.VISIBLE
                binding.recyclerViewCourses.visibility = View.GONE
            }
            if (binding.swipeRefreshLayout.isRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            lifecycleScope.launch {
                courseListAdapter.updateData(mainCourseList, pageNumber)
                binding.pbViewMore.visibility = View.GONE
            }
            apiCallDone = true
            if (it.isNotEmpty()) {
                pageNumber++
            }
        }
    }

    /**
     * Course loading waits for this observer, so the first course request is sent only after
     * categories have arrived.
     */
    private val categoryListObserver = Observer<List<Category>?>{
        it?.let {
            categoryList = it
            lifecycleScope.launch {
                pageNumber = 1
                mainCourseList.clear()
                courseListAdapter.updateData(mainCourseList, pageNumber)
                viewModel.participantCourseLibrary(getParams(), false)
            }
        }
    }

    /**
     * The adapter and view model are created here rather than with the view, so they outlive view
     * recreation; the fragment is registered as the view model's navigator.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseListAdapter = CourseListAdapter(this)
        viewModel = ViewModelProvider(
            this, factory
        ).get(DashboardViewModel::class.java)
        viewModel.setNavigator(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCourseLibraryBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Observers are removed and both streams are set to null, so a recreated view starts from an
     * empty state; the observers skip null.
     */
    override fun onDestroyView() {
        viewModel.courseLibraryListLiveData.removeObserver(observer)
        viewModel.courseCategoryListLiveData.removeObserver(categoryListObserver)
        viewModel.courseLibraryListLiveData.postValue(null)
        viewModel.courseCategoryListLiveData.postValue(null)
        pageNumber = 1
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pullToRefresh = PullToRefreshListener()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullToRefresh)
        pageNumber = 1
        apiCallDone = false
        val llm = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerViewCourses.layoutManager = llm
        binding.recyclerViewCourses.adapter = courseListAdapter
        // Both streams are reset to null before observing, replacing values left from an earlier
        // view; the observers skip null.
        viewModel.courseLibraryListLiveData.postValue(null)
        viewModel.courseCategoryListLiveData.postValue(null)
        viewModel.courseLibraryListLiveData.observe(viewLifecycleOwner, observer)
        viewModel.courseCategoryListLiveData.observe(viewLifecycleOwner, categoryListObserver)


        // Requesting categories starts the load chain; the category observer then fetches course
        // page 1.
        lifecycleScope.launch {
            pageNumber = 1
            viewModel.categoryList()
        }
        scrollListener = PaginationScrollListener(llm, this)
        binding.recyclerViewCourses.addOnScrollListener(scrollListener!!)

        // Tying the provider to viewLifecycleOwner at RESUMED adds these items only while the view
        // is resumed and removes them when it is destroyed.
        val menuHost: MenuHost = requireActivity()

        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.course_list_menu, menu)
            }

            // The filled or outline filter icon mirrors isFilterApplied; filterAppliedCallback
            // invalidates the menu so this runs again.
            override fun onPrepareMenu(menu: Menu) {
                menu.findItem(R.id.action_search)
                    .setIcon(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_baseline_search_24
                        )
                    )

                if (isFilterApplied) {
                    menu.findItem(R.id.action_filter)
                        .setIcon(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_baseline_filter_filled
                            )
                        )
                } else {
                    menu.findItem(R.id.action_filter)
                        .setIcon(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ic_outline_filter_none
                            )
                        )
                }
                super.onPrepareMenu(menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val id = menuItem.itemId

                if (id == android.R.id.home) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return true
                } else if (id == R.id.action_search) {
                    val intent = Intent(context, CourseLibrarySearchActivity::class.java)
                    startActivity(intent)
                    activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
                    return true
                } else if (id == R.id.action_filter) {
                    displayPopupWindow()
                    return true
                }
                // Returning false for other ids leaves them to other menu handlers.
                return false
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    /**
     * Any dialog with the same tag is removed in the same transaction, so only one is shown. The
     * current filter state and categories are copied in, and this fragment becomes the dialog's
     * onCourseFilterApplied receiver, which calls filterAppliedCallback.
     */
    private fun displayPopupWindow() {
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        val prev: Fragment? =
            childFragmentManager.findFragmentByTag("CourseLibraryFilterDialogFragment")
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        // Create and show the dialog.

        val newFragment = CourseFilterDialog()
        newFragment.isFilterApplied = isFilterApplied
        newFragment.selectedCategory = selectedCategory
        newFragment.filterType = filterType
        newFragment.categoryList = categoryList
        newFragment.onCourseFilterApplied = this

        newFragment.show(ft, "CourseLibraryFilterDialogFragment")
    }

    /**
     * Resets paging and the scroll listener's state before requesting page 1 with false; only
     * load-more passes true. The swipe spinner is stopped by the course observer.
     */
    inner class PullToRefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            mainCourseList.clear()
            binding.pbViewMore.visibility = View.GONE
            pageNumber = 1
            apiCallDone = false
            scrollListener?.resetState()
            lifecycleScope.launch {
                viewModel.participantCourseLibrary(getParams(), false)
            }
        }
    }

    /**
     * A nested, not inner, class, so it reaches fragment state through the passed reference;
     * onLoadMore ignores the base class's page and uses fragment.pageNumber via getParams.
     */
    class PaginationScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: CourseLibraryFragment
    ) :
        EndlessRecyclerViewScrollListener(layoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            if (fragment.apiCallDone) {
                fragment.binding.pbViewMore.visibility = View.VISIBLE
                fragment.lifecycleScope.launch {
                    fragment.viewModel.participantCourseLibrary(fragment.getParams(), true)
                }
            }

        }
    }

    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * The shimmer replaces the list while loading; hideProgress only stops the shimmer, and the
     * course observer decides whether the list or the empty message is shown.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerViewCourses.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    /**
     * An AppException also clears the view model's data store before the activity handles the
     * exception; other exceptions are only handed to handleException.
     */
    override fun showException(e: java.lang.Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    /**
     * Example: page 2, no category, filterType "0" gives
     * {"search_key":"","page":2,"category":"","training_type":"0"} as a JSON body. The search key
     * is always empty here.
     */
    internal fun getParams(): RequestBody {
        val jsonObject = JSONObject()
        jsonObject.put("search_key", "")
        jsonObject.put("page", pageNumber)
        jsonObject.put("category", selectedCategory)
        jsonObject.put("training_type", filterType)
        return jsonObject.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
        val intent = Intent(context, CourseLibraryDetailActivity::class.java)
        intent.putExtra("CourseTitle", courseLibrary.title)
        intent.putExtra("EncCourseId", courseLibrary.enc_course_id)
        intent.putExtra("createdFrom", courseLibrary.created_from)
        // CourseId comes from course_id for "course" entries and from program_id otherwise;
        // createdFrom is passed so the detail screen can tell which id it received.
        if (courseLibrary.created_from == "course") {
            intent.putExtra("CourseId", courseLibrary.course_id)
        } else {
            intent.putExtra("CourseId", courseLibrary.program_id)
        }
        startActivity(intent)
    }

    /**
     * Example: filterType "" and selectedCategory "" give isFilterApplied false and the outline
     * icon. Either one non-empty gives true. Paging and the list are then reset and page 1 is
     * requested with the new values.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {
        isFilterApplied = filterType.isNotEmpty() || selectedCategory.isNotEmpty()

        this.filterType = filterType
        this.selectedCategory = selectedCategory
        binding.pbViewMore.visibility = View.GONE
        pageNumber = 1
        mainCourseList.clear()
        scrollListener?.resetState()
        lifecycleScope.launch {
            viewModel.participantCourseLibrary(getParams(), false)
        }
        activity?.invalidateOptionsMenu()
    }

    /**
     * Course and event navigation from CourseView do nothing on this screen.
     */
    override fun openCourseDetail(courseListVo: CourseListVo) {}

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {}
}
