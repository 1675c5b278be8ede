package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date

/**
 * The course modules. Their contents come from seed-modules.json
 * (module_contents, keyed by enc_module_id); each user's own record of a module (time spent,
 * position, completion, answers, bookmarks, attempts ...) is kept under the user's module_progress.
 */
fun Routes.modules(s: State) {
    s.seed("/server/seed-modules.json")
    video(s)
    lap(s)
    metric(s)
    surveys(s)
    assessments(s)

    // the module screens: time spent and timer saves
    rest("POST", "coursemodule-save-audio-time/{enc_id}/{enc_module_id}") { c -> s.timeSpent(c) }
    rest("POST", "save-attachment-timespent/{enc_id}/{enc_module_id}") { c -> s.timeSpent(c) }
    rest("POST", "course-module-time-spent/{enc_id}/{enc_module_id}") { c -> s.timeSpent(c) }
    rest("POST", "coursemodule-assessment-time-spend-updation/{enc_id}/{enc_module_id}") { c -> s.timeSpent(c) }
    rest("POST", "coursemodule-timer-save-info/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c)
        c.first(seekKeys)?.let { v.mine.addProperty("seek_time", seconds(it)) }
        c.first(spentKeys)?.let { v.mine.addProperty("session_time", seconds(it)) }
        obj("status" to "Success", "message" to "Timer saved")
    }

    // attachment
    rest("GET", "coursemodule-attachment/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "attachment")
        val a = v.module.getAsJsonObject("attachment")
        val file = v.url(a.str("attachment_file"))
        a.deepCopy().apply {
            addProperty("attachment_file", file)
            addProperty("id", v.module.str("module_id"))
            addProperty("course_id", v.module.str("course_id"))
            addProperty("module_completed", v.done)
            addProperty("total_time_spent", hms(v.mine.long("time_spent")))
            addProperty("status", "Success")
            add("form", obj(
                "attempt_token" to v.attempt, "course_token" to c.params["enc_id"], "document_token" to v.id,
                "document_type" to file.substringAfterLast('.'), "event_token" to "", "host" to v.base,
                "idle_timer_timeout_in_seconds" to 300, "last_viewed_page" to v.mine.str("last_viewed_page").ifEmpty { "1" },
                "learning_type" to a.str("module_learning_type"), "page_array" to "", "return_path" to "",
                "total_time_spent_on_document" to hms(v.mine.long("time_spent")), "url" to file,
                "user_token" to v.user.profile.str("user_id")
            ))
        }
    }
    // The module's document as a page; the page carries the token in its query
    rest("GET", "view-attachment") { c ->
        val user = s.session(c.query["token"].orEmpty())
        val a = s.contents.getAsJsonObject(c.query["enc_module_id"].orEmpty())?.getAsJsonObject("attachment")
            ?.takeIf { s.canOpen(user, c.query["enc_id"].orEmpty()) } ?: throw Failure(404, "Module not found")
        Reply("text/html", "<html><body><h1>${a.str("title")}</h1><embed src=\"${c.url(a.str("attachment_file"))}\" type=\"application/pdf\"></body></html>".toByteArray())
    }
    rest("GET", "coursemodule-attachment-attend/{enc_id}/{enc_module_id}") { c ->
        s.visit(c, "attachment").complete()
        obj("status" to "Success", "message" to "Marked as read")
    }

    // HTML page
    rest("GET", "coursemodule-pagehtml/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "page")
        val page = v.module.getAsJsonObject("page")
        obj("status" to "Success", "details" to obj(
            "attempt_id" to v.attempt, "description" to page.str("description"), "module_completed" to v.done,
            "module_id" to v.module.str("module_id"), "title" to page.str("title"),
            "time_spend_already" to hms(v.mine.long("time_spent")),
            "is_countdown_needed" to (page.long("min_seconds") > 0), "module_min_time" to hms(page.long("min_seconds"))
        ))
    }

    // SCORM: the launch page records the launch; its "complete" link records the result
    rest("GET", "coursemodule-scorm/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "scorm")
        val languages = v.module.getAsJsonObject("scorm").list("languages").map { it.asJsonObject }
        obj("status" to "Success", "group_id" to v.module.str("course_id"), "details" to obj(
            "language_exists" to (languages.size > 1),
            "language_list" to languages.map { l ->
                obj("lang_code" to l.str("lang_code"), "lang_name" to l.str("lang_name"), "module_id" to v.module.str("module_id"),
                    "scorm_id" to l.str("scorm_id"), "scorm_local_id" to l.str("scorm_id"), "scorm_title" to l.str("title"),
                    "scorm_url" to v.scormUrl(l.str("scorm_id")))
            },
            "launch_url" to v.scormUrl(languages.first().str("scorm_id")),
            "user_completed_scorm" to v.done, "read_instruction" to v.mine.has("scorm")
        ))
    }
    root("GET", "scorm/{scorm_id}/{user_id}/{enc_module_id}") { c ->
        val v = s.pageVisit(c)
        v.mine.obj("scorm").apply { addProperty("launches", long("launches") + 1) }
        Reply("text/html", ("<html><body><h1>${v.module.str("title")}</h1><p>${v.module.getAsJsonObject("scorm").str("body")}</p>" +
            "<a href=\"${c.params["enc_module_id"]}/complete/80\">Finish the lesson</a></body></html>").toByteArray())
    }
    root("GET", "scorm/{scorm_id}/{user_id}/{enc_module_id}/complete/{score}") { c ->
        val v = s.pageVisit(c)
        v.mine.obj("scorm").apply {
            addProperty("complete_status", "completed")
            addProperty("satisfied_status", "passed")
            addProperty("score", c.params["score"])
            addProperty("suspend_data", "")
        }
        Reply("text/html", "<html><body><p>Lesson completed.</p></body></html>".toByteArray())
    }
    rest("GET", "coursemodule-refresh-scorm-data/{enc_id}/{enc_module_id}/{scorm_id}") { c ->
        val v = s.visit(c, "scorm")
        val data = v.mine.obj("scorm")
        val completed = data.str("complete_status") == "completed"
        if (completed) v.complete()
        obj("status" to "Success", "message" to "SCORM data refreshed", "user_completed_scorm" to completed, "data" to obj(
            "complete_status" to data.str("complete_status").ifEmpty { "incomplete" },
            "satisfied_status" to data.str("satisfied_status").ifEmpty { "unknown" },
            "score" to data.str("score"), "total_time" to hms(v.mine.long("time_spent"))
        ))
    }
    rest("GET", "fix-scorm-suspended-data/{enc_id}/{enc_module_id}") { c ->
        s.visit(c, "scorm").mine.obj("scorm").addProperty("suspend_data", "")
        obj("status" to "Success", "message" to "Suspended data cleared")
    }

    // classroom (recordings, once attended)
    rest("GET", "coursemodule-classroom/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "classroom")
        val room = v.module.getAsJsonObject("classroom")
        val (day, start, end) = session()
        val visits = v.mine.list("attendance").map { it.asJsonObject }
        val attended = visits.isNotEmpty()
        obj("status" to "Success", "details" to obj(
            "actual_date" to null, "actual_start_time" to null, "actual_end_time" to null, "actual_timezone" to null,
            "description" to room.str("description"), "id" to room.str("id"), "event_id" to room.str("event_id"),
            "meeting_join" to true, "meeting_link" to "${v.base}/page/${room.str("meeting_page")}",
            "meeting_record_link_details" to JsonArray(),
            "meeting_recordings" to if (attended) room.list("recordings").map { r ->
                r.asJsonObject.deepCopy().apply { if (has("url")) addProperty("url", v.url(str("url"))) }
            } else JsonArray(),
            "session_attended" to if (attended) "Yes" else "", "session_created" to true, "session_date" to day,
            "session_end_time" to end, "session_number" to "1", "session_start_time" to start,
            "session_timespent" to if (attended) obj(
                "duration" to hms(visits.sumOf { seconds(it["time_spent"]) }), "time_spents" to visits
            ) else null,
            "session_timezone" to java.util.TimeZone.getDefault().id, "session_title" to room.str("session_title"),
            "title" to v.module.str("title"), "view_recording" to (attended && room.has("vdocipher"))
        ))
    }
    rest("GET", "join-meeting/{tid}") { c ->
        val user = s.user(c)
        val (id, module) = s.classroom(c.params.getValue("tid"))
        val (_, _, end) = session()
        val now = SimpleDateFormat("HH:mm").format(Date())
        val left = maxOf(0L, (SimpleDateFormat("HH:mm").parse(end).time - SimpleDateFormat("HH:mm").parse(now).time) / 1000)
        user.moduleProgress(id).list("attendance").add(obj("join_time" to now, "leave_time" to end, "time_spent" to hms(left)))
        obj("status" to "Success", "url" to "${c.base}/page/${module.getAsJsonObject("classroom").str("meeting_page")}")
    }
    root("GET", "page/{name}") { c ->
        Reply("text/html", (s.data.getAsJsonObject("pages").str(c.params.getValue("name")).ifEmpty { throw Failure(404, "No such page") }).toByteArray())
    }

    // external link
    rest("GET", "coursemodule-externallink/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "link")
        obj("status" to "Success", "module_attended" to v.done, "url" to v.url(v.module.getAsJsonObject("link").str("url")))
    }
    rest("GET", "coursemodule-externallink-attend/{enc_id}/{enc_module_id}") { c ->
        obj("status" to "Success", "gamification_point" to s.visit(c, "link").complete())
    }

    // assignment
    rest("GET", "coursemodule-assignment/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assignment")
        val a = v.module.getAsJsonObject("assignment")
        val work = v.mine.obj("assignment")
        val submitted = work.bool("submitted")
        obj("status" to "Success", "is_locked" to false, "details" to a.deepCopy().apply {
            addProperty("assignment_id", v.module.str("module_id"))
            addProperty("module_id", v.module.str("module_id"))
            addProperty("sample_file", v.url(a.str("sample_file")))
            addProperty("content", work.str("content"))
            addProperty("file_url", work.str("file_path"))
            addProperty("file_name_new", work.str("file_name"))
            addProperty("last_updated", work.str("last_updated").ifEmpty { null })
            addProperty("submitted", submitted)
            addProperty("isLocked", false)
            add("assignment_data", if (submitted) obj(
                "assessment_comments" to null, "assessment_date" to "", "assessment_questions" to JsonArray(),
                "assessment_result" to "", "assessment_score" to "", "assessment_status" to "Pending review",
                "assignment_id" to v.module.str("module_id"), "content" to work.str("content"), "course_id" to v.module.str("course_id"),
                "file_url" to work.str("file_path"), "last_updated" to work.str("last_updated"), "module_completion" to "Y",
                "module_id" to v.module.str("module_id"), "module_settings" to "", "outcome_fields" to null, "status" to "Submitted"
            ) else null)
        })
    }
    rest("POST", "course-assignment-upload/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assignment")
        val work = v.mine.obj("assignment")
        if (work.bool("submitted")) throw Failure(400, "The assignment is already submitted")
        val final = c.str("final_submit_check") == "1"
        if (c.body.has("content")) work.addProperty("content", c.str("content"))
        if (c.str("file_path").isNotEmpty()) {
            work.addProperty("file_path", c.str("file_path"))
            work.addProperty("file_name", c.str("file_name"))
        }
        if (final && work.str("content").isEmpty() && work.str("file_path").isEmpty()) throw Failure(400, "Add a file or some text before submitting")
        work.addProperty("last_updated", SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date()))
        work.addProperty("submitted", final)
        obj("status" to "Success", "message" to if (final) "Assignment submitted" else "Assignment saved",
            "gamification_point" to if (final) v.complete() else "")
    }

    // practice checklist: the trainer's marks, as HTML
    rest("GET", "app-course-checklist/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "checklist")
        v.mine.addProperty("checklist_accessed", true)
        val marks = v.mine.obj("checklist")
        "<html><body><h2>${v.module.str("title")}</h2><table border=\"1\"><tr><th>Step</th><th>Status</th></tr>" +
            v.module.getAsJsonObject("checklist").list("items").joinToString("") {
                "<tr><td>${it.asString}</td><td>${marks.str(it.asString).ifEmpty { "Not yet observed" }}</td></tr>"
            } + "</table></body></html>"
    }

    // atom assessment: its launch page counts as taking it
    rest("GET", "coursemodule-atom-assessment/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "atom")
        obj("status" to "Success", "details" to obj(
            "description" to v.module.getAsJsonObject("atom").str("description"), "disable_launch" to v.done,
            "link" to "${v.base}/atom/${v.user.profile.str("user_id")}/${v.id}", "module_completed" to v.done,
            "module_id" to v.module.str("module_id"), "title" to v.module.str("title")
        ))
    }
    root("GET", "atom/{user_id}/{enc_module_id}") { c ->
        val v = s.pageVisit(c)
        v.complete()
        s.files["atom-report-${c.params["user_id"]}.pdf"] = Reply("application/pdf", pdf(listOf(
            "Assessment report", v.user.profile.str("name"), v.module.str("title"), "Taken on ${SimpleDateFormat("dd-MM-yyyy").format(Date())}"
        )))
        Reply("text/html", "<html><body><p>Assessment submitted. Your report is on its way.</p></body></html>".toByteArray())
    }
}

