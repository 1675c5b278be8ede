/*
 * Describes a survey's look through color strings, a title, an optional background image and four
 * display flags.
 */
package app.model

/**
 * The background image, both button colors and the text color may be null, and every other field
 * is required.
 */
data class SurveyDesign(
    val answer_color: String,
    val background_color: String,
    val background_img: String?,
    val button_color: String?,
    val button_text_color: String?,
    val error_color: String,
    val question_color: String,
    val show_footer_details: Boolean,
    val show_header_details: Boolean,
    val show_progress_bar: Boolean,
    val show_question_number: Boolean,
    val survey_title: String,
    val text_color: String?
)
