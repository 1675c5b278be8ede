/*
 * Shows a metrics module's recorded answers as a table and lets the user pick one of five ratings
 * and submit it as the final answer for an attempt. onCreate reads the fragment arguments and
 * registers this fragment as the navigator of a fragment-scoped CourseModuleViewModel.
 * onViewCreated observes the view model's LiveData and then requests the metric components for the
 * attempt. The components observer stores the approval settings and builds the table rows.
 * Submitting posts the chosen rating, and the save observer reports the result and hands
 * navigation to the host activity.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsRatingBinding
import com.cytenex.mynuclolibrary.ui.course_detail.AttachmentDetailFragment
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleView
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast

import app.resources.R.color as ColorRes
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.ViewIds

import app.model.AssessmentOverview
import app.model.MetricAnswer
import app.model.MetricComponentsResponse
import app.model.MetricSaveResponse
import app.model.Question
import app.model.VideoDetail

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import kotlinx.coroutines.launch

/**
 * Implements both navigator interfaces, but only the progress, exception and view-lifecycle
 * methods do work here; the other overrides have empty bodies.
 */
class MetricsModuleRatingFragment : Fragment(), KodeinAware, CourseModuleView, MetricsModuleView {

    override val kodein by kodein()
    /**
     * Injected lazily through Kodein and first read in onCreate, when the view model is built.
     */
    private val factory by instance<AppViewModelFactory>()
    lateinit var viewModel: CourseModuleViewModel
    /**
     * Holds one of "10", "30", "50", "70" or "90", or empty when no box is checked; the submit
     * button checks for empty before sending.
     */
    private var selectedRating = ""
    /**
     * Throws if used before onCreateView or after onDestroyView, so code that can run outside that
     * window checks _binding first.
     */
    private val binding get() = _binding!!
    private lateinit var moduleTitle: String
    private var attemptId = ""
    private var isAttended = false
    private var isResubmissionRequired = false
    /**
     * Set by metricResponseObserver and read by metricSaveResponseObserver to decide whether the
     * success message gets an approval sentence.
     */
    private var metricApprovalRequired = false
    lateinit var encId: String
    lateinit var encModuleId: String
    /**
     * Compared with "1" and "2" when building the success message; any other value, or null, adds
     * no approval text.
     */
    private var metricApprovalRoleValue: String? = ""

