/*
 * Wraps a single ThemeSetting in data alongside a status string.
 */
package app.model

data class ThemeSettingsResponse(
    val data: ThemeSetting,
    val status: String
)
