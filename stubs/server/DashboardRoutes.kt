package server

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.Locale

private val success get() = obj("status" to "Success")

/**
 * The home dashboard (statistics, banners, widgets, action items, session widget,
 * unread counts), the calendar with its sessions, announcements, bell notifications and the Naandi
 * dashboard's action items.
 */
fun Routes.dashboard(s: State) {
    rest("GET", "update-participant-statistics") { c ->
        s.user(c).addProperty("statistics_updated", now())
        success
    }
    rest("GET", "get-participant-statistics") { c -> obj("status" to "Success", "details" to s.statistics(c, s.user(c))) }
    rest("GET", "get-participant-learning-statistics") { c ->
        val user = s.user(c)
        val counts = listOf("completed", "in_progress", "not_started")
            .map { st -> s.enrolled(user).count { status(s.percent(user, it), s.started(user, it)) == st } }
        obj(
            "status" to "Success",
            "details" to obj(
                "completed" to counts[0].toString(), "inprogess" to counts[1].toString(), "notcompleted" to counts[2].toString(),
                "data" to counts, "labels" to listOf("Completed", "In progress", "Not started")
            )
        )
    }
    rest("GET", "get-banners") { c ->
        s.user(c)
        val today = LocalDate.now().toString()
        obj("status" to "Success", "banners" to s.data.objects("banners")
            .filter { today >= it.str("start_date") && today <= it.str("end_date") }
            .map { b -> b.deepCopy().apply { addProperty("image", c.url(b.str("image"))); addProperty("status", "1"); blanks("last_updated") } })
    }
    rest("POST", "participant/get-notification-announcement-count") { c ->
        val user = s.user(c)
        obj(
            "status" to "Success",
            "announcment_unread_count" to s.announcements(c, user).count { it.str("read_status") == "unread" },
            "notification_unread_count" to user.objects("notifications").count { it.str("read_status") == "unread" },
            "support_tickets_unread_count" to user.objects("support_ticket_notifications").count { it.str("read_status") == "unread" }
        )
    }
    njs("POST", "get-dashboard-widgets/{enc_role_id}") { c ->
        val profile = s.user(c).getAsJsonObject("profile")
        if (c.params["enc_role_id"] != profile.str("enc_role_id") || c.str("company_id") != profile.str("enc_company_id"))
            throw Failure(404, "No dashboard for this role")
        val widgets = s.data.getAsJsonObject("dashboard")
        obj("status" to "Success", "data" to obj(
            *listOf("company_id", "contact_no", "date_of_birth", "email_id", "employee_code", "fname", "gender", "lname", "name", "user_id")
                .map { it to profile.str(it) }.toTypedArray(),
            "role_id" to profile.str("enc_role_id"), "widget_settings" to widgets.str("widget_settings"),
            "participant_action_item_show" to widgets.bool("participant_action_item_show"),
            "participant_calendar_show" to widgets.bool("participant_calendar_show")
        ))
    }
    for (path in listOf("get-participant-action-items", "get-naandi-action-items"))
        njs("GET", path) { c -> obj("status" to "Success", "data" to s.actionItems(s.user(c))) }
    njs("GET", "get-calendar-sessions") { c ->
        val today = LocalDate.now().toString()
        obj("status" to "Success", "details" to s.events(c, s.user(c)).filter { it.str("session_date") >= today }.sortedBy { it.str("session_date") })
    }

    rest("GET", "get-calendar-event-list/{first_date}/{last_date}") { c ->
        val (first, last) = c.params.getValue("first_date") to c.params.getValue("last_date")
        obj("status" to "Success", "events" to s.events(c, s.user(c)).filter { it.str("session_date") in first..last })
    }
    rest("GET", "get-calendar-session-details/{tid}") { c ->
        val user = s.user(c)
        val (course, module) = s.session(user, c.params.getValue("tid"))
        val session = module.getAsJsonObject("session")
        val profile = user.getAsJsonObject("profile")
        val program = s.viaProgram(user, course.str("enc_id"))
        obj("status" to "Success", "details" to obj(
            *listOf("contact_no", "date_of_birth", "email_id", "employee_code", "fname", "gender", "lname", "user_id")
                .map { it to profile.str(it) }.toTypedArray(),
            "tid" to session.str("tid"), "sessionId" to session.str("tid"), "meeting_id" to session.str("tid"),
            "course_id" to course.str("enc_id"), "course_title" to course.str("title"), "delivery_title" to course.str("title"),
            "program_id" to (program?.str("enc_id") ?: ""), "created_from" to if (program == null) "course" else "program",
            "event_id" to eventOf(user, course.str("enc_id")), "eventId" to eventOf(user, course.str("enc_id")),
            "event_code" to session.str("tid"), "session_title" to session.str("title"), "facilitator" to session.str("facilitator"),
            "session_date" to session.days("in_days").toString(), "event_date" to session.days("in_days").toString(),
            "session_start_time" to session.str("start"), "session_end_time" to session.str("end"),
            "start_time" to session.str("start"), "end_time" to session.str("end"), "session_timezone" to "Asia/Kolkata",
            "timezone" to "Asia/Kolkata", "session_type" to session.str("type"), "vc_tool" to session.str("vc_tool"),
            "meeting_venue" to session.str("venue"), "meeting_link" to session.str("meeting_link"),
            "join_meeting_link" to session.str("meeting_link"), "participant_join_meeting" to session.str("meeting_link").isNotEmpty(),
            "meeting_recordings" to emptyList<Any>(), "vod_recording_exists" to false, "is_session_survey" to false,
            "planned_session_number" to "1"
        ))
    }
    // join-meeting/{tid}: ModuleRoutes (the session's tid is its classroom module's id)
    rest("GET", "get-skip-survey-details/{attempt_id}") { c ->
        obj("status" to "Success", "data" to s.user(c).objects("session_survey").filter { it.str("attempt_id") == c.params["attempt_id"] })
    }

    rest("POST", "announcements-list") { c ->
        val key = c.str("search_key").lowercase()
        val list = s.announcements(c, s.user(c)).filter { key.isEmpty() || key in it.str("title").lowercase() }
        obj("status" to "Success", "announcements_count" to list.size, "announcements_list" to list.page(c))
    }
    rest("GET", "view-announcement/{enc_id}") { c ->
        val user = s.user(c)
        val id = c.params.getValue("enc_id")
        s.announcements(c, user).firstOrNull { it.str("enc_id") == id } ?: throw Failure(404, "No such announcement")
        if (id !in user.list("read_announcements").map { it.asString }) user.list("read_announcements").add(id)
        user.list("unread_announcements").removeAll { it.asJsonObject.str("id") == id }
        success
    }
    rest("GET", "get-participant-notifications") { c ->
        val list = s.user(c).objects("notifications").sortedByDescending { it.str("created_date") }
        val reply = obj("status" to "Success", "notification_list" to list.map { it.deepCopy() })
        list.forEach { it.addProperty("read_status", "read") }
        reply
    }
}

