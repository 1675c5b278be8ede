/*
 * Shows a course's or program's requirements as HTML in a WebView, taking the data from a view
 * model shared across the host activity. Two launch arguments pick the source: course details when
 * not from a program, program details when from a program, and a program preview when from a
 * program and a preview. Course data is observed from onViewCreated. Program data is observed once
 * per view from onResume, which also starts the program request in the non-preview case. Each
 * source has its own observer, which loads non-empty HTML and hides the WebView otherwise.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.model.CourseDetails
import app.model.ProgramDetails
import app.model.ProgramPreview
import resources.R
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseProgramMentorsFragment : Fragment(), KodeinAware, ModuleDetailsView {
    override val kodein: Kodein by kodein()

    private val factory: AppViewModelFactory by instance()
    /**
     * Set on the first onResume of a view and cleared in onDestroyView, so a recreated view
     * registers its program observer and request again.
     */
    private var hasAPICalledOnce = false
    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    lateinit var viewModel: CourseDetailViewModel
    var webViewRequirements: WebView? = null

    private var isFromProgram = false
    private var isFromPreview = false
    /**
     * Replaced in onCreate by the "enc_id" argument, which is null when that key is absent; it is
     * only passed to the program details request.
     */
    private var encId: String? = ""

    private var courseLabel = ""
    private var programLabel = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments bundle is required: both flags default to false when their keys are
        // missing, but a missing bundle throws here. For example, IsFromProgram true and
        // isFromPreview false selects the program details source.
        isFromProgram = arguments?.getBoolean("IsFromProgram", false)!!
        isFromPreview = arguments?.getBoolean("isFromPreview", false)!!
        encId = arguments?.getString("enc_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_course_program_mentors, container, false)
        webViewRequirements = view.findViewById(R.id.webViewRequirements)

        viewModel =
            ViewModelProvider(requireActivity(), factory).get(CourseDetailViewModel::class.java)
        viewModel.navigator = this

        lifecycleScope.launch {
            courseLabel = getString(R.string.course)
            programLabel = getString(R.string.program)
        }

        // WebView builds that support algorithmic darkening use it; builds that only support force
        // dark fall back to FORCE_DARK_AUTO, and builds with neither get no dark setting.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            webViewRequirements?.settings?.let {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                    it, true
                )
            }
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            webViewRequirements?.settings?.let {
                WebSettingsCompat.setForceDark(
                    it,
                    WebSettingsCompat.FORCE_DARK_AUTO
                )
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasAPICalledOnce = false
        if (isFromProgram) {
            if (isFromPreview){
                viewModel.programPreview.removeObserver(programPreview())

            }else{
                viewModel.programDetailsList.removeObserver(programObserver())

            }

        } else {
            viewModel.courseAboutLiveData.removeObserver(observer())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs once per view, so later resumes of the same view neither add a second observer nor
        // repeat the program request.
        if (!hasAPICalledOnce) {
            hasAPICalledOnce = true
            if (isFromProgram) {
                if (isFromPreview){
                    // The preview branch starts no request and only displays whatever the shared
                    // view model already holds or later posts.
                    viewModel.programPreview.observe(viewLifecycleOwner, programPreview())

                }else{
                    // The observer is registered before the request is launched, so the response
                    // is shown once the view model posts it. The request runs in the fragment's
                    // lifecycle scope and is cancelled if the fragment is destroyed.
                    viewModel.programDetailsList.observe(viewLifecycleOwner, programObserver())
                    lifecycleScope.launch {
                        viewModel.participantProgramDetail(encId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Course data is observed here on every new view rather than in onResume, and this
        // fragment makes no request for it.
        if (!isFromProgram) {
            viewModel.courseAboutLiveData.observe(viewLifecycleOwner, observer())
        }
        val mWebSettings: WebSettings? = webViewRequirements?.settings

        // JavaScript, DOM storage and automatic window opening are enabled for the loaded HTML,
        // while file and content access, including access from file URLs, stay disabled.
        mWebSettings?.javaScriptEnabled = true
        mWebSettings?.domStorageEnabled = true
        mWebSettings?.loadWithOverviewMode = true
        mWebSettings?.useWideViewPort = false
        mWebSettings?.builtInZoomControls = false
        mWebSettings?.allowFileAccess = false
        mWebSettings?.pluginState = WebSettings.PluginState.ON
        mWebSettings?.allowContentAccess = false
        mWebSettings?.loadsImagesAutomatically = true
        mWebSettings?.allowFileAccessFromFileURLs = false
        mWebSettings?.allowUniversalAccessFromFileURLs = false
        mWebSettings?.javaScriptCanOpenWindowsAutomatically = true
        webViewRequirements?.isHorizontalScrollBarEnabled = false
    }

    /**
     * For an AppException the data store is cleared before the activity handles the error; any
     * other exception goes straight to handleException. Both run in the fragment's lifecycle
     * scope, so neither runs once that scope is cancelled.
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
     * This screen shows no progress indicator and does no module navigation, so these callbacks do
     * nothing.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun moduleDetailsFragment(intent: Intent) {

    }

    /**
     * Returns a new observer on each call. The update runs in a coroutine and first checks isAdded
     * and context, so a fragment that is no longer attached leaves the WebView alone. Null or
     * empty course_requirements hides the WebView; otherwise the text is loaded as UTF-8 HTML with
     * no base URL.
     */
    private fun observer(): Observer<CourseDetails> {
        return Observer {
            lifecycleScope.launch {
                if (isAdded && context != null) {
                    if (!it.course_requirements.isNullOrEmpty()) {
                        webViewRequirements?.visibility = View.VISIBLE
                        webViewRequirements?.loadDataWithBaseURL(
                            null,
                            it.course_requirements,
                            "text/html",
                            "UTF-8",
                            null
                        )
                    } else {
                        webViewRequirements?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Same display rule as the course observer, but applied directly in the callback without the
     * attachment check. For example, program_requirements "" sets the WebView to GONE.
     */
    private fun programObserver(): Observer<ProgramDetails> {
        return Observer {
            if (!it.program_requirements.isNullOrEmpty()) {
                webViewRequirements?.visibility = View.VISIBLE
                webViewRequirements?.loadDataWithBaseURL(
                    null,
                    it.program_requirements,
                    "text/html",
                    "UTF-8",
                    null
                )
            } else {
                webViewRequirements?.visibility = View.GONE
            }
        }
    }
    /**
     * Checks isNotEmpty with no null check, so the WebView is shown when requirements holds at
     * least one character and hidden when it is empty.
     */
    private fun programPreview(): Observer<ProgramPreview> {
        return Observer {
            if (it.requirements.isNotEmpty()) {
                webViewRequirements?.visibility = View.VISIBLE
                webViewRequirements?.loadDataWithBaseURL(
                    null,
                    it.requirements,
                    "text/html",
                    "UTF-8",
                    null
                )
            } else {
                webViewRequirements?.visibility = View.GONE
            }
        }
    }
}
