/*
 * Holds one action item record with its course, event, program and user identifiers, date strings,
 * display flags and completion percentages.
 */
package app.model

/**
 * As a data class, equality, hashCode and copy cover all the properties, and only assess_from,
 * module_id and type may be null.
 */
data class ActionItem(
    val assess_from: String?,
    val attempt_id: String,
    val course_date_show: Boolean,
    val course_end_date: String,
    val course_id: String,
    val course_start_date: String,
    val created_from: String,
    val enc_id: String,
    val event_date_show: Boolean,
    val event_end_date: String,
    val event_id: String,
    val event_start_date: String,
    val id: String,
    val item_title: String,
    val last_updated: String,
    val lock_unlock_date: String,
    val module_id: String?,
    val percentage_balance: Int,
    val percentage_complete: Int,
    val program_id: String,
    val user_id: String,
    val type:String?
)