private fun State.statistics(c: Call, user: JsonObject): JsonObject {
    val profile = user.getAsJsonObject("profile")
    val rank = board(null).indexOfFirst { it.first === user } + 1
    val hours = (user.getAsJsonObject("module_progress")?.entrySet()?.sumOf { (_, p) -> seconds(p.asJsonObject.str("time_spent")) } ?: 0L) / 3600.0
    return obj(
        "courses" to enrolled(user).size, "hours_learned" to "%.1f".format(Locale.ROOT, hours),
        "badges" to badges(user).count { it.second != null }.toString(),
        "certificates" to reachable(user).sumOf { i -> certificateOf(user, i).count { it.bool("earned") } }.toString(),
        "leaderboard_points" to points(user), "leaderboard_rank" to rank,
        "posts" to data.objects("posts").count { it.str("user_id") == profile.str("user_id") }.toString(),
        "wallet_point" to wallet(user).second.toString(), "xoxoday" to data.getAsJsonObject("xoxoday").bool("enabled"),
        "atom_assessment_report_url" to "atom-report-${profile.str("user_id")}.pdf".takeIf { it in files }?.let { c.url("files/$it") }
    )
}

/** The announcements a user sees (to all, or to a course or program they follow), newest first, with their read status. */
private fun State.announcements(c: Call, user: JsonObject): List<JsonObject> {
    val read = user.list("read_announcements").map { it.asString }
    return data.objects("announcements")
        .filter { it.str("assign_type") == "all" || canOpen(user, it.str("course_id").ifEmpty { it.str("program_id") }) }
        .sortedByDescending { it.str("date") }
        .map { a ->
            obj(
                "enc_id" to a.str("enc_id"), "title" to a.str("title"), "message" to a.str("message"), "date" to a.str("date"),
                "announced_by" to a.str("announced_by"), "assign_type" to a.str("assign_type"), "course_id" to a.str("course_id"),
                "program_id" to a.str("program_id"), "event_id" to "", "publish" to "1", "deleteStatus" to false, "editStatus" to false,
                "read_status" to if (a.str("enc_id") in read) "read" else "unread",
                "userfiles" to a.objects("files").map { it.str("file_name") },
                "userfiles_preview" to a.objects("files").map { f ->
                    f.deepCopy().apply { addProperty("file_path", c.url("files/" + f.str("file_name"))) }
                }
            )
        }
}

/** The module with a classroom session of that tid, in a course the user follows. */
private fun State.session(user: JsonObject, tid: String): Pair<JsonObject, JsonObject> =
    courses.filter { canOpen(user, it.str("enc_id")) }
        .firstNotNullOfOrNull { c -> c.modules().firstOrNull { it.getAsJsonObject("session")?.str("tid") == tid }?.let { c to it } }
        ?: throw Failure(404, "No such session")

/**
 * The calendar of a user: each classroom session of their courses on its day, and each module's
 * lock or unlock date; one entry holds the fields of both the calendar and the session widget.
 */
