/*
 * Holds one assignment question's title, type, comment, user answer and Likert matrix answer.
 */
package app.model

data class AssignmentQuestionItem(
    val comment: String,
    val likert_matrix_answer: LikertMatrixAnswer,
    val question_title: String,
    val question_type: String,
    val user_answer: String
)
