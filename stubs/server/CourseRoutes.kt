package server

import com.google.gson.JsonObject
import java.time.format.DateTimeFormatter
import java.util.Locale

/** completionStatus filter codes, in the order of the learning statistics: completed, in progress, not started. */
private val filters = mapOf("1" to "completed", "2" to "in_progress", "3" to "not_started")

/** The library filter's training_type codes: instructor-led and self-paced batches. */
private val trainingTypes = mapOf("1" to "instructor_led", "2" to "self_based")

/**
 * My learning (lists, categories, counts, search), course and program
 * details, resume, program analytics, course feedback, and the course library with its batches.
 */
fun Routes.courses(s: State) {
    s.seed("/server/seed-courses.json")
    for ((name, lines) in s.data.getAsJsonObject("documents").entrySet()) s.files[name] = Reply("application/pdf", pdf(lines.asJsonArray.map { it.asString }))
    (s.courses + s.programs).forEach { s.art(it.str("cover_photo")) }
    s.data.objects("banners").forEach { s.art(it.str("image")) }

    rest("POST", "participant-course-list") { c ->
        val items = s.learning(c, s.user(c))
        obj("status" to "Success", "count" to items.size, "item_list" to items.page(c))
    }
    rest("GET", "participant-multiple-course-list") { c ->
        val user = s.user(c)
        obj("status" to "Success", "count" to s.enrolled(user).size, "item_list" to s.enrolled(user).map { s.listItem(c, user, it) })
    }
    rest("GET", "get-participant-course-categories") { c ->
        val ids = s.enrolled(s.user(c)).map { it.str("category") }.toSet()
        obj("status" to "Success", "categories" to s.data.objects("categories").filter { it.str("id") in ids })
    }
    rest("POST", "participant-learning-count") { c ->
        val items = s.learning(c, s.user(c))
        fun count(kind: String) = items.count { it.str("created_from") == kind }
        obj(
            "status" to "Success",
            "details" to obj(
                "total_count" to items.size, "course_count" to count("course"), "program_count" to count("program"),
                "assessment_count" to count("assessment"), "mandatory_count" to items.count { it["mandatory_course"].asBoolean }
            )
        )
    }

    rest("GET", "participant-course-details/{enc_id}") { c ->
        val user = s.user(c)
        val course = s.item(c.params.getValue("enc_id")).takeIf { !it.isProgram() && s.canOpen(user, it.str("enc_id")) }
            ?: throw Failure(403, "You are not enrolled in this course")
        obj("status" to "Success", "courseDetails" to s.courseDetails(c, user, course))
    }
    rest("GET", "preview-course/{enc_id}") { c ->
        val user = s.user(c)
        obj("status" to "Success", "courseDetails" to s.courseDetails(c, user, s.item(c.params.getValue("enc_id")), preview = true))
    }
    rest("GET", "participant-program-details/{enc_id}") { c ->
        val user = s.user(c)
        val program = s.item(c.params.getValue("enc_id")).takeIf { it.isProgram() && user.enrolment(it.str("enc_id")) != null }
            ?: throw Failure(403, "You are not enrolled in this program")
        obj("status" to "Success", "program_details" to s.programDetails(c, user, program))
    }
    rest("POST", "course-program-resume/{enc_id}") { c -> obj("status" to "Success", "data" to s.resume(c, s.user(c))) }
    rest("GET", "program-emurgo-analytics/{enc_id}") { c ->
        val user = s.user(c)
        val program = s.item(c.params.getValue("enc_id")).takeIf { it.isProgram() } ?: throw Failure(404, "No such program")
        obj("status" to "Success", "details" to s.analytics(user, program))
    }

    rest("GET", "participant-feedback-course-details/{enc_id}") { c ->
        val user = s.user(c)
        val item = s.item(c.params.getValue("enc_id"))
        obj(
            "status" to "Success",
            "details" to obj(
                "course_program_title" to item.str("title"), "course_cover_photo" to c.url(item.str("cover_photo")),
                "completed_date" to s.lastActivity(user, item), "last_updated" to s.lastActivity(user, item)
            )
        )
    }
    rest("POST", "participant-feedback-submit/{enc_id}") { c ->
        val user = s.user(c)
        val id = c.params.getValue("enc_id")
        if (!s.canOpen(user, s.item(id).str("enc_id"))) throw Failure(403, "You are not enrolled in this course")
        if (c.str("rating").isEmpty()) throw Failure(400, "Please give a rating")
        (user.getAsJsonObject("feedback") ?: JsonObject().also { user.add("feedback", it) })
            .add(id, obj("rating" to c.str("rating"), "comment" to c.str("comment"), "date" to now()))
        user.list("course_feedback").removeAll { it.asJsonObject.str("enc_feedback_id") == id }
        obj("status" to "Success", "message" to "Thank you for your feedback")
    }

    rest("POST", "course-library-list") { c ->
        s.user(c)
        val key = c.str("search_key").lowercase()
        val items = (s.courses + s.programs).filter { it.bool("library") }
            .filter { key.isEmpty() || key in it.str("title").lowercase() }
            .filter { c.str("category").isEmpty() || it.str("category") == c.str("category") }
            .filter { t -> trainingTypes[c.str("training_type")]?.let { type -> t.objects("batches").any { it.str("event_type") == type } } ?: true }
        obj("status" to "Success", "count" to items.size, "item_list" to items.page(c).map { s.libraryItem(c, it) })
    }
    rest("GET", "get-course-categories") { c ->
        s.user(c)
        val used = (s.courses + s.programs).filter { it.bool("library") }.map { it.str("category") }.toSet()
        obj("status" to "Success", "category" to s.data.objects("categories").filter { it.str("id") in used }
            .map { obj("name" to it.str("title"), "value" to it.str("id")) })
    }
    rest("GET", "get-program-details/{enc_id}") { c ->
        s.user(c)
        val program = s.item(c.params.getValue("enc_id")).takeIf { it.isProgram() } ?: throw Failure(404, "No such program")
        obj("status" to "Success", "details" to s.programPreview(c, program))
    }
    rest("GET", "program-course-list/{program_id}") { c ->
        val user = s.user(c)
        val program = s.item(c.params.getValue("program_id")).takeIf { it.isProgram() } ?: throw Failure(404, "No such program")
        obj("status" to "Success", "courses" to s.programCourses(program).map { s.programCourse(c, user, program, it) })
    }
    rest("GET", "course-library-delivery/{enc_id}") { c ->
        val user = s.user(c)
        val item = s.item(c.params.getValue("enc_id"))
        obj("status" to "Success", "data" to item.objects("batches").map { batch(user, item, it) })
    }
    rest("GET", "participant-library-enroll/{enc_id}") { c ->
        val user = s.user(c)
        val id = c.params.getValue("enc_id")
        val item = (s.courses + s.programs).firstOrNull { i -> i.objects("batches").any { it.str("event_id") == id } }
            ?: throw Failure(404, "No such batch")
        if (user.enrolment(item.str("enc_id")) != null) throw Failure(400, "You are already enrolled in ${item.str("title")}")
        user.list("enrolments").add(obj("enc_id" to item.str("enc_id"), "event_id" to id, "date" to now()))
        obj("status" to "Success", "message" to "Registered successfully", "data" to obj("enc_id" to item.str("enc_id")))
    }
}

