/*
 * Holds one calendar entry as a Kotlin data class whose constructor properties carry course,
 * module, session and meeting details, almost all as text. The compiler-generated equals,
 * hashCode, copy and componentN functions cover every constructor property, while the hand-written
 * toString lists the same properties in declaration order. Only description and eventColor can be
 * reassigned after construction; the rest are fixed once the object is built.
 */
package app.model

/**
 * Because description and eventColor are mutable and take part in equality, changing either after
 * an instance is placed in a hash-based set or map changes its hashCode, so lookups may no longer
 * find it. Dates and times stay as raw strings, so nothing here parses or validates them;
 * drm_required is typed Any, so equality on it follows whatever runtime type it holds.
 */
data class CalendarEvent(
    val MainTitle: String?,
    val assigned_date: String,
    val calendar_type: String,
    val course_id: String,
    val course_title: String,
    val cp_id: String,
    val created_from: String,
    var description: String?,
    val drm_required: Any,
    val duration_required: String,
    val enc_id: String,
    val end_time: String,
    val eventCompletion: String,
    val event_code: String,
    val event_dates: String,
    val event_id: String,
    val event_type: String,
    val fdate: String?,
    val meeting_record_link: String,
    val meeting_venue: String,
    val module_id: String?,
    val module_lock_date: String?,
    val module_unlock_date: String?,
    val module_type: String?,
    val module_title: String?,
    val planned_session_number: String,
    val program_id: String,
    val session_date: String?,
    val session_end_time: String?,
    val session_start_time: String?,
    val session_timezone: String,
    val session_title: String,
    val session_type: String,
    val start_time: String,
    val tdate: String?,
    val tid: String?,
    val timezone: String,
    val user_id: String,
    val vc_tool: String,
    val venue_same: String,
    val vod_recording_exist: Boolean,var  eventColor: Int) {

    // Printed under the name "Event" rather than the class name.
    override fun toString(): String =
        "Event(MainTitle=$MainTitle, assigned_date=$assigned_date, calendar_type=$calendar_type" +
            ", course_id=$course_id, course_title=$course_title, cp_id=$cp_id, created_from=$created_from" +
            ", description=$description, drm_required=$drm_required, duration_required=$duration_required" +
            ", enc_id=$enc_id, end_time=$end_time, eventCompletion=$eventCompletion, event_code=$event_code" +
            ", event_dates=$event_dates, event_id=$event_id, event_type=$event_type, fdate=$fdate" +
            ", meeting_record_link=$meeting_record_link, meeting_venue=$meeting_venue, module_id=$module_id" +
            ", module_lock_date=$module_lock_date, module_unlock_date=$module_unlock_date" +
            ", module_type=$module_type, module_title=$module_title" +
            ", planned_session_number=$planned_session_number, program_id=$program_id" +
            ", session_date=$session_date, session_end_time=$session_end_time" +
            ", session_start_time=$session_start_time, session_timezone=$session_timezone" +
            ", session_title=$session_title, session_type=$session_type, start_time=$start_time" +
            ", tdate=$tdate, tid=$tid, timezone=$timezone, user_id=$user_id, vc_tool=$vc_tool" +
            ", venue_same=$venue_same, vod_recording_exist=$vod_recording_exist, eventColor=$eventColor)"
}
