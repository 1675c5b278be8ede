/*
 * Shows a paged list of assessment entries from an activity-scoped CourseListViewModel in a
 * RecyclerView. onCreate reads the arguments and sets this fragment as the view model's navigator.
 * onViewCreated then reads the date format, the progress-hide flag and the account from the data
 * store in a coroutine, builds the adapter, and only after that starts observing the LiveData. The
 * observer uses pageNo to decide whether a page replaces or extends mainCourseList, then passes
 * the whole list to the adapter. The navigator callbacks switch a shimmer placeholder on and off
 * and pass errors to the activity.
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
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.databinding.FragmentCourseListBinding
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AssessmentListFragment : Fragment(), KodeinAware, CourseView {

    override val kodein by kodein()
    /**
     * Resolved lazily through Kodein, so it is first read in onCreate, once the fragment is
     * attached.
     */
    private val factory: AppViewModelFactory by instance()
    lateinit var binding: FragmentCourseListBinding
    lateinit var courseListAdapter: CourseProgramListAdapter
    /**
     * The adapter gets this value when it is built in onViewCreated, so it must be set before
     * then; assigning it later does not change what the adapter already holds.
     */
    var courseProgramOpenCallBack: CourseProgramView? = null
    private var isProgressBarHide = false
    lateinit var viewModel: CourseListViewModel
    /**
     * While this is 1, the next emission replaces mainCourseList instead of being appended.
     */
    private var pageNo = 1
    var mainCourseList: MutableList<CourseListVo> = mutableListOf()
    private var isFromManager: Boolean? = false
    /**
     * This default is overwritten with the stored pattern before the adapter is built.
     */
    var dateFormat = "dd-MM-yyyy"
    private var completionStatus: String? = ""

    /**
     * These interface callbacks have no behaviour on this screen.
     */
    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }

    override fun openCourseDetail(courseListVo: CourseListVo) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromManager = it.getBoolean("IsFromManager", false)
            completionStatus = it.getString("completion")
        }
        // Scoping to requireActivity shares one view model and its LiveData with other fragments
        // of the same activity; the last fragment to set navigator receives its callbacks.
        viewModel = ViewModelProvider(requireActivity(), factory)[CourseListViewModel::class.java]
        viewModel.navigator = this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentCourseListBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        // The observer is a single field instance, so it is removed here before the view goes and
        // is added again on the next onViewCreated.
        viewModel.assessmentListMutableLiveData.removeObserver(observer)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is registered at the end of this coroutine so the observer never runs before
        // the lateinit courseListAdapter is assigned.
        viewLifecycleOwner.lifecycleScope.launch {
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            val account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            courseListAdapter =
                CourseProgramListAdapter(
                    requireContext(),
                    dateFormat,
                    courseProgramOpenCallBack,
                    false,
                    isProgressBarHide,
                    account
                )

            val linearLayoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerViewCourses.layoutManager = linearLayoutManager
            binding.recyclerViewCourses.adapter = courseListAdapter

            // LiveData sends its latest value on registration, so a list loaded earlier shows at
            // once.
            viewModel.assessmentListMutableLiveData.observe(viewLifecycleOwner, observer)
        }
    }

    // The first page replaces the list; later pages are appended to it.
    private val observer = Observer<List<CourseListVo>> {
        Log.d("InObserver", "" + it)
        if (it != null) {
            AppLogger.d("NODATA observer: $pageNo")
            // Example: with pageNo 1, a 3-item emission clears the list and leaves 3 items; with
            // pageNo 2, a further 4 items make 7.
            if (pageNo == 1) {
                if (it.isNullOrEmpty()) {
                    binding.tvNoDataFound.visibility = View.VISIBLE
                    binding.recyclerViewCourses.visibility = View.GONE
                } else {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerViewCourses.visibility = View.VISIBLE
                }
                mainCourseList.clear()
            }
            mainCourseList.addAll(it)
            // An empty later page leaves the visibility as it was, because appended data cannot
            // empty the list.
            if (mainCourseList.isNotEmpty()) {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerViewCourses.visibility = View.VISIBLE
            }
            // The full accumulated list is sent on every emission, together with the date format
            // read from the data store.
            lifecycleScope.launch {
                courseListAdapter.updateData(mainCourseList, dateFormat)
                binding.pbViewMore.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the list behind the shimmer; hideProgress does not show it again, because the observer
     * does that when data arrives.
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

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // Other exception types skip the data store clear and go straight to the activity.
            if (e is AppException) {
                // Stored data is cleared for AppException before the activity handles the
                // exception.
                viewModel.clearDataStore()
            }

            activity?.handleException(e)
        }
    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {

    }

}
