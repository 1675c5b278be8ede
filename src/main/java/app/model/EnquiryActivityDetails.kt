/*
 * Groups pending_tasks and todays_tasks, which EnquiryActivityStatisticsResponse carries as its
 * details.
 */
package app.model

data class EnquiryActivityDetails(
    val pending_tasks: PendingTasks,
    val todays_tasks: TodaysTasks
)
