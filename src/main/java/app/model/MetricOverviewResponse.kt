/*
 * Wraps one MetricOverview with a status that, unlike BannerResponse's, may be null.
 */
package app.model

data class MetricOverviewResponse(val metric_overview: MetricOverview, val status: String?)
