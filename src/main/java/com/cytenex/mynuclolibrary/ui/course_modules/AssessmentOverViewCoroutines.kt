package com.cytenex.mynuclolibrary.ui.course_modules

import android.widget.Toast
import app.model.AssessmentOverview
import app.model.AssessmentOverviewResponse
import app.resources.StringResources
import com.cytenex.mynuclolibrary.util.CommonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Shows the overview: a locked assessment only says so (closing the screen), one with a completed
 * last attempt lists the attempts, any other one shows the start information.
 */
internal suspend fun assessmentObserverCoroutine(response: AssessmentOverviewResponse?, fragment: AssessmentOverViewFragment) =
    with(fragment) {
        response ?: return@with
        isLocked = response.is_locked
        val assessment = response.assessment_overview ?: return@with
        binding.startContainer.removeAllViews()
        binding.attemptsContainer.removeAllViews()
        if (isLocked) {
            var message = getString(StringResources.assessment_is_locked)
            if (assessment.unlock_datetime.isNotEmpty()) {
                message += "\n${getString(StringResources.assessment_will_be_unlocked_on)} ${assessment.unlock_datetime}"
            }
            CommonUtils.showConfirmAlertOneButton(requireContext(), message) { requireActivity().finish() }
        } else if (checkLastAttemptPublished(assessment.participant_attempt_list, assessment.on_going_attempt_id)) {
            renderAttemptInfo(assessment)
        } else {
            renderStartInfo(assessment)
        }
    }

/** The course's details changed (e.g. a certificate): the overview is loaded again. */
internal suspend fun courseDetailObserverCoroutine(fragment: AssessmentOverViewFragment) = with(fragment) {
    viewModel.assessmentOverView(encId, encModuleId, assessmentType())
}

/** A new attempt was made: the overview is loaded again and offers it. */
internal suspend fun assessmentNewAttemptResponseHandler(response: String, fragment: AssessmentOverViewFragment) = with(fragment) {
    if (JSONObject(response).optString("status") == "Success") {
        viewModel.assessmentOverView(encId, encModuleId, assessmentType())
    } else {
        Toast.makeText(requireContext(), getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show()
    }
}

/** The attempt started: the assessment opens on it. */
internal suspend fun assessmentStartResponseHandler(response: String, fragment: AssessmentOverViewFragment, assessment: AssessmentOverview) =
    with(fragment) {
        val reply = JSONObject(response)
        val args = arguments
        if (reply.optString("status") != "Success" || args == null) {
            Toast.makeText(requireContext(), getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show()
            return@with
        }
        args.putString("ModuleTitle", moduleTitle)
        args.putString("enc_id", encId)
        args.putString("enc_module_id", encModuleId)
        args.putString("AttemptId", reply.optString("attempt_id"))
        args.putString("lock_date_time", assessment.lock_datetime)
        args.putBoolean("AssessmentShowAnswerResult", assessment.assessment_show_answer_result)
        args.putBoolean("AssessmentShowResult", assessment.assessment_show_result)
        assessment.outcome_fields?.let {
            args.putBoolean("outcome_marks_earned", it.marks_earned)
            args.putBoolean("outcome_percentage_obtained", it.percentage_obtained)
        }
        if (assessment.assessment_timer_required) {
            args.putBoolean("assessment_timer_required", true)
            args.putString("assessment_time", assessment.assessment_time)
            args.putString("assessment_time_spent", assessment.assessment_time)
        }
        args.putBoolean("proctoring_required", assessment.proctoring_required)
        args.putBoolean("isCompleted", false)
        args.putBoolean("IsMultipleAttempt", assessment.assessment_multiple_attempt)
        if (assessment.assessment_multiple_attempt) {
            args.putInt("TotalAttempts", assessment.assessment_multiple_attempt_value)
            args.putInt("AttemptsLeft", assessment.assessment_multiple_attempt_value - checkAttendedAttempts(assessment.participant_attempt_list))
        }
        (requireActivity() as ModulesActivity).navigateToAssessment(args)
    }

private fun assessmentType() = JSONObject().put("type", "assessment").toString().toRequestBody("application/json".toMediaTypeOrNull())