/** The user's learning list (enrolled courses, programs and their assessments) filtered as the call asks. */
private fun State.learning(c: Call, user: JsonObject): List<JsonObject> {
    val key = (c.str("search_query").ifEmpty { c.str("search_key") }).lowercase()
    val wanted = filters[c.str("completionStatus")]
    val assessments = data.objects("assessments").filter { canOpen(user, it.str("course")) }.map { assessmentItem(user, it) }
    return (enrolled(user).map { listItem(c, user, it) } + assessments)
        .filter { key.isEmpty() || key in it.str("item_title").lowercase() }
        .filter { c.str("category").isEmpty() || it.str("category_id") == c.str("category") }
        .filter { wanted == null || it.str("completion_status") == wanted }
}

fun State.listItem(c: Call, user: JsonObject, item: JsonObject): JsonObject {
    val id = item.str("enc_id")
    val program = item.isProgram()
    val percent = percent(user, item)
    return obj(
        "enc_id" to id, "course_id" to if (program) "" else id, "program_id" to if (program) id else "",
        "event_id" to eventOf(user, id), "attempt_id" to "", "cp_id" to item.str(if (program) "program_id" else "course_id"),
        "created_from" to if (program) "program" else "course", "course_type" to "course", "custom_course" to "0",
        "item_title" to item.str("title"), "title" to item.str("title"), "course_title" to item.str("title"),
        "item_description" to item.str("short_description"), "short_description" to item.str("short_description"),
        "course_short_description" to item.str("short_description"), "item_cover_photo" to c.url(item.str("cover_photo")),
        "course_cover_photo" to c.url(item.str("cover_photo")),
        "item_duration" to item.str("duration"), "course_duration" to item.str("duration"),
        "category" to categoryTitle(item.str("category")), "category_id" to item.str("category"),
        "difficulty_type" to item.str("difficulty"), "mandatory_course" to item.bool("mandatory"),
        "completion_percentage" to percent, "completion_status" to status(percent, started(user, item)),
        "course_assigned_date" to user.enrolment(id)?.str("date"), "last_updated" to lastActivity(user, item),
        "total_time_spent" to timeSpent(user, item), "action_enable" to true, "course_locked" to false, "course_lock" to false,
        "duration_required" to if (item.has("end_date")) 1 else 0, "start_date" to item.str("start_date"), "end_date" to item.str("end_date")
    )
}

