/*
 * Wraps a list of upcoming activity widgets as one page.
 */
package app.model

data class UpcomingActivityWidgetPage(
  val items: List<UpcomingActivityWidget>
)
