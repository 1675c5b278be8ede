/*
 * Wraps a non-null list of LapPost items together with a status string.
 */
package app.model

data class LAPPostResponse(
    val posts: List<LapPost>,
    val status: String
)
