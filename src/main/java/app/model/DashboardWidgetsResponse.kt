/*
 * Wraps a DashboardWidgets payload in data, with a status string beside it.
 */
package app.model

data class DashboardWidgetsResponse(
    val data: DashboardWidgets,
    val status: String
)
