/*
 * Session schedule record that serializes itself into a JSONObject keyed by its property names.
 */
package app.model

import org.json.JSONObject

data class SessionContent(
    val end_time: String?,
    val facilitator: String,
    val session_date: String,
    val start_time: String?,
    val timezone: String,
    val title: String,
    val status: String?
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        // A null end_time, start_time or status makes put drop that key instead of writing JSON
        // null.
        json.put("end_time", this.end_time)
        json.put("facilitator", this.facilitator)
        json.put("session_date", this.session_date)
        json.put("start_time", this.start_time)
        json.put("timezone", this.timezone)
        json.put("title", this.title)
        json.put("status", this.status)
        return json
    }
}
