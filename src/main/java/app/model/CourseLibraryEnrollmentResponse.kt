/*
 * Holds one EncodedId as data, with message and status strings.
 */
package app.model

data class CourseLibraryEnrollmentResponse(
    val data: EncodedId,
    val message: String,
    val status: String
)
