/*
 * Pairs one rubric option title with the user's answer, both as plain strings.
 */
package app.model

data class AssignmentRubricOption(
    val option_title: String,
    val user_answer: String
)