    private var _binding: FragmentMetricsRatingBinding? = null
    /**
     * Missing arguments fall back to empty strings and false, so later requests are sent with an
     * empty attempt id instead of failing here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        // With the navigator set, the view model calls back into this fragment's CourseModuleView
        // methods, such as showProgress and showException.
        viewModel.navigator = this
        encId = arguments?.getString("enc_id", "") ?: ""
        encModuleId = arguments?.getString("enc_module_id", "") ?: ""
        moduleTitle = arguments?.getString("ModuleTitle", "") ?: ""
        attemptId = arguments?.getString("AttemptId", "")?:""
        isAttended = arguments?.getBoolean("isCompleted", false)?:false
        isResubmissionRequired = arguments?.getBoolean("isResubmissionRequired", false)?:false
    }
    /**
     * Posts to the UI thread through the activity, and does nothing if the fragment is detached or
     * its view is already destroyed.
     */
    override fun hideProgress() {
        activity?.runOnUiThread {
            _binding?.let {
                binding.rlProgressContainer.visibility = View.GONE
                binding.appBarLayout.visibility = View.VISIBLE
                binding.ratingScrollView.visibility = View.VISIBLE
                binding.buttonsContainer.visibility = View.VISIBLE
            }
        }
    }
    override fun navigateToAssessmentOverView() {
    }
    override fun navigateToAudio(
        url: String?,
        title: String?,
        trackId: String?,
        startPosition: Int?,
        autoPlay: Boolean?,
        subtitle: String?,
        width: Int?,
        height: Int?,
        volume: Int?,
        loop: Boolean?
    ) {
    }
    override fun navigateToMetricsModuleOverview() {
    }
    override fun navigateToMetricsModuleInstructions() {
    }
    override fun navigateToMetricsModuleResult(attemptId: String, isSelfAssessment: Boolean) {
    }
    override fun navigateToMetricsModuleDateSelection(isSelfAssessment: Boolean) {
    }
    override fun navigateToMetricsModuleComponents(attemptId: String) {
    }
    override fun navigateToMetricsModuleRating(
        isSelfAssessment: Boolean,
        isFacilitator: Boolean,
        attemptId: String
    ) { }
    override fun audioTimeSave(apiResponse: String, completed: String, finished: Boolean) { }
    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) { }
    override fun videoTimeSave(apiResponse: String, completed: String, finished: Boolean) { }
    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) { }
    /**
     * Mirror of hideProgress: shows only the progress container and hides the app bar, the scroll
     * view and the buttons.
     */
    override fun showProgress() {
        activity?.runOnUiThread {
            _binding?.let {
                binding.rlProgressContainer.visibility = View.VISIBLE
                binding.appBarLayout.visibility = View.GONE
                binding.ratingScrollView.visibility = View.GONE
                binding.buttonsContainer.visibility = View.GONE
            }
        }
    }
    /**
     * Runs in lifecycleScope, so the data store is cleared, and the error shown, only while the
     * fragment's lifecycle is not destroyed; only AppException clears the data store.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        _binding = FragmentMetricsRatingBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isLoading alone switches between the progress screen and the content while components
        // are fetched.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if(it) showProgress()
            else hideProgress()
        }
        // Both observers are tied to the view lifecycle and are registered before the request, so
        // the response reaches a live view.
        viewModel.metricSaveResponseLiveData.observe(viewLifecycleOwner, metricSaveResponseObserver)
        viewModel.metricComponentsResponseLiveData.observe(viewLifecycleOwner, metricResponseObserver)
        lifecycleScope.launch {
            // The request body is just {"attempt_id": attemptId}, sent as JSON.
            val payload = JSONObject().apply {
                put("attempt_id", attemptId)
            }
            viewModel.getMetricComponents(
                encId,
                encModuleId,
                payload.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
        }
        binding.toolbarTitle.text = moduleTitle
        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
        activity?.supportActionBar?.setDisplayShowTitleEnabled(false)

        // The Up arrow finishes the whole activity instead of popping the back stack; the provider
        // is active only while the view is at least RESUMED.
        requireActivity().addMenuProvider(object:
            MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().finish()
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Back press also finishes the activity. The callback is tied to viewLifecycleOwner, so it
        // is removed once this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )
        // Initialize checkboxes
        checkboxes = listOf(binding.rb10, binding.rb30, binding.rb50, binding.rb70, binding.rb90)

        // Add listener to each checkbox
        for (checkbox in checkboxes) {
            // Together the checkboxes act as a single-choice group. Unchecking the others fires
            // their listeners with isChecked false, so selectedRating holds the checked value
            // and is cleared once no box remains checked.
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // Uncheck others
                    for (other in checkboxes) {
                        // Example: with rb30 checked, tapping rb50 unchecks rb30 here, and rb30's
                        // listener sees rb50 still checked, so it keeps the value; this listener
                        // then sets "50".
                        if (other != buttonView) {
                            other.isChecked = false
                        }
                    }

                    // Capture selected value
                    selectedRating = when (buttonView.id) {
                        ViewIds.rb10 -> "10"
                        ViewIds.rb30 -> "30"
                        ViewIds.rb50 -> "50"
                        ViewIds.rb70 -> "70"
                        ViewIds.rb90 -> "90"
                        else -> ""
                    }

                    AppLogger.d("MetricsModuleRatingFragment", "Rating selected: $selectedRating")

                } else if (checkboxes.none { it.isChecked }) {
                    // Reached when the user unchecks the checked box directly, which leaves the
                    // group with no choice.
                    selectedRating = ""
                }
            }
        }

        // Clicking a rating label checks the corresponding checkbox
        binding.rating10.setOnClickListener { binding.rb10.isChecked = true }
        binding.rating30.setOnClickListener { binding.rb30.isChecked = true }
        binding.rating50.setOnClickListener { binding.rb50.isChecked = true }
        binding.rating70.setOnClickListener { binding.rb70.isChecked = true }
        binding.rating90.setOnClickListener { binding.rb90.isChecked = true }

        // Progress is shown before the request starts and is hidden again by
        // metricSaveResponseObserver when a response arrives.
        binding.btnSubmit.setOnClickListener {
            // An empty selectedRating means no checkbox is currently checked.
            if (selectedRating.isEmpty()) {
                Toast.makeText(context, "Please select a rating", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showProgress()
            AppLogger.d("MetricsModuleRatingFragment", "Rating selected: $selectedRating")
            val requestBody = createMetricPayload(selectedRating)
            lifecycleScope.launch {
                viewModel.saveMetric(
                    encId,
                    encModuleId,
                    true,
                    requestBody
                )
            }
        }
    }
    /**
     * For rating "70" this builds {"attempt_id": attemptId, "answer_data": {"type": "rating",
     * "rating": "70"}, "final_submit": true}; the rating stays a string.
     */
    private fun createMetricPayload(rating: String): RequestBody {
        val json = JSONObject().apply {
            put("attempt_id", attemptId)
            put("answer_data", JSONObject().apply {
                put("type", "rating")
                put("rating", rating)
            })
            put("final_submit", true)
        }
        return json.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Progress is always hidden, but only a status of exactly "Success" sets a result, shows a
     * message and navigates; any other status leaves the user on the form.
     */
    private val metricSaveResponseObserver = Observer<MetricSaveResponse> { response ->
        hideProgress()
        if(response!=null&&response.status=="Success") {
            // Sets RESULT_OK on the host activity, so the caller gets a success result once that
            // activity finishes.
            activity?.setResult(Activity.RESULT_OK)
            val gamificationPoint = response.gamification_point
            // metricApprovalRequired with role "1" adds the Manager sentence and with role "2" the
            // Company Admin sentence; otherwise the suffix is empty.
            val approvalMessage = when {
                metricApprovalRequired && metricApprovalRoleValue == "1" -> {
                    " and metric has been sent to the Manager for approval"
                }
                metricApprovalRequired && metricApprovalRoleValue == "2" -> {
                    " and metric has been sent to the Company Admin for approval"
                }
                else -> {
                    ""
                }
            }
            // A positive point count gives the completion text with the points earned; zero or
            // less gives the title with the submitted text. The approval suffix is added in both
            // cases.
            val messageText = if (gamificationPoint.toInt() > 0) {
                "${getString(StringResources.you_have_completed)} $moduleTitle ${getString(StringResources.and_you_earned)} $gamificationPoint ${getString(StringResources.points)}${approvalMessage}"
            } else {
                "$moduleTitle ${getString(StringResources.submitted_success)}${approvalMessage}"
            }
            // The toast comes first, and then the host activity, if it implements
            // MetricsModuleView, handles the result navigation with isSelfAssessment false; this
            // fragment's own navigateToMetricsModuleResult is empty.
            activity?.let {
                showToast(
                    it,
                    messageText
                )
            }
            ((activity as? MetricsModuleView) ?.navigateToMetricsModuleResult(attemptId, false))
        }
    }

    /**
     * A null response resets metricApprovalRequired to false and the role to null. The table is
     * rebuilt only for a non-empty answer list, so an empty list keeps any existing rows.
     */
    private val metricResponseObserver = Observer<MetricComponentsResponse?> { response ->
        metricApprovalRequired = response?.metric_components?.metric_approval_required == true
        metricApprovalRoleValue = response?.metric_components?.metric_approval_role_value
        response?.metric_components?.metric_answers?.takeIf { it.isNotEmpty() }?.let {
            populateMetricsTable(it)
        }
    }

    /**
     * Assigned in onViewCreated before any checkbox listener can run, because those listeners read
     * it.
     */
    private lateinit var checkboxes: List<CheckBox>

    /**
     * Each non-null answer becomes one bordered horizontal row: title with unit, separator,
     * answer, separator, and a view-file button. Null entries are skipped.
     */
    private fun populateMetricsTable(answers: List<MetricAnswer?>) {
        val density = resources.displayMetrics.density
        // Converts 10dp to pixels; for example, density 2.0 gives a 20px margin.
        val cellMargin = (10 * density).toInt()

        val rowParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(cellMargin, 0, cellMargin, 0) // ← Add left/right margin here
        }

        // One params object is shared by the three text cells of every row; weight 1 splits the
        // space left after the separators equally among them.
        val weightedParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1f
        ).apply {
            setMargins(cellMargin, cellMargin, cellMargin, cellMargin)
        }
        // The separator is 1dp wide and stretches to the row's height.
        val verticalSeparatorParams = LinearLayout.LayoutParams((1 * density).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)

        // Clearing first means a repeated components response replaces the rows instead of adding
        // duplicates.
        binding.metricsContainer.removeAllViews()
        for (item in answers) {
            if (item == null) continue
            val row = LinearLayout(requireContext()).apply {
                layoutParams = rowParams
                background = ContextCompat.getDrawable(requireContext(), DrawableIds.border)
                orientation = LinearLayout.HORIZONTAL
            }
            // Metric Title
            row.addView(TextView(requireContext()).apply {
                layoutParams = weightedParams
                setTextColor(resources.getColor(ColorRes.colorTextDefault, null))
                text = "${item.metric_title} (${item.metric_unit})"
            })
            // Vertical Separator (Line)
            row.addView(View(requireContext()).apply {
                layoutParams = verticalSeparatorParams
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.navigation_ash
                    )
                )
            })
            row.addView(TextView(requireContext()).apply {
                layoutParams = weightedParams
                setTextColor(resources.getColor(ColorRes.colorTextDefault, null))
                text = item.metric_answer
                // Only answers with non-empty comments get the info icon and a tap handler that
                // opens the comment popup.
                if (!item.comments.isNullOrEmpty()) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.baseline_info_24,0)
                    setOnClickListener {
                        showCommentPopup(it, item.comments)
                    }
                }
            })

            row.addView(View(requireContext()).apply {
                layoutParams = verticalSeparatorParams
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        ColorRes.navigation_ash
                    )
                )
            })
            row.addView(TextView(requireContext()).apply {
                text = getString(StringResources.view_file)
                textSize = 14f
                setTextColor(resources.getColor(ColorRes.colorPrimary, null))
                setBackgroundResource(DrawableIds.rounded_corner_accent)
                // These padding values are raw pixels, not dp.
                setPadding(16, 8, 16, 8)
                isClickable = true
                setOnClickListener {
                    // A null title falls back to "File" as the name passed to the attachment
                    // screen.
                    val fileName = item.metric_title ?: "File"
                    handleFileView(item.file_url, fileName)
                }
                // Center gravity on the cell params shared by all cells
                weightedParams.gravity = Gravity.CENTER
                layoutParams = weightedParams

                if(item.file_url.isNullOrEmpty()) {
                    // INVISIBLE rather than GONE keeps the cell's space, so the columns stay
                    // aligned in rows without a file.
                    visibility = View.INVISIBLE
                }
            })
            binding.metricsContainer.addView(row)
        }
    }

    /**
     * An empty or null URL only shows a snackbar. Otherwise AttachmentDetailFragment replaces the
     * container and is added to the back stack so the user can come back.
     */
    private fun handleFileView(fileUrl: String?, fileName: String?) {
        if (fileUrl.isNullOrEmpty()) {
            Snackbar.make(binding.root, "File URL is missing", Snackbar.LENGTH_LONG).show()
            return
        }
        try {
            val bundle = Bundle().apply {
                putString("FileName", fileName)
                putString("FileUrl", fileUrl)
                // The same URL is used both for viewing and for download.
                putString("DownloadFileUrl", fileUrl)
                putBoolean("isFromMetricsModule", true)
                putBoolean("IsFromFacilitator", false)
                putBoolean("IsFromManager", false)
                putBoolean("isFromCourseComponents", false)
                putBoolean("IsAttachmentDownloadable", true)
            }
            val fragment = AttachmentDetailFragment.newInstance().apply { arguments = bundle }
            parentFragmentManager.beginTransaction()
                .replace(ViewIds.container, fragment)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            // A failure to build or commit the transaction is reported through the same path as
            // view model errors.
            showException(e)
        }
    }

    /**
     * Shows the comment with HTML removed in a popup near the tapped answer, which closes on an
     * outside touch or after five seconds.
     */
    private fun showCommentPopup(anchorView: View, comment: String?) {
        val popupWindow = PopupWindow(requireContext())
        val textview = TextView(requireContext()).apply {
            text = CommonUtils.removeHtml(comment.orEmpty())
            setPadding(24, 12, 24, 12)
            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorTextDefault))
            setBackgroundResource(ColorRes.blue_card)
        }

        popupWindow.apply {
            contentView = textview
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            elevation = 10f
        }

        // Measuring with UNSPECIFIED gives the text's natural size before it is shown, which the
        // offsets below need.
        textview.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Offsets place the popup half its width to the left and its height plus 20px above the
        // anchor's bottom-left corner.
        popupWindow.showAsDropDown(
            anchorView,
            -textview.measuredWidth / 2,
            -textview.measuredHeight - 20
        )

        // Dismisses the popup after 5000 ms through the anchor view's handler, whether or not it
        // was already closed by an outside touch.
        anchorView.postDelayed({ popupWindow.dismiss() }, 5000)
    }

    override fun navigateToSurvey(bundle: Bundle?) {
    }

    override fun navigateToTestPressPlayer(video: VideoDetail?, accessToken: String, bundle: Bundle?) {
    }

    override fun navigateToScorm(
        url: String?,
        title: String?,
        id: String?,
        autoPlay: Boolean?,
        loop: Boolean?
    ) {
    }

    override fun navigateToAttachment() {
    }

    override fun navigateToAssignment() {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun navigateToPageHtml() {
    }

    override fun surveyAnswerSaved(
        answerArray: JSONArray,
        question: Question,
        pos: Int,
        subPos: Int,
        type: String,
        apiResponse: String
    ) {
    }

    /**
     * After _binding is cleared, the progress methods do nothing. The save observer is also
     * removed by hand, so a late save response is not handled after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        viewModel.metricSaveResponseLiveData.removeObserver(metricSaveResponseObserver)
    }

}
