package app.model

/**
 * details is non-null, so every ProfileVo carries a ProfileDetails together with its status.
 */
data class ProfileVo(
        val details: ProfileDetails,
        val status: String
)
