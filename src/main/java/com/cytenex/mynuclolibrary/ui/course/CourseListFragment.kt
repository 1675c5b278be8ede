/*
 * Shows a vertical list of courses that an activity-scoped CourseListViewModel supplies, and takes
 * the view model's CourseView callbacks for progress, errors and navigation. onCreate reads the
 * fragment arguments and registers the fragment with the view model. onViewCreated loads display
 * settings from the data store, builds the adapter and only then starts observing the course
 * LiveData. Each emission is merged into mainCourseList and passed to the adapter.
 */
package com.cytenex.mynuclolibrary.ui.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CalendarEvent
import app.model.CourseLibrary
import app.model.CourseListVo
import com.cytenex.mynuclolibrary.databinding.FragmentCourseListBinding
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.CourseProgramListAdapter
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseListFragment : Fragment(), KodeinAware, CourseView {
  override val kodein: Kodein by kodein()
  private val factory: AppViewModelFactory by instance()

  lateinit var binding: FragmentCourseListBinding
  lateinit var viewModel: CourseListViewModel
  private var isFromManager: Boolean? = false
  /**
   * This default is replaced by the stored date format before the adapter is built.
   */
  var dateFormat = "dd-MM-yyyy"
  var courseProgramOpenCallBack: CourseProgramView? = null
  lateinit var courseListAdapter: CourseProgramListAdapter
  private var completionStatus: String? = ""
  var mainCourseList: MutableList<CourseListVo> = mutableListOf()
  private var pageNo: Int = 1
  private var isProgressBarHide: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      isFromManager = arguments?.getBoolean("IsFromManager", false)
      completionStatus = arguments?.getString("completion")
    }
    // The view model is scoped to the activity, so it and its LiveData outlive this fragment's
    // view.
    viewModel = ViewModelProvider(requireActivity(), factory).get(CourseListViewModel::class.java)
    viewModel.setNavigator(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = FragmentCourseListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    // LiveData ignores removal of an observer it does not hold, so this is harmless if the view is
    // destroyed before the coroutine below reaches observe.
    viewModel.courseListMutableLiveData.removeObserver(observer)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The data store reads are suspend calls, so the adapter is created only after they return.
    // Observing is registered last so the observer never touches courseListAdapter before that
    // lateinit field is set.
    viewLifecycleOwner.lifecycleScope.launch {
      dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
      isProgressBarHide = viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
      val accountData = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
      courseListAdapter =
          CourseProgramListAdapter(
              requireContext(),
              dateFormat,
              courseProgramOpenCallBack,
              false,
              isProgressBarHide,
              accountData
          )
      val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
      binding.recyclerViewCourses.layoutManager = layoutManager
      binding.recyclerViewCourses.adapter = courseListAdapter
      viewModel.courseListMutableLiveData.observe(viewLifecycleOwner, observer)
    }
  }

  override fun showProgress() {
    // lifecycleScope runs on the main dispatcher, so the view model can call this from any thread.
    lifecycleScope.launch {
      binding.shimmerFrameLayout.startShimmer()
      binding.shimmerFrameLayout.visibility = View.VISIBLE
      binding.recyclerViewCourses.visibility = View.GONE
    }
  }

  /**
   * The list is not made visible here; the observer does that when data arrives.
   */
  override fun hideProgress() {
    lifecycleScope.launch {
    binding.shimmerFrameLayout.stopShimmer()
    binding.shimmerFrameLayout.visibility = View.GONE
    }
  }

  override fun showException(e: Exception) {

    lifecycleScope.launch {
      // Stored data is cleared before the shared handler sees the exception.
      if (e is AppException) {
        viewModel.clearDataStore()
      }
      activity?.let { handleException(it, e) }
    }
  }

  override fun openCourseDetail(courseListVo: CourseListVo) {}

  override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {}

  private val observer = Observer<List<CourseListVo>> { list ->
    if (list != null) {
      AppLogger.d("NODATA observer: $pageNo")
      // pageNo 1 means a fresh load that replaces the list, and any other page appends. With
      // pageNo 1, an emission of 3 courses after 5 earlier ones leaves 3 items.
      if (pageNo == 1) {
        if (list.isEmpty()) {
          binding.tvNoDataFound.visibility = View.VISIBLE
          binding.recyclerViewCourses.visibility = View.GONE
        } else {
          binding.tvNoDataFound.visibility = View.GONE
          binding.recyclerViewCourses.visibility = View.VISIBLE
        }
        mainCourseList.clear()
      }
      mainCourseList.addAll(list)
      // Once the combined list has items, this overrides any no-data state set above for an empty
      // emission.
      if (mainCourseList.isNotEmpty()) {
        binding.tvNoDataFound.visibility = View.GONE
        binding.recyclerViewCourses.visibility = View.VISIBLE
      }

      // Passing the whole accumulated list keeps earlier pages shown, and the load-more indicator
      // is hidden once the data is in.
      lifecycleScope.launch {
        courseListAdapter.updateData(mainCourseList, dateFormat)
        binding.pbViewMore.visibility = View.GONE
      }
    }
  }

  override fun navigateToEventDetail(event: CalendarEvent?) {}

  override fun filterAppliedCallback(filterType: String, selectedCategory: String) {}
}
