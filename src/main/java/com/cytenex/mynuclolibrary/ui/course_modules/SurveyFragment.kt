/*
 * Runs the survey variant of the assessment screen. It fetches sections from either the
 * session-feedback call or the course-module survey call, depending on an argument, and sends each
 * save to the matching endpoint. Slider, Rating and Likert Matrix questions are built here as
 * plain child views of the question's layout. Their answers are later read back from those same
 * views, so the order in which the views are added is what links each answer to its option.
 */
package com.cytenex.mynuclolibrary.ui.course_modules

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSeekBar
import app.model.MatchOption
import app.model.Question
import resources.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import java.math.BigInteger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * A course, generic or session-feedback survey: the assessment's question screen, loaded from and
 * saved to the survey endpoints, with the survey's own slider, rating and Likert-matrix questions.
 */
class SurveyFragment : AssessmentFragment() {

    /**
     * Read from the arguments on every access; missing arguments or a missing key both count as
     * false.
     */
    private val fromSession get() = arguments?.getBoolean("IsFromSessionFeedback") == true

    override suspend fun loadQuestions() {
        // The session-feedback call needs the current attempt id in a JSON body, while the course
        // survey call needs only the ids.
        val response = if (fromSession) {
            val body = JSONObject().put("attempt_id", attemptId).toString().toRequestBody("application/json".toMediaTypeOrNull())
            viewModel.getSessionFeedbackSurvey(encId, encModuleId, body)
        } else {
            viewModel.courseModuleSurvey(encId, encModuleId)
        } ?: return
        attemptId = response.attempt_id
        isCompleted = response.module_attedned
        sectionList = response.section_list
        if (sectionList.isEmpty()) return
        // The resume position is looked up only for an unfinished attempt, so a completed one
        // opens from its default position.
        if (!isCompleted) getResumedPosition(sectionList)
        startSurveyTimeTakenTimer()
        renderSection()
    }

    /**
     * The same save request and track positions go to whichever endpoint matches how the survey
     * was opened.
     */
    override suspend fun send(action: String, body: RequestBody, answers: JSONArray, question: Question) =
        if (fromSession) viewModel.saveSessionSurvey(action, encId, encModuleId, body, answers, question, sectionTrack, questionTrack)
        else viewModel.surveySaveSingle(action, encId, encModuleId, body, answers, question, sectionTrack, questionTrack)

    /** The outcome message; closing it leaves the survey (a to-do goes on through the app's start). */
    override fun submitted(response: JSONObject) {
        // A non-empty outcome message passed in the arguments takes precedence over the server's
        // "message".
        val message = arguments?.getString("generic_survey_outcome_message").orEmpty().ifEmpty { response.optString("message") }
        CommonUtils.showConfirmAlertOneButton(requireContext(), CommonUtils.removeHtml(message)) {
            if (arguments?.getBoolean("IsFromTODO") == true) startActivity(Intent(requireContext(), RoutingActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * Returns a save callback for the three survey-only question types and null for any other
     * type.
     */
    override fun renderOther(question: Question, layout: LinearLayout): ((String) -> Unit)? {
        val options = question.option_list.orEmpty()
        return when (question.question_type) {
            "Slider" -> {
                options.forEach { option ->
                    val seekBar = AppCompatSeekBar(requireContext()).apply { max = option.max; tag = option.option_id }
                    val input = EditText(requireContext())
                    input.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    input.addTextChangedListener(SliderTextWatcher(option, seekBar, input))
                    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                            // Only drags by the user are copied into the text field, so progress
                            // set by the text watcher does not echo back into it.
                            if (fromUser) input.setText(progress.toString())
                        }
                        override fun onStartTrackingTouch(bar: SeekBar) = Unit
                        override fun onStopTrackingTouch(bar: SeekBar) = Unit
                    })
                    layout.addView(TextView(requireContext()).apply { text = "${option.title} (${option.min ?: 0}-${option.max} ${option.unit})" })
                    layout.addView(seekBar)
                    layout.addView(input)
                }
                saver(question, layout)
            }
            "Rating" -> {
                val bar = RatingBar(requireContext()).apply { numStars = options.size; stepSize = 1f }
                // Shows the saved option's position as stars: a stored answer matching the third
                // option gives rating 3, and no match gives indexOfFirst -1, which becomes 0
                // stars.
                bar.rating = (options.indexOfFirst { it.option_id == answerOf(question).firstOrNull() } + 1).toFloat()
                layout.addView(bar)
                saver(question, layout)
            }
            "Likert Matrix" -> {
                question.likertMatrixOptions.orEmpty().forEach { row ->
                    val spinner = Spinner(requireContext())
                    spinner.tag = row.option_id
                    // A blank first entry means nothing is chosen, so spinner position n maps to
                    // option n - 1.
                    spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, listOf("") + options.map { it.title })
                    layout.addView(TextView(requireContext()).apply { text = row.title })
                    layout.addView(spinner)
                }
                saver(question, layout)
            }
            else -> null
        }
    }

