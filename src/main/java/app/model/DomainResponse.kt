/*
 * Holds a status string, a BrandingConfig theme and a nullable message.
 */
package app.model

data class DomainResponse(
    val status: String,
    val theme_details: BrandingConfig,
    val message: String?,
)