private fun State.events(c: Call, user: JsonObject): List<JsonObject> =
    courses.filter { canOpen(user, it.str("enc_id")) }.flatMap { course ->
        val program = viaProgram(user, course.str("enc_id"))
        course.modules().mapNotNull { m ->
            val session = m.getAsJsonObject("session")
            val day = session?.days("in_days") ?: m.days("lock_in_days") ?: m.days("unlock_in_days") ?: return@mapNotNull null
            val time = { k: String -> session?.str(k) ?: "" }
            obj(
                "calendar_type" to if (session != null) "session" else "module", "cal_event_type" to if (session != null) "session" else "module",
                "MainTitle" to course.str("title"), "course_id" to course.str("enc_id"), "course_title" to course.str("title"),
                "enc_id" to (program ?: course).str("enc_id"), "program_id" to (program?.str("enc_id") ?: ""),
                "program_title" to (program?.str("title") ?: ""), "created_from" to if (program == null) "course" else "program",
                "event_id" to eventOf(user, course.str("enc_id")), "event_title" to course.str("title"), "event_code" to course.str("course_id"),
                "event_type" to "instructor_led", "module_id" to m.str("enc_module_id"), "module_title" to m.str("name"),
                "module_type" to m.str("type"), "module_lock_date" to m.days("lock_in_days")?.toString(),
                "module_unlock_date" to m.days("unlock_in_days")?.toString(), "session_date" to day.toString(), "sess_date" to day.toString(),
                "event_dates" to day.toString(), "fdate" to "$day ${time("start").ifEmpty { "00:00" }}:00",
                "tdate" to "$day ${time("end").ifEmpty { "23:59" }}:00", "event_fdate" to day.toString(), "event_tdate" to day.toString(),
                "course_fdate" to course.str("start_date"), "course_tdate" to course.str("end_date"),
                "session_title" to (session?.str("title") ?: m.str("name")), "session_start_time" to time("start"),
                "session_end_time" to time("end"), "start_time" to time("start"), "end_time" to time("end"),
                "session_type" to time("type"), "vc_tool" to time("vc_tool"), "meeting_venue" to time("venue"),
                "meeting_link" to time("meeting_link"), "tid" to time("tid"), "timezone" to "Asia/Kolkata",
                "session_timezone" to "Asia/Kolkata", "creator_timezone" to "Asia/Kolkata", "description" to course.str("short_description"),
                "eventCompletion" to if (user.done(m.str("enc_module_id"))) 100 else 0, "cp_id" to 0, "drm_required" to 0,
                "duration_required" to "0", "planned_session_number" to "1", "venue_same" to "1", "meeting_record_link" to "",
                "meeting_recordings" to emptyList<Any>(), "vod_recording_exist" to false,
                "assigned_date" to (user.enrolment((program ?: course).str("enc_id"))?.str("date") ?: ""),
                "user_id" to user.getAsJsonObject("profile").str("user_id"), "course_type" to "course", "unlock_compare_date" to ""
            )
        }
    }

/**
 * What a user has still to do: each enrolled course or program not completed, and each assessment
 * or assignment that locks on a date ahead and is not done.
 */
private fun State.actionItems(user: JsonObject): List<JsonObject> {
    val uid = user.getAsJsonObject("profile").str("user_id")
    fun item(id: String, from: String, enc: String, course: String, title: String, percent: Int) = obj(
        "id" to id, "created_from" to from, "enc_id" to enc, "course_id" to course, "program_id" to "", "item_title" to title,
        "percentage_complete" to percent, "percentage_balance" to 100 - percent, "user_id" to uid, "attempt_id" to "",
        "event_id" to eventOf(user, enc), "last_updated" to now(), "course_date_show" to false, "event_date_show" to false
    ).blanks("course_start_date course_end_date event_start_date event_end_date lock_unlock_date")
    val open = enrolled(user).filter { percent(user, it) < 100 }.map { i ->
        val end = i.str("end_date").takeIf { it.isNotEmpty() && it < "2099" }
        val id = i.str("enc_id")
        item("act-$id", if (i.isProgram()) "program" else "course", id, if (i.isProgram()) "" else id, i.str("title"), percent(user, i)).apply {
            if (i.isProgram()) addProperty("program_id", id)
            if (end != null) { addProperty("course_date_show", true); addProperty("course_end_date", end) }
        }
    }
    val kinds = mapOf("Assessment" to "assessment", "Assignment" to "assignment")
    val locks = courses.filter { canOpen(user, it.str("enc_id")) }.flatMap { course ->
        val program = viaProgram(user, course.str("enc_id"))
        course.modules().filter { it.str("type") in kinds && !user.done(it.str("enc_module_id")) }
            .mapNotNull { m -> m.days("lock_in_days")?.takeIf { !it.isBefore(LocalDate.now()) }?.let { m to it } }
            .map { (m, day) ->
                val kind = kinds.getValue(m.str("type"))
                item("act-${m.str("enc_module_id")}", "course_$kind", (program ?: course).str("enc_id"), course.str("enc_id"), m.str("name"), 0).apply {
                    addProperty("type", "${kind}_lock"); addProperty("module_id", m.str("enc_module_id"))
                    addProperty("assess_from", if (program == null) "course" else "program"); addProperty("lock_unlock_date", day.toString())
                    addProperty("program_id", program?.str("enc_id") ?: "")
                }
            }
    }
    return open + locks
}
