/*
 * Shows the participant's courses and programs in a RecyclerView, reloads them when a detail
 * screen returns RESULT_OK, and sends a tapped item to one of three detail screens. The
 * CourseListViewModel is shared through the host activity, and the fragment registers as its
 * navigator in onCreate. onViewCreated first reads the date format, the progress flag and the
 * account value from the data store. Only then does it build the adapter, observe
 * naandiCourseListLiveData and start the fetch. The observer gathers results into mainCourseList,
 * and the navigator callbacks toggle the shimmer placeholder and report errors.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cytenex.mynuclolibrary.databinding.FragmentPartnerCourseListBinding
import com.cytenex.mynuclolibrary.ui.course.CourseListViewModel
import com.cytenex.mynuclolibrary.ui.course.CourseProgramView
import com.cytenex.mynuclolibrary.ui.course.CourseView
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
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

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class NaandiCourseListFragment : Fragment(), KodeinAware,
    CourseView, CourseProgramView {

    override val kodein: Kodein by kodein()
    /**
     * Resolved through the Kodein container on first access, which happens in onCreate when the
     * view model is built.
     */
    private val factory: AppViewModelFactory by instance()

    /**
     * Created with requireActivity() as owner, so the instance is shared with the host activity
     * and outlives this fragment's view.
     */
    lateinit var viewModel: CourseListViewModel

    lateinit var binding: FragmentPartnerCourseListBinding
    /**
     * Assigned only inside the onViewCreated coroutine, after the data store reads finish; the
     * observer is attached after that point, so it never sees this field uninitialised.
     */
    lateinit var courseListAdapter: CourseProgramListAdapter
    /**
     * Read by the observer: at 1 the incoming list replaces mainCourseList, otherwise it is
     * appended.
     */
    private var pageNo = 1
    var mainCourseList = mutableListOf<CourseListVo>()
    private var isProgressBarHide = false
    /**
     * Placeholder until onViewCreated loads the stored format; the observer passes the current
     * value to the adapter on every update.
     */
    var dateFormat = "dd-MM-yyyy"

    //for refresh data on result activity
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && isAdded) {
                // A reload emits new data through naandiCourseListLiveData, so the observer
                // redraws the list; the isAdded check skips this once the fragment is detached.
                lifecycleScope.launch {
                    viewModel.naandiParticipantMultipleCourseList()
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseListViewModel::class.java)
        // Lets the view model call showProgress, hideProgress and showException on this fragment.
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentPartnerCourseListBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the suspending reads and the setup after them are
        // cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            dateFormat = viewModel.getStringFromDataStore(AppDataStore.DATE_FORMAT)
            isProgressBarHide =
                viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            val epocAccess = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)

            // Passing the fragment as the CourseProgramView lets item taps reach
            // openCourseProgramDetail.
            courseListAdapter = CourseProgramListAdapter(
                requireContext(),
                dateFormat,
                this@NaandiCourseListFragment, false, isProgressBarHide, epocAccess
            )
            binding.recyclerViewCourses.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.recyclerViewCourses.adapter = courseListAdapter
            // LiveData hands any value it already holds to the new observer at once, so a
            // previously loaded list can show before this fetch completes.
            viewModel.naandiCourseListLiveData.observe(
                viewLifecycleOwner,
                observer
            )
            viewModel.naandiParticipantMultipleCourseList()
        }
        // Makes the toolbar the action bar so its up arrow arrives as android.R.id.home in the
        // menu provider below.
        val appCompatActivity = (activity as AppCompatActivity?)
        appCompatActivity?.setSupportActionBar(binding.toolbar)
        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Tied to viewLifecycleOwner and RESUMED, so the provider only acts while the view is
        // resumed and is removed with the view; it adds no items.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // The up arrow goes through the back dispatcher so it behaves like system
                        // back; returning true consumes the click.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Null data is ignored. Example: with pageNo 1 and three items, the list is cleared, refilled
     * with three, and the RecyclerView is shown; an empty first page shows tvNoDataFound instead.
     */
    private val observer: Observer<List<CourseListVo?>> =
        Observer<List<CourseListVo?>> { data: List<CourseListVo?>? ->
            data?.let { list ->
                AppLogger.d("NODATA observer: $pageNo")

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
                mainCourseList.addAll(list as List<CourseListVo>)
                // Brings the list back into view when appended items make mainCourseList non-empty
                // after an earlier empty result.
                if (mainCourseList.isNotEmpty()) {
                    binding.tvNoDataFound.visibility = View.GONE
                    binding.recyclerViewCourses.visibility = View.VISIBLE
                }
                lifecycleScope.launch {
                    // The adapter receives the whole accumulated list, not just the latest page,
                    // and the view-more spinner is hidden afterwards.
                    courseListAdapter.updateData(mainCourseList, dateFormat)
                    binding.pbViewMore.visibility = View.GONE
                }
            }
        }

    override fun onDestroyView() {
        // Detaches the observer before the view and its binding go away; onViewCreated reattaches
        // the same instance.
        viewModel.naandiCourseListLiveData.removeObserver(observer)
        super.onDestroyView()
    }


    /**
     * Navigation for this screen goes through openCourseProgramDetail; this and the other empty
     * callbacks do nothing.
     */
    override fun openCourseDetail(courseListVo: CourseListVo) {
    }

    override fun showProgress() {
        // lifecycleScope runs on the main thread, so the view changes are safe even when the view
        // model calls from elsewhere.
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerViewCourses.visibility = View.GONE
        }
    }

    /**
     * The RecyclerView is not shown again here; the observer does that once data arrives.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    /**
     * An AppException first clears the stored data; handleException is skipped when the fragment
     * has no activity.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                //clear the stored data
                viewModel.clearDataStore()
            }
            this@NaandiCourseListFragment.activity?.let {
                handleException(
                    it, e
                )
            }
        }
    }

    /**
     * created_from is matched case-sensitively: "program" opens ProgramDetailActivity and
     * "assessment" opens ModulesActivity. Anything else, such as "Program", opens
     * CourseDetailActivity.
     */
    override fun openCourseProgramDetail(courseListVo: CourseListVo) {
        //If created from program
        val intent: Intent = if (courseListVo.created_from.equals("program", ignoreCase = false)) {
            Intent(context, ProgramDetailActivity::class.java).apply {
                putExtra("enc_id", courseListVo.enc_id)
                putExtra("CourseTitle", courseListVo.item_title)
                putExtra("AttemptId", courseListVo.attempt_id)
                putExtra("IsCustomCourse", courseListVo.custom_course)
                putExtra("ProgramId", courseListVo.program_id)
                putExtra("EncEventId", courseListVo.event_id)
                putExtra("CourseId", courseListVo.course_id)
                putExtra("IsFromManager", false)
            }
        } else {
            if (courseListVo.created_from.equals("assessment", ignoreCase = false)) {
                Intent(context, ModulesActivity::class.java).apply {
                    // With CLEAR_TOP, an existing ModulesActivity in the task is brought forward
                    // and the activities above it are closed.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("ModuleTitle", courseListVo.item_title)
                    putExtra("enc_id", courseListVo.enc_id)
                    putExtra("enc_module_id", courseListVo.enc_module_id)
                    putExtra("IsFromFacilitator", false)
                    putExtra("IsFromManager", false)
                    putExtra("ModuleLocked", courseListVo.course_locked)
                    putExtra("ModuleType", "Assessment")
                    putExtra("EncCourseId", courseListVo.course_id)
                    putExtra("isFromExternal", true)
                    putExtra(
                        "isCompleted",
                        courseListVo.completion_percentage == 100
                    )
                }
            } else {
                Intent(context, CourseDetailActivity::class.java).apply {
                    putExtra("enc_id", courseListVo.enc_id)
                    putExtra("EncCourseId", courseListVo.course_id)
                    putExtra("CourseTitle", courseListVo.item_title)
                    putExtra("AttemptId", courseListVo.attempt_id)
                    putExtra("IsCustomCourse", courseListVo.custom_course)
                    putExtra("ProgramId", courseListVo.program_id)
                    putExtra("CourseId", courseListVo.course_id)
                    putExtra("IsFromManager", false)
                }
            }
        }

        // Added to every intent; launching through startForResult is what triggers the reload on
        // RESULT_OK.
        intent.putExtra("IsCourseExpired", false)
        startForResult.launch(intent)
    }

    override fun filterAppliedCallback(filterType: String, selectedCategory: String) {

    }

    override fun openCourseLibraryDetail(courseLibrary: CourseLibrary) {

    }

    override fun navigateToEventDetail(calendarEvent: CalendarEvent?) {

    }
}
