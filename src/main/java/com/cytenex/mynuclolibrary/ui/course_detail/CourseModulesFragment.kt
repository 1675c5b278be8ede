/*
 * Shows a course's components in a list and, when opened from a module screen, drives previous,
 * next and auto-play navigation between modules. Course data arrives through view model LiveData
 * into one shared observer, which rebuilds the adapter, updates the position label and buttons,
 * and may open feedback or certificate dialogs. onCreate reads the launch arguments, and
 * onCreateView builds the view model and binding. onViewCreated then registers two local broadcast
 * receivers, attaches the observer and requests the data, and onDestroyView undoes these steps. A
 * module screen started through moduleDetailsFragment reports back through the activity result,
 * and a refresh broadcast sets isRefresh so the next delivery may auto-advance to the following
 * module.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cytenex.mynuclolibrary.databinding.SaasModulesBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.ViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.CourseDetails
import app.model.CoursewareComponent
import resources.R
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import kotlinx.coroutines.launch

/**
 * Serves as the ModuleDetailsView navigator for the view model, set in onCreateView, and as the
 * ListRefreshCallback handed to the feedback dialog.
 */
class CourseModulesFragment : Fragment(), KodeinAware, ModuleDetailsView,
    ListRefreshCallback {

    override val kodein by kodein()
    lateinit var viewModel: CourseDetailViewModel
    private val factory by instance<ViewModelFactory>()
    private var _binding: SaasModulesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    val binding get() = _binding!!
    /**
     * Recreated on every course delivery and null until the first one, so adapter?. calls made
     * before then do nothing.
     */
    var adapter: CourseDetailAdapter? = null
    /**
     * Top-level components of the latest delivered course; the navigation methods index into it
     * with !!, so they assume a delivery has already happened.
     */
    private var courseComponentsList: List<CoursewareComponent>? = null
    /**
     * Main-thread handler created in the observer; ModuleScrollRunnable posts its retries through
     * it.
     */
    var handler: Handler? = null
    private var runnable: Runnable? = null
    private var isCourseExpired = false
    /**
     * Compared with "yes" when building the adapter; any other value, including the empty default,
     * counts as not custom.
     */
    private var isCustomCourse: String? = ""
    private var isFromManager = false
    private var moduleType: String = ""
    var encId: String = ""
    private var encCourseId: String = ""
    private var encModuleId: String = ""
    private var attemptId: String? = ""
    private var programId: String? = ""
    var token: String = ""
    private var isFromPreview = false
    private var isLanguageExists = false
    private var isFromModulesModule = false
    /**
     * Set by the refresh broadcast and cleared in onViewCreated; while true, each course delivery
     * may auto-advance and re-sends the navigate broadcast.
     */
    private var isRefresh = false
    /**
     * Index of the current child inside its parent component, read from the arguments only when
     * opened from a module screen; values above -1 are treated as a usable child index.
     */
    private var parentPosition = 0
    /**
     * Never changed here; passed through unchanged to navigateToModule when moving between
     * siblings.
     */
    private var parentChildPosition = 0
    /**
     * Set by the first refresh broadcast that reloads and never reset in this class, so later
     * refresh broadcasts do not reload again for this fragment instance.
     */
    private var isBroadCastAPICalled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments, so a fragment created without a Bundle throws here; missing keys
        // fall back to the given defaults.
        arguments!!.let {
            isCourseExpired = it.getBoolean("IsCourseExpired", false)
            isCustomCourse = it.getString("IsCustomCourse", "")
            isFromManager = it.getBoolean("IsFromManager", false)
            attemptId = it.getString("AttemptId", "")
            programId = it.getString("ProgramId", "")
            isFromPreview = it.getBoolean("isFromPreview", false)
            isFromModulesModule = it.getBoolean("IsFromModulesModule", false)
            isLanguageExists = it.getBoolean("LanguageExist", false)
            moduleType = it.getString("ModuleType", "")
            encId = it.getString("enc_id", "")
            encCourseId = it.getString("EncCourseId", "")
            AppLogger.d("ENCCOURSEID : $encCourseId")
        }
    }

    /**
     * Shared by courseModulesLiveData and, in preview, courseDetails, so both sources go through
     * the same rebuild; each delivery replaces the whole list rather than updating it in place.
     */
    private val observer = Observer<CourseDetails> { courseDetails ->

        AppLogger.d("Refresh issue: Called Observer in SaasModuleFragment")
        courseDetails?.let { course ->
            AppLogger.d("CourseComponent Count : ${course.courseware_components.size}")
            courseComponentsList = course.courseware_components
            adapter = CourseDetailAdapter(
                requireContext(),
                encId,
                attemptId,
                this,
                course.courseware_components,
                isCourseExpired,
                isCustomCourse == "yes",
                course.course_title,
                false,
                isFromManager,
                binding.recyclerViewCourses,
                isFromPreview,
                encCourseId,
                isLanguageExists,
                course.course_locked
            )
            binding.recyclerViewCourses.adapter = adapter
            if (isFromModulesModule) {
                // The location is 1-based: value n refers to adapter position n - 1, which is why
                // the code below indexes the current component with locationOfCurrentModule - 1.
                // The text variant feeds the label, giving for example "3 out of 10" with
                // module_count 10.
                val locationOfCurrentModule = adapter?.getLocationOfModule(encModuleId)
                val locationOfCurrentModuleText =
                    adapter?.getLocationOfModuleForText(encModuleId)
                AppLogger.d("CourseComponent locationOfCurrentModule locationOfCurrentModule : $locationOfCurrentModule")
                AppLogger.d("CourseComponent locationOfCurrentModule Text : $locationOfCurrentModuleText")
                binding.tvModulesCount.text =
                    "$locationOfCurrentModuleText ${getString(R.string.out_of)} ${course.module_count}"
                // On the first top-level module, the previous button shows only when an earlier
                // sibling child exists in the same parent, i.e. parentPosition > 0.
                if (locationOfCurrentModule != null) {
                    if (locationOfCurrentModule == 1) {
                        if (parentPosition > 0) {
                            binding.tvPreviousModule.visibility = View.VISIBLE
                        } else {
                            binding.tvPreviousModule.visibility = View.GONE
                        }
                    }
                }
                binding.tvAutoPlayOnOff.setOnClickListener { displayAutoPlayDialog() }
                // Set when a later sibling child is found, so the fallback to the next top-level
                // component is skipped.
                var isNavigateToFirstNonVisitedModule = false
                // When the current module is the last list item there is nothing after it, so the
                // next button is hidden and no auto-advance or scroll is set up.
                if (locationOfCurrentModule == adapter?.itemCount) {
                    binding.tvNextModule.visibility = View.GONE
                } else {
                    // Auto-advance happens only after a refresh broadcast set isRefresh, so the
                    // first load never jumps ahead.
                    // The stored auto-play value is read before deciding whether to auto-advance.
                    viewLifecycleOwner.lifecycleScope.launch {
                        if (isRefresh && viewModel.getBooleanFromDataStore(AppDataStore.isAutoPlayOn) && locationOfCurrentModule != null) {
                            // Example: location 2, parentPosition 1 looks at component index 1; if
                            // it has at least 3 children, child index 2 opens with positions (1,
                            // 2, parentChildPosition).
                            if (parentPosition > -1) {
                                val nextModule = parentPosition + 1
                                if (nextModule < courseComponentsList?.get(locationOfCurrentModule - 1)?.childComponets?.size!!) {
                                    isNavigateToFirstNonVisitedModule = true
                                    adapter?.navigateToModule(
                                        courseComponentsList?.get(locationOfCurrentModule - 1)?.childComponets?.get(
                                            parentPosition + 1
                                        )!!,
                                        locationOfCurrentModule - 1,
                                        parentPosition + 1,
                                        parentChildPosition
                                    )
                                }
                            }
                            // Being 1-based, locationOfCurrentModule here indexes the component
                            // after the current one; location 2 gives index 2, the third
                            // component. A parent with children opens its first child, otherwise
                            // the component itself opens.
                            if (!isNavigateToFirstNonVisitedModule) {
                                var hasNestedArray = false
                                if (courseComponentsList?.isNotEmpty() == true) {
                                    if (courseComponentsList!![locationOfCurrentModule].isParent) {
                                        if (courseComponentsList?.get(locationOfCurrentModule)?.childComponets!!.isNotEmpty()) {
                                            adapter?.navigateToModule(courseComponentsList?.get(locationOfCurrentModule)?.childComponets?.get(0)!!, 0, 0, 0)
                                            hasNestedArray = true
                                        }
                                    }
                                }
                                if (!hasNestedArray) {
                                    adapter?.navigateToModule(courseComponentsList!![locationOfCurrentModule])
                                }
                            }
                        }
                    }

                    // Sent on every delivery while isRefresh stays true, not just on the first one
                    // after the refresh.
                    if (isRefresh) {
                        val moduleLearningBroadCast =
                            Intent("BroadcastNavigateModuleFragment")
                        moduleLearningBroadCast.putExtra("isNavigateToModule", true)
                        LocalBroadcastManager.getInstance(requireContext().applicationContext)
                            .sendBroadcast(moduleLearningBroadCast)
                    }

                    // The handler and runnable are recreated on each delivery. Only video and
                    // audio modules schedule the scroll after 1 s here, but openCurrentBundle can
                    // post the runnable for any module type.
                    handler = Handler(Looper.getMainLooper())
                    runnable = ModuleScrollRunnable(this, locationOfCurrentModule)
                    if (moduleType == "Video" || moduleType == "Audio") {
                        if (handler != null && runnable != null) {
                            handler?.postDelayed(runnable!!, 1000)
                        }
                    }
                }
                // The listeners capture the location computed for this delivery and are re-bound
                // whenever new data arrives.
                binding.tvNextModule.setOnClickListener {
                    navigateNext(
                        locationOfCurrentModule
                    )
                }

                binding.tvPreviousModule.setOnClickListener {
                    navigatePrevious(
                        locationOfCurrentModule
                    )
                }
            }

            //Display Course Feedback Dialog
            if (course.course_feedback_check) {
                // Shown as non-cancelable, with this fragment as its refresh callback and the
                // fragment's own arguments, so the dialog can ask for a reload through
                // notifyDataSetChanged.
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val courseFeedbackDialog = CourseFeedbackDialog()
                courseFeedbackDialog.isCancelable = false
                courseFeedbackDialog.onRefreshCallBack = this
                courseFeedbackDialog.arguments = arguments
                courseFeedbackDialog.show(fragmentTransaction, "CourseFeedbackDialog")
            }

            // Runs on every delivery, including reloads after a refresh, not only on the first
            // load.
            if (activity is CourseDetailActivity) {
                (activity as CourseDetailActivity).navigateToModulesFragmentInViewPager()
            }

            if (course.generate_certificate && course.certificate_generation_id != null) {
                val generateCertificate = GenerateCertificateDialogFragment()
                generateCertificate.isCancelable = false
                val generateCertificateFragmentTransaction = childFragmentManager.beginTransaction()
                // A certificate dialog already shown under the same tag is removed in the same
                // transaction, so a repeated delivery does not stack a second one.
                val prev = childFragmentManager.findFragmentByTag("GenerateCertificateDialogFragment")
                if (prev != null) {
                    generateCertificateFragmentTransaction.remove(prev)
                }
                // Because the transaction is on the back stack, Back pops it and closes the
                // dialog.
                generateCertificateFragmentTransaction.addToBackStack(null)
                val bundle = Bundle()
                bundle.putString("certificateId", course.certificate_generation_id)
                bundle.putString("enc_id", encId)
                generateCertificate.arguments = bundle
                generateCertificate.show(
                    generateCertificateFragmentTransaction,
                    "GenerateCertificateDialogFragment"
                )
            }
        }
    }

    /**
     * Follows the same rules as the auto-advance in the observer. It first tries the next sibling
     * child inside the current parent (index location - 1), then falls back to the component after
     * it at index location, opening that component's first child when it is a parent with
     * children. Example: location 4, parentPosition 0 opens child 1 of component 3 if that
     * component has at least 2 children; otherwise component 4 is opened.
     */
    private fun navigateNext(locationOfCurrentModule: Int?) {
        locationOfCurrentModule?.let { nextModule ->
            AppLogger.d("Current Location nextModule : ${nextModule - 1}")
            AppLogger.d(" Location of nextModule : $nextModule")
        }
        AppLogger.d("Current Location parentPosition nextModule  : $parentPosition")
        locationOfCurrentModule?.let { nextModule ->
            var isNavigateToFirstNonVisitedChildModule = false

            if (parentPosition > -1) {
                val nextChildModule = parentPosition + 1
                // The !! on the size requires the current component to have a non-null child list;
                // a null list throws here.
                if (nextChildModule < courseComponentsList?.get(nextModule - 1)?.childComponets?.size!!) {
                    isNavigateToFirstNonVisitedChildModule = true
                    adapter?.navigateToModule(
                        courseComponentsList?.get(nextModule - 1)?.childComponets?.get(
                            parentPosition + 1
                        )!!,
                        nextModule - 1,
                        parentPosition + 1,
                        parentChildPosition
                    )
                }
            }
            var hasNestedArray = false
            if (!isNavigateToFirstNonVisitedChildModule) {
                if (courseComponentsList?.isNotEmpty() == true) {
                    if (courseComponentsList!![nextModule].isParent) {
                        if (courseComponentsList?.get(nextModule)?.childComponets!!.isNotEmpty()) {
                            adapter?.navigateToModule(
                                courseComponentsList?.get(nextModule)?.childComponets?.get(0)!!,
                                0,
                                0,
                                0
                            )
                            hasNestedArray = true
                        }
                    }
                }
                if (!hasNestedArray) {
                    adapter?.navigateToModule(courseComponentsList!![nextModule])
                }
            }
        }
    }

    /**
     * Tries the previous sibling child within the current parent first. Otherwise it moves to the
     * top-level component before the current one (index location - 2), opening that component's
     * last child when it is a parent with children. Example: location 3, parentPosition 0 skips
     * the sibling step, goes to index 1, and if that component has 4 children opens child 3 with
     * positions (1, 3, 0).
     */
    private fun navigatePrevious(locationOfCurrentModule: Int?) {
        val newPreviousModulePosition = locationOfCurrentModule?.minus(2)
        val currentModulePosition = locationOfCurrentModule?.minus(1)
        AppLogger.d("Current newPosition: $newPreviousModulePosition")
        AppLogger.d("Current Location parentPosition: $parentPosition")
        AppLogger.d("Current Location currentPos: $currentModulePosition")
        // parentPosition - 1 != -1 excludes parentPosition 0, the first child, which has no
        // earlier sibling.
        if (parentPosition > -1 && currentModulePosition != null && currentModulePosition > -1 && parentPosition - 1 != -1) {
            val prevChildComponentsSize =
                courseComponentsList?.get(locationOfCurrentModule!! - 1)?.childComponets?.size
            if (prevChildComponentsSize == null || prevChildComponentsSize != parentPosition - 1) {
                adapter?.navigateToModule(
                    courseComponentsList?.get(locationOfCurrentModule!! - 1)?.childComponets?.get(
                        parentPosition - 1
                    )!!,
                    locationOfCurrentModule!! - 1,
                    parentPosition - 1,
                    parentChildPosition
                )
                return
            }
        }
        // Location 1 gives -1 here, so on the first top-level module this branch does nothing.
        if (newPreviousModulePosition != null && newPreviousModulePosition > -1) {
            if (courseComponentsList?.isNotEmpty() == true) {
                if (courseComponentsList!![newPreviousModulePosition].isParent) {
                    if (courseComponentsList?.get(newPreviousModulePosition)?.childComponets!!.isNotEmpty()) {
                        adapter?.navigateToModule(
                            courseComponentsList?.get(newPreviousModulePosition)?.childComponets?.get(
                                courseComponentsList?.get(
                                    newPreviousModulePosition
                                )?.childComponets?.size!! - 1
                            )!!, newPreviousModulePosition, courseComponentsList?.get(
                                newPreviousModulePosition
                            )?.childComponets?.size!! - 1, 0
                        )
                        return
                    }
                }
            }
            adapter?.navigateToModule(courseComponentsList!![newPreviousModulePosition])
        }
    }

    /**
     * Walks the components in order and returns the first unattended leaf. For a parent with
     * children only the children are checked, never the parent's own flag; any other component is
     * checked itself. Returns null when everything is attended, and needs a non-null
     * childComponets on every component and no null children.
     */
    private fun getFirstNotAttendedModule(courseWareComponentList: List<CoursewareComponent>): CoursewareComponent? {
        for (courseWareComponent in courseWareComponentList) {
            if (courseWareComponent.childComponets!!.isNotEmpty() && courseWareComponent.isParent) {
                for (child in courseWareComponent.childComponets!!) {
                    if (!child!!.attended) {
                        Log.d("Child component", "Child Is $child")
                        return child
                    }
                }
            } else {
                if (!courseWareComponent.attended) {
                    return courseWareComponent
                }
            }
        }
        return null
    }

    /**
     * The view model is scoped to this fragment and given it as navigator before onViewCreated
     * makes any request.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(CourseDetailViewModel::class.java)
        viewModel.setNavigator(this)
        _binding = SaasModulesBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reverses what onViewCreated and the observer set up: observers, pending scroll callbacks and
     * both receivers are removed, and the binding is cleared last.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.courseModulesLiveData.removeObserver(observer)
        if (isFromPreview) viewModel.courseDetails.removeObserver(observer)
        runnable?.let { handler?.removeCallbacks(it) }
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(moduleFragmentUpdateBroadcast)
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(openCurrentBundle)
        _binding = null
    }

    /**
     * Handles BroadcastRefreshModuleFragment. isRefresh is stored even when the extra is false,
     * and a true value reloads the course once per fragment instance, after setting the activity
     * result to OK.
     */
    private val moduleFragmentUpdateBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isRefresh = intent.getBooleanExtra("isRefresh", false)
            if (isRefresh && isAdded) {
                if (!isBroadCastAPICalled) {
                    isBroadCastAPICalled = true
                    lifecycleScope.launch {
                        activity?.setResult(Activity.RESULT_OK)
                        AppLogger.d("Called participantCourseDetail from moduleFragmentUpdateBroadcast")
                        viewModel.participantCourseDetail(encId)
                    }
                }
            }
        }
    }

    /**
     * Re-posts the latest scroll runnable after 100 ms; does nothing until a delivery has created
     * it.
     */
    private val openCurrentBundle = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (runnable != null) {
                handler?.postDelayed(runnable!!, 100)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so the first delivery after view creation does not
        // auto-advance.
        isRefresh = false
        // Receivers are registered with the application context for as long as the view exists,
        // so a refresh sent while a module screen covers this one still reaches it.
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(
            moduleFragmentUpdateBroadcast,
            IntentFilter("BroadcastRefreshModuleFragment")
        )
        LocalBroadcastManager.getInstance(requireContext().applicationContext).registerReceiver(
            openCurrentBundle,
            IntentFilter("BroadcastCurrentBundleModuleFragment")
        )

        // Bound to the view lifecycle, so deliveries stop once the view is destroyed.
        viewModel.courseModulesLiveData.observe(viewLifecycleOwner, observer)
        binding.recyclerViewCourses.layoutManager = LinearLayoutManager(requireContext())
        // Preview mode loads through the preview request and also listens on courseDetails.
        if (isFromPreview) {
            viewModel.courseDetails.observe(viewLifecycleOwner, observer)
            lifecycleScope.launch {
                viewModel.courseLibraryCoursePreview(encId)
            }
        } else {
            if (isFromModulesModule) {

                adapter?.getLocationOfModule(encModuleId)

                lifecycleScope.launch {
                    AppLogger.d("Called participantCourseDetail from OnViewCreated isFromModulesModule")
                    viewModel.participantCourseDetail(encId)

                    // Same icon and label choice as changeAutoPlayViews, driven by the stored
                    // flag.
                    val autoPlay =
                        viewModel.getBooleanFromDataStore(AppDataStore.isAutoPlayOn)
                    if (autoPlay) {
                        binding.tvAutoPlayOnOff.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.autoplay_on,
                            0,
                            0
                        )
                        binding.tvAutoPlayOnOff.text = getString(R.string.auto_play_on)
                    } else {
                        binding.tvAutoPlayOnOff.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.autoplay_pause, 0, 0
                        )
                        binding.tvAutoPlayOnOff.text = getString(R.string.auto_play_off)
                    }
                }
                // encModuleId and both positions come from the arguments only in this branch; in
                // every other mode they keep their defaults.
                encModuleId = arguments?.getString("enc_module_id", "")!!
                parentPosition = arguments?.getInt("ParentPosition", 0)!!
                parentChildPosition = arguments?.getInt("ParentChildPosition", 0)!!
                binding.nextPreviousModuleLayout.visibility = View.VISIBLE
                // The auto-play toggle appears only for video and audio modules, the same types
                // that schedule the scroll.
                binding.tvAutoPlayOnOff.visibility =
                    if (moduleType == "Video" || moduleType == "Audio") View.VISIBLE else {
                        View.GONE
                    }
            } else {
                lifecycleScope.launch {
                    AppLogger.d("Called participantCourseDetail from OnViewCreated isFromModulesModule ELse")
                    viewModel.participantCourseDetail(encId)
                }
            }
        }
    }

    /**
     * Updates only the toggle's icon and label; the stored flag is written separately by the
     * dialog.
     */
    private fun changeAutoPlayViews(autoPlay: Boolean) {
        if (autoPlay) {
            binding.tvAutoPlayOnOff.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.autoplay_on,
                0,
                0
            )
            binding.tvAutoPlayOnOff.text = getString(R.string.auto_play_on)
        } else {
            binding.tvAutoPlayOnOff.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.autoplay_pause,
                0,
                0
            )
            binding.tvAutoPlayOnOff.text = getString(R.string.auto_play_off)
        }
    }

    /**
     * Reads the stored flag and words the question as turning auto-play off or on. On confirm it
     * stores the inverse and updates the toggle; cancel only closes the dialog.
     */
    private fun displayAutoPlayDialog(
    ) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.auto_play_confirmation_dialog)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lifecycleScope.launch {
            val isAutoPlayOn =
                viewModel.getBooleanFromDataStore(AppDataStore.isAutoPlayOn)
            if (isAutoPlayOn) {
                dialog.findViewById<AppCompatTextView>(R.id.tvQuestionName).text =
                    getString(R.string.are_you_sure_turn_off_auto_play_learning)
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.tvQuestionName).text =
                    getString(R.string.are_you_sure_turn_on_auto_play_learning)
            }
            dialog.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                dialog.dismiss()
            }
            // The toggle is updated right away, while the store write runs in its own coroutine,
            // so the label does not wait for the write to finish.
            dialog.findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener {
                lifecycleScope.launch {
                    viewModel.setBooleanValueInDataStore(
                        AppDataStore.isAutoPlayOn,
                        !isAutoPlayOn
                    )
                }
                changeAutoPlayViews(!isAutoPlayOn)
                dialog.dismiss()
            }
        }
        dialog.show()

    }

    /**
     * "Start" opens the first component, or its first child when it is a parent. Any other type
     * resumes at the module returned by getFirstNotAttendedModule and does nothing when all are
     * attended. Start needs a loaded list: the last navigateToModule throws when the list is null
     * or empty.
     */
    fun startResumeButtonClick(type: String) {
        if (type == "Start") {
            if (courseComponentsList?.isNotEmpty() == true) {
                // A parent with an empty child list makes the [0] access throw.
                if (courseComponentsList!![0].isParent) {
                    adapter?.navigateToModule(courseComponentsList!![0].childComponets!![0])
                    return
                }
            }
            adapter?.navigateToModule(courseComponentsList!![0])
        } else {
            if (courseComponentsList?.isNotEmpty() == true) {
                val first = getFirstNotAttendedModule(courseComponentsList!!)
                first?.let {
                    adapter?.navigateToModule(first)
                }
            }
        }
    }

    /**
     * Registered during construction, which activity result registration requires. On RESULT_OK it
     * passes OK up to the host activity and broadcasts BroadcastNavigateModuleFragment; other
     * results are ignored.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            // There are no request codes
            AppLogger.d("Coming here startForResult")
            AppLogger.d("Refresh issue: Calling API in Fragment")
            if (result.resultCode == Activity.RESULT_OK && isAdded) {
                lifecycleScope.launch {
                    activity?.setResult(Activity.RESULT_OK)

                    val moduleLearningBroadCast =
                        Intent("BroadcastNavigateModuleFragment")
                    moduleLearningBroadCast.putExtra(
                        "isNavigateToModule",
                        true
                    )
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(moduleLearningBroadCast)
                }
            }
        }

    /**
     * Launches the module screen through startForResult so that its result is handled there.
     */
    override fun moduleDetailsFragment(intent: Intent) {
        startForResult.launch(intent)
    }

    /**
     * Runs through lifecycleScope on the main thread and swaps the list for the shimmer
     * placeholder.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerViewCourses.visibility = View.GONE
        }
    }

    /**
     * Reverses showProgress: stops the shimmer and shows the list again.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.recyclerViewCourses.visibility = View.VISIBLE
        }
    }

    /**
     * An AppException also clears the stored data before the host activity handles the error.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)
        }
    }

    /**
     * Returns null when the position is not currently laid out, since findViewByPosition only
     * finds attached views.
     */
    fun getViewHolderForPosition(
        position: Int,
        recyclerView: RecyclerView
    ): RecyclerView.ViewHolder? {
        val layoutManager = recyclerView.layoutManager

        val view: View? = layoutManager?.findViewByPosition(position)

        return if (view != null) {
            recyclerView.getChildViewHolder(view)
        } else {
            null
        }
    }

    /**
     * Attempt and program ids start from the arguments in onCreate and can be replaced by callers.
     * The adapter receives attemptId when it is built, so a new value reaches it only with the
     * next delivery.
     */
    fun setAttemptId(attemptId: String?) {
        this.attemptId = attemptId
    }

    fun setProgramId(programId: String?) {
        this.programId = programId
    }

    fun getAttemptId(): String? {
        return attemptId
    }

    fun getProgramId(): String? {
        return programId
    }

    /**
     * Marks the activity result OK and reloads the course; the resulting delivery rebuilds the
     * list through the observer.
     */
    override fun notifyDataSetChanged() {
        lifecycleScope.launch {
            activity?.setResult(Activity.RESULT_OK)

            AppLogger.d("Called participantCourseDetail from notifyDataSetChanged")
            viewModel.participantCourseDetail(encId)
        }
    }
}
