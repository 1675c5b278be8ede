/*
 * Holds one calendar session's details for a participant, covering the person, the course, event
 * timing, meeting links, recordings and survey data, as an immutable data class. It has no
 * behaviour of its own, and Kotlin generates value equality, copy and component functions for it.
 */
package app.model

import com.cytenex.mynuclolibrary.data.model.MeetingRecordingItem

/**
 * Every non-null String and Boolean must be given at construction. Nullable fields such as
 * meeting_recordings and session_survey_details may be null, so readers must check them before
 * use. Pairs like eventId and event_id, or start_time and session_start_time, are separate fields,
 * and nothing here keeps them equal.
 */
data class CalendarSessionDetail(
    val contact_no: String,
    val course_id: String,
    val course_title: String?,
    val created_from: String,
    val date_of_birth: String,
    val delivery_title: String?,
    val email_id: String?,
    val employee_code: String,
    val end_time: String?,
    val eventId: String,
    val event_code: String,
    val event_date: String?,
    val event_id: String,
    val external_video_id: String?,
    val facilitator: String?,
    val fname: String,
    val gender: String,
    val join_meeting_link: String,
    val lname: String,
    val meeting_id: String,
    val meeting_link: String?,
    val meeting_recordings: List<MeetingRecordingItem>?,
    val meeting_record_link: String?,
    val meeting_venue: String,
    val participant_join_meeting: Boolean,
    val planned_session_number: String?,
    val program_id: String,
    val sessionId: String,
    val is_session_survey: Boolean,
    val session_survey_details: EventSessionSurveyIDs?,
    val session_date: String?,
    val session_end_time: String?,
    val session_start_time: String?,
    val session_timezone: String,
    val session_title: String?,
    val session_type: String,
    val start_time: String?,
    val tid: String,
    val timezone: String,
    val user_id: String,
    val vc_tool: String,
    val vod_recording_exists: Boolean
)
