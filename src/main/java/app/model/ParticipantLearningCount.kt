/*
 * Groups integer counts for assessments, courses, mandatory items, programs and a total.
 */
package app.model

data class ParticipantLearningCount(
    val assessment_count: Int,
    val course_count: Int,
    val mandatory_count: Int,
    val program_count: Int,
    val total_count: Int
)
