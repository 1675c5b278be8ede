/*
 * Wraps a VdoCipherDetail payload together with a status string in one object.
 */
package app.model

data class VdoCipherApiResponse(
    val details: VdoCipherDetail,
    val status: String
)
