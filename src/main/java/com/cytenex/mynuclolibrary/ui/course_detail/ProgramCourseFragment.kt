/*
 * Shows the courses of a program as a list inside the program detail screen, and opens the chosen
 * course in a module or course detail activity. The arguments read in onCreate decide whether it
 * runs in preview mode. That choice picks which LiveData of the activity-scoped
 * ProgramDetailViewModel it observes, and whether it requests the preview course list itself.
 * Incoming lists go through showCourses into the list shared with CourseListAdapter, which is
 * built once a data-store flag has been read. When a launched activity returns RESULT_OK, or a
 * local broadcast asks for a refresh, the fragment passes RESULT_OK on to its host and has the
 * view model reload the program details by encId.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.ProgramCourseListResponse
import app.model.ProgramCourseVo
import app.model.ProgramDetails
import com.cytenex.mynuclolibrary.databinding.SaasModulesBinding
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * It must be given an arguments bundle before it is created, because onCreate reads it with !!. It
 * must also live in an activity from which the injected factory can supply ProgramDetailViewModel.
 */
class ProgramCourseFragment : Fragment(), KodeinAware,CourseDetailView {

    /**
     * Kodein container taken from the surrounding Android context. factory is resolved from it
     * lazily, the first time onViewCreated or onResume reads it.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var _binding : SaasModulesBinding?=null
    /**
     * Non-null view of _binding. Reading it before onCreateView has run, or while _binding is
     * null, throws a NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var viewModel : ProgramDetailViewModel
    var token : String = ""
    var encId : String = ""
    var courseId: String? = ""
    /**
     * Backing list passed by reference to CourseListAdapter. showCourses fills it while the
     * adapter does not exist yet, and startResumeButtonClick reads it to pick the entry to open.
     */
    private val programCourseList = ArrayList<ProgramCourseVo>()
    var attemptId: String? = ""
    var programId: String? = ""
    private var isCourseExpired: Boolean = false
    private var isCustomCourse: String? = ""
    private var isFromManager = false
    private var isFromPreview = false
    private var isProgressBarHide = false

    private lateinit var programCourseListAdapter: CourseListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle throws here. Each key falls back to false or an empty string
        // when it is absent.
        isCourseExpired = arguments!!.getBoolean("IsCourseExpired", false)
        isCustomCourse = arguments?.getString("IsCustomCourse", "")
        isFromManager = arguments!!.getBoolean("IsFromManager", false)
        isFromPreview = arguments!!.getBoolean("isFromPreview", false)
        courseId = arguments?.getString("CourseId", "")
        attemptId = arguments?.getString("AttemptId", "")
        programId = arguments?.getString("ProgramId", "")
        // getString with a default returns that default for a missing key, so encId ends up empty
        // rather than null. It is the id sent with every preview request and every reload.
        encId = arguments!!.getString("enc_id", "")!!
        Log.d("Program Course COURSEID","${courseId}")
        Log.d("Program Course ATTEMPTID","${attemptId}")
        Log.d("Program Course PROGRAMID","${programId}")
        Log.d("Program Course ENCID","${encId}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = SaasModulesBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        // Removes the observer for the same mode it was added under in onViewCreated. It then
        // drops the broadcast receiver, so refresh requests stop once the view is gone.
        if (isFromPreview) {
            viewModel.programCoursesForPreview.removeObserver(previewCoursesObserver)
        } else {
            viewModel.programCoursesLiveData.removeObserver(observer())
        }
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(moduleFragmentUpdateBroadcast)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Using the activity as owner returns the ViewModelProvider's stored
        // ProgramDetailViewModel for that activity, not a new one, so the state shared with the
        // activity is kept.
        viewModel = ViewModelProvider(this.requireActivity(), factory).get(
            ProgramDetailViewModel::class.java)
    }

