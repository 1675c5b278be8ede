/*
 * Holds one question as a single flat record: its text, type, choice options, the answer and
 * comment the user gives, and grading and feedback results.
 */
package app.model

/**
 * As a data class, equality, hashCode and copy cover every constructor property, including the
 * mutable answer, comment and option lists, so changing them changes equality. Only
 * likertMatrixOptions has a default (a new empty list), so every other property must be supplied.
 */
data class Question(
    var additional_question: String,
    var answer: Any?,
    var character_limit: Int?,
    var comment_answer: String,
    val commentbox_required: Boolean,
    val commentbox_validation_required: Boolean,
    val is_answer_correct: Boolean,
    val max_choices: String?,
    val min_choices: String?,
    var option_list: MutableList<MatchOption>?,
    var other_answer: String,
    val other_answer_content: OtherAnswerContent?,
    val other_answer_required: Boolean,
    val question: String,
    val question_id: String,
    val question_type: String,
    val required: Boolean,
    val scale_type: String,
    val section_id: String,
    val url: String?,
    val extension: String?,
    var likertMatrixOptions: MutableList<MatchOption>?=ArrayList(), //likert
    val correct: String?,
    val incorrect: String?,
    val ans_check: Boolean?,
    val marks_earned: String?,
    val feedback:String?,
    val correct_answer_feedback:String?,
    val incorrect_answer_feedback: String?,
    var isStarRating: Boolean,
    var isEmojiRating: Boolean
)
