package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * Question types (question_type): "Single Choice", "Dropdown" and "Multiple Choice" (answer: the
 * option_id, or a list or comma-separated string of option_ids), "Match The Following" (answer: an
 * object option_id -> match_choice, or a list of {option_id, match_choice}), "Free Text" (text, not
 * scored), and in surveys also "Slider", "Rating" and "Likert Matrix". A save's body carries
 * attempt_id and either answers: [{question_id, answer, comment_answer, other_answer}] or one such
 * answer at the top level; action "save_submit" (or final_submit true) submits.
 */

/** Course survey, generic (assigned) survey, session feedback survey. */
fun Routes.surveys(s: State) {
    rest("GET", "coursemodule-survey/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "survey")
        surveyReply(v.attempt, v.mine.bool("survey_submitted"), v.module.getAsJsonObject("survey"), v.mine.obj("survey_answers"))
    }
    rest("POST", "coursemodule-survey-save-single/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "survey")
        val final = v.saveAnswers(c, v.module.getAsJsonObject("survey"), "survey_answers", "survey_submitted")
        if (final) v.user.list("external_survey").removeWhere { it.asJsonObject.str("module_id") == v.id }
        obj("status" to "Success", "message" to if (final) "Survey submitted" else "Answer saved", "gamification_point" to if (final) v.complete() else "")
    }
    rest("GET", "coursemodule-survey-likert-config") { c ->
        s.user(c)
        obj("status" to "Success", "likert_config" to listOf("Strongly disagree", "Disagree", "Neutral", "Agree", "Strongly agree")
            .mapIndexed { i, label -> obj("value" to (i + 1).toString(), "label" to label) }).toString()
    }
    rest("GET", "participant-survey/{enc_id}") { c ->
        s.user(c)
        val survey = s.contents.entrySet().mapNotNull { it.value.asJsonObject.getAsJsonObject("generic") }
            .firstOrNull { it.str("enc_id") == c.params["enc_id"] } ?: throw Failure(404, "Survey not found")
        obj("status" to "Success", "data" to survey, "is_locked" to false)
    }
    rest("POST", "get-session-feedback-survey/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "session_survey")
        surveyReply(c.str("attempt_id").ifEmpty { v.attempt }, v.mine.bool("session_submitted"),
            v.module.getAsJsonObject("session_survey"), v.mine.obj("session_answers"))
    }
    rest("POST", "save-session-survey-single/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "session_survey")
        val final = v.saveAnswers(c, v.module.getAsJsonObject("session_survey"), "session_answers", "session_submitted")
        if (final) v.user.list("session_survey").removeWhere { it.asJsonObject.str("module_id") == v.id }
        obj("status" to "Success", "message" to if (final) "Thank you for your feedback" else "Answer saved")
    }
    rest("GET", "update-session-survey-skip/{attempt_id}") { c ->
        val user = s.user(c)
        val todo = user.list("session_survey").map { it.asJsonObject }.firstOrNull { it.str("attempt_id") == c.params["attempt_id"] }
            ?: throw Failure(404, "Survey not found")
        user.moduleProgress(todo.str("module_id")).addProperty("session_skipped", true)
        user.list("session_survey").removeWhere { it.asJsonObject.str("attempt_id") == c.params["attempt_id"] }
        obj("status" to "Success", "message" to "Survey skipped")
    }
}

