/*
 * Shows the about section of a course or program: description, what-you-will-learn and
 * requirements HTML in three WebViews, with headings and a no-data label. The arguments read in
 * onCreate pick one of three modes: course, program preview or full program. onCreateView binds
 * the activity-scoped CourseDetailViewModel and turns on dark rendering for the WebViews. Course
 * mode observes courseAboutLiveData in onViewCreated. Program modes register on the first
 * onResume, and again in onViewCreated when the view is recreated; full program mode also requests
 * participantProgramDetail with encId. Each observer sets visibility and loads HTML field by
 * field.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.model.CourseDetails
import app.model.ProgramDetails
import app.model.ProgramPreview
import app.resources.R
import com.cytenex.mynuclolibrary.databinding.SaasAboutFragmentBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class SaasAboutFragment : Fragment(), KodeinAware, ModuleDetailsView {

    /**
     * Assigned in onCreateView, so the lifecycle callbacks and observers below depend on
     * onCreateView having run first.
     */
    private lateinit var viewModel: CourseDetailViewModel

    override val kodein by kodein()

    /**
     * Resolved lazily from the Kodein container the first time onCreateView reads it.
     */
    private val factory by instance<AppViewModelFactory>()
    private lateinit var binding: SaasAboutFragmentBinding
    /**
     * Mode flags from the arguments: isFromProgram false means course mode; isFromPreview only
     * matters when isFromProgram is true.
     */
    private var isFromProgram: Boolean = false
    private var isFromPreview: Boolean = false
    /**
     * Sent to participantProgramDetail in full program mode; it is null if the "enc_id" argument
     * is missing.
     */
    private var encId: String? = ""
    /**
     * Set on the first onResume and never reset, so it also tells onViewCreated that this instance
     * has already shown a view once.
     */
    private var hasAPICalledOnce = false
    /**
     * Both labels are filled by a coroutine started in onCreateView, and they are appended to the
     * section headings; they stay empty strings until that coroutine runs.
     */
    private var courseLabel: String = ""
    private var programLabel: String = ""

    /**
     * Required by ModuleDetailsView but does nothing here.
     */
    override fun moduleDetailsFragment(intent: Intent) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment has no arguments bundle; a missing key gives false. The
        // keys must match exactly, including the different capitalisation of "IsFromProgram" and
        // "isFromPreview".
        isFromProgram = arguments?.getBoolean("IsFromProgram", false)!!
        isFromPreview = arguments?.getBoolean("isFromPreview", false)!!
        encId = arguments?.getString("enc_id")


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {

        // Because the owner is the activity, every fragment of this activity that asks for
        // CourseDetailViewModel gets the same instance and sees the same LiveData.
        viewModel = ViewModelProvider(
            requireActivity(),
            factory
        )
            .get(CourseDetailViewModel::class.java)
        // Registers this fragment as the ModuleDetailsView, which is how showException,
        // showProgress and hideProgress are reached.
        viewModel.setNavigator(this)

        // attachToRoot is false, so the fragment manager adds the returned root to the container
        // itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.LayoutIds.fragment_saas_about,
            container,
            false
        )

        binding.lifecycleOwner = this
        // Makes the view model available to the layout's binding expressions.
        binding.courseDetailViewModel = viewModel

        lifecycleScope.launch {
            courseLabel = getString(R.StringResources.course)
            programLabel = getString(R.StringResources.program)
        }

        // Algorithmic darkening is preferred when the WebView supports it; otherwise
        // FORCE_DARK_AUTO is used. If neither feature exists, the WebViews are left unchanged.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                binding.webViewRequirements.settings, true
            )
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                binding.webViewDescription.settings, true
            )
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                binding.webViewWhatILearn.settings, true
            )
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                binding.webViewRequirements.settings, WebSettingsCompat.FORCE_DARK_AUTO
            )
            WebSettingsCompat.setForceDark(
                binding.webViewDescription.settings, WebSettingsCompat.FORCE_DARK_AUTO
            )
            WebSettingsCompat.setForceDark(
                binding.webViewWhatILearn.settings, WebSettingsCompat.FORCE_DARK_AUTO
            )
        }

        return binding.root
    }

    /**
     * Chooses the LiveData to detach from with the same isFromProgram and isFromPreview branches
     * that were used to register.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (isFromProgram) {
            if (isFromPreview) {
                viewModel.programPreview.removeObserver(programPreview())
            } else {
                viewModel.programDetailsList.removeObserver(programObserver())
            }
        } else {
            viewModel.courseAboutLiveData.removeObserver(observer())
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration and the participantProgramDetail request happen on the first onResume only,
        // so later resumes of this instance do not start another request. A recreated view
        // registers again in onViewCreated. Course mode is not handled here; it registers in
        // onViewCreated.
        if (!hasAPICalledOnce) {
            hasAPICalledOnce = true
            if (isFromProgram) {
                if (isFromPreview) {
                    viewModel.programPreview.observe(viewLifecycleOwner, programPreview())
                } else {
                    viewModel.programDetailsList.observe(viewLifecycleOwner, programObserver())
                    // The request runs in lifecycleScope, so it is cancelled when the fragment is
                    // destroyed. Preview mode starts no request here.
                    lifecycleScope.launch {
                        viewModel.participantProgramDetail(encId)
                    }
                }
            }
        }
    }

    /**
     * On first creation this runs before onResume, so hasAPICalledOnce is false and program modes
     * wait for onResume. For example, after a return from the back stack the flag is true, so the
     * observer is attached to the new viewLifecycleOwner without a second request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isFromProgram) {
            viewModel.courseAboutLiveData.observe(viewLifecycleOwner, observer())
        } else if (hasAPICalledOnce) {
            if (isFromPreview) {
                viewModel.programPreview.observe(viewLifecycleOwner, programPreview())
            } else {
                viewModel.programDetailsList.observe(viewLifecycleOwner, programObserver())
            }
        }

    }


    /**
     * Each call builds a new Observer. The body runs in a coroutine that returns early once the
     * fragment is detached, which keeps requireActivity and requireContext from throwing.
     */
    private fun observer() = Observer<CourseDetails> {

        lifecycleScope.launch {
            if (!isAdded || context == null) {
                return@launch
            }
            /***tvNoDataFound is made visible when course_description, course_what_ilearn and
            course_requirements are all empty. The description, what-I-learn and requirements views
            are shown for the fields that have data.
             **/
            if ((it.course_description.isNullOrEmpty()) and (it.course_what_ilearn.isEmpty()) and (it.course_requirements.isNullOrEmpty())) {
                binding.tvNoDataFound.visibility = View.VISIBLE
            }


            // This branch has no else, so if a later emission has no description, the views keep
            // whatever visibility they had before.
            if ((it.course_description != null) and (!it.course_description.isNullOrEmpty())) {
                binding.tvDescription.visibility = View.VISIBLE
                binding.webViewDescription.visibility = View.VISIBLE
                binding.webViewDescription
                    .loadDataWithBaseURL(null, it.course_description!!, "text/html", "UTF-8", null)
            }

            // The host must be a BaseActivity or the cast throws. When getAccount() equals the
            // compared literal, this section is hidden even if course_what_ilearn has content.
            if (it.course_what_ilearn.isNotEmpty() && ((requireActivity() as BaseActivity).getAccount() != "academy.example")) {
                binding.webViewWhatILearn.visibility = View.VISIBLE
                // For example, a label of "Course" gives the heading text
                // "<what_you_will_learn_from_this> Course".
                val whatHeadline = requireContext().getString(R.StringResources.what_you_will_learn_from_this) + " " + courseLabel
                binding.tvWhatILearn.text = whatHeadline
                binding.tvWhatILearn.visibility = View.VISIBLE
                binding.webViewWhatILearn
                    .loadDataWithBaseURL(null, it.course_what_ilearn, "text/html", "UTF-8", null)

            } else {
                binding.webViewWhatILearn.visibility = View.GONE
                binding.tvWhatILearn.visibility = View.GONE
            }

            // The same account check as what-I-learn, so for that account both lower sections are
            // always GONE.
            if ((it.course_requirements != null) and (!it.course_requirements.isNullOrEmpty()) && ((requireActivity() as BaseActivity).getAccount() != "academy.example")
            ) {
                binding.webViewRequirements.visibility = View.VISIBLE
                val headline =
                    getString(R.StringResources.requirements_for_this) + " " + courseLabel
                binding.tvRequirements.text = headline
                binding.tvRequirements.visibility = View.VISIBLE
                binding.webViewRequirements
                    .loadDataWithBaseURL(null, it.course_requirements!!, "text/html", "UTF-8", null)

            } else {
                binding.webViewRequirements.visibility = View.GONE
                binding.tvRequirements.visibility = View.GONE
            }
            // Logs time_spent at debug level only; nothing is displayed.
            Log.d("TIme Spent is :", "${it.time_spent}")

        }
    }


    /**
     * Unlike the course observer, this runs directly in the LiveData callback without the isAdded
     * check, so it relies on being attached to viewLifecycleOwner.
     */
    private fun programObserver() = Observer<ProgramDetails> {

        // All three program fields are checked with isNullOrEmpty, so a null field counts as
        // empty.
        if ((it.program_long_description.isNullOrEmpty()) and (it.program_what_ilearn.isNullOrEmpty()) and (it.program_requirements.isNullOrEmpty())
        ) {
            binding.tvNoDataFound.visibility = View.VISIBLE
        }


        if ((it.program_long_description != null) and (!it.program_long_description.isNullOrEmpty())) {
            binding.tvDescription.visibility = View.VISIBLE
            binding.webViewDescription.visibility = View.VISIBLE
            binding.webViewDescription
                .loadDataWithBaseURL(null, it.program_long_description!!, "text/html", "UTF-8", null)

            // These settings stay on the description WebView and apply to every later load in it,
            // including loads from the other observers.
            binding.webViewDescription.apply {
                settings.apply {
                    // JavaScript, DOM storage and JavaScript-opened windows are enabled for the
                    // description HTML, while file and content access are turned off.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = false
                    builtInZoomControls = false
                    allowFileAccess = false
                    pluginState = WebSettings.PluginState.ON
                    allowContentAccess = false
                    loadsImagesAutomatically = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    javaScriptCanOpenWindowsAutomatically = true
                }
            }
            binding.webViewDescription.isHorizontalScrollBarEnabled = true
        }

        // Hidden for the same account as in course mode; programLabel, not courseLabel, completes
        // the heading.
        if (!it.program_what_ilearn.isNullOrEmpty() && ((requireActivity() as BaseActivity).getAccount() != "academy.example")) {
            binding.webViewWhatILearn.visibility = View.VISIBLE
            val whatHeadline = getString(R.StringResources.what_you_will_learn_from_this) + " " + programLabel
            binding.tvWhatILearn.text = whatHeadline
            binding.tvWhatILearn.visibility = View.VISIBLE
            binding.webViewWhatILearn
                .loadDataWithBaseURL(null, it.program_what_ilearn, "text/html", "UTF-8", null)

        } else {
            binding.webViewWhatILearn.visibility = View.GONE
            binding.tvWhatILearn.visibility = View.GONE
        }

        if (!it.program_requirements.isNullOrEmpty() && ((requireActivity() as BaseActivity).getAccount() != "academy.example")
        ) {
            binding.webViewRequirements.visibility = View.VISIBLE
            val headline =
                getString(R.StringResources.requirements_for_this) + " " + programLabel
            binding.tvRequirements.text = headline
            binding.tvRequirements.visibility = View.VISIBLE
            binding.webViewRequirements
                .loadDataWithBaseURL(null, it.program_requirements, "text/html", "UTF-8", null)

        } else {
            binding.webViewRequirements.visibility = View.GONE
            binding.tvRequirements.visibility = View.GONE
        }
        Log.d("TIme Spent is :", "${it.time_spent}")
    }


    /**
     * Preview fields are checked with isNotEmpty only, and this mode never shows tvNoDataFound, so
     * an empty preview leaves all three sections blank.
     */
    private fun programPreview() = Observer<ProgramPreview> {

        // No else branch, as in the other observers: an empty description leaves the description
        // views as they were.
        if (it.description.isNotEmpty()) {
            binding.tvDescription.visibility = View.VISIBLE

            // Unlike programObserver, the settings are applied here before loadDataWithBaseURL is called.
            binding.webViewDescription.apply {
                this.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = false
                    builtInZoomControls = false
                    allowFileAccess = false
                    pluginState = WebSettings.PluginState.ON
                    allowContentAccess = false
                    loadsImagesAutomatically = true
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    javaScriptCanOpenWindowsAutomatically = true
                }
            }
            binding.webViewDescription.isHorizontalScrollBarEnabled = true


            binding.webViewDescription.visibility = View.VISIBLE
            binding.webViewDescription
                .loadDataWithBaseURL(null, it.description, "text/html", "UTF-8", null)
        }

        // Shown only when what_ilearn has text and the account check passes; otherwise both the
        // heading and the WebView become GONE.
        if (it.what_ilearn.isNotEmpty() && ((requireActivity() as BaseActivity).getAccount() != "academy.example")) {
            binding.webViewWhatILearn.visibility = View.VISIBLE
            val whatHeadline = getString(R.StringResources.what_you_will_learn_from_this) + " " + programLabel
            binding.tvWhatILearn.text = whatHeadline
            binding.tvWhatILearn.visibility = View.VISIBLE
            binding.webViewWhatILearn
                .loadDataWithBaseURL(null, it.what_ilearn, "text/html", "UTF-8", null)
        } else {
            binding.webViewWhatILearn.visibility = View.GONE
            binding.tvWhatILearn.visibility = View.GONE
        }

        // Same rule for requirements, with programLabel completing the heading.
        if (it.requirements.isNotEmpty() && ((requireActivity() as BaseActivity).getAccount() != "academy.example")) {
            binding.webViewRequirements.visibility = View.VISIBLE
            val headline =
                getString(R.StringResources.requirements_for_this) + " " + programLabel
            binding.tvRequirements.text = headline
            binding.tvRequirements.visibility = View.VISIBLE
            binding.webViewRequirements
                .loadDataWithBaseURL(null, it.requirements, "text/html", "UTF-8", null)
        } else {
            binding.webViewRequirements.visibility = View.GONE
            binding.tvRequirements.visibility = View.GONE
        }
    }

    /**
     * Runs on lifecycleScope. For an AppException, clearDataStore is awaited before the activity
     * handles the error, and nothing is handled if the fragment is no longer attached to an
     * activity.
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
     * Both progress callbacks are empty, so this fragment shows no loading indicator.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }
}
