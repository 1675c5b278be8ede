/*
 * Shows a survey's intro screen and hands off to the survey itself once the user starts it.
 * onCreate builds the CourseModuleViewModel, registers this fragment as its navigator and reads
 * the ids and completion flag from the arguments. onViewCreated sets up the toolbar and WebView,
 * observes genericSurveyResponseLiveData and asks the view model for the overview. The observer
 * paints the background, button and text colours, builds an HTML welcome or lock message for the
 * WebView, and writes extra values into the fragment's arguments bundle. That same bundle is what
 * ModulesActivity.navigateToSurvey receives, either at once for a completed survey or on the start
 * button. Of the CourseModuleView callbacks, only showException, showProgress and hideProgress do
 * any work here.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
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
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.FragmentGenericSurveyOverViewBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import app.model.AssessmentOverview
import app.model.GenericSurveyResponse
import app.model.Question
import app.model.VideoDetail
import org.json.JSONArray
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Shows the Generic Survey OverView
 */
class GenericSurveyOverViewFragment : Fragment(), KodeinAware,
    CourseModuleView {

    /**
     * Created in onCreate from the Kodein-provided factory and scoped to this fragment;
     * setNavigator(this) routes the view model's callbacks to the CourseModuleView methods below.
     */
    lateinit var viewModel: CourseModuleViewModel
    override val kodein by kodein()
    /**
     * Resolved lazily through the kodein delegate, so it is first read when onCreate builds the
     * view model.
     */
    private val factory: AppViewModelFactory by instance()
    /**
     * Set in onCreateView; binding dereferences it with !!, so any view access before onCreateView
     * throws.
     */
    private var _binding: FragmentGenericSurveyOverViewBinding? = null

    /**
     * Survey id sent to genericSurveyOverView, read from the "enc_id" argument.
     */
    private lateinit var encId: String
    private lateinit var encModuleId: String
    /**
     * When true, the observer skips the overview and forwards straight to the survey screen.
     */
    var isCompleted = false

    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        // Must run before any request is launched so that progress and error callbacks reach this
        // fragment.
        viewModel.setNavigator(this)
        // getString with a "" default only yields null when the arguments bundle itself is
        // missing, so the !! requires the fragment to be created with arguments; a missing key
        // just gives "".
        encId =
            (arguments?.getString(
                "enc_id",
                ""
            ))!!
        encModuleId =
            (arguments?.getString("enc_module_id", ""))!!
        // Same rule as above: an absent key reads as false, an absent bundle throws.
        isCompleted =
            (arguments?.getBoolean("isCompleted", false))!!

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentGenericSurveyOverViewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same observer instance registered in onViewCreated.
        viewModel.genericSurveyResponseLiveData.removeObserver(observer)

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Provisional title from the arguments; the observer replaces it with survey_title once
        // the response arrives.
        binding.toolbarTitle.text = arguments?.getString("ModuleTitle", "")!!
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)

        val allowCookies = true
        // Lets this WebView accept third-party cookies; the setting is per WebView, so it is
        // applied before any content loads.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, allowCookies)
        val webSettings: WebSettings = binding.webView.settings
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // JavaScript and DOM storage are on, so scripts inside the welcome HTML can run; file
        // access is off while content access stays on.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowContentAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // Transparent so the background image or colour set by the observer shows through,
        // matching the transparent background in the generated HTML.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; registered
        // before the load below is launched.
        viewModel.genericSurveyResponseLiveData.observe(viewLifecycleOwner, observer)

        // lifecycleScope belongs to the fragment, not the view, and runs on the main thread.
        lifecycleScope.launch {
            viewModel.genericSurveyOverView(encId)
        }

        // Handle the toolbar's up button
        requireActivity().addMenuProvider(object : MenuProvider {
            // No items are inflated; the provider only reacts to the up arrow enabled above.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            // Returning true consumes the home click; false leaves other items to other handlers.
            // The provider is tied to viewLifecycleOwner and is active only while RESUMED.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

    }

    /**
     * These CourseModuleView callbacks have empty bodies; the overview screen uses only the
     * progress and error callbacks.
     */
    override fun assessmentStartResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }


    override fun assessmentNewAttemptResponse(
        apiResponse: String,
        assessmentDetailVo: AssessmentOverview
    ) {

    }

    override fun navigateToTestPressPlayer(
        videoDetail: VideoDetail?,
        accessToken: String,
        bundle: Bundle?
    ) {


    }

    override fun navigateToAssignment() {
    }

    override fun navigateToAudio(
        url: String?,
        courseId: String?,
        programId: String?,
        currentProgress: Int?,
        fromCourse: Boolean?,
        moduleId: String?,
        requiredDuration: Int?,
        type: Int?,
        position: Int?,
        fromSearch: Boolean?
    ) {
    }

    override fun navigateToScorm(
        launchUrl: String?,
        courseId: String?,
        moduleId: String?,
        closeSelf: Boolean?,
        fromPlayer: Boolean?
    ) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        skip: Int,
        position: Int,
        tag: String, apiResponse: String
    ) {
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, isComplete: Boolean) {
    }

    override fun audioTimeSave(apiResponse: String, completed: String, isComplete: Boolean) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToPageHtml() {
    }

    /**
     * An AppException first clears the stored data through clearDataStore, then every exception
     * goes to the activity's handleException; if the fragment is detached, activity is null and
     * nothing is shown.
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
     * Swaps mainLayout for the shimmer placeholder while the overview loads; launched on
     * lifecycleScope so the view changes happen on the main thread.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.mainLayout.visibility = View.GONE
        }
    }

    /**
     * Reverses showProgress: stops the shimmer and shows mainLayout again.
     */
    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
        }
    }

    /**
     * A property initializer, so it exists from construction, before onViewCreated registers it.
     * Null responses are ignored.
     */
    private val observer = androidx.lifecycle.Observer<GenericSurveyResponse?> {
        lifecycleScope.launch {
            it?.let {
                binding.toolbarTitle.text = it.data.survey_title
                // For a completed survey, no overview is drawn and the arguments are passed on
                // unchanged.
                if (isCompleted) {
                    (activity as? ModulesActivity)?.navigateToSurvey(arguments)
                } else {
                    // The image URL is fetched with a Referer header from ApiConfig and shows a
                    // placeholder drawable while loading; the colour fallback below is only used
                    // when there is no image.
                    if (!it.data.survey_design.background_img.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            it.data.survey_design.background_img, LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader).build()
                        )
                        Glide.with(binding.backgroundImageView.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    binding.backgroundImageView.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(binding.backgroundImageView)
                    } else {
                        binding.backgroundImageView.visibility = View.GONE
                        val colorHexValue =
                            it.data.survey_design.background_color
                        if (!colorHexValue.isNullOrEmpty()) {
                            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and
                            // throws IllegalArgumentException on other text.
                            val color = Color.parseColor(colorHexValue)
                            binding.backgroundView.setBackgroundColor(color)
                        }
                    }
                    var dynamicColor = Color.parseColor("#ffffff")
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.colorAccent
                    )

                    var webText = ""
                    // Text colour defaults to white and is replaced by text_color when that is
                    // non-empty.
                    dynamicColor = Color.parseColor("#ffffff")
                    if (!it.data.survey_design.text_color.isNullOrEmpty()) {
                        dynamicColor =
                            Color.parseColor(it.data.survey_design.text_color)
                    }
                    // Button tint and button text colour are only changed when the design supplies
                    // them; otherwise the layout's defaults stay.
                    if (!it.data.survey_design.button_color.isNullOrEmpty()) {
                        val colorHexValue =
                            it.data.survey_design.button_color
                        val color = Color.parseColor(colorHexValue)
                        binding.btnStartSurvey.backgroundTintList =
                            ColorStateList.valueOf(color)
                    }
                    if (!it.data.survey_design.button_text_color.isNullOrEmpty()) {
                        val colorHexValue =
                            it.data.survey_design.button_text_color
                        val color = Color.parseColor(colorHexValue)
                        binding.btnStartSurvey.setTextColor(color)
                    }

                    // The ARGB int is turned into hex and its first two digits, the alpha, are
                    // dropped for CSS; e.g. "#1A2B3C" parses to 0xFF1A2B3C, giving "ff1a2b3c",
                    // then "1a2b3c".
                    val hexColor = Integer.toHexString(dynamicColor)
                    val hex = hexColor.substring(2)
                    // Default page is the welcome message in the design text colour; the lock
                    // branches below may replace it.
                    webText = """
    <html>
    <style>
        .custom-style {
            color: #$hex !important; /* Use the dynamic color */
            background-color: transparent;
            text-align: center;
        }
    </style>
    <body class="custom-style">
        ${it.data.welcome_msg}
    </body>
    </html>
""".trimIndent()

                    // A locked survey shows which of the lock and unlock dates are present in
                    // place of the welcome text and always hides the start button; with neither
                    // date, the welcome page from above stays but the button is still hidden.
                    if (it.is_locked) {
                        if (!it.lock_date.isNullOrEmpty() && !it.unlock_date.isNullOrEmpty()) {
                            val hexColor = Integer.toHexString(dynamicColor)
                            val hex = hexColor.substring(2)
                            webText = """
    <html>
    <style>
        .custom-style {
            color: #$hex !important; /* Use the dynamic color */
            background-color: transparent;
            text-align: center;
        }
    </style>
    <body class="custom-style">
        <b>${getString(R.string.generic_survey_is_locked)}</b><br>
        ${getString(R.string.survey_locked_on)} ${it.lock_date}<br>
        ${getString(R.string.survey_will_be_unlocked_on)} ${it.unlock_date}
    </body>
    </html>
""".trimIndent()
                        } else if (!it.lock_date.isNullOrEmpty()) {
                            val hexColor = Integer.toHexString(dynamicColor)
                            val hex = hexColor.substring(2)
                            webText = """
    <html>
    <style>
        .custom-style {
           color: #$hex !important; /* Use the dynamic color */
            background-color: transparent;
            text-align: center;
        }
    </style>
    <body class="custom-style">
        <b>${getString(R.string.generic_survey_is_locked)}</b><br>
        ${getString(R.string.survey_locked_on)} ${it.lock_date}
    </body>
    </html>
""".trimIndent()
                        } else if (!it.unlock_date.isNullOrEmpty()) {
                            val hexColor = Integer.toHexString(dynamicColor)
                            val hex = hexColor.substring(2)
                            webText = """
    <html>
    <style>
        .custom-style {
           color: #$hex !important; /* Use the dynamic color */
            background-color: transparent;
            text-align: center;
        }
    </style>
    <body class="custom-style">
        <b>${getString(R.string.generic_survey_is_locked)}</b><br>
        ${getString(R.string.survey_will_be_unlocked_on)} ${it.unlock_date}
    </body>
    </html>
""".trimIndent()
                        }
                        binding.btnStartSurvey.visibility = View.GONE
                    } else {
                        // An open survey keeps the welcome message and adds the known dates in
                        // red; these pages use fixed white text rather than the design colour, and
                        // with no dates the default page is kept.
                        if (!it.lock_date.isNullOrEmpty() && !it.unlock_date.isNullOrEmpty()) {
                            webText = """
    <html>
    <style>
        .custom-style {
            color: white;
            background-color: transparent;
            text-align: center;
        }
        .highlight-style {
            color: red;
        }
    </style>
    <body class="custom-style">
        ${it.data.welcome_msg}<br>
        <span class="highlight-style">
            ${getString(R.string.survey_will_be_unlocked_on)} ${it.unlock_date}<br>
            ${getString(R.string.survey_will_be_locked_on)} ${it.lock_date}
        </span>
    </body>
    </html>
""".trimIndent()
                        } else if (!it.lock_date.isNullOrEmpty()) {
                            webText = """
    <html>
    <style>
        .custom-style {
            color: white;
            background-color: transparent;
            text-align: center;
        }
        .highlight-style {
            color: red;
        }
    </style>
    <body class="custom-style">
        ${it.data.welcome_msg}<br>
        <span class="highlight-style">
            ${getString(R.string.survey_will_be_locked_on)} ${it.lock_date}
        </span>
    </body>
    </html>
""".trimIndent()
                        } else if (!it.unlock_date.isNullOrEmpty()) {
                            webText = """
    <html>
    <style>
        .custom-style {
            color: white;
            background-color: transparent;
            text-align: center;
        }
        .highlight-style {
            color: red;
        }
    </style>
    <body class="custom-style">
        ${it.data.welcome_msg}<br>
        <span class="highlight-style">
            ${getString(R.string.survey_will_be_unlocked_on)} ${it.unlock_date}<br>
        </span>
    </body>
    </html>
""".trimIndent()
                        }
                    }
                    // These values are written into the fragment's own arguments, which the start
                    // button later passes to navigateToSurvey, so the survey screen gets them
                    // alongside the original ids.
                    arguments?.putBoolean(
                        "block_previous_answer",
                        it.data.block_previous_answer
                    )
                    arguments?.putString(
                        "ModuleTitle", it.data.survey_title
                    )
                    arguments?.putString(
                        "generic_survey_outcome_message", it.data.outcome_success_msg
                    )
                    // A fixed API base URL is given so relative references inside the HTML resolve
                    // against it; no history URL is kept.
                    binding.webView.loadDataWithBaseURL(
                        "https://portal.example/api/v1/",
                        webText,
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // The listener is set again on each response and passes the arguments as
                    // updated above.
                    binding.btnStartSurvey.setOnClickListener { clickView ->
                        (activity as? ModulesActivity)?.navigateToSurvey(arguments)
                    }
                }
            }
        }
    }
}
