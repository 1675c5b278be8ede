/*
 * Pairs a MetricComponents payload with a status string in one immutable value.
 */
package app.model

data class MetricComponentsResponse(
    val metric_components: MetricComponents,
    val status: String
)
