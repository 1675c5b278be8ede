/*
 * Carries a survey attempt's sections, status and lock flag; survey_details may be null, which
 * toString prints as survey_details=null.
 */
package app.model

data class SurveyQuestionResponse(

    val attempt_id: String,
    val module_attedned: Boolean,
    val section_list: List<Section>,
    val status: String,
    val is_locked: Boolean,
    val survey_details: LockUnlockDetail?
) {
    override fun toString(): String {
        return "SurveyQuestionResponse(attempt_id=$attempt_id, module_attedned=$module_attedned, section_list=$section_list, status=$status, is_locked=$is_locked, survey_details=$survey_details)"
    }
}
