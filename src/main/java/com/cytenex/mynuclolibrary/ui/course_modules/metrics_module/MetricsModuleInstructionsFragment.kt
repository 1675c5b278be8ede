/*
 * Shows the instruction screen of a metrics module. It reads the module's ids, title and HTML
 * description from the fragment arguments, renders the description in a WebView and hands control
 * to the host activity when the user continues. The CourseModuleViewModel is built in onCreate
 * with this fragment as its navigator, so errors come back through showException. Views are
 * reached through a binding that exists only between onCreateView and onDestroyView. Every
 * overridden navigator callback except showException has an empty body; the only forward step is
 * the continue button calling the host activity.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsModuleInstructionsBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.AssessmentOverview
import app.model.Question
import app.model.VideoDetail
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class MetricsModuleInstructionsFragment : Fragment(),KodeinAware,CourseModuleView,MetricsModuleView{
    /**
     * Nullable backing field, cleared in onDestroyView so the fragment does not keep the view
     * hierarchy after its view is gone. The binding property below reads it with !!.
     */
    private var _binding : FragmentMetricsModuleInstructionsBinding?=null
    override val kodein: Kodein by kodein()
    private val factory  : AppViewModelFactory by instance()
    /**
     * These lateinit fields are assigned in onCreate from the arguments and fall back to empty
     * strings, so later reads never hit an uninitialised property.
     */
    private lateinit var encId :String
    private lateinit var encModuleId :String
    private lateinit var moduleTitle :String
    private var isAttended : Boolean=false
    private var metricsModuleDescription:String=""
    lateinit var viewModel: CourseModuleViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment. setNavigator routes its callbacks to this
        // fragment's CourseModuleView and MetricsModuleView overrides.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        // Both fallbacks are needed: getString's default covers a missing key, and the elvis
        // covers a null arguments bundle.
        encId = arguments?.getString("enc_id","")?:""
        encModuleId = arguments?.getString("enc_module_id","")?:""
        moduleTitle = arguments?.getString("ModuleTitle","")?:""
        isAttended = arguments?.getBoolean("isCompleted",false)?:false
        metricsModuleDescription = arguments?.getString("metricsModuleDescription","")?:""
    }

    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentMetricsModuleInstructionsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentMetricsModuleInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the old views can be collected while the fragment itself may stay
        // on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarTitle.text = moduleTitle
        // Set the toolbar as the action bar and configure it
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // The built-in title is turned off because toolbarTitle already shows moduleTitle.
        activity?.supportActionBar?.setDisplayShowTitleEnabled(false)

        // Handle toolbar navigation
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Only the up arrow is handled, and it goes to the back dispatcher. Any other
                    // id returns false so other providers can handle it.
                    android.R.id.home -> {
                        // Handle back button click
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Enable WebView dark mode where supported
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.metricDescriptionWebView.settings, true)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(binding.metricDescriptionWebView.settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }
        

        when(metricsModuleDescription.isNotEmpty()) {
            true -> {
                // Show the description
                binding.metricDescriptionWebView.visibility = View.VISIBLE
                binding.metricDescriptionWebView.isVerticalScrollBarEnabled = true
                binding.metricDescriptionWebView.isHorizontalScrollBarEnabled = false
                // Lets content in this WebView store cookies from other domains. CookieManager
                // keeps this setting per WebView instance.
                CookieManager.getInstance().setAcceptThirdPartyCookies(binding.metricDescriptionWebView, true)

                binding.metricDescriptionWebView.settings.apply {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    // With useWideViewPort false, the page layout width follows the WebView width.
                    // File access is off while zoom works by pinch, with no on-screen controls.
                    useWideViewPort = false
                    builtInZoomControls = true
                    displayZoomControls = false
                    allowFileAccess = false
                    allowFileAccessFromFileURLs = false
                    allowUniversalAccessFromFileURLs = false
                    pluginState = WebSettings.PluginState.ON
                    allowContentAccess = true
                    loadsImagesAutomatically = true
                    javaScriptCanOpenWindowsAutomatically = true
                }

                // A null base URL makes the page origin about:blank, so relative links and images
                // do not resolve against any server. loadDataWithBaseURL takes the HTML as a plain
                // UTF-8 string, without the URL encoding that loadData expects.
                binding.metricDescriptionWebView.loadDataWithBaseURL(null, metricsModuleDescription, "text/html", "UTF-8", null)
            }
            false -> {
                // Hide the description
                binding.metricDescriptionWebView.visibility = View.GONE
            }
        }



        // Sends false to the host activity's navigateToMetricsModuleDateSelection. If the activity
        // is not a MetricsModuleView, the safe cast yields null and the tap does nothing. This
        // fragment's own override of that method is empty.
        binding.btnContinue.setOnClickListener {
            (this@MetricsModuleInstructionsFragment.activity as? MetricsModuleView)?.navigateToMetricsModuleDateSelection(false)

        }
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    /**
     * Launched in lifecycleScope, so the work is cancelled if the fragment is destroyed first. An
     * AppException clears the view model's data store before every exception goes to
     * handleException. If the fragment is detached, activity is null and handleException is not
     * called.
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
     * Like the callbacks below it, this is empty: nothing on this screen starts audio, video,
     * SCORM, assessment or survey flows.
     */
    override fun navigateToAudio(
        audioUrl: String?,
        audioTitle: String?,
        audioId: String?,
        startTime: Int?,
        isAutoPlay: Boolean?,
        token: String?,
        duration: Int?,
        position: Int?,
        count: Int?,
        isFinished: Boolean?,
    ) {

    }

    override fun audioTimeSave(
        apiResponse: String,
        completed: String,
        flag: Boolean,
    ) {

    }


    override fun videoTimeSave(
        apiResponse: String,
        completed: String,
        flag: Boolean,
    ) {

    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview,
    ) {

    }

    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {

    }
    override fun navigateToPageHtml() {

    }

    override fun navigateToScorm(
        scormUrl: String?,
        scormTitle: String?,
        scormId: String?,
        isFirst: Boolean?,
        isLast: Boolean?,
    ) {

    }
    override fun navigateToSurvey(bundle: Bundle?) {

    }
    override fun htmlAttendedSave(apiResponse: String) {

    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        index: Int,
        subIndex: Int,
        type: String,
        apiResponse: String,
    ) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?,
    ) {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAssignment() {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToMetricsModuleOverview() {
    }

    /**
     * Empty here, because the continue button calls the activity's implementation instead.
     */
    override fun navigateToMetricsModuleDateSelection(flag: Boolean) {
    }

    override fun navigateToMetricsModuleComponents(attemptId: String) {
    }

    override fun navigateToMetricsModuleInstructions() {
    }

    override fun navigateToMetricsModuleResult(attemptId: String, flag: Boolean) {
    }

    override fun navigateToMetricsModuleRating(
        flag: Boolean,
        secondFlag: Boolean,
        attemptId: String
    ) {
    }

}
