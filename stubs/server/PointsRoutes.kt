package server

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Leaderboards, the points ledger (points earned by completing modules, moved to
 * the wallet, redeemed in the Xoxoday store, which stays outside: its URL is only a link), badges
 * and the score list. seed-points.json holds the badges, the Xoxoday settings and the users' wallet
 * ledgers (entries of type "move" or "redeem").
 */
fun Routes.points(s: State) {
    s.seed("/server/seed-points.json")
    s.data.objects("badges").forEach { s.art(it.str("filename")) }

    rest("GET", "participant-leaderboard") { c -> s.leaderBoard(s.user(c), null) }
    for (path in listOf("participant-leaderboard/{event}/{course}", "participant-leaderboard/{event}"))
        rest("GET", path) { c -> s.leaderBoard(s.user(c), s.scope(c.params.getValue("event"), c.params["course"].orEmpty())) }
    rest("POST", "participant-course-leaderboard") { c ->
        s.user(c)
        val key = c.str("search_key").lowercase()
        val ranked = s.board(c.str("id").takeIf { it.isNotEmpty() }?.let { s.scope(it, c.str("course_id")) })
        obj("status" to "Success", "leader_board" to ranked.mapIndexed { i, (u, p) -> s.entry(u, p, i + 1) }
            .filter { key.isEmpty() || key in it.str("name").lowercase() }.page(c))
    }
    rest("GET", "get-leaderboard-courses") { c ->
        val user = s.user(c)
        obj("status" to "Success", "data" to listOf(obj("id" to "", "title" to "Overall")) +
            s.enrolled(user).map { obj("id" to eventOf(user, it.str("enc_id")), "title" to it.str("title")) })
    }

    rest("POST", "move-point-to-wallet") { c ->
        val user = s.user(c)
        val point = c.str("point").toDoubleOrNull()?.toInt() ?: 0
        val xoxo = s.data.getAsJsonObject("xoxoday")
        val most = (s.wallet(user).first * xoxo["max_value"].asDouble).toInt()
        if (point <= 0) throw Failure(400, "Value must be greater than 0")
        if (point > most) throw Failure(400, "You can move only $most points")
        user.list("wallet").add(obj("id" to "wal-${user.list("wallet").size() + 1}", "type" to "move", "points" to point, "date" to now()))
        obj("status" to "Success", "message" to "$point points moved to your wallet")
    }
    rest("POST", "send-redeem-otp") { c ->
        val user = s.user(c)
        if (c.str("contact_no") != user.getAsJsonObject("profile").str("contact_no")) throw Failure(400, "Contact number does not match your profile")
        obj("status" to "Success", "id" to s.newOtp(user, "redeem"), "message" to "An OTP has been sent to your mobile number")
    }
    rest("POST", "redeem-wallet-point") { c ->
        val user = s.user(c)
        if (s.takeOtp(c.str("otp_id"), c.str("otp"), "redeem") !== user) throw Failure(400, "Invalid OTP")
        val points = s.wallet(user).second
        if (points <= 0) throw Failure(400, "There are no points in your wallet")
        val txn = "XO-${1000 + user.list("wallet").size() + 1}"
        user.list("wallet").add(obj("id" to "wal-${user.list("wallet").size() + 1}", "type" to "redeem", "points" to points, "transaction_id" to txn, "date" to now()))
        obj("status" to "Success", "message" to "$points points redeemed", "url" to "${s.data.getAsJsonObject("xoxoday").str("store_url")}?txn=$txn")
    }
    rest("POST", "transaction-history") { c ->
        val user = s.user(c)
        obj("status" to "Success", "data" to user.objects("wallet").filter { it.str("type") == "move" }.reversed().page(c).map {
            person(user).apply {
                addProperty("id", it.str("id")); addProperty("requested_point", it.str("points")); addProperty("approved_point", it.str("points"))
                addProperty("requested_date", it.str("date")); addProperty("approved_date", it.str("date"))
                addProperty("approved_by", "Acme Academy"); addProperty("request_status", "approved")
            }
        })
    }
    rest("POST", "redeem-history") { c ->
        val user = s.user(c)
        obj("status" to "Success", "data" to user.objects("wallet").filter { it.str("type") == "redeem" }.reversed().page(c).map {
            person(user).apply {
                addProperty("id", it.str("id")); addProperty("points", it.str("points")); addProperty("transaction_id", it.str("transaction_id"))
                addProperty("date", it.str("date")); addProperty("type", "Xoxoday")
            }
        })
    }

    rest("GET", "user-points-earned/{enc_id}") { c ->
        val user = s.own(c, "enc_id")
        obj("status" to "Success", "badge_info" to s.badges(user).filter { it.second != null }.map { (b, date) ->
            badge(c, b).apply { addProperty("assign_type", "points"); addProperty("created_date", date); addProperty("badge_status", "active") }
        })
    }
    rest("GET", "user-points-not-earned/{enc_id}") { c ->
        obj("status" to "Success", "badge_not_earned" to s.badges(s.own(c, "enc_id")).filter { it.second == null }.map { badge(c, it.first) })
    }
    rest("POST", "user-participant-score/{user_id}") { c ->
        val key = c.str("search_key").lowercase()
        val list = s.earnings(s.own(c, "user_id")).sortedByDescending { it.third }
            .filter { (course, m) -> key.isEmpty() || key in "${course.str("title")} ${m.str("name")}".lowercase() }
        obj("status" to "Success", "participant_score_count" to list.size, "participant_score_list" to list.page(c).map { (course, m, date) ->
            obj(
                "course_name" to course.str("title"), "module_name" to m.str("name"), "module_type" to m.str("type"),
                "points" to m.str("points"), "earned_date" to LocalDateTime.parse(date, stamp).format(scoreDate)
            )
        })
    }
    rest("GET", "participant-badge-score") { c ->
        val user = s.user(c)
        val badges = s.badges(user)
        val current = badges.lastOrNull { it.second != null }?.first
        val next = badges.firstOrNull { it.second == null }?.first
        obj("status" to "Success", "data" to obj(
            "title" to (current?.str("title") ?: ""), "filename" to (current?.let { c.url(it.str("filename")) } ?: ""),
            "url" to current?.let { c.url(it.str("filename")) }, "marks_level" to s.points(user).toString(),
            "next_badge_details" to next?.let {
                obj("title" to it.str("title"), "badge_url" to c.url(it.str("filename")), "points" to it.str("target"),
                    "points_required" to it["target"].asInt - s.points(user))
            }
        ))
    }
}

