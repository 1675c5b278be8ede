/*
 * Holds one scored module entry, keeping points and earned date as unparsed strings.
 */
package app.model

data class ParticipantScore(
    val course_name: String,
    val earned_date: String,
    val module_name: String,
    val module_type: String,
    val points: String
)
