/*
 * Shows a paged list of courses in a RecyclerView, fed by a CourseListViewModel that is scoped to
 * the activity. onCreate reads the fragment arguments and registers this fragment as the view
 * model's navigator, so the view model's progress and error callbacks reach it. onViewCreated
 * reads display settings from the data store in a coroutine, builds the adapter and only then
 * starts observing the list LiveData, so the observer never meets an uninitialised adapter. Each
 * emission either replaces or extends mainCourseList, depending on pageNo.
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
import com.cytenex.mynuclolibrary.databinding.FragmentCourseListBinding
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo

class AllListFragment : Fragment(), KodeinAware, CourseView {

    override val kodein by kodein()
    lateinit var binding: FragmentCourseListBinding
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: CourseListViewModel
    private var pageNo = 1
    /**
     * Comes from the "IsFromManager" argument and stays false when there are no arguments.
     */
    private var isFromManager: Boolean? = false
    /**
     * Holds the rows gathered across emissions; the same list is passed to the adapter on every
     * update.
     */
    var mainCourseList: MutableList<CourseListVo> = mutableListOf()
    var courseProgramOpenCallBack: CourseProgramView? = null
    lateinit var courseListAdapter: CourseProgramListAdapter
    private var dateFormat: String = "dd-MM-yyyy"
    /**
     * Is null when the arguments lack a "completion" key, and stays empty when there are no
     * arguments.
     */
    private var completionStatus: String? = ""
    private var isProgressBarHide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromManager = it.getBoolean("IsFromManager", false)
            completionStatus = it.getString("completion")
        }
        // Because the provider uses the activity, other fragments of the same activity get this
        // same view model instance.
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseListViewModel::class.java)
        viewModel.navigator = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCourseListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the same observer instance that onViewCreated registered.
        viewModel.getAllListMutableLiveData().removeObserver(observer)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This coroutine runs on the view lifecycle, so it is cancelled if the view is destroyed
        // before the data store reads finish.
        viewLifecycleOwner.lifecycleScope.launch {
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            isProgressBarHide = viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            val account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            courseListAdapter = CourseProgramListAdapter(requireContext(), dateFormat, courseProgramOpenCallBack, false, isProgressBarHide, account)
            binding.recyclerViewCourses.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewCourses.adapter = courseListAdapter
            // Observing starts last. LiveData hands an already-set value to a new active observer,
            // so a list loaded earlier by the shared view model shows at once.
            viewModel.getAllListMutableLiveData().observe(viewLifecycleOwner, observer)
        }
    }

    // The first page replaces the shown list, later pages are appended to it
    private val observer = Observer<List<CourseListVo>?> {
        Log.d("InObserver", "" + it)
        it?.let {
            AppLogger.d("NODATA observer: $pageNo")
            // For example, a first page of 10 items clears the list and leaves 10 rows; a later
            // emission of 5 items with another pageNo makes 15 rows.
            if (pageNo == 1) {
                if (it.isEmpty()) {
                    binding.tvNoDataFound.visibility = View.VISIBLE
                    binding.recyclerViewCourses.visibility = View.GONE
                } else {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerViewCourses.visibility = View.VISIBLE
                }
                mainCourseList.clear()
            }
            mainCourseList.addAll(it)
            // Hides the no-data label on later pages too, once the gathered list has any rows.
            if (mainCourseList.isNotEmpty()) {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerViewCourses.visibility = View.VISIBLE
            }
            // Uses the fragment's scope, not the view's, for the adapter update and for hiding the
            // "view more" spinner.
            lifecycleScope.launch {
                courseListAdapter.updateData(mainCourseList, dateFormat)
                binding.pbViewMore.visibility = View.GONE
            }
        }
    }

    override fun openCourseDetail(courseListVo: CourseListVo) {

    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    override fun navigateToEventDetail(item: CalendarEvent?) {

    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For an AppException, the stored data store values are cleared before the shared
            // handler runs.
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }

    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            // hideProgress does not show the list again; the observer makes it visible when data
            // arrives.
            binding.recyclerViewCourses.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }
}
