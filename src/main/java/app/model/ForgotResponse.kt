/*
 * Pairs a required status with an id and a message that may be null.
 */
package app.model

data class ForgotResponse(
    val status: String,
    val id: String?,
    val message: String?
)
