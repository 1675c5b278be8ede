/*
 * Describes one schedule entry as an immutable data class holding identifiers, titles, timing,
 * media links and an optional list of CourseInfo. Only courses, cover_photo, duration, end_time,
 * start_time and thumbnail may be null, so every other value must be supplied at construction. The
 * custom toString replaces the generated one, so printed text begins with "Item" rather than the
 * class name.
 */
package app.model

/**
 * Times, dates and max_seat are stored as plain strings, so any numeric or date parsing falls to
 * callers. The generated equals and hashCode still compare every constructor property.
 */
data class ScheduleItem(
    val course_id: String,
    val courses: List<CourseInfo>?,
    val cover_photo: String?,
    val duration: String?,
    val enc_id: String,
    val end_time: String?,
    val event_id: String,
    val file: String,
    val id: String,
    val is_freemium: Boolean,
    val item_type: String,
    val max_seat: String,
    val podcast_desc: String,
    val podcast_title: String,
    val product_id: String,
    val program_id: String,
    val session_date: String,
    val session_title: String,
    val session_type: String,
    val short_desc: String,
    val slug: String,
    val start_time: String?,
    val thumbnail: String?,
    val timezone: String,
    val title: String,
    val type: String,
    val vc_account: String,
    val vc_tool: String
) {

    // Text form uses the short name "Item"
    override fun toString(): String =
        "Item(course_id=$course_id, courses=$courses, cover_photo=$cover_photo, duration=$duration, " +
            "enc_id=$enc_id, end_time=$end_time, event_id=$event_id, file=$file, id=$id, " +
            "is_freemium=$is_freemium, item_type=$item_type, max_seat=$max_seat, podcast_desc=$podcast_desc, " +
            "podcast_title=$podcast_title, product_id=$product_id, program_id=$program_id, " +
            "session_date=$session_date, session_title=$session_title, session_type=$session_type, " +
            "short_desc=$short_desc, slug=$slug, start_time=$start_time, thumbnail=$thumbnail, " +
            "timezone=$timezone, title=$title, type=$type, vc_account=$vc_account, vc_tool=$vc_tool)"
}
