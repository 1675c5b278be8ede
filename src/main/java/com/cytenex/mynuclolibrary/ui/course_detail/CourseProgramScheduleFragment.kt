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
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseProgramScheduleFragment : Fragment(), KodeinAware, ModuleDetailsView {
    override fun moduleDetailsFragment(intent: Intent) {
    }

    override fun showProgress() {

    }

    override fun hideProgress() {
    }

    private lateinit var viewModel: CourseDetailViewModel
    private val factory: AppViewModelFactory by instance()
    override val kodein by kodein()
    private var isFromProgram: Boolean = false
    private var isFromPreview: Boolean = false
    private var webViewWhatILearn: WebView?=null

    // Observers and the program request are set up only on the first resume after each view is created.
    private var hasAPICalledOnce = false
    /**
     * Starts as an empty string but becomes null if the "enc_id" argument is missing, and is
     * passed on unchanged.
     */
    private var encId: String? = ""
    private var courseLabel="";
    private var programLabel="";

    /**
     * Rendering runs inside lifecycleScope, and the isAdded/context check skips it once the
     * fragment is detached. An empty course_what_ilearn hides the WebView instead of loading a
     * blank page.
     */
    private fun observer() = Observer<CourseDetails> {
        lifecycleScope.launch {
            if (isAdded && context != null) {
                if (it.course_what_ilearn.length > 0) {
                    webViewWhatILearn?.visibility = View.VISIBLE
                    webViewWhatILearn?.loadDataWithBaseURL(
                        null,
                        it.course_what_ilearn,
                        "text/html",
                        "UTF-8",
                        null
                    )
                } else {
                    webViewWhatILearn?.visibility = View.GONE
                }
            }
        }
    }

    private fun programObserver() = Observer<ProgramDetails> {

        // isNullOrEmpty treats a null program_what_ilearn like an empty one, so either case hides
        // the WebView.
        if(!it.program_what_ilearn.isNullOrEmpty()){
            webViewWhatILearn?.visibility = View.VISIBLE
            webViewWhatILearn?.loadDataWithBaseURL(
                null,
                it.program_what_ilearn,
                "text/html",
                "UTF-8",
                null
            )
        }else{
            webViewWhatILearn?.visibility = View.GONE
        }

    }

    private fun programPreview() = Observer<ProgramPreview> {

        // Unlike the program observer, this checks length only, so what_ilearn is expected to be
        // non-null.
        if (it.what_ilearn.length > 0) {
            webViewWhatILearn?.visibility = View.VISIBLE
            webViewWhatILearn?.loadDataWithBaseURL(null, it.what_ilearn, "text/html", "UTF-8", null)
        } else {
            webViewWhatILearn?.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromProgram = arguments?.getBoolean("IsFromProgram",false)!!
        isFromPreview=arguments?.getBoolean("isFromPreview",false)!!

        encId=arguments?.getString("enc_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            LayoutIds.fragment_course_program_schedule,
            container,
            false
        )
        webViewWhatILearn=rootView.findViewById(ViewIds.webViewWhatILearn)
        // The view model is scoped to the activity, so its LiveData is shared with other fragments
        // there. An observer attached later still receives the latest value already posted.
        viewModel = ViewModelProvider(requireActivity(), factory).get(
            CourseDetailViewModel::class.java
        )
        viewModel.setNavigator(this)

        lifecycleScope.launch {
            courseLabel = getString(StringResources.course)
            programLabel = getString(StringResources.program)
        }
            // Algorithmic darkening is preferred; FORCE_DARK_AUTO is used only when that feature
            // is unavailable. If neither is supported, the page renders without dark adaptation.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                webViewWhatILearn?.settings?.let {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        it,
                        true
                    )
                }
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                webViewWhatILearn?.settings?.let {
                    WebSettingsCompat.setForceDark(
                        it,
                        WebSettingsCompat.FORCE_DARK_AUTO
                    )
                }
            }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag lets the next view created for this fragment register its program
        // observer again in onResume.
        hasAPICalledOnce = false

        if (isFromProgram) {
            if(isFromPreview) {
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
        // Without this guard, every resume would attach another observer and, on the program
        // detail path, start another request.
        if (!hasAPICalledOnce) {

            hasAPICalledOnce = true
            if (isFromProgram) {
                if(isFromPreview) {
                    viewModel.programPreview.observe(viewLifecycleOwner, programPreview())
                }else{
                    viewModel.programDetailsList.observe(viewLifecycleOwner,programObserver())
                    // The preview branch above only registers an observer; this branch is the only
                    // place a fetch is started.
                    lifecycleScope.launch {
                        viewModel.participantProgramDetail(encId)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The course path registers here rather than in onResume, so hasAPICalledOnce affects only
        // the program paths.
        if (!isFromProgram) {
            viewModel.courseAboutLiveData.observe(viewLifecycleOwner, observer())
        }
        // LiveData delivers only once the view lifecycle reaches STARTED. So these settings are
        // applied before any HTML loads, even though the course observer was attached just above.
        webViewWhatILearn?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = false
            builtInZoomControls = false
            // File and content access stay disabled, so loaded HTML cannot read local files or
            // content providers.
            allowFileAccess = false
            pluginState = WebSettings.PluginState.ON
            allowContentAccess = false
            loadsImagesAutomatically = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
        }
        webViewWhatILearn?.isHorizontalScrollBarEnabled = false


    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For AppException the stored data is cleared before the exception is handed to
            // handleException.
            if (e is AppException)
            {
                // Stored data is cleared first, so handleException runs after the stored data has
                // been cleared.
                viewModel.clearDataStore()
            }
            // If the fragment is no longer attached, activity is null and the exception is not
            // handled.
            activity?.let { handleException(it,e) }
        }
    }
}
