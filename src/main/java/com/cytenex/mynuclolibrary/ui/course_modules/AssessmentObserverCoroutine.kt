/*
 * Applies a loaded assessment response to the fragment. It shows or hides the lock notice and
 * resets the section and question tracks. It copies the response's flags into fragment state and
 * fills in the score and result area. When the response has sections, it may start the countdown
 * timer, then starts the time-taken timer and renders the current section. A null response changes
 * nothing.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.view.View

import app.model.AssessmentComponentsResponse

import resources.ColorResources as ColorRes
import app.resources.StringResources

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Coroutine to load the UI from the assessment response.
 * Start timer if timer required is enabled
 * */
internal suspend fun AssessmentFragment.observeAssessmentResponse(response: AssessmentComponentsResponse?) {
    response?.let {
        val lockTime = arguments?.getString("lock_date_time", "")
        // A missing or empty lock date hides the lock notice.
        if (lockTime.isNullOrEmpty()) {
            binding.tvLockInfo.visibility = View.GONE
        }else{
            val completeString = "$moduleTitle ${getString(StringResources.will_be_locked_on)} $lockTime"
            binding.tvLockInfo.text = completeString
            binding.tvLockInfo.visibility = View.VISIBLE
        }
        //reset part and question track
        sectionTrack = 0
        questionTrack = 0

        sectionList = it.section_list
        // A resume position is only looked for when the attempt is not completed and has at least
        // one section.
        if (!isCompleted) {
            if (sectionList.isNotEmpty()) {
                getResumedPosition(sectionList)
            }
        }
        isTimerRequired = it.assessment_timer_required
        assessmentShowAnswerResult = it.assessment_show_answer_result
        showAnswer = it.assessment_show_result
        binding.tvAttempts.text = currentAttempt
        // Scores appear only when all three flags are true; in every other case the result reads
        // as not yet announced, and the marks layout is hidden.
        if (showMarks && isCompleted && assessmentShowResult) {
            binding.tvScore.text = marks
            binding.tvPercentage.text = percentage
            if (outComeMarksEarned)
                binding.assessmentMarksLayout1.visibility = View.VISIBLE
            if (outcomePercentageObtained)
                binding.percentageLayout.visibility = View.VISIBLE
            if (outComeMarksEarned && outcomePercentageObtained)
                binding.scoreSeparator.visibility = View.VISIBLE
            if (!result.isNullOrEmpty()) {
                // Any non-empty result other than exactly "Pass" is shown in red.
                if (result == "Pass") {
                    binding.tvResult.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorRes.completed_green
                        )
                    )
                } else {
                    binding.tvResult.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.red))
                }
                binding.tvResult.text = result
                if (outcomeAssessmentResult)
                    binding.assessmentMarksLayout2.visibility = View.VISIBLE
            } else {
                // When the result is empty, the result layout stays hidden even though scores are
                // shown.
                binding.assessmentMarksLayout2.visibility = View.GONE
            }
        } else {
            binding.tvResult.text = getString(StringResources.result_yet_to_be_announced)
            binding.assessmentMarksLayout1.visibility = View.GONE
            binding.assessmentMarksLayout2.visibility = View.VISIBLE
        }
        if (it.section_list.isNotEmpty()) {

            //Timer
            if (it.assessment_timer_required && !isCompleted) {
                // The seek time is read as HH:mm:ss and taken from midnight in the same format, so
                // the zone offset cancels; for example, "00:05:30" gives 330000 ms, or 330
                // seconds.
                if (it.participant_seek_time.isNotEmpty()) {
                    //Get seek time already participated
                    val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    //Convert seek time to seconds
                    val date1 = simpleDateFormat.parse("00:00:00")
                    val date2 = simpleDateFormat.parse(it.participant_seek_time)
                    // A null parse result counts as 0 ms.
                    val difference = (date2?.time ?: 0) - (date1?.time ?: 0)
                    existingParticipantSeekTime = TimeUnit.MILLISECONDS.toSeconds(difference)
                }
                // The countdown starts only for an uncompleted, timed assessment, but the
                // time-taken timer and rendering run whenever sections exist.
                startToolbarTimer(
                    getMilliSeconds(
                        it.assessment_time,
                        it.participant_seek_time
                    ).toString()
                )
            }
            //Start survey time taken timer
            startSurveyTimeTakenTimer()
            //Render section contents
            renderSection()
        }
    }
}
