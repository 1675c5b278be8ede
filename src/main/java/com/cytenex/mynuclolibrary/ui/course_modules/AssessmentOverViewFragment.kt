/*
 * Shows the overview screen of one assessment module and lets the learner start, resume or retake
 * it. In onCreate the fragment reads its identifiers and flags from the arguments and registers
 * itself as the view model's navigator. In onViewCreated it asks the view model for either the
 * participant's course detail or the assessment overview, then observes two LiveData values and
 * passes each result on to helper functions, handing them this fragment. The render methods then
 * fill one of two panels. renderStartInfo builds a start panel with sections, attempt counts,
 * timer text and a start button. renderAttemptInfo builds one card per recorded attempt plus a
 * retake card. Button clicks go to view model calls whose replies come back through the
 * CourseModuleView overrides, and clicks on an attempt card pass a filled bundle to
 * ModulesActivity.navigateToAssessment.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.android.material.button.MaterialButton
import com.cytenex.mynuclolibrary.databinding.AssessmentOverviewBinding
import com.cytenex.mynuclolibrary.ui.course_detail.GenerateCertificateDialogFragment
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory

import java.util.Locale

import resources.R

import app.model.AssessmentOverview
import app.model.AssessmentOverviewResponse
import app.model.CourseDetails
import app.model.ParticipantAttempt
import app.model.Question
import app.model.VideoDetail

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Acts as the CourseModuleView navigator for CourseModuleViewModel, so progress, errors and
 * attempt-start replies arrive through the overrides below. The media, survey, SCORM and page
 * navigation callbacks have empty bodies here.
 */
class AssessmentOverViewFragment : Fragment(), KodeinAware, CourseModuleView {

    /**
     * Kodein is taken from the Android context through the kodein() delegate, and factory is
     * resolved from it on first use, which happens in onCreate after the fragment is attached.
     */
    override val kodein: Kodein by kodein()

