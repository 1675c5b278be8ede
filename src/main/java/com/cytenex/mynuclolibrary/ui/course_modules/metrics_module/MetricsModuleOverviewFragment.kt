/*
 * Loads the metric overview for one course module and shows each earlier attempt as a tappable
 * card, plus a retake card when more attempts are allowed. onCreate gets the view model from the
 * Kodein-supplied factory, registers this fragment as its navigator and reads the module ids and
 * title from the arguments. onViewCreated sets up the toolbar, back handling and the LiveData
 * observer, then posts a JSON body of type "metric" through the view model. The response comes
 * back through the observer, which rebuilds the cards. Tapping a card opens the result screen, and
 * retaking opens the date selection screen; both copy this fragment's arguments.
 */
package com.cytenex.mynuclolibrary.ui.course_modules.metrics_module

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.cytenex.mynuclolibrary.databinding.FragmentMetricsOverviewBinding
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.ModuleFragmentCallbacks
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import app.model.AssessmentOverview
import app.model.AttemptItem
import app.model.MetricOverview
import app.model.MetricOverviewResponse
import app.model.Question
import app.model.VideoDetail
import resources.R
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Of the navigator and callback methods, only navigateToMetricsModuleDateSelection,
 * navigateToMetricsModuleResult and showException have bodies here; all the others are empty.
 */