/** A module call: the signed-in user, the module and the user's own record of it. */
class Visit(val user: JsonObject, val id: String, val module: JsonObject, val mine: JsonObject, val base: String) {
    val done get() = mine.bool("completed")
    val attempt get() = "${user.profile.str("user_id")}-${module.str("module_id")}"

    /** A seed path such as files/video.mp4 as a URL of this stand-in; full URLs stay. */
    fun url(path: String) = if (path.isEmpty() || path.startsWith("http")) path else "$base/$path"

    fun scormUrl(scormId: String) = "$base/scorm/$scormId/${user.profile.str("user_id")}/$id"

    /** Marks the module completed; the first time the answer carries the module's points. */
    fun complete(): String {
        if (done) return ""
        mine.addProperty("completed", true)
        return module.str("points")
    }
}

val State.contents: JsonObject get() = data.getAsJsonObject("module_contents")

/** The call's module (enc_module_id in the path, or the given id), holding the part named. */
fun State.visit(c: Call, part: String? = null, id: String = c.params["enc_module_id"] ?: ""): Visit {
    val user = user(c)
    val module = contents.getAsJsonObject(id)?.takeIf { part == null || it.has(part) } ?: throw Failure(404, "Module not found")
    return Visit(user, id, module, user.moduleProgress(id), c.base)
}

