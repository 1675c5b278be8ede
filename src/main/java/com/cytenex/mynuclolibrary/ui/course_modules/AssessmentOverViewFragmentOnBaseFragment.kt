package com.cytenex.mynuclolibrary.ui.course_modules

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.model.AssessmentOverview
import app.model.AssessmentOverviewResponse
import app.resources.R
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Shows an assessment's overview for the module given by the ENC_ID and ENC_MODULE_ID arguments,
 * and either starts a new attempt or forwards to the assessment screen.
 */
class AssessmentOverViewFragment : BaseFragment<AssessmentOverviewViewModel>(), CoroutineObserver,
    BindingInterface {

    private lateinit var encId: String
    private lateinit var moduleTitle: String
    private lateinit var encModuleId: String
    lateinit var binding: FragmentAssessmentOverViewBinding
    private var isLocked: Boolean = false

    override fun setUpViews(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            view.let { this.hideBottomNav() }
            // A missing argument becomes the text "null" through toString(), not a null value.
            this.moduleTitle = it.getString(Constants.MODULE_TITLE).toString()
            this.encId = it.getString(Constants.ENC_ID).toString()
            this.encModuleId = it.getString(Constants.ENC_MODULE_ID).toString()
        }
        this.binding.toolbarCustom.ivBack.setOnClickListener { this.requireActivity().finish() }
        this.updateUI()
    }

    override fun observeCoroutine(flow: Flow<AppDataHandler>?) {
        this.savedStateHandle?.setChange(Constants.ASSESSMENT, ActivityCoroutine.ASSESSMENT,
            this)
        // The saved-state change is registered first, and the handle is observed on the main
        // thread 400 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            this.observeSavedStateHandle()
        }, 400)
    }

    override fun initSavedStateHandle(flow: Flow<AppDataHandler>?) {
        runAsLifecycleCoroutine {
            this.viewModel.assessmentOverView(this.encId, this.encModuleId, flow)
        }
    }

    override fun observeCenterLiveData() {
        this.viewModel.assessmentOverviewLiveData.observe(this) {
            when (it) {
                is AppDataHandler.Loading -> {
                    // A Loading state with isLoading false leaves the loader as it is.
                    if (it.isLoading) {
                        this.showLoader(this.requireContext())
                    }
                }
                is AppDataHandler.HideLoading -> this.stopLoader()
                is AppDataHandler.Success<*> -> runAsLifecycleCoroutine {
                    // A result that is not an AssessmentOverviewResponse becomes null, and run()
                    // then does nothing.
                    AssessmentObserverCoroutine(it.result as? AssessmentOverviewResponse).run()
                }
                is AppDataHandler.Error -> {
                    // An error without a message shows nothing.
                    it.message?.let { it1 ->
                        showToast(this.requireActivity(),
                            it1)
                    }
                }
                else -> {
                    // Checked first because requireActivity() throws once the fragment is
                    // detached.
                    if (this.activity != null) {
                        showToast(this.requireActivity(),
                            getString(R.StringResources.something_went_wrong))
                    }
                }
            }
        }
    }

    override fun updateUI() {
        this.binding.pullToRefresh.setOnRefreshListener {
            // The pull spinner is cleared immediately rather than when the reload finishes.
            this.binding.pullToRefresh.isRefreshing = false
            this.binding.webView.reload()
        }
    }

    override fun createBinding(parent: ViewGroup?) {
        this.binding =
            FragmentAssessmentOverViewBinding.inflate(layoutInflater, parent, false)
        this.setContentView(this.binding.root)
    }

    // Called from the start button of the welcome message
    private fun startAssessmentInfo(assessment: AssessmentOverview) {
        // Proctored assessments go to the permissions screen instead of creating an attempt here.
        if (assessment.proctoring_required) {
            val intent = Intent(requireContext(), PermissionsActivity::class.java)
            this.openActivity(intent)
        } else {
            JSONObject()
                .apply {
                    this.put("type", "assessment")
                    this.put("enc_id", encId)
                    // is_continue_attempt is sent as the string "false", not a JSON boolean.
                    this.put("is_continue_attempt", "false")
                }
                .let {
                    val body =
                        it.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    this.newAttemptCallAsLifecycleCoroutine(body, assessment)
                }
        }
    }

    private fun checkAttendedAttempts(paredList: Any?): Int {
        // Counts attempts in progress, waiting for evaluation, being evaluated or published; any
        // other status is ignored. A null or non-list argument gives 0.
        var attemptCount: Int = 0
        (paredList as? MutableList<Attempt>)?.forEach { attemptItem ->
            if (attemptItem.status.toInt() == Constants.in_progress || attemptItem.status.toInt() == Constants.waiting_for_evaluation ||
                attemptItem.status.toInt() == Constants.evaluating || attemptItem.status.toInt() == Constants.published
            ) {
                attemptCount++
            }
        }
        return attemptCount
    }

    private fun checkLastAttemptPublished(
        attemptList: Any?,
        onGoingAttemptId: String,
    ): Boolean {
        var isLastAttemptPublished = false
        (attemptList as? MutableList<Attempt>)?.forEach { attemptItem ->
                    if (onGoingAttemptId == attemptItem.id) {
                        if (attemptItem.status.toInt() == Constants.published) isLastAttemptPublished = true
                        // return@forEach only skips to the next item, so the whole list is still
                        // scanned. The flag is never reset, so any matching attempt that is
                        // published makes this true.
                        return@forEach
                    }
                }
        return isLastAttemptPublished
    }

    private fun getPercentageAndResult(
        onGoingAttemptId: String,
        attemptList: Any?,
    ): JSONObject {
        // Stops at the first matching published attempt that has a result. Otherwise the object
        // stays empty, and the callers' optString and optBoolean then give "" and false.
        val resultJSON = JSONObject()
        (attemptList as? MutableList<Attempt>)?.forEach { attemptItem ->
            if ((onGoingAttemptId == attemptItem.id) && attemptItem.status.toInt() == Constants.published &&
                attemptItem.assessment_result != null
            ) {
                val result = attemptItem.assessment_result
                val percentageString = "${result!!.percentage.toDouble().roundOff()} %"
                resultJSON.put("Percentage", percentageString)
                resultJSON.put("Result", result.result)
                // Marks are shown as obtained over total, e.g. 7 of 10 gives "7/10".
                val assessmentMarks = "${result.ans_markobt}/${result.total_marks}"
                resultJSON.put("Marks", assessmentMarks)
                resultJSON.put("show_marks", result.show_marks)
                return resultJSON
            }
        }
        return resultJSON
    }

    fun getResultForLastAttempt(attemptList: Any?, onGoingAttemptId: String): String {
        var result = ""
        (attemptList as? MutableList<Attempt>)?.forEach { attemptItem ->
            if ((onGoingAttemptId == attemptItem.id) && attemptItem.status.toInt() == Constants.published) {
                // If assessment_result is null, the template produces the text "null". The result
                // is then non-empty, which still satisfies the result.isNotEmpty() check in the
                // branch below.
                result = "${attemptItem.assessment_result?.result}"
                return@forEach
            }
        }
        return result
    }

    /**
     * Chooses the screen from the overview response: the lock dialog, the started-attempt welcome
     * view, the attempts screen, direct navigation to the assessment, or the start info.
     */
    inner class AssessmentObserverCoroutine(private val response: AssessmentOverviewResponse?) {
        fun run() {
            if (response != null) {
                isLocked = response.is_locked
                response.assessment_overview?.let { assessment ->
                    when {
                        // A locked assessment takes priority over every other state. The only way
                        // out is the dialog, whose positive button closes the activity.
                        isLocked -> {
                            var localMessage = getString(R.StringResources.assessment_is_locked)
                            // The unlock date is appended on a new line, and only when the server
                            // sends a non-empty one.
                            if (response.assessment_overview!!.unlock_datetime.isNotEmpty()) {
                                localMessage += "\n${getString(R.StringResources.assessment_will_be_unlocked_on)}" +
                                        " ${response.assessment_overview!!.unlock_datetime}"
                            }
                            CommonUtils.showConfirmAlertOneButton(
                                requireContext(),
                                localMessage,
                                UnlockDialogCloseListener()
                            )
                        }
                        assessment.is_attempt_started -> {
                            binding.webViewLayout.visibility = View.VISIBLE
                            binding.tvWelcomeBtnInfo.visibility = View.VISIBLE
                            binding.welcomeMsgBtn.visibility = View.VISIBLE
                            binding.attemptsInfo.visibility = View.GONE
                            binding.startInfo.visibility = View.GONE
                            binding.tvAssessmentIntroduction.visibility = View.GONE
                            binding.startContainer.visibility = View.GONE
                            binding.tvNormalBtnInfo.visibility = View.GONE
                            binding.tvTotalAttempt.visibility = View.GONE
                            if (assessment.assessment_multiple_attempt) {
                                val result = checkAttendedAttempts(assessment.participant_attempt_list)
                                // Zero counted attempts shows the first-attempt text; otherwise it
                                // reads as "attempted N in past".
                                if (result == 0) {
                                    binding.tvAttemptLeft.text =
                                        getString(R.StringResources.you_are_going_to_take_the_first_attempt)
                                } else {
                                    binding.tvAttemptLeft.text =
                                        "${getString(R.StringResources.you_have_attempted)} $result " +
                                                getString(R.StringResources.in_past)
                                }
                                binding.tvAttemptLeft.visibility = View.VISIBLE
                            }

                            if (assessment.assessment_timer_required) {
                                val timerMsg =
                                    "${requireContext().getString(R.StringResources.assessment_contains)} " +
                                            "${assessment.section_list.size} ${
                                                requireContext().getString(R.StringResources.sections_and_has_time_limit)
                                            } ${assessment.assessment_time}"
                                binding.tvTimerInfo.text = timerMsg
                            }

                            assessment.welcome_msg?.let { welcomeMsg ->
                                binding.webView.loadDataWithBaseURL(
                                    "https://production.example/api/v1/", welcomeMsg,
                                    "text/html", "UTF-8", null
                                )
                            }
                            // button Text
                            binding.welcomeMsgBtn.text = assessment.welcome_btn_text

                            binding.tvWelcomeBtnInfo.text =
                                getString(R.StringResources.to_start_the) + " " +
                                        getString(R.StringResources.assessment) + ", " +
                                        getString(R.StringResources.please_click_on) +
                                        " '${assessment.welcome_btn_text}'"
                            // Kotlin binds && tighter than ||, so this reads (not published and
                            // timer required) or proctoring required or multiple attempts.
                            // Proctored or multi-attempt assessments always show the start info,
                            // even after a published attempt.
                            if (!checkLastAttemptPublished(
                                    assessment.participant_attempt_list,
                                    assessment.on_going_attempt_id
                                )
                                && assessment.assessment_timer_required ||
                                assessment.proctoring_required ||
                                assessment.assessment_multiple_attempt
                            ) {
                                renderStartInfo(assessment)
                            }

                            binding.welcomeMsgBtn.setOnClickListener {
                                startAssessmentInfo(
                                    assessment
                                )
                            }
                        }
                        else -> {
                            binding.webViewLayout.visibility = View.GONE
                            binding.tvWelcomeBtnInfo.visibility = View.GONE
                            binding.welcomeMsgBtn.visibility = View.GONE


                            val isLastAttemptPublished = checkLastAttemptPublished(
                                assessment.participant_attempt_list,
                                assessment.on_going_attempt_id
                            )
                            val result = getResultForLastAttempt(
                                assessment.participant_attempt_list, assessment.on_going_attempt_id
                            )
                            // Order matters: a published attempt on a multi-attempt assessment
                            // shows the attempts screen before any of the conditions below are
                            // checked.
                            when {
                                (isLastAttemptPublished)
                                        &&
                                        assessment.assessment_multiple_attempt -> {
                                    renderAttemptInfo(assessment)
                                }
                                (!assessment.welcome_msg.isNullOrEmpty()) ||
                                        (isLastAttemptPublished) ||
                                        result.isNotEmpty() ||
                                        (!assessment.assessment_timer_required &&
                                                !assessment.proctoring_required &&
                                                !assessment.assessment_multiple_attempt
                                                ) -> {
                                    // This fragment's own arguments bundle is filled and reused as
                                    // the navigation bundle. If arguments is null, nothing is
                                    // stored and no navigation happens.
                                    arguments?.putString("lock_date_time", assessment.lock_datetime)
                                    arguments?.putString("ModuleTitle", moduleTitle)
                                    arguments?.putString("enc_id", encId)
                                    arguments?.putString("enc_module_id", encModuleId)
                                    arguments?.putString("AttemptId", assessment.on_going_attempt_id)
                                    arguments?.putBoolean(
                                        "AssessmentShowAnswerResult",
                                        assessment.assessment_show_answer_result
                                    )
                                    arguments?.putBoolean(
                                        "AssessmentShowResult",
                                        assessment.assessment_show_result
                                    )
                                    if (assessment.assessment_timer_required) {
                                        arguments?.putBoolean(
                                            "assessment_timer_required",
                                            true
                                        )
                                        arguments?.putString(
                                            "assessment_time",
                                            assessment.assessment_time
                                        )
                                        // The time spent is seeded with the full assessment time,
                                        // the same value as assessment_time.
                                        arguments?.putString(
                                            "assessment_time_spent",
                                            assessment.assessment_time
                                        )
                                    }
                                    // On this path proctoring_required is always passed as false.
                                    // The start handler passes the assessment's own value instead.
                                    arguments?.putBoolean(
                                        "proctoring_required",
                                        false
                                    )
                                    arguments?.putBoolean(
                                        "isCompleted",
                                        isLastAttemptPublished
                                    )


                                    if (isLastAttemptPublished) {
                                        val resultJSON = getPercentageAndResult(
                                            assessment.on_going_attempt_id,
                                            assessment.participant_attempt_list
                                        )
                                        arguments?.putString(
                                            "Marks",
                                            resultJSON.optString("Marks")
                                        )
                                        arguments?.putString(
                                            "Percentage",
                                            resultJSON.optString("Percentage")
                                        )
                                        arguments?.putString(
                                            "Result",
                                            resultJSON.optString("Result")
                                        )
                                        arguments?.putBoolean(
                                            "show_marks",
                                            resultJSON.optBoolean("show_marks")
                                        )

                                        // The attempt label always ends in 1. If the fragment has
                                        // no context, the label text becomes "null 1".
                                        arguments?.putString(
                                            "CurrentAttempt",
                                            "${context?.getString(R.StringResources.attempt)} 1"
                                        )


                                        assessment.outcome_fields?.let {
                                            arguments?.putBoolean(
                                                "outcome_marks_earned",
                                                it.marks_earned
                                            )
                                            arguments?.putBoolean(
                                                "outcome_percentage_obtained",
                                                it.percentage_obtained
                                            )
                                            arguments?.putBoolean(
                                                "outcome_assessment_result",
                                                it.assessment_result
                                            )
                                        }
                                    }
                                    // The apply receiver is the assessment's multi-attempt flag,
                                    // which is passed on as IsMultipleAttempt.
                                    assessment.assessment_multiple_attempt
                                            .apply {
                                                arguments?.putBoolean("IsMultipleAttempt", this)
                                            }
                                    // Navigation assumes the host activity is ModulesActivity; any
                                    // other host throws ClassCastException.
                                    arguments?.let {
                                        (requireActivity() as ModulesActivity).navigateToAssessment(
                                            it
                                        )
                                    }
                                }
                                else ->
                                    renderStartInfo(assessment)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class AssessmentNewAttemptResponseHandler(private val response: String) {
        suspend fun handle() {
            // A body that is not a JSON object makes JSONObject throw. Any status other than
            // "Success", including a missing one, shows the generic toast.
            if (JSONObject(response).optString("status") == "Success") {
                JSONObject()
                    .apply {
                        this.put("type", "assessment")
                    }
                    .let {
                        val data = it.toString().toRequestBody("application/json".toMediaTypeOrNull())
                        // After a successful new attempt, the overview is requested again so the
                        // screen reflects the new state.
                        viewModel.assessmentOverView(encId, encModuleId, data)
                    }

            } else {
                activity?.let {
                    showToast(it,
                        getString(R.StringResources.something_went_wrong))
                }
            }
        }
    }

    /**
     * Handles the start-attempt response by building the navigation arguments for the new attempt.
     */
    inner class AssessmentStartResponseHandler(
        private val response: String,
        private val assessment: AssessmentOverview,
    ) {
        fun handle() {
            // On success the attempt id from the response is passed on, and the assessment's own
            // proctoring and multi-attempt flags are kept.
            if (JSONObject(response).optString("status") == "Success") {
                val attemptId = JSONObject(response).optString("attempt_id")
                arguments?.putString("ModuleTitle", moduleTitle)
                arguments?.putString("enc_id", encId)
                arguments?.putString("enc_module_id", encModuleId)
                arguments?.putString("AttemptId", attemptId)
                arguments?.putBoolean(
                    "AssessmentShowAnswerResult",
                    assessment.assessment_show_answer_result
                )
                arguments?.putBoolean("AssessmentShowResult", assessment.assessment_show_result)
                assessment.outcome_fields?.let {
                    arguments?.putBoolean("outcome_marks_earned", it.marks_earned)
                    arguments?.putBoolean("outcome_percentage_obtained", it.percentage_obtained)
                }
                if (assessment.assessment_timer_required) {
                    arguments?.putBoolean("assessment_timer_required", true)
                    arguments?.putString("assessment_time", assessment.assessment_time)
                    arguments?.putString("assessment_time_spent", assessment.assessment_time)
                }
                arguments?.putBoolean(
                    "proctoring_required",
                    assessment.proctoring_required
                )
                arguments?.putBoolean("isCompleted", false)
                arguments?.putBoolean(
                    "IsMultipleAttempt",
                    assessment.assessment_multiple_attempt
                )
                // Attempt totals are only added for multi-attempt assessments; otherwise the
                // destination gets no TotalAttempts or AttemptsLeft.
                if (assessment.assessment_multiple_attempt) {
                    val result = checkAttendedAttempts(assessment.participant_attempt_list)
                    arguments?.putInt("TotalAttempts", assessment.assessment_multiple_attempt_value)
                    // Attempts left is the configured total minus the counted attempts, e.g. 3
                    // allowed with 1 published gives 2. The value is not clamped at zero.
                    arguments?.putInt(
                        "AttemptsLeft",
                        assessment.assessment_multiple_attempt_value - result)
                }
                arguments?.let {
                    (requireActivity() as ModulesActivity).navigateToAssessment(it)
                }
            } else {
                activity?.let {
                    showToast(it,
                        getString(R.StringResources.something_went_wrong))
                }
            }
        }
    }

    inner class UnlockDialogCloseListener : DialogButtonListener {
        /**
         * Only the positive button acts; the negative and neutral buttons leave the activity open.
         */
        override fun onNegativeButtonClick() {}
        override fun onPositiveButtonClick() {
            requireActivity().finish()
        }

        override fun onNeutralButtonClick() {}
    }

    /**
     * Requests the assessment overview again with type "assessment", as the new-attempt handler
     * does after a success.
     */
    inner class CourseDetailObserverCoroutine {

        suspend fun run() {
            JSONObject()
                .apply {
                    this.put("type", "assessment")
                }
                .let {
                    val data = it.toString().toRequestBody("application/json".toMediaTypeOrNull())
                    viewModel.assessmentOverView(encId, encModuleId, data)
                }
        }
    }
}
