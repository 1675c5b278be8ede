package app.model

/**
 * Every flag is a non-nullable Boolean, and data-class equality compares all eight flags together.
 */
data class CompanySettings(
        val participant_profile_restriction: Boolean,
        val discussion_forum_restriction: Boolean,
        val participant_discussion_forum_hide: Boolean,
        val participant_gamification_hide: Boolean,
        val participant_leaderboard_hide: Boolean,
        val participant_badges_hide: Boolean,
        val participant_hide_progress: Boolean,
        val session_survey_feedback_mandatory: Boolean
)
