/*
 * Immutable survey record holding identifiers, boolean display and answering flags, text fields
 * and a nested SurveyDesign.
 */
package app.model

/**
 * Every property is non-null, so construction needs all nineteen values, and generated equality
 * compares every one, including survey_design.
 */
data class GenericSurvey (
    val block_previous_answer: Boolean,
    val cover_photo: String,
    val description: String,
    val event_id: String,
    val is_mandatory: Boolean,
    val module_id: String,
    val module_settings: String,
    val outcome_success_msg: String,
    val publish: String,
    val show_navigation_menu: Boolean,
    val show_progress_bar: Boolean,
    val show_single_question: Boolean,
    val status: String,
    val survey_code: String,
    val survey_design: SurveyDesign,
    val survey_id: String,
    val survey_title: String,
    val welcome_msg: String,
    val enc_id: String,
)