private fun State.assessmentItem(user: JsonObject, a: JsonObject): JsonObject {
    val done = user.done(a.str("enc_module_id"))
    val course = item(a.str("course"))
    val lock = viaProgram(user, course.str("enc_id"))?.let { courseLock(user, it, course) }.orEmpty()
    return obj(
        "enc_id" to course.str("enc_id"), "course_id" to course.str("enc_id"), "enc_module_id" to a.str("enc_module_id"),
        "event_id" to eventOf(user, course.str("enc_id")), "program_id" to "", "attempt_id" to "", "created_from" to "assessment",
        "course_type" to "assessment", "item_title" to a.str("title"), "title" to a.str("title"),
        "item_description" to "Assessment of ${course.str("title")}", "category" to categoryTitle(course.str("category")),
        "category_id" to course.str("category"), "completion_percentage" to if (done) 100 else 0,
        "completion_status" to if (done) "completed" else "not_started", "mandatory_course" to false,
        "last_updated" to (user.progress(a.str("enc_module_id"))?.str("date") ?: ""), "action_enable" to true,
        "course_locked" to lock.isNotEmpty(), "course_lock" to lock.isNotEmpty(), "course_lock_message" to lock
    )
}

private val lockFormat = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm:ss", Locale.ENGLISH)

private fun State.courseDetails(c: Call, user: JsonObject, course: JsonObject, preview: Boolean = false): JsonObject {
    if (course.isProgram()) throw Failure(404, "No such course")
    val id = course.str("enc_id")
    val percent = percent(user, course)
    val cert = certificateOf(user, course)
    val feedbackDue = !preview && percent == 100 && course.bool("feedback") && user.getAsJsonObject("feedback")?.has(id) != true
    if (feedbackDue && user.list("course_feedback").none { it.asJsonObject.str("enc_feedback_id") == id })
        user.list("course_feedback").add(obj("enc_feedback_id" to id, "id" to course.str("course_id")))
    val components = course.modules().map { m ->
        val mod = m.str("enc_module_id")
        val p = user.progress(mod)
        val lock = if (preview) "Enrol to open this module" else moduleLock(user, course, m)
        val session = m.getAsJsonObject("session")
        obj(
            "enc_module_id" to mod, "module_id" to m.str("module_id"), "name" to m.str("name"), "type" to m.str("type"),
            "url" to m.str("url").let { u -> if ("{user_id}" in u) c.base + "/" + u.replace("{user_id}", user.profile.str("user_id")) else c.url(u) },
            "module_duration" to m.str("duration"), "total_time" to m.str("duration"),
            "attended" to user.done(mod), "complete_status" to p?.str("complete_status"), "time_spent" to (p?.str("time_spent") ?: ""),
            "seek_time" to (p?.str("seek_time") ?: ""), "score" to (p?.str("score") ?: ""), "satisfied_status" to "",
            "module_open" to lock.isEmpty(), "message" to lock, "lock_required" to m.has("lock_in_days"),
            "lock_period" to m.days("lock_in_days")?.atTime(23, 59, 59)?.format(lockFormat),
            "unlock_required" to m.has("unlock_in_days"), "required_to_next" to course.bool("sequential"),
            "attachment_download" to (m.str("type") == "Attachment"), "is_completion_criteria" to true,
            "childComponets" to emptyList<Any>(), "hierarchy" to 0, "isParent" to false,
            "session_content" to session?.let {
                obj(
                    "title" to it.str("title"), "facilitator" to it.str("facilitator"), "timezone" to "Asia/Kolkata",
                    "session_date" to it.days("in_days")!!.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                    "start_time" to it.str("start"), "end_time" to it.str("end"), "status" to "scheduled"
                )
            }
        )
    }
    return obj(
        "course_id" to course.str("course_id"), "enc_course_id" to id, "enc_event_id" to eventOf(user, id), "post_enc_id" to id,
        "course_title" to course.str("title"), "category" to categoryTitle(course.str("category")),
        "course_description" to course.str("description"), "course_short_description" to course.str("short_description"),
        "course_what_ilearn" to course.str("what_you_learn"), "course_requirements" to course.str("requirements"),
        "course_duration" to course.str("duration"), "duration_required" to if (course.has("end_date")) "1" else "0",
        "difficulty_type" to course.str("difficulty"), "cover_photo" to c.url(course.str("cover_photo")),
        "start_date" to course.str("start_date"), "end_date" to course.str("end_date"),
        "module_count" to components.size, "percentage_completed" to if (preview) 0 else percent,
        "time_spent" to timeSpent(user, course), "course_feedback_check" to feedbackDue,
        "course_locked" to (viaProgram(user, id)?.let { courseLock(user, it, course) }.orEmpty().isNotEmpty()),
        "courseware_components" to components, "teachers" to emptyList<Any>(), "course_resource_list" to emptyList<Any>(),
        "user_resource_list" to emptyList<Any>(),
        "additional_resource_list" to course.objects("resources").map {
            obj(
                "id" to it.str("id"), "title" to it.str("title"), "filename" to it.str("filename"), "type" to it.str("type"),
                "file_url" to c.url("files/" + it.str("filename")), "attachment_download" to "1", "status" to "1",
                "created_date" to course.str("start_date"), "video_url" to ""
            )
        },
        "overall_gamification" to course.modules().filter { user.done(it.str("enc_module_id")) }.sumOf { it["points"].asInt },
        "is_certificate_exits" to cert.isNotEmpty(), "certificate_data" to cert.map { certificateData(c, it) },
        "generate_certificate" to (!preview && cert.any { !it.bool("generated") && it.bool("earned") }),
        "certificate_generation_id" to cert.firstOrNull { it.bool("earned") }?.str("id"),
        "certificate_preview_id" to cert.firstOrNull { it.bool("generated") }?.let { certificateData(c, it) }
    )
}

