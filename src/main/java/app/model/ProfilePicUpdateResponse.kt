/*
 * Carries a message and a status string, both required and read-only.
 */
package app.model

data class ProfilePicUpdateResponse(
    val message: String,
    val status: String
)
