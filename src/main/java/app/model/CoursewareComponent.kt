/*
 * Models one courseware module, which may hold nested child modules, and turns it into an org.json
 * JSONObject whose keys match the property names. toJson walks the tree recursively, so each
 * child's object is built before it is wrapped in the parent's array. assessment_result and
 * outcome_fields are mutable, so the output shows their values at the moment of the call.
 */
package app.model

import org.json.JSONArray
import org.json.JSONObject

data class CoursewareComponent(
    val attachment_download: Boolean,
    val attended: Boolean,
    val childComponets: List<CoursewareComponent>,
    val complete_status: String?,
    val enc_module_id: String,
    val feedback_given: Boolean,
    val hierarchy: Int,
    val isParent: Boolean,
    val is_completion_criteria: Boolean,
    val lock_period: String?,
    val lock_required: Boolean,
    val message: String,
    val module_duration: String?,
    val show_assessment_result: Boolean,
    var assessment_result: AssessmentResult?= null,
    var outcome_fields: OutcomeFields?= null,
    val module_id: String,
    val module_open: Boolean,
    val name: String,
    val proctoring_enabled: Boolean,
    val required_to_next: Boolean,
    val satisfied_status: String,
    val score: String,
    val seek_time: String,
    val time_spent: String,
    val total_time: String,
    val type: String?,
    val unlock_required: Boolean,
    val is_restrict_fastforward: Boolean,
    val url: String,
    val session_content: SessionContent? = null
){
    fun toJson(): JSONObject{
        val json = JSONObject()
        json.put("attachment_download", attachment_download)
        json.put("attended", attended)
        // The recursion goes as deep as the modules are nested. An empty childComponets list still
        // writes the key, with an empty array as its value.
        json.put("childComponets", JSONArray(childComponets.map { it.toJson() }))
        // org.json's put removes the key when given null, so a null complete_status, lock_period,
        // module_duration or type is left out of the output rather than written as JSON null.
        json.put("complete_status", complete_status)
        json.put("enc_module_id", enc_module_id)
        json.put("feedback_given", feedback_given)
        json.put("hierarchy", hierarchy)
        json.put("isParent", isParent)
        json.put("is_completion_criteria", is_completion_criteria)
        json.put("lock_period", lock_period)
        json.put("lock_required", lock_required)
        json.put("message", message)
        json.put("module_duration", module_duration)
        json.put("show_assessment_result", show_assessment_result)
        // The same omission holds here. A null assessment_result, outcome_fields or
        // session_content leaves no key; otherwise that object's own toJson result is embedded.
        json.put("assessment_result", assessment_result?.toJson())
        json.put("outcome_fields", outcome_fields?.toJson())
        json.put("module_id", module_id)
        json.put("module_open", module_open)
        json.put("name", name)
        json.put("proctoring_enabled", proctoring_enabled)
        json.put("required_to_next", required_to_next)
        json.put("satisfied_status", satisfied_status)
        json.put("score", score)
        json.put("seek_time", seek_time)
        json.put("time_spent", time_spent)
        json.put("total_time", total_time)
        json.put("type", type)
        json.put("unlock_required", unlock_required)
        json.put("is_restrict_fastforward", is_restrict_fastforward)
        json.put("url", url)
        json.put("session_content", session_content?.toJson())

        return json
    }
}