/** Assessments, scored from the stored answers against the seed's answer keys. */
fun Routes.assessments(s: State) {
    rest("POST", "coursemodule-assessment-overview/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assessment")
        val a = v.module.getAsJsonObject("assessment")
        val attempts = v.tests()
        obj("status" to "Success", "is_locked" to false, "assessment_overview" to settings(a).apply {
            for (k in listOf("sections", "outcome_success_msg", "outcome_fail_msg")) remove(k)
            addProperty("is_attempt_started", attempts.isNotEmpty())
            addProperty("module_id", v.module.str("module_id"))
            addProperty("on_going_attempt_id", attempts.lastOrNull()?.str("id").orEmpty())
            add("participant_attempt_list", JsonArray().apply {
                attempts.forEach { t ->
                    add(obj("attempt_id" to t.str("id").toInt(), "enc_attempt_id" to t.str("id"), "is_completed" to t.bool("completed"),
                        "participant_seek_time" to hms(t.long("seek_time")), "percentage" to t.str("percentage"), "result" to t.str("result"),
                        "score" to t.str("marks"), "show_marks" to (t.bool("completed") && a.bool("assessment_show_result")), "unit_type" to "marks"))
                }
            })
            addProperty("section_count", a.list("sections").size().toString())
            add("section_list", sections(a, null, false))
        })
    }
    rest("GET", "coursemodule-start-assessment-attempt/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assessment")
        val attempt = v.tests().lastOrNull { !it.bool("completed") }
            ?: if (v.tests().isEmpty()) v.newTest(s) else throw Failure(400, "Start a new attempt")
        obj("status" to "Success", "attempt_id" to attempt.str("id"), "enc_attempt_id" to attempt.str("id"), "message" to "Attempt started")
    }
    rest("GET", "coursemodule-new-assessment-attempt/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assessment")
        if (v.tests().any { !it.bool("completed") }) throw Failure(400, "Finish the attempt in progress first")
        val attempt = v.newTest(s)
        obj("status" to "Success", "attempt_id" to attempt.str("id"), "enc_attempt_id" to attempt.str("id"), "message" to "Attempt started")
    }
    rest("POST", "coursemodule-assessment-components/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assessment")
        val a = v.module.getAsJsonObject("assessment")
        val t = v.test(c.str("attempt_id"))
        val reveal = t.bool("completed") && a.bool("assessment_show_answer_result")
        obj("status" to "Success", "assessment_show_answer_result" to a.bool("assessment_show_answer_result"),
            "assessment_show_result" to a.bool("assessment_show_result"), "assessment_time" to a.str("assessment_time"),
            "assessment_timer_required" to a.bool("assessment_timer_required"), "assessment_title" to a.str("assessment_title"),
            "assessment_type" to a.str("assessment_type"), "is_locked" to false, "participant_seek_time" to hms(t.long("seek_time")),
            "proctoring_required" to "0", "section_list" to sections(a, t.obj("answers"), reveal), "show_answer" to reveal,
            "total_marks_earned" to (t.str("marks").toIntOrNull() ?: 0))
    }
    rest("POST", "coursemodule-assessment-timer-save-info/{enc_id}/{enc_module_id}") { c ->
        val t = s.visit(c, "assessment").test(c.str("attempt_id"))
        c.first(listOf("participant_seek_time", "seek_time"))?.let { t.addProperty("seek_time", seconds(it)) }
        c.first(listOf("time_spent", "timespent", "total_time_spent"))?.let { t.addProperty("time_spent", seconds(it)) }
        obj("status" to "Success", "message" to "Timer saved")
    }
    rest("POST", "coursemodule-assessment-save/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "assessment")
        val a = v.module.getAsJsonObject("assessment")
        val t = v.test(c.str("attempt_id"))
        if (t.bool("completed")) throw Failure(400, "This attempt is already submitted")
        store(c, a, t.obj("answers"))
        if (!submitting(c)) return@rest obj("status" to "Success", "message" to "Answer saved")

        val questions = a.list("sections").flatMap { it.asJsonObject.list("questions").map { q -> q.asJsonObject } }
        val scored = questions.filter { it.has("answer_key") }
        val answers = t.obj("answers")
        val total = scored.sumOf { it.marks }
        val marks = scored.filter { norm(answers.getAsJsonObject(it.str("question_id"))?.get("answer")) == norm(it["answer_key"]) }.sumOf { it.marks }
        val percentage = if (total == 0) 100.0 else marks * 100.0 / total
        val passed = percentage >= (a.str("assessment_pass_marks").toDoubleOrNull() ?: 0.0)
        val spent = maxOf(t.long("time_spent"), t.long("seek_time"))
        val answered = questions.count { answers.has(it.str("question_id")) }
        t.addProperty("completed", true)
        t.addProperty("marks", marks.toString())
        t.addProperty("percentage", "%.2f".format(percentage))
        t.addProperty("result", if (passed) "Pass" else "Fail")
        val allowed = if (a.bool("assessment_multiple_attempt")) a.str("assessment_multiple_attempt_value").toIntOrNull() ?: 1 else 1
        obj("status" to "Success", "message" to "Assessment submitted", "marks" to marks.toString(), "total_marks" to total.toString(),
            "percentage" to t.str("percentage"), "result" to t.str("result"), "total_question" to questions.size.toString(),
            "answered_question_count" to answered.toString(), "assessment_time_spent" to hms(spent),
            "average_time_spent" to hms(if (answered == 0) 0 else spent / answered),
            "total_attempts" to allowed, "attempts_left" to allowed - v.tests().size,
            "outcome_success_msg" to a.str("outcome_success_msg"), "outcome_fail_msg" to a.str("outcome_fail_msg"),
            "gamification_point" to if (passed) v.complete() else "")
    }
}