/** A visit from a web page that names its user in the path (pages carry no token). */
private fun State.pageVisit(c: Call): Visit {
    val user = users.firstOrNull { it.profile.str("user_id") == c.params["user_id"] } ?: throw Failure(404, "No such user")
    val id = c.params.getValue("enc_module_id")
    val module = contents.getAsJsonObject(id) ?: throw Failure(404, "Module not found")
    return Visit(user, id, module, user.moduleProgress(id), c.base)
}

/** The classroom module whose session id is tid. */
fun State.classroom(tid: String): Pair<String, JsonObject> = contents.entrySet()
    .map { it.key to it.value.asJsonObject }
    .firstOrNull { it.second.getAsJsonObject("classroom")?.str("id") == tid } ?: throw Failure(404, "Session not found")

/** Today's session: it began ten minutes ago and lasts an hour, within today, so its link is open. */
private fun session(): Triple<String, String, String> {
    val now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
    val start = maxOf(now.minusMinutes(10), now.toLocalDate().atStartOfDay())
    val end = minOf(start.plusHours(1), now.toLocalDate().atTime(23, 59))
    val time = DateTimeFormatter.ofPattern("HH:mm")
    return Triple(start.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), start.format(time), end.format(time))
}

fun JsonObject.moduleProgress(moduleId: String): JsonObject = obj("module_progress").obj(moduleId)