private fun State.programDetails(c: Call, user: JsonObject, program: JsonObject): JsonObject {
    val id = program.str("enc_id")
    val cert = certificateOf(user, program)
    return obj(
        "enc_program_id" to id, "enc_event_id" to eventOf(user, id), "post_enc_id" to id, "title" to program.str("title"),
        "category" to categoryTitle(program.str("category")), "short_description" to program.str("short_description"),
        "program_long_description" to program.str("description"), "program_what_ilearn" to program.str("what_you_learn"),
        "program_requirements" to program.str("requirements"), "program_duration" to program.str("duration"),
        "difficulty_type" to program.str("difficulty"), "cover_photo" to c.url(program.str("cover_photo")),
        "program_preview_videourl" to "", "program_welcome_msg" to "", "user_review_status" to "",
        "start_date" to program.str("start_date"), "end_date" to program.str("end_date"),
        "course_count" to program.list("courses").size().toString(), "percentage_completed" to percent(user, program),
        "time_spent" to timeSpent(user, program), "course_locked" to false,
        "course_list" to programCourses(program).map { programCourse(c, user, program, it) },
        "additional_resource_list" to emptyList<Any>(), "certificate_id" to (cert.firstOrNull()?.str("id") ?: ""),
        "certification_required" to if (cert.isEmpty()) "0" else "1",
        "overall_gamification" to modulesOf(program).filter { user.done(it.str("enc_module_id")) }.sumOf { it["points"].asInt },
        "is_certificate_exits" to cert.isNotEmpty(), "certificate_data" to cert.map { certificateData(c, it) },
        "certificate_preview_id" to cert.filter { it.bool("generated") }.map { certificateData(c, it) }
    )
}

