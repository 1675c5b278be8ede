/*
 * Pairs a status string with a meeting url that may be null.
 */
package app.model

data class JoinMeetingResponse(
    val status: String,
    val url: String?
)
