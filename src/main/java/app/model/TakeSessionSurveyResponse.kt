/*
 * Wraps a list of SessionSurvey items together with a status string in one response.
 */
package app.model

data class TakeSessionSurveyResponse(
        val data: List<SessionSurvey>,
        val status: String
)
