/*
 * Holds one metric entry with its answer, comments and file link; all eleven properties are
 * nullable, so any may be missing.
 */
package app.model

data class MetricAnswer(
    val metric_unit_id: String?,
    val module_id: String?,
    val metric_title: String?,
    val metric_description: String?,
    val metric_unit: String?,
    val metric_validation: String?,
    val file_required: Boolean?,
    val metric_answer: String?,
    val comments: String?,
    val file_url: String?,
    val approved_impact: String?
)