fun State.programCourse(c: Call, user: JsonObject, program: JsonObject, course: JsonObject): JsonObject {
    val lock = if (user.enrolment(program.str("enc_id")) == null) "" else courseLock(user, program, course)
    val percent = percent(user, course)
    return obj(
        "enc_id" to course.str("enc_id"), "course_id" to course.str("enc_id"), "program_id" to program.str("enc_id"),
        "enc_module_id" to "", "module_id" to course.str("enc_id"), "course_type" to "course", "created_from" to "program", "custom_course" to "0",
        "course_title" to course.str("title"), "item_title" to course.str("title"), "name" to course.str("title"),
        "program_title" to program.str("title"), "event_title" to program.str("title"),
        "course_short_description" to course.str("short_description"), "short_description" to course.str("short_description"),
        "item_description" to course.str("short_description"), "course_duration" to course.str("duration"),
        "duration" to course.str("duration"), "item_duration" to course.str("duration"),
        "program_duration_est" to program.str("duration"), "cover_photo" to c.url(course.str("cover_photo")),
        "item_cover_photo" to c.url(course.str("cover_photo")), "item_preview_video" to "", "preview_videourl" to "",
        "course_completion_sequence" to if (program.bool("sequential")) "1" else "0", "course_hide_show" to "1",
        "course_lock" to lock.isNotEmpty(), "course_locked" to lock.isNotEmpty(), "course_lock_message" to lock,
        "percentage" to percent, "program_percentage" to percent(user, program).toString(), "time_spent" to timeSpent(user, course),
        "participant_enrolled_date" to (user.enrolment(program.str("enc_id"))?.str("date") ?: ""),
        "event_published_date" to program.str("start_date"), "start_date" to program.str("start_date"),
        "end_date" to program.str("end_date"), "childComponets" to emptyList<Any>(), "hierarchy" to 0, "isParent" to false,
        "duration_required" to false
    )
}

/**
 * Where resuming leads. On a program: to the course asked for (locked while an earlier course of a
 * sequential program is open), else to the program. On a course: to the module asked for (unless
 * an earlier module must come first), else to the course.
 */
private fun State.resume(c: Call, user: JsonObject): JsonObject {
    val item = item(c.params.getValue("enc_id"))
    val id = item.str("enc_id")
    if (!canOpen(user, id)) throw Failure(403, "You are not enrolled in ${item.str("title")}")
    val reply = obj("enc_id" to id, "enc_module_id" to "", "title" to item.str("title"), "item_title" to item.str("title"), "message" to "")
    if (item.isProgram()) {
        val course = c.str("enc_course_id").takeIf { it.isNotEmpty() }?.let { item(it) } ?: return reply.apply { addProperty("type", "program") }
        val lock = courseLock(user, item, course)
        return reply.apply {
            addProperty("type", "course"); addProperty("enc_id", course.str("enc_id")); addProperty("title", course.str("title"))
            addProperty("current_course_redirect", true); addProperty("is_locked", lock.isNotEmpty()); addProperty("message", lock)
        }
    }
    val module = item.modules().firstOrNull { it.str("enc_module_id") == c.str("enc_module_id") }
        ?: return reply.apply { addProperty("type", "course") }
    val lock = moduleLock(user, item, module)
    val pending = if (item.bool("sequential")) item.modules().takeWhile { it !== module }.firstOrNull { !user.done(it.str("enc_module_id")) } else null
    val target = pending ?: module
    return reply.apply {
        addProperty("type", target.str("type")); addProperty("enc_module_id", target.str("enc_module_id"))
        addProperty("title", target.str("name")); addProperty("current_module_redirect", pending == null)
        addProperty("is_locked", pending == null && lock.isNotEmpty()); addProperty("message", lock)
    }
}

