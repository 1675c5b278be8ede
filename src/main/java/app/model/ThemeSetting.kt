/*
 * Holds favicon and page_title strings with a nested ThemeDetails value.
 */
package app.model

data class ThemeSetting(
    val favicon: String,
    val page_title: String,
    val theme_details: ThemeDetails
)
