/*
 * Holds a logo string and four color strings as read-only properties, without data-class equality.
 */
package app.model

class BrandingConfig(
    val logo: String,
    val primary_color: String,
    val primary_color_dark: String,
    val primary_color_light: String,
    val secondary_color: String
)
