/*
 * Carries enquiry figures as immutable values; counts and percentages are stored as strings, while
 * the sales targets are integers with a boolean flag.
 */
package app.model

/**
 * The data, data_count and labels lists are independent, and no length match between them is
 * enforced.
 */
data class EnquiryStatistics(
    val booked_percentage: String,
    val current_booked_count: String,
    val current_delivered_count: String,
    val data: List<String>,
    val data_count: List<String>,
    val delivered_percentage: String,
    val labels: List<String>,
    val lost_count: String,
    val postponed_count: String,
    val test_drive_count: String,
    val sales_target: Int,
    val achieved_target: Int,
    val show_sales_target: Boolean
)
