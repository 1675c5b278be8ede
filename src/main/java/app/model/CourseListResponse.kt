/*
 * Pairs a count and status with a list of course items.
 */
package app.model

data class CourseListResponse(
    val count: Int,
    val item_list: List<CourseListVo>,
    val status: String
)
