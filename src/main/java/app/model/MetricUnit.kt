/*
 * Every field is nullable, so callers must null-check each property before use.
 */
package app.model

data class MetricUnit(
    val file_required: Boolean?,
    val id: String?,
    val metric_description: String?,
    val metric_title: String?,
    val metric_unit: String?,
    val metric_validation: String?,
    val module_id: String?
)
