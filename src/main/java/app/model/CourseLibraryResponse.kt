/*
 * Holds a count, a list of CourseLibrary items, and a status string.
 */
package app.model

data class CourseLibraryResponse(
    val count: Int,
    val `item_list`: List<CourseLibrary>,
    val status: String
)
