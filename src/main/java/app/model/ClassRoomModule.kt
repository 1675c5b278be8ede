/*
 * Holds one classroom session as a data class whose equals, hashCode and copy cover all twenty-two
 * constructor properties.
 */
package app.model

import com.cytenex.mynuclolibrary.data.model.MeetingRecordingItem

/**
 * Because meeting_recordings is a MutableList, changing it after construction changes equals and
 * hashCode, so an instance kept in a set or as a map key can be lost.
 */
data class ClassRoomModule(
    val actual_date: String?,
    val actual_start_time: String?,
    val actual_end_time: String?,
    val actual_timezone: String?,
    val description: String,
    val id: String,
    val event_id: String?,
    val meeting_join: Boolean,
    val meeting_link: String?,
    val meeting_record_link_details: List<Any>,
    val meeting_recordings: MutableList<MeetingRecordingItem>?,
    val session_attended: String,
    val session_created: Boolean,
    val session_date: String,
    val session_end_time: String?,
    val session_number: String?,
    val session_start_time: String?,
    val session_timespent: SessionTimeSpent?,
    val session_timezone: String,
    val session_title: String,
    val title: String,
    val view_recording: Boolean
) {
    /**
     * Prints every property in declaration order as name=value, so a null actual_date shows as
     * actual_date=null.
     */
    override fun toString(): String {
        return "ClassRoomModule(actual_date=$actual_date, actual_start_time=$actual_start_time, actual_end_time=$actual_end_time, actual_timezone=$actual_timezone, description=$description, id=$id, event_id=$event_id, meeting_join=$meeting_join, meeting_link=$meeting_link, meeting_record_link_details=$meeting_record_link_details, meeting_recordings=$meeting_recordings, session_attended=$session_attended, session_created=$session_created, session_date=$session_date, session_end_time=$session_end_time, session_number=$session_number, session_start_time=$session_start_time, session_timespent=$session_timespent, session_timezone=$session_timezone, session_title=$session_title, title=$title, view_recording=$view_recording)"
    }
}
