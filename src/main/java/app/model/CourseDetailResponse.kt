/*
 * Pairs one CourseDetails value with a status string in a single immutable value.
 */
package app.model

data class CourseDetailResponse(
   val courseDetails: CourseDetails,
   val status: String
)
