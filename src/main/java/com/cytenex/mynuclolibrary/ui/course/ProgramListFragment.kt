/*
 * Shows a vertical list of course programs fed by a view model shared across the activity, with a
 * shimmer placeholder while loading and a "no data" message when the list is empty. onCreate reads
 * the fragment arguments, gets the view model and registers this fragment as its navigator, so the
 * model can call showProgress, hideProgress and showException. onViewCreated reads the date
 * format, progress-bar flag and account from the data store, builds the adapter and only then
 * subscribes the observer. The observer collects incoming lists in mainCourseList and passes the
 * whole list to the adapter each time. The detail and filter callbacks of CourseView do nothing
 * here.
 */
package com.cytenex.mynuclolibrary.ui.course

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.CourseListVo
import com.cytenex.mynuclolibrary.databinding.FragmentCourseListBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.CalendarEvent
import app.model.CourseLibrary

class ProgramListFragment : Fragment(), KodeinAware, CourseView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var binding: FragmentCourseListBinding
    lateinit var viewModel: CourseListViewModel
    lateinit var courseListAdapter: CourseProgramListAdapter
    /**
     * This is handed to the adapter when onViewCreated builds it, so it must be set before then to
     * have any effect.
     */
    var courseProgramOpenCallBack: CourseProgramView? = null
    private var isProgressBarHide: Boolean = false
    /**
     * Decides in the observer whether an incoming list replaces the collected items (page 1) or is
     * appended to them.
     */
    private var pageNo = 1
    var mainCourseList = mutableListOf<CourseListVo>()
    private var isFromManager: Boolean? = false
    var dateFormat = "dd-MM-yyyy"
    private var completionStatus: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromManager = it.getBoolean("IsFromManager", false)
            completionStatus = it.getString("completion")
        }
        // Scoping to the activity shares the view model and its live data with other fragments of
        // the same activity. setNavigator re-points it at this instance each time onCreate runs.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseListViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCourseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        viewModel.programListMutableLiveData.removeObserver(observer)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached only after the suspending data-store reads and the adapter's
        // creation, so it never reaches courseListAdapter before that field is initialised.
        viewLifecycleOwner.lifecycleScope.launch {
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            isProgressBarHide = viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            val account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            courseListAdapter = CourseProgramListAdapter(
                requireContext(),
                dateFormat,
                courseProgramOpenCallBack,
                false,
                isProgressBarHide,
                account
            )
            val linearLayoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewCourses.layoutManager = linearLayoutManager
            binding.recyclerViewCourses.adapter = courseListAdapter
            // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed. LiveData
            // also sends its current value as soon as the observer subscribes.
            viewModel.programListMutableLiveData.observe(viewLifecycleOwner, observer)
        }

    }

    private val observer = Observer<List<CourseListVo>> {
        Log.d("InObserver", "" + it)
        if (it == null) return@Observer
        AppLogger.d("NODATA observer: " + pageNo)
        // For example, with pageNo 1 a list of 3 items replaces everything shown before; with any
        // other page number, 3 items added to 10 existing ones give 13.
        if (pageNo == 1) {
            if (it.isEmpty()) {
                binding.recyclerViewCourses.visibility = View.GONE
                binding.tvNoDataFound.visibility = View.VISIBLE
            } else {
                binding.recyclerViewCourses.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            }
            mainCourseList.clear()
        }
        mainCourseList.addAll(it)
        // Shows the list again when a later page brings items after an empty first page hid it.
        if (mainCourseList.isNotEmpty()) {
            binding.recyclerViewCourses.visibility = View.VISIBLE
            binding.tvNoDataFound.visibility = View.GONE
        }
        // Hands the adapter the full accumulated list, not just the latest page, and then hides
        // the load-more progress bar.
        lifecycleScope.launch {
            courseListAdapter.updateData(mainCourseList, dateFormat)
            binding.pbViewMore.visibility = View.GONE
        }
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {
        //not implemented
    }

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {
        //not implemented
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {
        //not implemented
    }

    override fun filterAppliedCallback(
        filterType: String,
        selectedCategory: String
    ) {
        //not implemented
    }

    /**
     * lifecycleScope runs on the main dispatcher, so the view model can call this callback without
     * touching views from another thread.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException clears the data store before the exception is handed to
            // handleException.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            // If the fragment is no longer attached, activity is null and the exception is not
            // shown.
            activity?.let { handleException(it, e) }
        }

    }

    /**
     * The list stays hidden while the shimmer runs; the observer makes it visible again when
     * non-empty data arrives.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerViewCourses.visibility = View.GONE
        }
    }
}
