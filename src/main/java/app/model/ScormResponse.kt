/*
 * Pairs a required ScormDetail with non-null group id and status strings.
 */
package app.model

data class ScormResponse(
    val details: ScormDetail,
    val group_id: String,
    val status: String
)