private val JsonObject.marks get() = get("marks")?.asInt ?: 1

private fun Visit.tests() = mine.list("attempts").map { it.asJsonObject }

/** The attempt named, or the latest when none is. */
private fun Visit.test(id: String) = (if (id.isEmpty()) tests().lastOrNull() else tests().firstOrNull { it.str("id") == id })
    ?: throw Failure(404, "Attempt not found")

private fun Visit.newTest(s: State): JsonObject {
    val a = module.getAsJsonObject("assessment")
    val allowed = if (a.bool("assessment_multiple_attempt")) a.str("assessment_multiple_attempt_value").toIntOrNull() ?: 1 else 1
    if (tests().size >= allowed) throw Failure(400, "No attempts left")
    return obj("id" to s.nextId()).also { mine.list("attempts").add(it) }
}

private fun settings(a: JsonObject) = a.deepCopy().withDefaults(
    "assessment_lock_period_required" to "0", "assessment_lock_period_type" to "", "assessment_lock_period_value" to "",
    "assessment_unlock_period_required" to "0", "assessment_unlock_period_type" to "", "assessment_unlock_period_value" to "",
    "assigned_date" to "", "course_fdate" to "", "course_tdate" to "", "custom_course" to "0", "duration_required" to "0",
    "event_fdate" to "", "event_tdate" to "", "event_type" to "course", "lock_datetime" to "", "unlock_datetime" to "",
    "multiple_attempt_tag" to false, "timer_attempt_tag" to false, "proctoring_attachment" to "", "proctoring_required" to false,
    "proctoring_video" to "",
    "outcome_fields" to obj("assessment_result" to true, "assignment_result" to false, "marks_earned" to true, "percentage_obtained" to true)
)

private fun submitting(c: Call) = c.str("action") == "save_submit" || c.bool("final_submit")

/** Stores the answers of a save; unknown questions are refused. */
private fun store(c: Call, holder: JsonObject, answers: JsonObject) {
    val ids = holder.list("sections").flatMap { it.asJsonObject.list("questions").map { q -> q.asJsonObject.str("question_id") } }
    val given = c.body.getAsJsonArray("answers")?.map { it.asJsonObject } ?: listOf(c.body).filter { it.has("question_id") }
    for (g in given) {
        if (g.str("question_id") !in ids) throw Failure(404, "Question not found")
        answers.add(g.str("question_id"), obj("answer" to g["answer"], "comment_answer" to g.str("comment_answer"), "other_answer" to g.str("other_answer")))
    }
}

/** A survey save; on submit the required questions must all be answered. Returns whether it submitted. */
private fun Visit.saveAnswers(c: Call, survey: JsonObject, answersKey: String, doneKey: String): Boolean {
    if (mine.bool(doneKey)) throw Failure(400, "The survey is already submitted")
    val answers = mine.obj(answersKey)
    store(c, survey, answers)
    if (!submitting(c)) return false
    val missing = survey.list("sections").flatMap { it.asJsonObject.list("questions").map { q -> q.asJsonObject } }
        .filter { (it["required"]?.asBoolean ?: true) && !answers.has(it.str("question_id")) }
    if (missing.isNotEmpty()) throw Failure(400, "Answer every required question: ${missing.joinToString { it.str("question") }}")
    mine.addProperty(doneKey, true)
    return true
}

private fun surveyReply(attemptId: String, submitted: Boolean, survey: JsonObject, answers: JsonObject) = obj(
    "status" to "Success", "attempt_id" to attemptId, "module_attedned" to submitted, "is_locked" to false,
    "section_list" to sections(survey, answers, false)
)

