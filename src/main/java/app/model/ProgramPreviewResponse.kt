/*
 * Bundles one ProgramPreview payload with a status string in a single value.
 */
package app.model

data class ProgramPreviewResponse(
    val details: ProgramPreview,
    val status: String
)