class MetricsModuleOverviewFragment : Fragment(), KodeinAware, ModuleFragmentCallbacks, MetricsModuleView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()

    private lateinit var encId: String
    private lateinit var encModuleId: String
    lateinit var viewModel: CourseModuleViewModel
    private lateinit var moduleTitle: String
    private var isAttended = false
    /**
     * Stays null until the first non-null overview response arrives, and displayAttemptCards reads
     * this field rather than its parameter's list.
     */
    private var attemptList: List<AttemptItem>? = null

    private var _binding: FragmentMetricsOverviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Null responses are ignored. attemptList must be assigned before displayAttemptCards runs,
     * since that method iterates the field.
     */
    private val metricOverviewObserver = Observer<MetricOverviewResponse?> { response ->
        response?.let {
            val metricOverview = it.metric_overview
            attemptList = metricOverview.attempt_list
            displayAttemptCards(metricOverview)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives a destroyed view. setNavigator
        // gives it this fragment so it can call the navigation and error methods below.
        viewModel = ViewModelProvider(this, factory).get(CourseModuleViewModel::class.java)
        viewModel.setNavigator(this)

        // Missing arguments fall back to empty strings, so every lateinit field is set before
        // onViewCreated reads them.
        encId = arguments?.getString("enc_id", "") ?: ""
        encModuleId = arguments?.getString("enc_module_id", "") ?: ""
        moduleTitle = arguments?.getString("ModuleTitle", "") ?: ""
        isAttended = arguments?.getBoolean("isCompleted", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMetricsOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupBackHandling()
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again when the view is recreated, for example on return from the back stack.
        setupObservers()

        val payload = JSONObject().apply {
            put("type", "metric")
        }

        // The coroutine runs in the fragment's lifecycleScope. The result is not returned here; it
        // arrives through metricOverviewResponseLiveData and metricOverviewObserver.
        lifecycleScope.launch {
            viewModel.getMetricOverview(
                encId = encId,
                encModuleId = encModuleId,
                requestBody = payload.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
        }
    }

    private fun displayAttemptCards(metricOverview: MetricOverview) {
        // Clearing first keeps a repeated response from stacking duplicate cards under the old
        // ones.
        binding.attemptsContainer.removeAllViews()

        // Each card is inflated with attachToRoot false so its layout params come from the
        // container, then added explicitly at the end of the loop.
        attemptList?.forEachIndexed { index, attempt ->
            val cardView = layoutInflater.inflate(
                R.layout.item_metric_attempt_card,
                binding.attemptsContainer,
                false
            )

            val tvTitle = cardView.findViewById<TextView>(R.id.tvAttemptNumber)
            val tvStart = cardView.findViewById<TextView>(R.id.tvStartDate)
            val tvEnd = cardView.findViewById<TextView>(R.id.tvEndDate)
            val cardAttempt = cardView.findViewById<CardView>(R.id.cardAttempt)

            // Numbering is one-based: the element at index 0 is shown as "Attempt 1".
            tvTitle.text = "Attempt ${index + 1}"
            tvStart.text = "Start Date: ${attempt.start_date ?: "N/A"}"
            tvEnd.text = "End Date: ${attempt.end_date ?: "N/A"}"

            cardAttempt.setOnClickListener {
                // A tap does nothing when the attempt has no encrypted id.
                attempt.enc_attempt_id?.let { enc_attempt_id ->
                    navigateToMetricsModuleResult(
                        attemptId = enc_attempt_id, isFromOverview = true
                    )
                }
            }

            binding.attemptsContainer.addView(cardView)
        }

        val isMultipleAttempt = metricOverview.metric_multiple_attempt
        // A null or non-numeric limit becomes 0, so the retake card is never shown in that case.
        val metricAttempts = metricOverview.metric_multiple_attempt_value?.toIntOrNull() ?: 0
        val currentAttempts = attemptList?.size ?: 0

        // Example: the limit is "3" and one attempt is listed, so 3 > 1 and the card shows "2"
        // followed by the attempts-left string. With 3 attempts listed, or with multiple attempts
        // disabled, no retake card is added.
        if (isMultipleAttempt && metricAttempts > currentAttempts) {
            val paddingInPx = resources.getDimensionPixelSize(R.dimen.dp_10)

            // The retake card is built in code rather than inflated. It has a grey background and
            // vertical padding taken from the dp_10 dimension.
            val cardView = CardView(requireContext()).apply {
                setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey))
                cardElevation = 2f
                useCompatPadding = true
                setContentPadding(0, paddingInPx, 0, paddingInPx)
            }

            val verticalLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
            }

            // Inflate the ascent button layout
            val buttonLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.ascent_button, binding.attemptsContainer, false) as LinearLayout

            // Set button text
            val button = buttonLayout.findViewById<MaterialButton>(R.id.btnApply)
            button.text = getString(R.string.retake_metrics)
            // The retake button goes through startNewMetricAttempt, so a failed navigation is
            // reported through showException.
            button.setOnClickListener {
                startNewMetricAttempt()
            }

            // Create a text view for attempts left
            val infoText = TextView(requireContext()).apply {
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                text = "${metricAttempts - currentAttempts} ${getString(R.string.attempts_left)}"
            }

            // Add info text and button layout to the vertical layout
            verticalLayout.addView(infoText)
            verticalLayout.addView(buttonLayout)

            // Add everything to CardView
            cardView.addView(verticalLayout)

            // Add the CardView to the attemptsContainer
            binding.attemptsContainer.addView(cardView)
        }


        // Toggle visibility based on whether any views were added
        binding.attemptsContainer.visibility =
            if (binding.attemptsContainer.childCount == 0) View.GONE else View.VISIBLE
    }
    override fun assessmentStartResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {
    }

    override fun audioTimeSave(apiResponse: String, completed: String, playable: Boolean) {
    }

    override fun htmlAttendedSave(apiResponse: String) {
    }

    override fun navigateToAssignment() {

    }

    override fun navigateToAttachment() {

    }

    override fun navigateToAudio(audioUrl: String?, moduleTitle: String?, moduleId: String?, completeTime: Int?, isCompleted: Boolean?, lessonType: String?, startPoint: Int?, endPoint: Int?, nextLessonId: Int?, lessonId: Boolean?) {
    }

    override fun navigateToMetricsModuleComponents(attemptId: String) {

    }

    /**
     * All current arguments (enc_id, enc_module_id, ModuleTitle, isCompleted) are copied, so the
     * date screen gets the same module context plus the new flag.
     */
    override fun navigateToMetricsModuleDateSelection(isNewAttemptRequired: Boolean) {
        val fragment = MetricsModuleDateFragment()

        val args = Bundle().apply {
            putAll(requireArguments())  // pass along existing args
            putBoolean("isNewAttemptRequired", isNewAttemptRequired)  // add the new flag
        }

        fragment.arguments = args

        // replace puts the next screen in R.id.container, and addToBackStack lets a back-stack pop
        // return to this overview; the view is then recreated and the overview is requested again.
        parentFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun navigateToMetricsModuleInstructions() {

    }

    override fun navigateToMetricsModuleOverview() {

    }

    override fun navigateToMetricsModuleRating(isEditable: Boolean, isFirstRating: Boolean, attemptId: String) {

    }

    /**
     * Uses the same argument-copy and replace pattern as the date selection, adding the tapped
     * attempt's id and the isFromOverview flag.
     */
    override fun navigateToMetricsModuleResult(attemptId: String, isFromOverview: Boolean) {
        val fragment = MetricsModuleResultFragment()

        val args = Bundle().apply {
            putAll(requireArguments())  // pass along existing args
            putString("AttemptId", attemptId)
            putBoolean("isFromOverview", isFromOverview)
        }

        fragment.arguments = args

        parentFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun navigateToPageHtml() {
    }

    override fun navigateToScorm(scoUrl: String?, moduleTitle: String?, moduleId: String?, isCompleted: Boolean?, isPassed: Boolean?) {
    }

    override fun navigateToSurvey(args: Bundle?) {
    }

    override fun navigateToTestPressPlayer(videoContentVo: VideoDetail?, accessToken: String, args: Bundle?) {
    }

    override fun videoTimeSave(apiResponse: String, completed: String, playable: Boolean) {
    }

    override fun assessmentNewAttemptResponse(apiResponse: String, assessmentDetailVo: AssessmentOverview) {

    }
    /**
     * The title comes from the ModuleTitle argument. The built-in action bar title is hidden so
     * that only toolbarTitle shows it.
     */
    private fun setupToolbar() {
        binding.toolbarTitle.text = moduleTitle
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // Lifecycle-aware menu provider handling the home button
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        requireActivity().finish()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun setupObservers() {
        viewModel.metricOverviewResponseLiveData.observe(viewLifecycleOwner, metricOverviewObserver)
    }

    private fun setupBackHandling() {
        // Enabled from the start and bound to the view lifecycle, this callback finishes the
        // activity on back, so system back does not pop to an earlier fragment from this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }

    /**
     * showProgress and hideProgress are empty in this class, so the catch mainly reports an
     * exception thrown while building or committing the fragment transaction.
     */
    private fun startNewMetricAttempt() {
        try {
            showProgress()
            navigateToMetricsModuleDateSelection(true)
        } catch (exception: Exception) {
            hideProgress()
            this.showException(exception)
        }
    }
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun showException(e: Exception) {
        // AppException clears the stored data before the shared handler runs. The handler is
        // skipped if the fragment is no longer attached to an activity.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.let { handleException(it, e) }
        }
    }

    override fun navigateToAssessmentOverView() {
    }

    override fun surveyAnswerSaved(answerArray: JSONArray, question: Question, mediaType: Int, answerId: Int, type: String, apiResponse: String) {
    }
}
