/*
 * Pairs a status string with a list of IdTitle values.
 */
package app.model

data class LeaderBoardCoursesResponse(
    val status: String,
    val data: List<IdTitle>
)
