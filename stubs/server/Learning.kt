package server

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/*
 * The learning state the course, dashboard, points and certificate routes share, read from
 * seed-courses.json: the catalogue (courses with their modules, programs with their courses,
 * library batches), each user's enrolments and each user's module_progress
 * (enc_module_id -> {complete_status, time_spent, seek_time, score, date}); a module counts as
 * done when its complete_status is "completed", and its points count from that date.
 */

val stamp: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")


fun JsonObject.objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

/** Adds "" under each of the names not set yet: fields the app reads as non-null strings. */
fun JsonObject.blanks(names: String): JsonObject = apply { names.split(" ").forEach { if (!has(it)) addProperty(it, "") } }

/** The URL of a file the stand-in serves (a "files/..." path), or the link itself. */
fun Call.url(path: String): String = if (path.startsWith("files/")) "$base/$path" else path

val State.courses: List<JsonObject> get() = data.objects("courses")
val State.programs: List<JsonObject> get() = data.objects("programs")

/** A course or program by its enc_id. */
fun State.item(id: String): JsonObject =
    (courses + programs).firstOrNull { it.str("enc_id") == id } ?: throw Failure(404, "No such course or program")

fun JsonObject.isProgram() = has("courses")

fun State.programCourses(program: JsonObject): List<JsonObject> = program.list("courses").map { item(it.asString) }

fun JsonObject.modules(): List<JsonObject> = objects("modules")

fun JsonObject.enrolment(id: String): JsonObject? = objects("enrolments").firstOrNull { it.str("enc_id") == id }

fun JsonObject.progress(module: String): JsonObject? = getAsJsonObject("module_progress")?.getAsJsonObject(module)

fun JsonObject.done(module: String) = progress(module)?.str("complete_status") == "completed"

/** The event (batch) a user's enrolment is in: the library batch, else the item's own event. */
fun eventOf(user: JsonObject, id: String) = user.enrolment(id)?.str("event_id")?.takeIf { it.isNotEmpty() } ?: "evt-$id"

/** The enrolled items of a user; each course of an enrolled program counts as reached through it. */
fun State.enrolled(user: JsonObject): List<JsonObject> = user.objects("enrolments").map { item(it.str("enc_id")) }

/** The program through which a user reaches a course they are not enrolled in directly. */
fun State.viaProgram(user: JsonObject, courseId: String): JsonObject? = if (user.enrolment(courseId) != null) null else
    enrolled(user).firstOrNull { it.isProgram() && courseId in it.list("courses").map { c -> c.asString } }

fun State.canOpen(user: JsonObject, id: String) = user.enrolment(id) != null || viaProgram(user, id) != null

/** The courses and programs a user follows, directly or through a program. */
fun State.reachable(user: JsonObject) = (courses + programs).filter { canOpen(user, it.str("enc_id")) }

fun State.percent(user: JsonObject, item: JsonObject): Int =
    if (item.isProgram()) programCourses(item).map { percent(user, it) }.average().toInt()
    else item.modules().let { m -> if (m.isEmpty()) 0 else m.count { user.done(it.str("enc_module_id")) } * 100 / m.size }

fun status(percent: Int, started: Boolean) = when {
    percent >= 100 -> "completed"
    percent > 0 || started -> "in_progress"
    else -> "not_started"
}

fun State.modulesOf(item: JsonObject): List<JsonObject> =
    if (item.isProgram()) programCourses(item).flatMap { it.modules() } else item.modules()

fun State.started(user: JsonObject, item: JsonObject) = modulesOf(item).any { user.progress(it.str("enc_module_id")) != null }

/** The latest progress date within an item, "" when nothing was done yet. */
fun State.lastActivity(user: JsonObject, item: JsonObject): String =
    modulesOf(item).mapNotNull { user.progress(it.str("enc_module_id"))?.str("date") }.maxOrNull() ?: ""

/** Why a program course is locked for a user: the earlier course of a sequential program not completed yet. */
fun State.courseLock(user: JsonObject, program: JsonObject, course: JsonObject): String {
    if (!program.bool("sequential")) return ""
    val before = programCourses(program).takeWhile { it !== course }
    return before.firstOrNull { percent(user, it) < 100 }?.let { "Complete the course ${it.str("title")} first" } ?: ""
}

/** Why a module is locked for a user ("" when open): an unlock date ahead, or an earlier module of a sequential course. */
fun moduleLock(user: JsonObject, course: JsonObject, module: JsonObject): String {
    module.days("unlock_in_days")?.takeIf { it.isAfter(LocalDate.now()) }?.let { return "This module opens on $it" }
    if (!course.bool("sequential")) return ""
    val before = course.modules().takeWhile { it !== module }
    return before.firstOrNull { !user.done(it.str("enc_module_id")) }?.let { "Complete the module ${it.str("name")} first" } ?: ""
}

/** A date given in the seed as days from today. */
fun JsonObject.days(name: String): LocalDate? = get(name)?.asLong?.let { LocalDate.now().plusDays(it) }


fun seconds(time: String): Long = time.split(":").mapNotNull { it.toLongOrNull() }.fold(0L) { t, n -> t * 60 + n }

fun clock(seconds: Long) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

fun State.timeSpent(user: JsonObject, item: JsonObject) =
    clock(modulesOf(item).sumOf { seconds(user.progress(it.str("enc_module_id"))?.str("time_spent") ?: "") })

fun State.categoryTitle(id: String) = data.objects("categories").firstOrNull { it.str("id") == id }?.str("title") ?: ""

/** The page of a list a call asks for ("page" from 1, "per_page" or the given size). */
fun <T> List<T>.page(c: Call, size: Int = 10): List<T> {
    val per = c.str("per_page").toIntOrNull() ?: size
    return drop(((c.str("page").toIntOrNull() ?: 1) - 1) * per).take(per)
}
