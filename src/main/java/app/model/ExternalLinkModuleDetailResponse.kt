/*
 * Holds a module's URL, whether it was attended, and a status string.
 */
package app.model

data class ExternalLinkModuleDetailResponse(
    val module_attended: Boolean,
    val status: String,
    val url: String
)
