/*
 * Holds one node of a program's course tree and turns it into an org.json object. Each node
 * carries course, item, program and scheduling fields plus a list of child nodes. toJson walks
 * that list recursively, so one call on the root produces the whole nested tree. Output keys
 * repeat the property names exactly as they are spelled here.
 */
package app.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the nullable properties can be missing from toJson's output; every non-null property always
 * produces a key.
 */
data class ProgramCourseVo(
    val childComponets: List<ProgramCourseVo>,
    val course_completion_sequence: String,
    val course_duration: String,
    val course_fdate: String?,
    val course_hide_show: String,
    val course_id: String,
    val course_lock: Boolean,
    val course_locked: Boolean,
    val course_lock_message: String,
    val course_short_description: String,
    val course_tdate: String?,
    val course_title: String,
    val course_type: String,
    val cover_photo: String?,
    val created_from: String,
    val custom_course: String,
    val duration: String?,
    val duration_required: Boolean,
    val enc_id: String,
    val enc_module_id: String,
    val end_date: String?,
    val event_published_date: String,
    val event_title: String,
    val fdate: String?,
    val hierarchy: Int,
    val isParent: Boolean,
    val item_cover_photo: String?,
    val item_description: String,
    val item_duration: String,
    val item_preview_video: String,
    val item_title: String,
    val name: String,
    val module_id: String?,
    val participant_enrolled_date: String,
    val percentage: Int,
    val preview_videourl: String,
    val program_duration_est: String,
    val program_id: String,
    val program_percentage: String,
    val program_title: String,
    val short_description: String,
    val start_date: String?,
    val tdate: String?,
    val time_spent: String?
) {
    /**
     * Each call builds a new JSONObject, so callers can change the result without affecting this
     * instance or later calls.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        // Each child is converted by its own toJson before being wrapped, so the output nests as
        // deeply as the tree. An empty child list yields an empty array, not a missing key.
        json.put("childComponets", JSONArray(childComponets.map { it.toJson() }))
        json.put("course_completion_sequence", course_completion_sequence)
        json.put("course_duration", course_duration)
        // org.json's put removes the key when the value is null. A null course_fdate therefore
        // leaves no "course_fdate" entry at all, not a JSON null, and the same holds for every
        // nullable field below.
        json.put("course_fdate", course_fdate)
        json.put("course_hide_show", course_hide_show)
        json.put("course_id", course_id)
        // Booleans and the Int fields hierarchy and percentage are written as JSON booleans and
        // numbers, while program_percentage stays a JSON string.
        json.put("course_lock", course_lock)
        json.put("course_locked", course_locked)
        json.put("course_lock_message", course_lock_message)
        json.put("course_short_description", course_short_description)
        json.put("course_tdate", course_tdate)
        json.put("course_title", course_title)
        json.put("course_type", course_type)
        json.put("cover_photo", cover_photo)
        json.put("created_from", created_from)
        json.put("custom_course", custom_course)
        json.put("duration", duration)
        json.put("duration_required", duration_required)
        json.put("enc_id", enc_id)
        json.put("enc_module_id", enc_module_id)
        json.put("end_date", end_date)
        json.put("event_published_date", event_published_date)
        json.put("event_title", event_title)
        json.put("fdate", fdate)
        json.put("hierarchy", hierarchy)
        json.put("isParent", isParent)
        json.put("item_cover_photo", item_cover_photo)
        json.put("item_description", item_description)
        json.put("item_duration", item_duration)
        json.put("item_preview_video", item_preview_video)
        json.put("item_title", item_title)
        json.put("name", name)
        json.put("module_id", module_id)
        json.put("participant_enrolled_date", participant_enrolled_date)
        json.put("percentage", percentage)
        json.put("preview_videourl", preview_videourl)
        json.put("program_duration_est", program_duration_est)
        json.put("program_id", program_id)
        json.put("program_percentage", program_percentage)
        json.put("program_title", program_title)
        json.put("short_description", short_description)
        json.put("start_date", start_date)
        json.put("tdate", tdate)
        json.put("time_spent", time_spent)
        // JSONObject does not keep insertion order, so readers must look fields up by key, not by
        // position.
        return json
    }
}
