/*
 * Groups four item lists, each with a Boolean check flag beside it, plus a tc_accepted flag;
 * tc_accepted_data is the only nullable property, so readers must handle its absence.
 */
package app.model

data class TodoList(
    val course_feedback: List<CourseFeedback>,
    val course_feedback_check: Boolean,
    val external_survey_check: Boolean,
    val external_survey: List<GenericSurvey>,
    val session_survey: List<SessionSurvey>,
    val session_survey_check: Boolean,
    val tc_accepted: Boolean,
    val tc_accepted_data: TermsCondition?,
    val announcement_check: Boolean,
    val unread_announcements: List<UnreadAnnouncement>,
)
