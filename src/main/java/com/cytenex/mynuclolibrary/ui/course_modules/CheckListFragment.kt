/*
 * Shows one course module's checklist as server-supplied HTML inside a WebView, with the screen
 * held in landscape. onCreate reads the module ids and title from the arguments. onCreateView
 * obtains the activity-scoped CourseModuleViewModel and registers this fragment as its navigator.
 * onViewCreated observes the checklist LiveData, then reads the account and requests the
 * checklist, and each non-empty HTML string emitted is rendered in the WebView. Of the navigator
 * callbacks, only showException has a body; the other callbacks are empty.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.model.AssessmentOverview
import app.model.Question
import app.model.VideoDetail

import com.cytenex.mynuclolibrary.databinding.FragmentCheckListBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException

import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import kotlinx.coroutines.launch

class CheckListFragment : Fragment(), KodeinAware, ModuleFragmentCallbacks {

    private var _binding: FragmentCheckListBinding? = null
    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()
    lateinit var viewModel: CourseModuleViewModel
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!
    private var encId: String = ""
    private var encModuleId: String = ""
    private var attemptId: String = ""
    private var title: String = ""
    private var account: String = ""

    /**
     * Kept as a field so that onDestroyView can remove this same instance. Empty strings are
     * skipped, so an empty value leaves the page as it is. Relative URLs in the HTML resolve
     * against the given base URL.
     */
    private val observer = Observer<String> {
        if (it.isNotEmpty()) {
            binding.webView.loadDataWithBaseURL(
                "https://backend.example/api/v1/",
                it,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the caller to supply enc_id, enc_module_id and ModuleTitle in the arguments; if
        // any is missing, the !! throws and the fragment crashes on creation.
        encId = arguments?.getString("enc_id")!!
        encModuleId = arguments?.getString("enc_module_id")!!
        title = arguments?.getString("ModuleTitle")!!
        // The orientation is forced here and released only in onDestroy, so it stays landscape
        // across view recreation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping the view model to the activity shares it with sibling fragments. setNavigator
        // then points its callbacks at this fragment on each view creation.
        viewModel = ViewModelProvider(requireActivity(), factory).get(
            CourseModuleViewModel::class.java
        )
        viewModel.setNavigator(this)
        _binding = FragmentCheckListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is removed before _binding is cleared, so an emission can no longer reach
        // the binding after it becomes null.
        viewModel.checkListResponseLiveData.removeObserver(observer)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitle.text = title
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // Because the view model outlives this fragment, LiveData replays its last stored HTML as
        // soon as the observer is attached. An earlier checklist may therefore show before the new
        // request finishes.
        viewModel.checkListResponseLiveData.observe(viewLifecycleOwner, observer)
        // The launch uses the fragment's lifecycleScope rather than the view's. The account is
        // read first, and the checklist request follows in the same coroutine, so it starts only
        // after that read returns.
        lifecycleScope.launch {
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            viewModel.appCourseCheckList(
                encId, encModuleId
            )
        }

        // Tied to viewLifecycleOwner and RESUMED, the provider is active only while the fragment
        // is resumed and is dropped with the view. The Up arrow is routed to the back dispatcher.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The checklist page may rely on third-party cookies, so they are accepted for this
        // WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // JavaScript and DOM storage are turned on for the page, and mixed HTTP content is loaded
        // in compatibility mode. File-URL access is off, while content-provider access stays on.
        with(binding.webView.settings) {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            loadWithOverviewMode = true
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
        binding.webView.webViewClient = object : WebViewClient() {
            // Phone, web and mail links are handed to external apps.
            override fun shouldOverrideUrlLoading(
                wv: WebView?,
                req: WebResourceRequest?
            ): Boolean {
                // Returning true stops the WebView from navigating. Every http or https link
                // therefore leaves the app instead of loading in place. Other schemes, and calls
                // with a null view or URL, return false and load in the WebView.
                if (wv != null) {
                    val url: String? = req?.url?.toString()
                    if (url != null) {
                        if (url.startsWith("tel:")) {
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                            startActivity(intent)
                            return true
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        } else if (url.startsWith("mailto:")) {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                            startActivity(intent)
                            return true
                        }
                    }
                }
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (activity?.isDestroyed!!) {
                    return
                }
            }
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    /**
     * The coroutine runs the suspend clearDataStore to completion before handleException runs, but
     * only for AppException. If the activity is already gone, the data store may still be cleared
     * while no handling is shown.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let {
                handleException(it, e)
            }
        }
    }

    /**
     * The navigation, save and assessment callbacks below have empty bodies. Any such call from
     * the shared view model while this fragment is its navigator therefore has no effect.
     */
    override fun navigateToPageHtml() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToAssignment() {
    }

    override fun navigateToScorm(
        url: String?,
        title: String?,
        type: String?,
        completed: Boolean?,
        isLast: Boolean?
    ) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, ovTotal: Boolean) {
    }

    override fun audioTimeSave(
        apiResponse: String,
        completed: String,
        ovTotal: Boolean
    ) {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        qIndex: Int,
        oIndex: Int,
        type: String,
        apiResponse: String
    ) {
    }

    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        videosData: Bundle?
    ) {

    }

    override fun navigateToAssessmentOverView() {

    }

    override fun navigateToAudio(
        url1: String?,
        src: String?,
        title: String?,
        duration: Int?,
        completed: Boolean?,
        audioId: String?,
        startTime: Int?,
        endTime: Int?,
        position: Int?,
        isLast: Boolean?
    ) {
    }

}