    private val moduleFragmentUpdateBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only an Intent with isRefresh true triggers work, and only while the fragment is
            // attached. The refresh mirrors the startForResult path: it marks the host activity
            // RESULT_OK and reloads the program details.
            val isRefresh = intent.getBooleanExtra("isRefresh", false)
            if(isRefresh){
                if (isAdded ) {
                    lifecycleScope.launch {
                        activity?.setResult(RESULT_OK)
                        viewModel.participantProgramDetail(encId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity scope lets this fragment read the same view model data as its host
        // activity.
        viewModel = ViewModelProvider(this.requireActivity(), factory).get(
            ProgramDetailViewModel::class.java)
        // Registers this fragment as the view model's CourseDetailView, so the view model can
        // reach the callbacks overridden here, such as showException.
        viewModel.navigator = this
        // Registers with the application-wide LocalBroadcastManager, so only broadcasts sent
        // through that same instance with this exact action reach the receiver. It stays
        // registered until the view is destroyed.
        LocalBroadcastManager.getInstance(requireContext().applicationContext).
        registerReceiver(moduleFragmentUpdateBroadcast, IntentFilter("BroadcastRefreshModuleFragment"))
        // The adapter is built only after the data-store read returns, so it knows whether to hide
        // progress. The observers below are registered without waiting for this, so a list can
        // arrive first. showCourses then stores that list in programCourseList, and the adapter
        // constructor picks it up.
        lifecycleScope.launch {
            isProgressBarHide = viewModel.getBooleanFromDataStore(AppDataStore.participantHideProgress)
            if (isFromPreview) {
                // In preview mode the fragment requests the preview list itself. Otherwise it only
                // waits on programCoursesLiveData.
                viewModel.programCourseForPreview(encId)
            }
            programCourseListAdapter= CourseListAdapter(requireContext(),
                this@ProgramCourseFragment,programCourseList,binding.recyclerViewCourses,isFromPreview,isProgressBarHide)
            binding.recyclerViewCourses.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerViewCourses.adapter = programCourseListAdapter
        }

        // Both observers are tied to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed.
        if (isFromPreview) {
            viewModel.programCoursesForPreview.observe(viewLifecycleOwner, previewCoursesObserver)
        } else {
            viewModel.programCoursesLiveData.observe(viewLifecycleOwner, observer())
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }



    /**
     * The target activity is chosen from course_type. "assessment" and "survey" open
     * ModulesActivity with FLAG_ACTIVITY_CLEAR_TOP, and any other type opens CourseDetailActivity.
     * For a parent entry with children, only the first child's type, ids and title are sent, while
     * isCompleted comes from the percentage of the entry passed in. Example: a parent whose first
     * child has type "survey" opens ModulesActivity with ModuleType GenericSurvey and
     * IsFromGenericSurvey true.
     */
    override fun openCourseDetail(courseListVo: ProgramCourseVo) {
        val intent: Intent
        if(courseListVo.isParent && courseListVo.childComponets.isNotEmpty()){
                val courseType = courseListVo.childComponets[0].course_type
                when (courseType) {
                    "assessment" -> {
                        intent =
                            Intent(this@ProgramCourseFragment.context, ModulesActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("ModuleTitle", courseListVo.childComponets[0].item_title)
                        intent.putExtra("enc_id", courseListVo.childComponets[0].enc_id)
                        intent.putExtra("enc_module_id", courseListVo.childComponets[0].enc_module_id)
                        intent.putExtra("IsFromFacilitator", false)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleLocked", courseListVo.childComponets[0].course_locked)
                        intent.putExtra("ModuleType", "Assessment")
                        intent.putExtra("EncCourseId", courseListVo.childComponets[0].course_id)
                        intent.putExtra("isFromExternal",true)
                        intent.putExtra("isCompleted", courseListVo.percentage == 100)
                    }
                    "survey" -> {
                        intent =
                            Intent(this@ProgramCourseFragment.context, ModulesActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("ModuleTitle", courseListVo.childComponets[0].item_title)
                        intent.putExtra("enc_id", courseListVo.childComponets[0].enc_id)
                        intent.putExtra("enc_module_id", courseListVo.childComponets[0].enc_module_id)
                        intent.putExtra("IsFromFacilitator", false)
                        intent.putExtra("IsFromManager", isFromManager)
                        intent.putExtra("ModuleLocked", courseListVo.childComponets[0].course_locked)
                        intent.putExtra("ModuleType", "GenericSurvey")
                        intent.putExtra("EncCourseId", courseListVo.childComponets[0].course_id)
                        intent.putExtra("IsFromGenericSurvey",true)
                        intent.putExtra("isCompleted", courseListVo.percentage == 100)
                    }
                    else -> {
                        intent = Intent(this@ProgramCourseFragment.context, CourseDetailActivity::class.java)
                        intent.putExtra("enc_id", courseListVo.childComponets[0].enc_id)
                        Log.d("ENC ID","${courseListVo.enc_id}")
                        Log.d("ENC ID2","${courseListVo.childComponets[0].enc_id}")
                        intent.putExtra("EncCourseId", courseListVo.childComponets[0].course_id)
                        intent.putExtra("CourseTitle", courseListVo.childComponets[0].item_title)
                        intent.putExtra("IsCustomCourse", courseListVo.childComponets[0].custom_course)
                        intent.putExtra("ProgramId", courseListVo.childComponets[0].program_id)
                        intent.putExtra("CourseId", courseListVo.childComponets[0].course_id)
                        intent.putExtra("IsFromManager", isFromManager)
                    }
                }
        }
        else {
            // This branch is reached for non-parent entries and for parents with an empty child
            // list, and it sends the entry's own fields.
            when (val courseType = courseListVo.course_type) {
                "assessment" -> {
                    intent =
                        Intent(this@ProgramCourseFragment.context, ModulesActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("ModuleTitle", courseListVo.item_title)
                    intent.putExtra("enc_id", courseListVo.enc_id)
                    intent.putExtra("enc_module_id", courseListVo.enc_module_id)
                    intent.putExtra("IsFromFacilitator", false)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ModuleLocked", courseListVo.course_locked)
                    intent.putExtra("ModuleType", "Assessment")
                    intent.putExtra("EncCourseId", courseListVo.course_id)
                    intent.putExtra("isFromExternal",true)
                    intent.putExtra("isCompleted", courseListVo.percentage == 100)
                }
                "survey" -> {
                    intent =
                        Intent(this@ProgramCourseFragment.context, ModulesActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("ModuleTitle", courseListVo.item_title)
                    intent.putExtra("enc_id", courseListVo.enc_id)
                    intent.putExtra("enc_module_id", courseListVo.enc_module_id)
                    intent.putExtra("IsFromFacilitator", false)
                    intent.putExtra("IsFromManager", isFromManager)
                    intent.putExtra("ModuleLocked", courseListVo.course_locked)
                    intent.putExtra("ModuleType", "GenericSurvey")
                    intent.putExtra("EncCourseId", courseListVo.course_id)
                    intent.putExtra("IsFromGenericSurvey",true)
                    intent.putExtra("isCompleted", courseListVo.percentage == 100)
                }
                else -> {
                    intent = Intent(this@ProgramCourseFragment.context, CourseDetailActivity::class.java)
                    intent.putExtra("enc_id", courseListVo.enc_id)
                    Log.d("ENC ID","${courseListVo.enc_id}")
                    Log.d("ENC ID2","${courseListVo.enc_id}")
                    intent.putExtra("EncCourseId", courseListVo.course_id)
                    intent.putExtra("CourseTitle", courseListVo.item_title)
                    intent.putExtra("IsCustomCourse", courseListVo.custom_course)
                    intent.putExtra("ProgramId", courseListVo.program_id)
                    intent.putExtra("CourseId", courseListVo.course_id)
                    intent.putExtra("IsFromManager", isFromManager)
                }
            }
        }
        // Set after the branches, so every launch carries IsCourseExpired false.
        intent.putExtra("IsCourseExpired", false)
        // The result comes back to startForResult, which reloads only on RESULT_OK.
        startForResult.launch(intent)

    }

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. Any result other than RESULT_OK, or one that arrives
     * while the fragment is detached, is only logged.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {
            AppLogger.d("RefreshIssue: ProgramCourseFragment startForResult Called")
            if(it.resultCode==RESULT_OK && isAdded) {
                    // Runs in the fragment's lifecycleScope, so the reload is cancelled if the
                    // fragment is destroyed before it finishes.
                    lifecycleScope.launch {
                        activity?.setResult(RESULT_OK)
                        viewModel.participantProgramDetail(encId)
                    }
            }
            else{
                AppLogger.d("RefreshIssue: ProgramCourseFragment startForResult else Called")
            }
        }
    /**
     * Walks the entries in order and returns the first one whose percentage is below 100. A parent
     * with children is replaced by its children, checked in order, and the parent's own percentage
     * is ignored. Example: [A 100, parent B with children B1 100 and B2 40, C 0] returns B2. It
     * returns null for an empty list or when every entry checked is at 100.
     */
    private fun getFirstNotAttendedModule(list: List<ProgramCourseVo>): ProgramCourseVo? {
        list.forEach { item ->
            if (item.childComponets.isNotEmpty() && item.isParent) {
                item.childComponets.forEach { component ->
                    if (component.percentage < 100) {
                        Log.d("Child component of Program ","Child Is :"+component)
                        return component
                    }
                }
            } else {
                if (item.percentage < 100) {
                    return item
                }
            }
        }
        return null
    }
    /**
     * An AppException clears the data store before the shared handler runs. The handler is
     * skipped when no activity is attached.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }

    /**
     * Any type other than "Start" is treated as resume. Start opens the first entry even if that
     * entry is already complete. Resume opens the first unfinished entry and does nothing when
     * none is found.
     */
    fun startResumeButtonClick(type: String) {
        if (type == "Start") {
            if (programCourseList.isNotEmpty()){
                openCourseDetail(programCourseList[0])
            }
        } else {
            val firstNotAttendedModule = getFirstNotAttendedModule(programCourseList)
            firstNotAttendedModule?.let { openCourseDetail(it) }
        }
    }

    /**
     * The list is replaced only when status is "Success". Any other status keeps the previous
     * entries.
     */
    private val previewCoursesObserver = Observer<ProgramCourseListResponse> {
        if (it.status == "Success") {
            showCourses(it.courses)
            (activity as? ProgramDetailActivity)?.navigateToCoursesFragmentInViewPager() // Notify activity
        }
    }

    /**
     * Each call builds a new Observer instance. Unlike the preview observer, it applies every
     * ProgramDetails emission without checking a status.
     */
    private fun observer() = Observer<ProgramDetails> {
        AppLogger.d("RefreshIssue: ProgramCourseFragment Observer Called")
        showCourses(it.course_list)
        (activity as? ProgramDetailActivity)?.navigateToCoursesFragmentInViewPager() // Notify activity
    }

    /**
     * Refills the list the adapter shares. Once the adapter exists this goes through its swapList,
     * so the rows shown are redrawn (the courses can arrive after the list was first laid out).
     */
    private fun showCourses(courses: List<ProgramCourseVo>) {
        if (::programCourseListAdapter.isInitialized) {
            programCourseListAdapter.swapList(courses)
        } else {
            // Clearing first makes a second delivery before the adapter exists replace the earlier
            // entries rather than append to them.
            programCourseList.clear()
            programCourseList.addAll(courses)
        }
    }


}