private fun sections(holder: JsonObject, answers: JsonObject?, reveal: Boolean) = JsonArray().apply {
    for (sec in holder.list("sections").map { it.asJsonObject }) {
        val questions = sec.list("questions").map { question(it.asJsonObject, sec.str("section_id"), answers?.getAsJsonObject(it.asJsonObject.str("question_id")), reveal) }
        add(obj("is_locked" to false, "question_list" to questions, "section_description" to sec.str("section_description"),
            "section_id" to sec.str("section_id"), "section_title" to sec.str("section_title"), "questionCount" to questions.size.toString()))
    }
}

/** A seed question as the app reads it, with the user's answer and, once revealed, the marking. */
private fun question(q: JsonObject, sectionId: String, given: JsonObject?, reveal: Boolean): JsonObject {
    val key = norm(q["answer_key"])
    val out = q.deepCopy().apply { remove("answer_key"); remove("marks") }.withDefaults(
        "additional_question" to "", "comment_answer" to "", "commentbox_required" to false, "commentbox_validation_required" to false,
        "is_answer_correct" to false, "option_list" to JsonArray(), "other_answer" to "", "other_answer_required" to false,
        "required" to true, "scale_type" to "", "likertMatrixOptions" to JsonArray(), "isStarRating" to false, "isEmojiRating" to false
    )
    out.addProperty("section_id", sectionId)
    val options = out.list("option_list").map {
        it.asJsonObject.withDefaults("answer" to "", "max" to 0, "min" to 0, "right_label" to "", "unit" to "", "isDragged" to false)
    }
    out.list("likertMatrixOptions").forEach { it.asJsonObject.withDefaults("answer" to "", "max" to 0, "min" to 0, "right_label" to "", "unit" to "", "isDragged" to false) }
    // The choices of a match-the-following start out one place off.
    if (key is Map<*, *>) options.forEachIndexed { i, o -> o.addProperty("match_choice", key[options[(i + 1) % options.size].str("option_id")] as String?) }
    if (given != null) {
        out.add("answer", given["answer"])
        out.addProperty("comment_answer", given.str("comment_answer"))
        out.addProperty("other_answer", given.str("other_answer"))
        (norm(given["answer"]) as? Map<*, *>)?.let { m -> options.forEach { o -> o.addProperty("match_choice", m[o.str("option_id")] as String?) } }
    }
    if (reveal && q.has("answer_key")) {
        val right = norm(given?.get("answer")) == key
        out.addProperty("is_answer_correct", right)
        out.addProperty("ans_check", true)
        out.addProperty("marks_earned", (if (right) q.marks else 0).toString())
        out.addProperty("feedback", q.str(if (right) "correct_answer_feedback" else "incorrect_answer_feedback"))
        options.forEach { o -> o.addProperty("correct", if (key is Map<*, *>) key[o.str("option_id")] as String? else if (o.str("option_id") in (key as Set<*>)) "1" else "0") }
        out.addProperty("correct", options.filter { key is Set<*> && it.str("option_id") in key || key is Map<*, *> }
            .joinToString { o -> if (key is Map<*, *>) "${o.str("title")}: ${key[o.str("option_id")]}" else o.str("title") })
    }
    return out
}

/** An answer or answer key in one comparable form: a set of option ids, or option id -> match. */
private fun norm(e: JsonElement?): Any = when {
    e == null || e.isJsonNull -> emptySet<String>()
    e.isJsonObject -> e.asJsonObject.entrySet().associate { it.key to it.value.asString }
    e.isJsonArray && e.asJsonArray.any { it.isJsonObject } ->
        e.asJsonArray.map { it.asJsonObject }.associate { it.str("option_id") to it.str("match_choice").ifEmpty { it.str("answer") } }
    e.isJsonArray -> e.asJsonArray.map { it.asString.trim() }.toSet()
    else -> e.asString.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
}

/** Adds each pair whose name is absent. */
fun JsonObject.withDefaults(vararg pairs: Pair<String, Any?>): JsonObject {
    for ((k, value) in pairs) if (!has(k)) add(k, obj(k to value)[k])
    return this
}
