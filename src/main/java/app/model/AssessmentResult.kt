/*
 * Holds an assessment outcome as strings and serializes it into a JSONObject keyed by property
 * name.
 */
package app.model

import org.json.JSONObject

data class AssessmentResult(
    val attempts: String,
    val percentage: String,
    val result: String?,
    val score: String
) {
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("attempts", attempts)
        jsonObject.put("percentage", percentage)
        // A null result removes the key instead of storing null.
        jsonObject.put("result", result)
        jsonObject.put("score", score)
        return jsonObject
    }
}