/**
 * A program's progress report: hours of classroom sessions against those attended, and for each
 * course its assessment, attendance and project percentages (the user's, the pass mark, the maximum).
 */
private fun State.analytics(user: JsonObject, program: JsonObject): JsonObject {
    val courses = programCourses(program)
    fun share(course: JsonObject, types: Set<String>): Int {
        val mods = course.modules().filter { it.str("type") in types }
        return if (mods.isEmpty()) 0 else mods.count { user.done(it.str("enc_module_id")) } * 100 / mods.size
    }
    val kinds = mapOf("assessment" to setOf("Assessment", "Atomassessment"), "attendance" to setOf("Classroom"), "project" to setOf("Assignment", "LAP"))
    fun hours(course: JsonObject, attended: Boolean) = course.modules().filter { it.has("session") && (!attended || user.done(it.str("enc_module_id"))) }
        .sumOf { seconds(it.str("duration")) } / 3600f
    return obj(
        "session_progress_chart" to obj(
            "categories" to courses.map { it.str("title") },
            "series" to listOf(
                obj("name" to "Total ILT sessions (hrs)", "data" to courses.map { hours(it, false) }),
                obj("name" to "Done (hrs)", "data" to courses.map { hours(it, true) })
            )
        ),
        "program_list" to courses.map { course ->
            obj(
                "id" to course.str("course_id"), "course_id" to course.str("enc_id"), "course_title" to course.str("title"),
                "company_id" to "7", "user_id" to user.getAsJsonObject("profile").str("user_id"), "program_id" to program.str("enc_id"),
                "program_title" to program.str("title"), "percentage" to percent(user, course).toString(),
                "program_percentage" to percent(user, program).toString(), "course_type" to "course", "module_id" to ""
            ).blanks(
                "course_duration course_fdate course_preview_videourl course_short_description course_tdate custom_course " +
                    "duration_required event_fdate event_id event_published_date event_tdate event_title is_course_required participant_enrolled_date"
            )
        },
        "program_course_wise_table" to obj(*courses.map { course ->
            course.str("enc_id") to obj(*kinds.flatMap { (k, types) ->
                listOf("${k}_user_percentage" to share(course, types), "${k}_criteria_percentage" to 60, "${k}_max_percentage" to 100)
            }.toTypedArray())
        }.toTypedArray()),
        "program_course_wise_chart" to obj(*courses.map { course ->
            course.str("enc_id") to obj(
                "categories" to kinds.keys.map { it.replaceFirstChar(Char::uppercase) },
                "series" to listOf(
                    obj("name" to "As on date", "data" to kinds.values.map { share(course, it) }),
                    obj("name" to "Qualifier", "data" to kinds.keys.map { 60 }),
                    obj("name" to "Max", "data" to kinds.keys.map { 100 })
                )
            )
        }.toTypedArray())
    )
}

