/*
 * Pairs a list of ProgramCourseVo entries, possibly empty, with a status string.
 */
package app.model

data class ProgramCourseListResponse(
    val courses: List<ProgramCourseVo>,
    val status: String
)