fun JsonObject.long(name: String) = seconds(get(name))

/** Seconds from a number or an "HH:mm:ss" / "mm:ss" string. */
fun seconds(e: JsonElement?): Long = e?.takeUnless { it.isJsonNull }?.asString?.let { t ->
    t.toDoubleOrNull()?.toLong() ?: t.split(":").fold(0L) { sum, part -> sum * 60 + (part.trim().toLongOrNull() ?: 0) }
} ?: 0

fun hms(s: Long) = "%02d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)

private val spentKeys = listOf("time_spent", "timespent", "total_time_spent", "time_spend", "seconds")
private val seekKeys = listOf("seek_time", "video_time", "current_time", "participant_seek_time", "current_participant_time")

fun Call.first(keys: List<String>): JsonElement? = keys.firstNotNullOfOrNull { body[it]?.takeUnless { e -> e.isJsonNull } }

/** A time-spent save: adds the seconds, keeps the position, and completes the module when told. */
fun State.timeSpent(c: Call): JsonObject {
    val v = visit(c)
    v.mine.addProperty("time_spent", v.mine.long("time_spent") + seconds(c.first(spentKeys)))
    c.first(seekKeys)?.let { v.mine.addProperty("seek_time", seconds(it)) }
    val points = if (yes(c.first(listOf("completed", "is_completed", "module_completed")))) v.complete() else ""
    return obj("status" to "Success", "message" to "Time spent saved", "gamification_point" to points)
}
