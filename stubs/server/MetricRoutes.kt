package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat

/**
 * Metric module: an attempt covers a period; the participant logs a value for each metric
 * unit, then (when is_question_required) rates the period; attempts are counted and kept.
 */
fun Routes.metric(s: State) {
    rest("POST", "metric-overview/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "metric")
        val attempts = v.attempts()
        val ongoing = attempts.lastOrNull { !it.bool("completed") }
        obj("status" to "Success", "metric_overview" to v.metricBase().apply {
            addProperty("is_attempt_started", attempts.isNotEmpty())
            addProperty("is_date_added", ongoing?.has("start_date") == true)
            addProperty("on_going_attempt_id", ongoing?.str("id").orEmpty())
            add("attempt_list", JsonArray().apply {
                attempts.forEach { a ->
                    add(obj("attempt_id" to a.str("id"), "enc_attempt_id" to a.str("id"), "is_module_completed" to if (a.bool("completed")) "Y" else "N",
                        "manager_rating" to null, "manager_comment" to null, "start_date" to a.str("start_date"), "end_date" to a.str("end_date"),
                        "module_status" to if (a.bool("completed")) "Completed" else "In progress"))
                }
            })
            addProperty("seek_time", hms(v.mine.long("seek_time")))
            addProperty("time_spend_already", hms(v.mine.long("time_spent")))
        })
    }
    rest("GET", "new-metric-attempt/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "metric")
        v.attempts().lastOrNull { !it.bool("completed") }?.let { return@rest attemptReply(it, "Attempt in progress") }
        attemptReply(v.newAttempt(s), "New attempt created")
    }
    rest("POST", "start-metric-attempt/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "metric")
        val format = SimpleDateFormat("dd-MM-yyyy").apply { isLenient = false }
        val (from, to) = listOf("start_date", "end_date").map {
            runCatching { format.parse(c.str(it)) }.getOrNull() ?: throw Failure(400, "Choose the start and end dates")
        }
        if (to.before(from)) throw Failure(400, "The end date is before the start date")
        val attempt = if (c.str("attempt_id").isNotEmpty()) v.attempt(c.str("attempt_id"))
        else v.attempts().lastOrNull { !it.bool("completed") } ?: v.newAttempt(s)
        attempt.addProperty("start_date", c.str("start_date"))
        attempt.addProperty("end_date", c.str("end_date"))
        attemptReply(attempt, "Attempt started")
    }
    rest("POST", "metric-components/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "metric")
        val attempt = v.attempt(c.str("attempt_id"))
        val answers = attempt.obj("answers")
        val units = v.units()
        obj("status" to "Success", "metric_components" to v.metricBase().apply {
            addProperty("all_attempt_approval_required", false)
            addProperty("start_date", attempt.str("start_date"))
            addProperty("end_date", attempt.str("end_date"))
            addProperty("manager_rating", null as String?)
            add("metric_answers", JsonArray().apply {
                units.filter { answers.has(it.str("id")) }.forEach { u ->
                    val a = answers.getAsJsonObject(u.str("id"))
                    add(u.deepCopy().apply {
                        remove("id")
                        addProperty("metric_unit_id", u.str("id"))
                        addProperty("metric_answer", a.str("metric_answer"))
                        addProperty("comments", a.str("comments"))
                        addProperty("file_url", a.str("file_url"))
                    })
                }
            })
            addProperty("metric_module_completed", attempt.bool("completed"))
            addProperty("metric_rating", attempt.str("rating"))
            add("metric_units", JsonArray().apply { units.forEach(::add) })
            addProperty("is_metric_approval_comment", false)
            addProperty("is_metric_resubmission_comment", false)
            add("manager_approval_comments", JsonArray())
            add("manager_resubmission_comments", JsonArray())
        })
    }
    rest("POST", "metric-save/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "metric")
        val attempt = v.attempt(c.str("attempt_id"))
        if (attempt.bool("completed")) throw Failure(400, "This attempt is already submitted")
        val data = c.body.getAsJsonObject("answer_data") ?: throw Failure(400, "No answer")
        val units = v.units()
        if (data.str("type") == "rating") {
            if (data.str("rating") !in listOf("10", "30", "50", "70", "90")) throw Failure(400, "Choose a rating")
            attempt.addProperty("rating", data.str("rating"))
        } else {
            val unit = units.firstOrNull { it.str("id") == data.str("metric_unit_id") } ?: throw Failure(404, "Metric not found")
            val value = data.str("metric_answer")
            if (value.isBlank() || unit.str("metric_validation") == "number" && value.toDoubleOrNull() == null)
                throw Failure(400, "Enter a number for ${unit.str("metric_title")}")
            if (unit.bool("file_required") && data.str("file_url").isEmpty()) throw Failure(400, "Upload a file for ${unit.str("metric_title")}")
            attempt.obj("answers").add(unit.str("id"), data)
        }
        val all = units.all { attempt.obj("answers").has(it.str("id")) }
        val finished = c.bool("final_submit") && all &&
            (attempt.has("rating") || !v.module.getAsJsonObject("metric").bool("is_question_required"))
        if (finished) attempt.addProperty("completed", true)
        obj("status" to "Success", "message" to if (finished) "Metric submitted" else "Metric saved",
            "gamification_point" to (if (finished) v.complete().toIntOrNull() ?: 0 else 0),
            "certificate_id" to null, "program_certificate_id" to null)
    }
}

private fun attemptReply(attempt: JsonObject, message: String) =
    obj("status" to "Success", "attempt_id" to attempt.str("id"), "message" to message)

private fun Visit.attempts() = mine.list("attempts").map { it.asJsonObject }

private fun Visit.attempt(id: String) = attempts().firstOrNull { it.str("id") == id } ?: throw Failure(404, "Attempt not found")

private fun Visit.newAttempt(s: State): JsonObject {
    val metric = module.getAsJsonObject("metric")
    val count = attempts().size
    val allowed = if (metric.bool("metric_multiple_attempt")) metric.str("metric_multiple_attempt_value").toIntOrNull() ?: 1 else 1
    if (count >= allowed) throw Failure(400, "No attempts left")
    return obj("id" to s.nextId()).also { mine.list("attempts").add(it) }
}

private fun Visit.units() = module.getAsJsonObject("metric").list("units").map {
    it.asJsonObject.deepCopy().apply { addProperty("module_id", module.str("module_id")) }
}

/** The settings the overview and the components share. */
private fun Visit.metricBase() = module.getAsJsonObject("metric").deepCopy().apply {
    remove("units")
    addProperty("id", module.str("module_id"))
    addProperty("module_id", module.str("module_id"))
}
