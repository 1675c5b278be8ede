package app.model

/**
 * details is non-null, so every ProfileResponse carries a ProfileDetails together with its status.
 */
data class ProfileResponse(
        val details: ProfileDetails,
        val status: String
)