private val scoreDate = DateTimeFormatter.ofPattern("yy-MM-dd hh:mm a", Locale.ENGLISH)

/** The signed-in user, who must be the one the path names. */
private fun State.own(c: Call, param: String): JsonObject =
    user(c).takeIf { it.getAsJsonObject("profile").str("user_id") == c.params[param] } ?: throw Failure(403, "Not your data")

/** The courses an event (a course's or program's own, or a library batch) stands for, or the one course asked for. */
private fun State.scope(event: String, course: String): List<JsonObject> {
    if (course.isNotEmpty()) return listOf(item(course))
    val item = (courses + programs).firstOrNull { i -> "evt-${i.str("enc_id")}" == event || i.objects("batches").any { it.str("event_id") == event } }
        ?: throw Failure(404, "No such event")
    return if (item.isProgram()) programCourses(item) else listOf(item)
}

/** The modules a user completed, with their course and date: each earns the module's points. */
fun State.earnings(user: JsonObject, within: List<JsonObject> = courses): List<Triple<JsonObject, JsonObject, String>> =
    within.flatMap { course -> course.modules().filter { user.done(it.str("enc_module_id")) }.map { Triple(course, it, user.progress(it.str("enc_module_id"))!!.str("date")) } }

fun State.points(user: JsonObject, within: List<JsonObject> = courses) = earnings(user, within).sumOf { it.second["points"].asInt }

/** The participants ranked by their points (within some courses, or all). */
fun State.board(within: List<JsonObject>?): List<Pair<JsonObject, Int>> =
    users.filter { it.getAsJsonObject("profile").str("user_role") == "participant" }
        .map { it to points(it, within ?: courses) }
        .sortedWith(compareByDescending<Pair<JsonObject, Int>> { it.second }.thenBy { it.first.getAsJsonObject("profile").str("name") })

/** (points not moved yet, points in the wallet) from the user's ledger. */
fun State.wallet(user: JsonObject): Pair<Int, Int> {
    fun sum(type: String) = user.objects("wallet").filter { it.str("type") == type }.sumOf { it["points"].asInt }
    return (points(user) - sum("move")) to (sum("move") - sum("redeem"))
}

/** The badges with the date each was earned: when the running total of points reached its target, or null. */
fun State.badges(user: JsonObject): List<Pair<JsonObject, String?>> {
    var total = 0
    val reached = earnings(user).sortedBy { it.third }.map { total += it.second["points"].asInt; total to it.third }
    return data.objects("badges").sortedBy { it["target"].asInt }
        .map { b -> b to reached.firstOrNull { it.first >= b["target"].asInt }?.second }
}

private fun State.leaderBoard(user: JsonObject, within: List<JsonObject>?): JsonObject {
    val ranked = board(within)
    val mine = ranked.indexOfFirst { it.first === user }
    val current = entry(user, ranked[mine].second, mine + 1)
    val xoxo = data.getAsJsonObject("xoxoday")
    if (within == null && xoxo.bool("enabled")) {
        val (points, wallet) = wallet(user)
        current.add("xoxo_detail", xoxo.deepCopy().apply {
            remove("enabled"); remove("store_url")
            addProperty("current_point", points); addProperty("wallet_point", wallet)
            addProperty("user_id", user.getAsJsonObject("profile").str("user_id"))
        })
    }
    return obj("leader_board" to obj("all" to ranked.take(5).mapIndexed { i, (u, p) -> entry(u, p, i + 1) }, "current_user" to current))
}

private fun State.entry(user: JsonObject, points: Int, rank: Int): JsonObject {
    val profile = user.getAsJsonObject("profile")
    val since = LocalDate.now().minusDays(90).toString()
    return obj(
        "user_id" to profile.str("user_id"), "name" to profile.str("name"), "email_id" to profile.str("email_id"),
        "location" to profile.str("location"), "profile_pic_small" to profile.str("profile_pic_small"),
        "points" to points.toString(), "serialNo" to rank, "isTop3" to false,
        "last_90_points_earned" to earnings(user).filter { it.third >= since }.sumOf { it.second["points"].asInt }.toString()
    )
}

private fun person(user: JsonObject): JsonObject {
    val p = user.getAsJsonObject("profile")
    return obj(*listOf("user_id", "fname", "lname", "name", "email_id", "contact_no", "date_of_birth", "gender", "employee_code")
        .map { it to p.str(it) }.toTypedArray())
}

private fun badge(c: Call, b: JsonObject) =
    obj("title" to b.str("title"), "target" to b.str("target"), "filename" to c.url(b.str("filename")), "company_id" to "7")
