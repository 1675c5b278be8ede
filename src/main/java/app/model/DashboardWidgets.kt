/*
 * Carries a user's profile fields, role and company identifiers, and dashboard widget settings
 * held in one string.
 */
package app.model

/**
 * The two Boolean fields are flags for participant action items and the calendar; every other
 * field is a non-null String.
 */
data class DashboardWidgets(
    val company_id: String,
    val contact_no: String,
    val date_of_birth: String,
    val email_id: String,
    val employee_code: String,
    val fname: String,
    val gender: String,
    val lname: String,
    val name: String,
    val participant_action_item_show: Boolean,
    val participant_calendar_show: Boolean,
    val role_id: String,
    val user_id: String,
    val widget_settings: String
)
