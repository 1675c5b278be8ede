/*
 * Immutable data class holding a status, a token, a UserProfile and login flags.
 */
package app.model

/**
 * Only a_val and otp_id may be null; labels accepts elements of any type.
 */
data class LoginResponse(
    val a_val: String?,
    val status: String,
    val token: String,
    val user: UserProfile,
    val uv_value: String,
    val labels: List<Any>,
    val login_device_popup: Boolean,
    val otp_id: String?,
    val two_factor_authentication: Boolean
)