    private fun saver(question: Question, layout: LinearLayout): (String) -> Unit = { action ->
        if (action == "save" && !moveNext) confirm(SaveDialogListener(question, layout)) else saveSliderQuestion(question, layout, action)
    }

    /** Saves a slider, rating or Likert-matrix answer from the question's views. */
    fun saveSliderQuestion(question: Question, view: View, action: String) {
        val layout = view as LinearLayout
        val views = (0 until layout.childCount).map { layout.getChildAt(it) }
        val options = question.option_list.orEmpty()
        val answer: Any
        val answered: Boolean
        when (question.question_type) {
            "Rating" -> {
                // With five options, 3 stars saves options[2]. Zero stars gives getOrNull(-1), an
                // empty answer and answered = false.
                val stars = (views.first { it is RatingBar } as RatingBar).rating.toInt()
                answer = options.getOrNull(stars - 1)?.option_id.orEmpty()
                answered = stars > 0
            }
            "Likert Matrix" -> {
                val rows = views.filterIsInstance<Spinner>()
                answer = JSONArray(rows.map { JSONObject().put("option_id", it.tag).put("answer", options.getOrNull(it.selectedItemPosition - 1)?.option_id.orEmpty()) })
                // The answer counts as complete only when every row has a real choice, not the
                // blank entry.
                answered = rows.all { it.selectedItemPosition > 0 }
            }
            else -> {
                val inputs = views.filterIsInstance<EditText>()
                // Each option adds a label, a seek bar and an input in that order, so the view
                // before an input is its seek bar, which holds the option id.
                answer = JSONArray(inputs.map { JSONObject().put("option_id", views[views.indexOf(it) - 1].tag).put("answer", it.text.toString()) })
                answered = inputs.all { it.text.isNotEmpty() }
            }
        }
        saveAnswer(question, JSONObject().put("answer", answer), action, answered)
    }

    inner class SaveDialogListener(private val question: Question, private val view: View) :
        DialogButtonListener {
        override fun onPositiveButtonClick() {
            saveSliderQuestion(question, view, "save")
        }

        override fun onNegativeButtonClick() {

        }

        override fun onNeutralButtonClick() {

        }
    }
    inner class SliderTextWatcher(
        private val qOption: MatchOption,
        private val seekBar: AppCompatSeekBar,
        private val etInput: EditText
    ) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (charSequence.toString().isNotEmpty()) {
                // The text is parsed with BigInteger, and the comparisons below then convert it
                // with toInt.
                val entered = BigInteger(charSequence.toString())
                val max = BigInteger(qOption.max.toString())
                val min = qOption.min

                // With max 10 and min 2: typing "5" moves the slider to 5, typing "1" leaves the
                // slider where it is, and typing "12" clears the field.
                if (entered.toInt() <= max.toInt()) {
                    // Only move the slider once the value is within [min, max]
                    if (min == null || entered.toInt() >= min.toInt()) {
                        seekBar.progress = entered.toInt()
                        // Keeps the cursor at the end of the text after the slider moves.
                        etInput.setSelection(etInput.text.length)
                    }
                } else {
                    // Clearing the field triggers this watcher again with empty text, which the
                    // isNotEmpty check skips.
                    etInput.setText("")
                    seekBar.progress = 0
                    Toast.makeText(requireContext(), requireContext().getString(R.StringResources.not_more_than) + " " + qOption.max.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }
}