private fun State.libraryItem(c: Call, item: JsonObject): JsonObject {
    val program = item.isProgram()
    val id = item.str("enc_id")
    return obj(
        "created_from" to if (program) "program" else "course", "course_id" to if (program) "" else id,
        "program_id" to if (program) id else "", "enc_course_id" to id, "title" to item.str("title"), "course_title" to item.str("title"),
        "category_id" to item.str("category"), "course_short_description" to item.str("short_description"),
        "short_description" to item.str("short_description"), "course_cover_photo" to c.url(item.str("cover_photo")),
        "program_cover_photo" to c.url(item.str("cover_photo")), "course_duration" to item.str("duration"),
        "duration" to item.str("duration"), "course_count" to if (program) item.list("courses").size() else 1,
        "module_count" to modulesOf(item).size.toString(), "course_library_access" to "1", "course_type" to "course",
        "custom_course" to "0", "duration_required" to "0", "points" to modulesOf(item).sumOf { it["points"].asInt }.toString(),
        "event_id" to (item.objects("batches").firstOrNull()?.str("event_id") ?: ""), "event_title" to item.str("title"),
        "event_type" to (item.objects("batches").firstOrNull()?.str("event_type") ?: ""), "created_date" to "2025-01-01 09:00:00"
    ).blanks("fdate tdate")
}

private fun State.programPreview(c: Call, program: JsonObject): JsonObject = obj(
    "id" to program.str("program_id"), "enc_library_program_id" to program.str("enc_id"), "title" to program.str("title"),
    "code" to program.str("enc_id"), "program_code" to program.str("enc_id"), "slug" to program.str("enc_id"),
    "description" to program.str("short_description"), "long_description" to program.str("description"),
    "what_ilearn" to program.str("what_you_learn"), "requirements" to program.str("requirements"),
    "duration" to program.str("duration"), "program_duration" to program.str("duration"),
    "difficulty_level" to program.str("difficulty"), "difficulty_type" to program.str("difficulty"),
    "program_category" to categoryTitle(program.str("category")), "cover_photo" to c.url(program.str("cover_photo")),
    "course_count" to program.list("courses").size(), "course_order" to program.list("courses").joinToString(",") { it.asString },
    "certificate_id" to "", "certificate_name" to program.str("certificate"),
    "certification_required" to if (program.has("certificate")) "1" else "0", "preview_videourl" to "",
    "program_preview_type" to "", "program_welcome_msg" to "", "status" to "1", "is_archived" to "0",
    "published_date" to "2025-01-01", "recalculate_completion_status" to false
).blanks("meta_description meta_keywords meta_tags")

private fun batch(user: JsonObject, item: JsonObject, b: JsonObject) = obj(
    "event_id" to b.str("event_id"), "title" to b.str("title"), "event_type" to b.str("event_type"),
    "fdate" to b.str("fdate"), "tdate" to b.str("tdate"), "course_fdate" to b.str("fdate"), "course_tdate" to b.str("tdate"),
    "course_id" to if (item.isProgram()) "" else item.str("enc_id"), "program_id" to if (item.isProgram()) item.str("enc_id") else "",
    "course_title" to item.str("title"), "program_title" to if (item.isProgram()) item.str("title") else "",
    "course_short_description" to item.str("short_description"),
    "enrolled" to (user.enrolment(item.str("enc_id"))?.str("event_id") == b.str("event_id")),
    "facilitator_list" to emptyList<Any>(), "session_count" to item.modules().count { it.has("session") },
    "course_library_access" to "1", "publish" to "1", "status" to "1", "created_from" to if (item.isProgram()) "program" else "course",
    "access_interval_type" to "", "access_interval_value" to "", "course_access_frequency" to "", "cp_id" to "", "m_type" to "",
    "program_short_desc" to "", "session_reminder_interval_day" to "", "session_reminder_interval_hour" to "",
    "survey_session_feedback_id" to "", "vc_account_id" to ""
).blanks(
    "access_collaborator access_interval_required access_level approval_request course_access_notify course_completion_sequence " +
        "course_hide_show created_date credit_points duration_required enable_session_missed_notification enable_session_reminder " +
        "event_code event_deactivate_req event_deactivation_scheduled event_partcipant_deactivate_req event_sub_type " +
        "facilitator_event_modify facilitator_participant_relation facilitator_profile_view facilitator_restrict_course " +
        "is_post_public manager_course published_date session_reminder_interval show_progress_bar status_update_date user_id " +
        "vc_attendance_creteria vc_required vc_tool"
)
