package app.model

/**
 * Represents a user's answer to a Likert matrix question.
 */
data class LikertMatrixAnswer(
    val option_list: List<AssignmentRubricOption>
)
