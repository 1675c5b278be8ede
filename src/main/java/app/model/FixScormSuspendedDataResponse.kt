/*
 * Carries an optional message and an optional status, and either may be null.
 */
package app.model

data class FixScormSuspendedDataResponse(
    val message: String?,
    val status: String?
)
