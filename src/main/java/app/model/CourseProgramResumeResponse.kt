/*
 * Pairs a single non-null CourseProgramResume with a status string in one immutable value.
 */
package app.model

data class CourseProgramResumeResponse(
    val data: CourseProgramResume,
    val status: String
)
