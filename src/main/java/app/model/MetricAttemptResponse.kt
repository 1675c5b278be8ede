/*
 * All three fields are nullable, so callers must handle each being absent.
 */
package app.model

data class MetricAttemptResponse(
    val attempt_id: String?,
    val message: String?,
    val status: String?
)
