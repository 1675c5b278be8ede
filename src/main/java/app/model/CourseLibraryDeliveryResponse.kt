/*
 * Pairs a list of CourseLibraryDelivery values with a status string.
 */
package app.model

data class CourseLibraryDeliveryResponse(
    val data: List<CourseLibraryDelivery>,
    val status: String
)
