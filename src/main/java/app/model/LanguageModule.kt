/*
 * Language entry with a nullable code and name, plus a mutable selection flag.
 */
package app.model

data class LanguageModule(
    var langCode: String?,
    var languageName: String?,
    var isSelected: Boolean
)
