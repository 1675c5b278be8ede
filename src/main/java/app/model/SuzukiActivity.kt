/*
 * Holds one activity record with its dealer, date, start and end times, description, overdue text
 * and completion state.
 */
package app.model

/**
 * The customer, enquiry, location, vehicle and remarks fields, and completed_date, are nullable
 * and may be null, while the other fields are required non-null strings or a Boolean.
 */
data class SuzukiActivity(
    val activity: String,
    val buyer_type: String?,
    val city: String?,
    val completed_date: String?,
    val customer_name: String?,
    val date: String,
    val dealer_name: String,
    val description: String,
    val end_time: String,
    val enquiry_id: String?,
    val enquiry_number: String?,
    val id: String,
    val is_completed: Boolean,
    val model: String?,
    val mobile_number: String?,
    val overdue_text: String,
    val remarks: String?,
    val start_time: String,
    val state: String?
)
