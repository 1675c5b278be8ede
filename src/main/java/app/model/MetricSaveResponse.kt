/*
 * Holds status, message and gamification points, plus two certificate ids typed Any? that may be
 * null.
 */
package app.model

data class MetricSaveResponse(
    val certificate_id: Any?,
    val gamification_point: Int,
    val message: String,
    val program_certificate_id: Any?,
    val status: String
)