    private val factory: AppViewModelFactory by instance()
    /**
     * Scoped to this fragment through ViewModelProvider(this, factory), so a configuration change
     * keeps the same instance and any LiveData values it already holds.
     */
    lateinit var viewModel: CourseModuleViewModel
    var isLocked = false
    private var _binding: AssessmentOverviewBinding? = null
    /**
     * Non-null view only between onCreateView and the end of the view; reading it while _binding
     * is null throws a NullPointerException.
     */
    internal val binding get() = _binding!!
    /**
     * Set in onCreate from the "ModuleTitle" argument and used as the toolbar title and in the
     * bundle passed to the assessment screen.
     */
    lateinit var moduleTitle: String
    /**
     * encId and encModuleId are set in onCreate from the arguments and sent with every overview,
     * start and new-attempt request.
     */
    lateinit var encId: String
    lateinit var encModuleId: String
    /**
     * When true, the start and retake buttons carry a lock icon, and pressing them shows an expiry
     * toast instead of starting an attempt.
     */
    private var isCourseExpired = false
    /**
     * Chooses which request onViewCreated sends: the participant course detail when true, the
     * assessment overview otherwise.
     */
    private var isFromExternal = false
    /**
     * Read from the "isCompleted" argument in onCreate.
     */
    private var isAttended = false
    /**
     * Launched on lifecycleScope, whose main dispatcher applies the view changes on the UI thread.
     * The view model can call this from anywhere; the shimmer replaces mainContainer until
     * hideProgress reverses both visibilities.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.mainContainer.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.mainContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Passes the error and this fragment to showExceptionContinuation inside lifecycleScope, so
     * that handling runs on the main thread.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            showExceptionContinuation(e, this@AssessmentOverViewFragment)
        }
    }

    /**
     * These callbacks are part of CourseModuleView but have no work on the assessment overview, so
     * their bodies stay empty.
     */
    override fun videoTimeSave(apiResponse: String, completed: String, value: Boolean) {}
    override fun audioTimeSave(apiResponse: String, completed: String, value: Boolean) {}
    override fun htmlAttendedSave(apiResponse: String) {}
    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        index: Int,
        subIndex: Int,
        type: String,
        apiResponse: String
    ) {
    }

    /**
     * The view model must exist before setNavigator is called. Each `!!` throws if the fragment
     * was created without an arguments Bundle, and missing keys fall back to "" or false. The
     * time-spent save is launched once for each onCreate, including after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)
        encId = arguments?.getString("enc_id", "")!!
        encModuleId = arguments?.getString("enc_module_id", "")!!
        moduleTitle = arguments?.getString("ModuleTitle", "")!!
        isCourseExpired = arguments?.getBoolean("IsCourseExpired", false)!!
        isAttended=arguments?.getBoolean("isCompleted", false)!!
        isFromExternal=arguments?.getBoolean("isFromExternal", false)!!
        lifecycleScope.launch { viewModel.saveAssessmentTimeSpent() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = AssessmentOverviewBinding.inflate(inflater, container, false)
        return binding.root

    }

    /**
     * Receives nullable values, including the null written in onViewCreated before observing. Each
     * value, null or not, goes to assessmentObserverCoroutine together with this fragment.
     */
    private val observer = Observer<AssessmentOverviewResponse?> {
        lifecycleScope.launch {
            assessmentObserverCoroutine(it, this@AssessmentOverViewFragment)
        }
    }

    /**
     * Ignores null. A non-null detail is first passed to courseDetailObserverCoroutine. Then, if
     * generate_certificate is set and certificate_generation_id is present, a certificate dialog
     * is shown in the child fragment manager.
     */
    private val courseDetailObserver = Observer<CourseDetails?> {
        if(it!=null){
            lifecycleScope.launch {
                courseDetailObserverCoroutine(this@AssessmentOverViewFragment)
            }
            if (it.generate_certificate && it.certificate_generation_id != null) {
                val dialogAttendanceFragment = GenerateCertificateDialogFragment()
                // With isCancelable false, neither a touch outside the dialog nor back dismisses
                // it, so closing it is left to the dialog.
                dialogAttendanceFragment.isCancelable = false
                val transaction: FragmentTransaction? =
                    childFragmentManager.beginTransaction()
                // Any dialog already shown under the same tag is removed in this same transaction,
                // so a repeated courseDetails emission replaces the dialog rather than stacking a
                // second one.
                val prev = childFragmentManager.findFragmentByTag("GenerateCertificateDialogFragment")
                if (prev != null) {
                    transaction?.remove(prev)
                }
                transaction?.addToBackStack(null)
                val bundle1 = Bundle()
                // The dialog receives the certificate generation id and the course encId under
                // these keys.
                bundle1.putString("certificateId", it.certificate_generation_id)
                bundle1.putString("enc_id", encId)
                dialogAttendanceFragment.arguments = bundle1
                // show(transaction, tag) adds the dialog and commits the transaction. The safe
                // call only guards the nullable type given to transaction.
                transaction?.let { it1 ->
                    dialogAttendanceFragment.show(
                        it1,
                        "GenerateCertificateDialogFragment"
                    )
                }
            }
        }

    }

    /**
     * Both observers are registered with viewLifecycleOwner, so they also stop when the view is
     * destroyed; courseDetailObserver is additionally removed here by hand.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.courseDetails.removeObserver(courseDetailObserver)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the value before observing means the observer first gets null rather than an
        // overview left over from an earlier view, until the request below sets a fresh value.
        viewModel.assessmentOverViewResponse.value = null
        // Example: with isFromExternal true only participantCourseDetail(encId) runs and its
        // result reaches courseDetails; otherwise only the overview POST runs.
        if(isFromExternal){
            lifecycleScope.launch {
                viewModel.participantCourseDetail(encId)
            }
        }else{
        lifecycleScope.launch {
            // The request body is the JSON text {"type":"assessment"} with media type
            // application/json.
            val jsonObject = JSONObject()
            jsonObject.put("type", "assessment")
            val requestBody: RequestBody =
                jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.assessmentOverView(encId, encModuleId, requestBody)
        }}

        // LiveData hands the latest value to an observer once it becomes started, so a response
        // that arrives before these lines run is still delivered.
        viewModel.assessmentOverViewResponse.observe(viewLifecycleOwner, observer)
        viewModel.courseDetails.observe(viewLifecycleOwner, courseDetailObserver)
        binding.toolbarTitle.text = moduleTitle
        //Toolbar
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        // Shows the up arrow in the toolbar. The menu provider below turns it into a back press.
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // Darken web content if supported
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // Algorithmic darkening is preferred. FORCE_DARK_AUTO is used only when the WebView
            // lacks that feature but supports the older force-dark one.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.webView.settings, true)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            @Suppress("DEPRECATION")
            WebSettingsCompat.setForceDark(binding.webView.settings, WebSettingsCompat.FORCE_DARK_AUTO)
        }
        // Accept third-party cookies
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // These settings are applied to binding.webView on every onViewCreated, before anything in
        // this fragment loads into it.
        val webSettings = binding.webView.settings
        // Core settings
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // JavaScript, window opening and DOM storage are enabled for scripted pages. Overview mode
        // is combined with useWideViewPort false, and pinch zoom works without on-screen zoom
        // buttons.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        // Allow file & content access
        webSettings.allowFileAccess = true
        // Pages loaded from file URLs may not read other file URLs or content from other origins,
        // even though allowFileAccess is on.
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false

        // Allow plugins
        webSettings.pluginState = WebSettings.PluginState.ON

        // Allow content URIs
        webSettings.allowContentAccess = true

        // Auto-load images
        webSettings.loadsImagesAutomatically = true

        // Ensure JS popups are allowed
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Bound to viewLifecycleOwner at RESUMED, so the provider is active only while the view is
        // resumed and is removed with it. No items are inflated; only the home id is handled, as a
        // back press, and other ids return false so other providers can take them.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == android.R.id.home) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Does a linear search by enc_attempt_id and returns is_completed of the first match. It
     * returns false for a null list or when nothing matches. Example: [(a1, true), (a2, false)]
     * with "a2" gives false.
     */
    fun checkLastAttemptPublished(
        attemptList: List<ParticipantAttempt>?,
        attemptId: String?
    ): Boolean {
        attemptList?.forEach {
            if (it.enc_attempt_id == attemptId) {
                return it.is_completed
            }
        }
        return false
    }

    /**
     * Counts the attempts whose is_completed is true; a null list gives 0. Example: three attempts
     * of which two are completed give 2.
     */
    fun checkAttendedAttempts(attemptList: List<ParticipantAttempt>?): Int {
        var attended = 0
        attemptList?.forEach {
            if (it.is_completed) {
                attended++
            }
        }
        return attended
    }

    /**
     * Percentage and Result start as "" so callers reading with optString get "" when no attempt
     * matches. Marks and show_marks are added only on a match, so optString("Marks") then gives ""
     * and optBoolean("show_marks") gives false. The first match returns at once, and a
     * JSONException is printed while the partly filled object is returned.
     */
    fun getPercentageAndResult(attemptId: String?, attemptList: List<ParticipantAttempt>?): JSONObject {
        var result = JSONObject()
        try {
            result.put("Percentage", "")
            result.put("Result", "")

            attemptList?.forEach {
                if (it.enc_attempt_id == attemptId) {
                    val assessmentResult: String = it.result
                    val percentage: String = it.percentage
                    val marks: String = it.score
                    result.put("Result", assessmentResult)
                    result.put("Percentage", percentage)
                    result.put("Marks", marks)
                    result.put("show_marks", it.show_marks)
                    return result
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns the result of the first attempt whose id matches, or "" when the list is null or has
     * no match, and logs the value in both cases.
     */
    fun getResultForLastAttempt(attemptList: List<ParticipantAttempt>?, attemptId: String?): String {
        var lastAttemptResult = ""
        if (attemptList != null) {
            for (attempt in attemptList) {
                if (attempt.enc_attempt_id == attemptId) {
                    lastAttemptResult = attempt.result
                    break
                }
            }
        }
        AppLogger.d("Result of Last Attempted $lastAttemptResult")
        return lastAttemptResult
    }




    /**
     * Swaps the start panel for the attempts panel, shows the lock date when required, then
     * appends one card per attempt and a retake card to attemptsContainer. Each card click builds
     * the navigation bundle for ModulesActivity.
     */
    @SuppressLint("InflateParams")
    fun renderAttemptInfo(assessmentDetailVo: AssessmentOverview) {
        binding.attemptsInfo.visibility = View.VISIBLE
        binding.startInfo.visibility = View.GONE
        // The ongoing attempt's completion state, isPublishedAttempt, drives the lock-date text
        // and is sent as isCompleted from every card.
        val attemptId = assessmentDetailVo.on_going_attempt_id
        val isPublishedAttempt = checkLastAttemptPublished(assessmentDetailVo.participant_attempt_list, attemptId)
        val attemptData = assessmentDetailVo.participant_attempt_list

        val lockDate = assessmentDetailVo.lock_datetime
        // The lock date shows only if one is set and either the ongoing attempt is not completed,
        // the list is null, or the attempt count differs from the allowed count. Example: with a
        // date set and 2 of 3 attempts used it shows; with 3 of 3 used and the ongoing attempt
        // completed it stays hidden.
        if (lockDate.isNotEmpty() &&
            (!isPublishedAttempt && assessmentDetailVo.lock_datetime.isNotEmpty() ||
                    attemptData == null || assessmentDetailVo.assessment_multiple_attempt_value != attemptData.size
                    )
        ) {
            val text =
                lockDate.let { getString(R.string.assessment_will_be_locked_on) + " " + lockDate }
            binding.tvAssessmentLockDateAttempt.text = text
            binding.tvAssessmentLockDateAttempt.visibility = View.VISIBLE
        }

        // dp to px: at density 2.0, 16dp gives 32px.
        val margin16 = (16 * resources.displayMetrics.density).toInt()
        val margin25 = (25 * resources.displayMetrics.density).toInt()
        val margin4 = (4 * resources.displayMetrics.density).toInt()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // One LayoutParams object, with 25dp side margins and a 4dp top margin, is shared by the
        // marks, percentage, result and status lines of every card.
        layoutParams.setMargins(margin25, margin4, margin25, 0)
        // Requires participant_attempt_list to be non-null, since `?.indices!!` throws a
        // NullPointerException on a null list.
        for (l: Int in attemptData?.indices!!) {
            val attemptsData = assessmentDetailVo.participant_attempt_list[l]
            // Labels are 1-based, so index 0 is shown as "Attempt 1".
            val i = l + 1
            val cardView = CardView(requireContext())
            // A card is coloured only when marks are shown and the outcome includes
            // assessment_result. A result of "fail", compared case-insensitively with
            // Locale.ENGLISH, gives red, and any other result gives green. Otherwise the neutral
            // card background is used.
            if(attemptsData.show_marks&&assessmentDetailVo.outcome_fields!=null&&assessmentDetailVo.outcome_fields.assessment_result){
                if (attemptsData.result.lowercase(Locale.ENGLISH) == "fail") {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
                } else {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.completed_green))
                }
            }else{
                cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.card_background_color))
            }
            cardView.cardElevation = 6f
            cardView.useCompatPadding = true
            cardView.setContentPadding(0, margin16, 0, margin16)
            val linearLayoutInner = LinearLayout(requireContext())
            linearLayoutInner.orientation = LinearLayout.VERTICAL
            val txtCurrentAttempt = TextView(requireContext())
            val marks = TextView(requireContext())
            val percentage = TextView(requireContext())
            val result = TextView(requireContext())
            val attemptStatus = TextView(requireContext())

            attemptStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
            // The status line is added only when marks are hidden or outcome_fields is null, and
            // then takes the place of the score lines.
            attemptStatus.text = getString(R.string.result_yet_to_be_announced)
            attemptStatus.gravity = Gravity.CENTER
            txtCurrentAttempt.gravity = Gravity.CENTER
            txtCurrentAttempt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            txtCurrentAttempt.setTypeface(Typeface.DEFAULT_BOLD)
            // Uses the same condition as the card colour, so text is white exactly when the card
            // is red or green, and the default text colour otherwise.
            if(attemptsData.show_marks&&assessmentDetailVo.outcome_fields!=null&&assessmentDetailVo.outcome_fields.assessment_result) {
                txtCurrentAttempt.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                marks.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                percentage.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                result.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }else{
                txtCurrentAttempt.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                marks.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                percentage.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                result.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
            }
            marks.setLayoutParams(layoutParams)
            percentage.setLayoutParams(layoutParams)
            result.setLayoutParams(layoutParams)
            attemptStatus.setLayoutParams(layoutParams)

            val attemptText = getString(R.string.attempt) + " " + i
            val txt_marks = getString(R.string.score_colon) + " " + attemptsData.score
            val txt_percentage = getString(R.string.percentage) + " : " + attemptsData.percentage
            val txt_result = getString(R.string.result) + " : " + attemptsData.result
            txtCurrentAttempt.setText(attemptText)
            marks.setText(txt_marks)
            percentage.setText(txt_percentage)
            result.setText(txt_result)
            // The shared ascent_button layout is inflated without a parent. Its btnApply button is
            // relabelled as the view-submission button for this card.
            val buttonLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.ascent_button, null) as LinearLayout
            val viewSubmissionButton = buttonLayout.findViewById<MaterialButton>(R.id.btnApply)
            viewSubmissionButton.text = getString(R.string.view_submission)
            viewSubmissionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            linearLayoutInner.addView(txtCurrentAttempt)
            // When marks are shown, each of score, percentage and result appears only if its
            // outcome flag is set. With every flag false, the card holds only its title and
            // button.
            if(attemptsData.show_marks&&assessmentDetailVo.outcome_fields!=null) {
                if(assessmentDetailVo.outcome_fields.marks_earned){
                    linearLayoutInner.addView(marks)
                }
                if(assessmentDetailVo.outcome_fields.percentage_obtained){
                    linearLayoutInner.addView(percentage)
                }
                if(assessmentDetailVo.outcome_fields.assessment_result){
                    linearLayoutInner.addView(result)
                }
            }else{
                linearLayoutInner.addView(attemptStatus)
            }
            linearLayoutInner.addView(buttonLayout)

            cardView.addView(linearLayoutInner)
            binding.attemptsContainer.addView(cardView)
            // The tag stores this card's attempt id, and the click listener reads it back to look
            // up that attempt's marks.
            cardView.tag = attemptsData.enc_attempt_id
            cardView.setOnClickListener { view ->
                val attemptIdTag = view.tag as String
                // The keys below are written into this fragment's own arguments Bundle and then
                // passed on. A key not rewritten on a later click keeps the value from an earlier
                // one.
                val bundle = arguments
                bundle?.putString("ModuleTitle", moduleTitle)
                bundle?.putString("enc_id", encId)
                bundle?.putString("enc_module_id", encModuleId)
                bundle?.putString("AttemptId", attemptsData.enc_attempt_id)
                // Timer keys are added only when the assessment requires a timer; both time keys
                // are filled from assessment_time.
                if (assessmentDetailVo.assessment_timer_required) {
                    bundle?.putBoolean("assessment_timer_required", true)
                    bundle?.putString("assessment_time", assessmentDetailVo.assessment_time)
                    bundle?.putString("assessment_time_spent", assessmentDetailVo.assessment_time)
                }
                bundle?.putBoolean(
                    "proctoring_required",
                    assessmentDetailVo.proctoring_required
                )
                bundle?.putBoolean("isCompleted", isPublishedAttempt)
                // Example: with 3 allowed and 3 in the list, IsNotCompletedAllAttempt is false;
                // with 2 in the list it is true.
                if (assessmentDetailVo.assessment_multiple_attempt_value == assessmentDetailVo.participant_attempt_list.size) {
                    bundle?.putBoolean("IsNotCompletedAllAttempt", false)
                } else {
                    bundle?.putBoolean("IsNotCompletedAllAttempt", true)
                }
                // The lookup uses the tag's attempt id. A missing Marks or Result is passed as "",
                // and a missing show_marks as false.
                val data = getPercentageAndResult(attemptIdTag, assessmentDetailVo.participant_attempt_list)
                bundle?.putString("Marks", data.optString("Marks"))
                bundle?.putString("Percentage", data.optString("Percentage"))
                bundle?.putString("Result", data.optString("Result"))
                bundle?.putBoolean("show_marks", data.optBoolean("show_marks"))
                bundle?.putString("CurrentAttempt", attemptText)
                bundle?.putBoolean(
                    "AssessmentShowAnswerResult",
                    assessmentDetailVo.assessment_show_answer_result
                )
                bundle?.putBoolean("AssessmentShowResult", assessmentDetailVo.assessment_show_result)
                bundle?.putBoolean(
                    "IsMultipleAttempt",
                    assessmentDetailVo.assessment_multiple_attempt
                )
                // AttemptsLeft counts only completed attempts. Example: 3 allowed with 1 completed
                // gives 2.
                if (assessmentDetailVo.assessment_multiple_attempt) {
                    val attendedCount =
                        checkAttendedAttempts(assessmentDetailVo.participant_attempt_list)
                    bundle?.putInt(
                        "TotalAttempts",
                        assessmentDetailVo.assessment_multiple_attempt_value
                    )
                    bundle?.putInt(
                        "AttemptsLeft",
                        assessmentDetailVo.assessment_multiple_attempt_value - attendedCount
                    )
                }
                // Outcome flags are passed only when the ongoing attempt is completed and
                // outcome_fields exists.
                if (isPublishedAttempt && assessmentDetailVo.outcome_fields!=null) {
                    bundle?.putBoolean("outcome_marks_earned", assessmentDetailVo.outcome_fields.marks_earned)
                    bundle?.putBoolean("outcome_percentage_obtained", assessmentDetailVo.outcome_fields.percentage_obtained)
                    bundle?.putBoolean("outcome_assessment_result", assessmentDetailVo.outcome_fields.assessment_result)
                }
                // The host activity must be a ModulesActivity, since the cast throws otherwise.
                if (bundle != null) {
                    (requireActivity() as ModulesActivity).navigateToAssessment(bundle)
                }
            }
            // The button forwards to the card's click, so both share one navigation path.
            viewSubmissionButton.setOnClickListener { cardView.performClick() }
        }
        // Attempt avail to start
        if (shouldShowRetake() && assessmentDetailVo.assessment_multiple_attempt_value != assessmentDetailVo.participant_attempt_list.size) {
            val margin16 = (16 * resources.displayMetrics.density).toInt()
            val cardView = CardView(requireContext())
            cardView.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey))
            cardView.cardElevation = 2f
            cardView.useCompatPadding = true
            cardView.setContentPadding(0, margin16, 0, margin16)
            val linearLayout = LinearLayout(requireContext())
            linearLayout.orientation = LinearLayout.VERTICAL
            val buttonLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.ascent_button, null) as LinearLayout
            val btnReStartAssessment = buttonLayout.findViewById<MaterialButton>(R.id.btnApply)
            btnReStartAssessment.text = getString(R.string.retake_assessment)
            // An expired course shows a lock icon at the button's start, and a click only shows
            // the expiry toast.
            if (isCourseExpired) {
                btnReStartAssessment.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_lock_24),
                    null,
                    null,
                    null
                )
            }
            btnReStartAssessment.setOnClickListener { view ->
                if (isCourseExpired) {
                    val toast = Toast.makeText(
                        requireContext(),
                        getString(R.string.your_assessment_expired_contact_admin),
                        Toast.LENGTH_SHORT
                    )
                    toast.show()
                } else {
                    startNewAssessmentAttempt(assessmentDetailVo)
                }
            }
            val remainingAttempt = TextView(requireContext())
            remainingAttempt.gravity = Gravity.CENTER
            remainingAttempt.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorTextDefault
                )
            )
            remainingAttempt.text =
                (assessmentDetailVo.assessment_multiple_attempt_value - assessmentDetailVo.participant_attempt_list.size).toString() + " " + getString(
                    R.string.attempts_left
                )
            linearLayout.addView(remainingAttempt)
            linearLayout.addView(buttonLayout)
            cardView.addView(linearLayout)
            binding.attemptsContainer.addView(cardView)
        }
    }

    /**
     * Asks the view model for a new attempt. Its reply comes back through
     * assessmentNewAttemptResponse.
     */
    private fun startNewAssessmentAttempt(assessment: AssessmentOverview) {
        lifecycleScope.launch {
            viewModel.startNewAssessmentAttempt(encId, encModuleId, assessment)
        }
    }

    private fun shouldShowRetake(): Boolean { // Retake is always offered
        return true
    }


    /**
     * Shows the start panel: the lock date, total and remaining attempts, multiple-attempt and
     * timer notes, a bold summary sentence, one bordered row per section and a start button, all
     * appended to startContainer.
     */
    @SuppressLint("InflateParams")
    fun renderStartInfo(assessmentDetailVo: AssessmentOverview) {
        val lockDate = assessmentDetailVo.lock_datetime
        if (lockDate.isNotEmpty()) {
            val text = lockDate.let { getString(R.string.assessment_will_be_locked_on) + " " + lockDate }
            binding.tvAssessmentLockDate.text = text
            binding.tvAssessmentLockDate.visibility = View.VISIBLE
        }
        val attemptList: List<ParticipantAttempt>? = assessmentDetailVo.participant_attempt_list
        // Remaining attempts are allowed minus completed attempts. Example: 3 allowed with 1
        // completed gives "2 attempts left", a text set only when no attempt has started.
        val attempted = checkAttendedAttempts(attemptList)
        val totalAttempt =
            getString(R.string.total_attempt_is) + " " + assessmentDetailVo.assessment_multiple_attempt_value
        val attemptsRemaining =
            (assessmentDetailVo.assessment_multiple_attempt_value - attempted).toString() + " " + getString(R.string.attempts_left)
        binding.tvTotalAttempt.text = totalAttempt
        if (!assessmentDetailVo.is_attempt_started) {
            binding.tvAttemptLeft.text = attemptsRemaining
        }
        binding.startInfo.visibility = View.VISIBLE
        binding.attemptsInfo.visibility = View.GONE

        // For a started attempt, the multiple-attempt note needs multiple_attempt_tag, while the
        // remaining count shows for any multiple-attempt assessment. Before starting, both show
        // whenever multiple attempts are allowed.
        if (assessmentDetailVo.is_attempt_started) {
            if (assessmentDetailVo.assessment_multiple_attempt && assessmentDetailVo.multiple_attempt_tag) {
                binding.multipleAttemptsInfo.visibility = View.VISIBLE
                binding.tvAttemptLeft.visibility = View.VISIBLE
            } else if (assessmentDetailVo.assessment_multiple_attempt) {
                binding.tvAttemptLeft.visibility = View.VISIBLE
                binding.multipleAttemptsInfo.visibility = View.GONE
            } else {
                binding.multipleAttemptsInfo.visibility = View.GONE
            }
        } else {
            if (assessmentDetailVo.assessment_multiple_attempt) {
                binding.multipleAttemptsInfo.visibility = View.VISIBLE
                binding.tvAttemptLeft.visibility = View.VISIBLE
            } else {
                binding.multipleAttemptsInfo.visibility = View.GONE
            }
        }

        // For a started attempt, timer_attempt_tag shows the whole timerInfo group, and without
        // the tag only tvTimerInfo is made visible. Before starting, timerInfo follows
        // assessment_timer_required.
        if (assessmentDetailVo.is_attempt_started) {
            if (assessmentDetailVo.assessment_timer_required && assessmentDetailVo.timer_attempt_tag) {
                binding.timerInfo.visibility = View.VISIBLE
            } else if (assessmentDetailVo.assessment_timer_required) {
                binding.tvTimerInfo.visibility = View.VISIBLE
            } else {
                binding.timerInfo.visibility = View.GONE
            }
        } else {
            if (assessmentDetailVo.assessment_timer_required) {
                binding.timerInfo.visibility = View.VISIBLE
            } else {
                binding.timerInfo.visibility = View.GONE
            }
        }

        // The sentence reads text1, then the number of sections, then text2, then the time. Two
        // bold spans cover the count and the time. Example: with 4 sections, section_count "4" and
        // time "30:00", the "4" and the "30:00" are bold.
        val text1 = getString(R.string.assessment_contains) + " "
        val text2 = " " + getString(R.string.sections_and_has_time_limit) + " "
        val text3 = assessmentDetailVo.section_list.size
        val text = text1 + text3 + text2 + assessmentDetailVo.assessment_time
        val str = SpannableString(text)
        str.setSpan(
            StyleSpan(Typeface.BOLD), text1.length,
            text1.length + assessmentDetailVo.section_count.length, 0
        )
        str.setSpan(
            StyleSpan(Typeface.BOLD), text1.length + assessmentDetailVo.section_count.length + text2.length,
            text.length, 0
        )
        binding.tvTimerInfo1.text = str

        // Every section row shares these 10dp side margins. The two text views use weight 1.0 so
        // they split the row around a 1dp divider; at density 3.0 that is 30px of margin and a 3px
        // divider.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val density = resources.displayMetrics.density // Display density
        val margin10dp = (10 * density).toInt() // 10dp to pixels
        val dividerLayoutParams =
            LinearLayout.LayoutParams((1 * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

        layoutParams.setMargins(margin10dp, 0, margin10dp, 0)
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )
        layoutParams1.setMargins(margin10dp, margin10dp, margin10dp, margin10dp)

        // Each section becomes a bordered horizontal row made of its title, a divider and its
        // questionCount text.
        for (section in assessmentDetailVo.section_list) {
            val parentLayout = LinearLayout(requireContext())
            parentLayout.layoutParams = layoutParams
            parentLayout.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.border)
            parentLayout.orientation = LinearLayout.HORIZONTAL
            val sectionName = TextView(requireContext())
            sectionName.layoutParams = layoutParams1
            sectionName.text = section.section_title
            val divider = View(requireContext())
            divider.layoutParams = dividerLayoutParams
            divider.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.navigation_ash
                )
            )
            val totalQuestion = TextView(requireContext())
            totalQuestion.layoutParams = layoutParams1
            totalQuestion.text = section.questionCount
            parentLayout.addView(sectionName)
            parentLayout.addView(divider)
            parentLayout.addView(totalQuestion)
            binding.startContainer.addView(parentLayout)
        }

        // The start button is added after the section rows, so it sits last in startContainer.
        val buttonLayout = LayoutInflater.from(requireContext())
            .inflate(R.layout.ascent_button, null) as LinearLayout
        val startButton = buttonLayout.findViewById<MaterialButton>(R.id.btnApply)
        startButton.text = getString(R.string.start)
        if (isCourseExpired) {
            startButton.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_lock_24),
                null,
                null,
                null
            )
        }
        // If the course has expired, a click only shows the toast. Otherwise startAssessmentInfo
        // requests the attempt start.
        startButton.setOnClickListener { view ->
            if (isCourseExpired) {
                val toast = Toast.makeText(
                    requireContext(),
                    getString(R.string.your_assessment_expired_contact_admin),
                    Toast.LENGTH_SHORT
                )
                toast.show()
            } else {
                startAssessmentInfo(assessmentDetailVo)
            }
        }

        binding.startContainer.addView(buttonLayout)
    }

    /**
     * The overview may be null here and is passed as it is. The view model's reply comes back
     * through assessmentStartResponse.
     */
    fun startAssessmentInfo(assessment: AssessmentOverview?) {
        lifecycleScope.launch {
            viewModel.startAssessmentAttempt(encId, encModuleId, assessment)
        }

    }

    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, accessToken: String, bundle: Bundle?) {

    }

    /**
     * Only the reply text and this fragment go to assessmentNewAttemptResponseHandler; the
     * overview argument is not passed on.
     */
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
        lifecycleScope.launch {
            assessmentNewAttemptResponseHandler(apiResponse, this@AssessmentOverViewFragment)
        }
    }

    /**
     * Unlike the new-attempt reply, the start reply handler also receives the overview, together
     * with this fragment.
     */
    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
        lifecycleScope.launch {
            assessmentStartResponseHandler(apiResponse, this@AssessmentOverViewFragment, assessmentDetailVo)
        }
    }

    /**
     * These navigation callbacks belong to CourseModuleView and have empty bodies on this screen.
     */
    override fun navigateToPageHtml() {

    }

    override fun navigateToAudio(audioTitle: String?, audioUrl: String?, audioType: String?, audioId: Int?, isPlaying: Boolean?, audioFileName: String?, duration: Int?, volume: Int?, speed: Int?, isLooping: Boolean?) {

    }

    override fun navigateToAssignment() {
    }
    override fun navigateToScorm(
        scormUrl: String?,
        scormTitle: String?,
        scormId: String?,
        isFirst: Boolean?,
        isLast: Boolean?
    ) {

    }
    override fun navigateToAttachment() {
    }

    override fun navigateToAssessmentOverView() {
    }
    override fun navigateToSurvey(bundle: Bundle?) {
    }
}
