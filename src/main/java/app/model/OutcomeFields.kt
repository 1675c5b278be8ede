/*
 * Holds four boolean flags and converts them to a JSONObject keyed by the same snake_case names as
 * the properties.
 */
package app.model

import org.json.JSONObject

data class OutcomeFields(
    val assessment_result: Boolean,
    val assignment_result: Boolean,
    val marks_earned: Boolean,
    val percentage_obtained: Boolean
) {

    /**
     * Each call builds a new JSONObject, so earlier results are left unchanged.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("assessment_result", assessment_result)
        json.put("assignment_result", assignment_result)
        json.put("marks_earned", marks_earned)
        json.put("percentage_obtained", percentage_obtained)
        return json
    }
}
