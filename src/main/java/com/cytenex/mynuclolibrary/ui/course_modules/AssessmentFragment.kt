package com.cytenex.mynuclolibrary.ui.course_modules

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.AssessmentOverview
import app.model.MatchOption
import app.model.Question
import app.model.Section
import app.model.VideoDetail
import app.resources.LayoutIds
import app.resources.StringResources
import com.cytenex.mynuclolibrary.R
import app.resources.ViewIds
import com.cytenex.mynuclolibrary.adapter.DraggableMatchAdapter
import com.cytenex.mynuclolibrary.databinding.AssessmentBinding
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.DialogButtonListener
import com.cytenex.mynuclolibrary.util.handleException
import com.woxthebox.draglistview.DragListView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Takes one attempt of an assessment: the sections' questions one at a time, each answer saved as
 * it is given, the last one submitting the attempt, which opens the result. A completed attempt
 * is shown read-only with its score.
 */
open class AssessmentFragment : Fragment(), KodeinAware, CourseModuleView {

    override val kodein: Kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: CourseModuleViewModel
    private var _binding: AssessmentBinding? = null
    val binding get() = _binding!!

    var encId = ""
    var encModuleId = ""
    var attemptId = ""
    var sectionId = ""
    var moduleTitle = ""
    var currentAttempt = ""
    var marks = ""
    var percentage = ""
    var result: String? = null
    var isCompleted = false
    var showMarks = false
    var showAnswer = false
    var assessmentShowResult = false
    var assessmentShowAnswerResult = false
    var outComeMarksEarned = false
    var outcomePercentageObtained = false
    var outcomeAssessmentResult = false
    var isTimerRequired = false
    var isFinalSubmit = false
    var sectionTrack = 0
    var questionTrack = 0
    var sectionList: List<Section> = emptyList()
    var existingParticipantSeekTime = 0L
    var totalTimeSpent = 0L
    var moveNext = false
    private var toolbarTimer: CountDownTimer? = null
    private var timeUp = false
    private var saveCurrent: (String) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory)[CourseModuleViewModel::class.java]
        viewModel.setNavigator(this)
        val args = arguments ?: Bundle()
        encId = args.getString("enc_id", "")
        encModuleId = args.getString("enc_module_id", "")
        attemptId = args.getString("AttemptId", "")
        moduleTitle = args.getString("ModuleTitle", "")
        currentAttempt = args.getString("CurrentAttempt", "")
        marks = args.getString("Marks", "")
        percentage = args.getString("Percentage", "")
        result = args.getString("Result")
        isCompleted = args.getBoolean("isCompleted")
        showMarks = args.getBoolean("show_marks")
        assessmentShowResult = args.getBoolean("AssessmentShowResult")
        outComeMarksEarned = args.getBoolean("outcome_marks_earned")
        outcomePercentageObtained = args.getBoolean("outcome_percentage_obtained")
        outcomeAssessmentResult = args.getBoolean("outcome_assessment_result")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AssessmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarTitle.text = moduleTitle
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        binding.llQuestionLayout.orientation = LinearLayout.VERTICAL
        viewModel.isLoading.observe(viewLifecycleOwner) { lifecycleScope.launch { updateButtonVisibility(it) } }
        binding.btnPrevious.setOnClickListener { move(-1) }
        binding.btnSave.setOnClickListener { moveNext = false; saveCurrent("save") }
        binding.btnSaveNext.setOnClickListener {
            if (isCompleted) move(1) else { moveNext = true; saveCurrent("save") }
        }
        binding.btnSaveSubmit.setOnClickListener { isFinalSubmit = true; saveCurrent("save_submit") }
        lifecycleScope.launch { loadQuestions() }
    }

    open suspend fun loadQuestions() {
        val body = JSONObject().put("attempt_id", attemptId).toString().toRequestBody(JSON)
        observeAssessmentResponse(viewModel.assessmentComponents(encId, encModuleId, body))
    }

    /** A survey's own question types; null for a free-text question. */
    open fun renderOther(question: Question, layout: LinearLayout): ((String) -> Unit)? = null

    open suspend fun send(action: String, body: okhttp3.RequestBody, answers: JSONArray, question: Question) =
        viewModel.assessmentSave(action, encId, encModuleId, body, answers, question, sectionTrack, questionTrack)

    open fun submitted(response: JSONObject) = showResult(response)

    override fun onDestroyView() {
        toolbarTimer?.cancel()
        super.onDestroyView()
        _binding = null
    }

    /** Resumes at the first question not yet answered. */
    fun getResumedPosition(sections: List<Section>) {
        sections.forEachIndexed { s, section ->
            val q = section.question_list.indexOfFirst { answerOf(it).isEmpty() }
            if (q >= 0) {
                sectionTrack = s
                questionTrack = q
                return
            }
        }
    }

    /** Time left in ms: the assessment's time less the time already spent, both "HH:mm:ss". */
    fun getMilliSeconds(assessmentTime: String, seekTime: String): Long =
        maxOf(0L, (seconds(assessmentTime) - seconds(seekTime)) * 1000)

    fun startToolbarTimer(millis: String) {
        toolbarTimer?.cancel()
        toolbarTimer = object : CountDownTimer(millis.toLong(), 1000) {
            override fun onTick(left: Long) {
                val s = left / 1000
                binding.tvTimeCountToolbar.text = "%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
            }

            override fun onFinish() {
                timeUp = true
                isFinalSubmit = true
                saveCurrent("save_submit")
            }
        }.start()
    }

    fun startSurveyTimeTakenTimer() {
        if (isCompleted) return
        lifecycleScope.launch {
            while (isActive) {
                delay(1000)
                totalTimeSpent++
                existingParticipantSeekTime++
                saveTimerDetailsCoroutine()
                if (isTimerRequired) saveSeekTimerCoroutine()
            }
        }
    }

    fun renderSection() {
        val section = sectionList[sectionTrack]
        sectionId = section.section_id
        binding.tvSectionName.text = section.section_title
        binding.tvSectionDescription.text = CommonUtils.removeHtml(section.section_description)
        renderQuestion(section.question_list[questionTrack])
    }

    private fun currentQuestion() = sectionList[sectionTrack].question_list[questionTrack]

    private fun isLast() = sectionTrack == sectionList.lastIndex && questionTrack == sectionList[sectionTrack].question_list.lastIndex

    private fun move(step: Int) {
        val questions = sectionList[sectionTrack].question_list
        when {
            questionTrack + step in questions.indices -> questionTrack += step
            step > 0 && sectionTrack < sectionList.lastIndex -> { sectionTrack++; questionTrack = 0 }
            step < 0 && sectionTrack > 0 -> { sectionTrack--; questionTrack = sectionList[sectionTrack].question_list.lastIndex }
            else -> return
        }
        renderSection()
    }

    private fun renderQuestion(question: Question) {
        val total = sectionList.sumOf { it.question_list.size }
        val number = sectionList.take(sectionTrack).sumOf { it.question_list.size } + questionTrack + 1
        binding.tvQuestionNumber.text = getString(R.string.question_number_of, number, total)
        binding.tvQuestionName.text = CommonUtils.removeHtml(question.question)
        binding.tvRequired.visibility = if (question.required) View.VISIBLE else View.GONE
        binding.etComment.setText(question.comment_answer)
        binding.commentContainer.visibility = if (question.commentbox_required) View.VISIBLE else View.GONE
        binding.etComment.visibility = binding.commentContainer.visibility
        binding.btnPrevious.visibility = if (number > 1) View.VISIBLE else View.GONE
        binding.btnSaveNext.visibility = if (isLast()) View.GONE else View.VISIBLE
        binding.btnSaveSubmit.visibility = if (isLast() && !isCompleted) View.VISIBLE else View.GONE
        binding.btnSave.visibility = if (isCompleted) View.GONE else View.VISIBLE
        val layout = binding.llQuestionLayout
        layout.removeAllViews()
        val options = question.option_list.orEmpty()
        val given = answerOf(question)
        saveCurrent = when (question.question_type) {
            "Single Choice" -> {
                val adapter = RadioOptionAdapter(options, given.firstOrNull())
                layout.addView(optionList(adapter))
                val listener = SingleChoiceSaveListener(this, question, layout, adapter)
                ({ action -> if (action == "save" && !moveNext) confirm(listener) else saveSingleChoiceAnswer(question, layout, action, adapter) })
            }
            "Multiple Choice" -> {
                val adapter = CheckboxOptionAdapter(options, given.toMutableSet())
                layout.addView(optionList(adapter))
                val listener = MultipleChoiceSaveListener(this, question, layout, adapter)
                ({ action -> if (action == "save" && !moveNext) confirm(listener) else saveMultipleChoiceAnswer(question, layout, action, adapter) })
            }
            "Dropdown" -> {
                val spinner = Spinner(requireContext())
                spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, listOf("") + options.map { it.title })
                spinner.setSelection(options.indexOfFirst { it.option_id == given.firstOrNull() } + 1)
                layout.addView(spinner)
                val listener = SaveDropDownAnswerListener(this, question, layout, spinner)
                ({ action -> if (action == "save" && !moveNext) confirm(listener) else saveDropDownAnswer(question, layout, action, spinner) })
            }
            "Match The Following" -> {
                val matching = layoutInflater.inflate(LayoutIds.match_the_following, layout, false)
                val dragListView = matching.findViewById<DragListView>(ViewIds.dragListAnswer)
                val pairs = options.map { androidx.core.util.Pair(it.option_id, it) }
                options.forEach { matching.findViewById<LinearLayout>(ViewIds.dragListOriginal).addView(TextView(requireContext()).apply { text = it.title }) }
                dragListView.setLayoutManager(LinearLayoutManager(requireContext()))
                dragListView.setAdapter(DraggableMatchAdapter(pairs, LayoutIds.match_list_item_answer, ViewIds.item_layout, false, emptyList()), true)
                dragListView.setCanDragHorizontally(false)
                layout.addView(matching)
                lifecycleScope.launch {
                    if (!viewModel.getBooleanFromDataStore(AppDataStore.isMatchTheFollowingToolTipShown)) {
                        Toast.makeText(requireContext(), getString(R.string.match_the_following_tip), Toast.LENGTH_LONG).show()
                        saveMatchTheFollowingTipShown()
                    }
                }
                val listener = MatchTheFollowingSaveListener(this, question, dragListView)
                ({ action -> if (action == "save" && !moveNext) confirm(listener) else saveMatchTheFollowingQuestion(question, action, dragListView) })
            }
            else -> renderOther(question, layout) ?: run {
                val text = AppCompatEditText(requireContext())
                text.setText(question.answer as? String)
                question.character_limit?.let { text.filters = arrayOf(android.text.InputFilter.LengthFilter(it)) }
                layout.addView(text)
                val listener = FreeTextAnswerViewListener(this, question, layout, text)
                ({ action -> if (action == "save" && !moveNext) confirm(listener) else saveFreeTextQuestion(question, layout, action, text) })
            }
        }
        renderFeedback(question)
    }

    /** The marking of an answered question, once the attempt is completed and answers are shown. */
    private fun renderFeedback(question: Question) {
        val shown = isCompleted && showAnswer && question.ans_check == true
        binding.feedbackContainer.visibility = if (shown) View.VISIBLE else View.GONE
        binding.tvRightAnswer.visibility = if (shown && question.is_answer_correct) View.VISIBLE else View.GONE
        binding.tvWrongAnswer.visibility = if (shown && !question.is_answer_correct) View.VISIBLE else View.GONE
        binding.tvCorrectAnswer.text = if (shown && assessmentShowAnswerResult) question.correct.orEmpty() else ""
        binding.tvFeedBack.text = if (shown) question.feedback.orEmpty() else ""
    }

    private fun optionList(adapter: RecyclerView.Adapter<*>) = RecyclerView(requireContext()).apply {
        layoutManager = LinearLayoutManager(requireContext())
        this.adapter = adapter
    }

    fun confirm(listener: DialogButtonListener) =
        CommonUtils.showConfirmationAlertTwoButton(requireContext(), getString(R.string.save_answer_confirm), listener)

    fun saveSingleChoiceAnswer(question: Question, view: View, action: String, adapter: RadioOptionAdapter) =
        saveAnswer(question, JSONObject().put("answer", adapter.selected.orEmpty()), action, adapter.selected != null)

    fun saveMultipleChoiceAnswer(question: Question, view: View, action: String, adapter: CheckboxOptionAdapter) =
        saveAnswer(question, JSONObject().put("answer", JSONArray(adapter.selected.toList())), action, adapter.selected.isNotEmpty())

    fun saveDropDownAnswer(question: Question, view: View, action: String, spinner: Spinner) {
        val option = question.option_list.orEmpty().getOrNull(spinner.selectedItemPosition - 1)
        saveAnswer(question, JSONObject().put("answer", option?.option_id.orEmpty()), action, option != null)
    }

    fun saveFreeTextQuestion(question: Question, view: View, action: String, text: AppCompatEditText) {
        val answer = text.text.toString().trim()
        saveAnswer(question, JSONObject().put("answer", answer), action, answer.isNotEmpty())
    }

    fun saveMatchTheFollowingQuestion(question: Question, action: String, dragListView: DragListView) {
        val items = dragListView.adapter.itemList.filterIsInstance<androidx.core.util.Pair<String, MatchOption>>()
        val answer = JSONArray()
        question.option_list.orEmpty().forEachIndexed { i, option ->
            answer.put(JSONObject().put("option_id", option.option_id).put("match_choice", items.getOrNull(i)?.second?.match_choice))
        }
        saveAnswer(question, JSONObject().put("answer", answer), action, true)
    }

    /**
     * Sends one answer. A required question needs an answer, and a comment box that must be
     * filled needs a comment, except when the timer ran out.
     */
    fun saveAnswer(question: Question, answer: JSONObject, action: String, answered: Boolean) {
        val comment = binding.etComment.text.toString().trim()
        if (!timeUp && question.required && !answered) {
            isFinalSubmit = false
            Toast.makeText(requireContext(), getString(R.string.please_answer_the_question), Toast.LENGTH_SHORT).show()
            return
        }
        if (!timeUp && question.commentbox_required && question.commentbox_validation_required && comment.isEmpty()) {
            isFinalSubmit = false
            binding.tvCommentAlert.visibility = View.VISIBLE
            binding.tvCommentAlert.text = getString(StringResources.please_enter_your_comment)
            return
        }
        binding.tvCommentAlert.visibility = View.GONE
        answer.put("question_id", question.question_id).put("comment_answer", comment).put("other_answer", "")
        val answers = JSONArray().put(answer)
        val body = JSONObject().put("attempt_id", attemptId).put("section_id", sectionId).put("action", action)
            .put("answers", answers).toString().toRequestBody(JSON)
        lifecycleScope.launch { send(action, body, answers, question) }
    }

    override fun surveyAnswerSaved(answers: JSONArray, question: Question, sectionIndex: Int, questionIndex: Int, action: String, apiResponse: String) {
        viewModel.setIsLoading(false)
        question.answer = answers.optJSONObject(0)?.opt("answer")?.let { if (it is JSONArray) (0 until it.length()).map { i -> it.get(i).toString() } else it.toString() }
        question.comment_answer = answers.optJSONObject(0)?.optString("comment_answer").orEmpty()
        if (action == "save_submit") {
            toolbarTimer?.cancel()
            submitted(JSONObject(apiResponse))
        } else if (moveNext) {
            moveNext = false
            move(1)
        } else {
            Toast.makeText(requireContext(), JSONObject(apiResponse).optString("message"), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showResult(response: JSONObject) {
        val args = Bundle(arguments ?: Bundle())
        args.putString("Marks", response.optString("marks"))
        args.putString("TotalMarks", response.optString("total_marks"))
        args.putString("Percentage", response.optString("percentage"))
        args.putString("Result", response.optString("result"))
        args.putString("assessment_time_spent", response.optString("assessment_time_spent"))
        args.putString("average_time_spent", response.optString("average_time_spent"))
        args.putString("total_question", response.optString("total_question"))
        args.putString("asnwered_question_count", response.optString("answered_question_count"))
        args.putBoolean("AssessmentShowResult", assessmentShowResult)
        args.putInt("TotalAttempts", response.optInt("total_attempts"))
        args.putInt("AttemptsLeft", response.optInt("attempts_left"))
        args.putString("outcomeSuccessMessage", response.optString("outcome_success_msg"))
        args.putString("outcomeFailMessage", response.optString("outcome_fail_msg"))
        args.putBoolean("isShowMarksEarned", outComeMarksEarned)
        args.putBoolean("isShowPercentageObtained", outcomePercentageObtained)
        args.putBoolean("isShowAssessmentResult", assessmentShowResult)
        args.putBoolean("isThereFreeTextQuestion", sectionList.any { s -> s.question_list.any { it.question_type == "Free Text" } })
        parentFragmentManager.beginTransaction()
            .replace(ViewIds.container, AssessmentResultFragment().also { it.arguments = args }).commit()
    }

    /** One radio button per option; [selected] is the chosen option's id. */
    inner class RadioOptionAdapter(private val options: List<MatchOption>, var selected: String?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(RadioButton(parent.context)) {}
        override fun getItemCount() = options.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val button = holder.itemView as RadioButton
            val option = options[position]
            button.text = HtmlCompat.fromHtml(option.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
            button.isChecked = option.option_id == selected
            button.isEnabled = !isCompleted
            button.setOnClickListener {
                selected = option.option_id
                notifyDataSetChanged()
            }
        }
    }

    /** One check box per option; [selected] holds the chosen options' ids. */
    inner class CheckboxOptionAdapter(private val options: List<MatchOption>, val selected: MutableSet<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}
        override fun getItemCount() = options.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val box = holder.itemView as CheckBox
            val option = options[position]
            box.setOnCheckedChangeListener(null)
            box.text = HtmlCompat.fromHtml(option.title, HtmlCompat.FROM_HTML_MODE_LEGACY)
            box.isChecked = option.option_id in selected
            box.isEnabled = !isCompleted
            box.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                if (checked) selected.add(option.option_id) else selected.remove(option.option_id)
            }
        }
    }

    override fun showProgress() = viewModel.setIsLoading(true)

    override fun hideProgress() = viewModel.setIsLoading(false)

    override fun showException(e: Exception) {
        isFinalSubmit = false
        viewModel.setIsLoading(false)
        activity?.handleException(e)
    }

    override fun navigateToTestPressPlayer(videoDetail: VideoDetail?, tpKey: String, arg: Bundle?) = Unit
    override fun navigateToPageHtml() = Unit
    override fun navigateToSurvey(arg: Bundle?) = Unit
    override fun navigateToAssessmentOverView() = Unit
    override fun assessmentStartResponse(apiResponse: String, assessment: AssessmentOverview) = Unit
    override fun assessmentNewAttemptResponse(apiResponse: String, assessment: AssessmentOverview) = Unit
    override fun audioTimeSave(apiResponse: String, completed: String, finished: Boolean) = Unit
    override fun htmlAttendedSave(moduleId: String) = Unit
    override fun videoTimeSave(apiResponse: String, completed: String, finished: Boolean) = Unit
    override fun navigateToAudio(
        url: String?, courseId: String?, programId: String?, currentProgress: Int?, fromCourse: Boolean?,
        moduleId: String?, requiredDuration: Int?, type: Int?, position: Int?, fromSearch: Boolean?
    ) = Unit
    override fun navigateToScorm(launchUrl: String?, courseId: String?, moduleId: String?, closeSelf: Boolean?, fromPlayer: Boolean?) = Unit
    override fun navigateToAssignment() = Unit
    override fun navigateToAttachment() = Unit

    companion object {
        private val JSON = "application/json".toMediaTypeOrNull()

        /** "HH:mm:ss" (or "mm:ss") as seconds; anything else is 0. */
        fun seconds(time: String): Long =
            time.split(":").map { it.trim().toLongOrNull() ?: return 0 }.fold(0L) { acc, v -> acc * 60 + v }

        /** The option ids (or text) a question's stored answer holds. */
        fun answerOf(question: Question): List<String> = when (val a = question.answer) {
            null -> emptyList()
            is Collection<*> -> a.mapNotNull { (it as? Map<*, *>)?.get("option_id")?.toString() ?: it?.toString() }
            is Map<*, *> -> a.keys.map { it.toString() }
            else -> a.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
    }
}
