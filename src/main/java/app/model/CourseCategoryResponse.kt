/*
 * Pairs a read-only list of CourseCategory values with a status string.
 */
package app.model

data class CourseCategoryResponse(val categories: List<CourseCategory>,
                                  val status: String)
