package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.security.SecureRandom

/**
 * The stand-in's state: the seed's JSON tree (organisation, users ...), changed in place by the
 * calls, plus the sessions and one-time codes it issued.
 */
class State(val data: JsonObject) {
    val org: JsonObject get() = data.getAsJsonObject("organisation")
    val users: List<JsonObject> get() = data.getAsJsonArray("users").map { it.asJsonObject }

    /** token -> (user, device id) */
    val sessions = mutableMapOf<String, Pair<JsonObject, String>>()


    /** otp_id -> (user, code, purpose) */
    val otps = mutableMapOf<String, Triple<JsonObject, String, String>>()
    private val random = SecureRandom()

    /** Files sent to the stand-in (attachments, pictures), served at files/<name>. */
    val files = mutableMapOf<String, Reply>()

    /** Adds an area's seed file (top-level keys; a user's keys are merged into the user of that e-mail). */
    fun seed(resource: String) {
        val more = com.google.gson.JsonParser.parseReader(javaClass.getResourceAsStream(resource)!!.reader()).asJsonObject
        for ((key, value) in more.entrySet()) {
            if (key != "users") { data.add(key, value); continue }
            for (u in value.asJsonArray.map { it.asJsonObject }) {
                val user = userNamed(u.str("email_id")) ?: throw IllegalStateException("No user ${u.str("email_id")}")
                for ((k, v) in u.entrySet()) if (k != "email_id") {
                    val had = user.get(k)
                    if (had is JsonObject && v is JsonObject) v.entrySet().forEach { (key, item) -> had.add(key, item) } else user.add(k, v)
                }
            }
        }
    }

    /** The organisation a call names in its account (or domain) header. */
    fun organisation(call: Call, header: String = "account"): JsonObject =
        org.takeIf { call.header(header).let { it.isNotEmpty() && (it == org.str("account") || it == org.str("domain")) } }
            ?: throw Failure(404, "Unknown organisation")

    fun userNamed(name: String): JsonObject? = users.firstOrNull {
        val profile = it.getAsJsonObject("profile")
        profile.str("email_id").equals(name, ignoreCase = true) || profile.str("contact_no") == name
    }

    /** The signed-in user of a call; a missing or unknown token is refused as SafeApiRequest expects. */
    fun user(call: Call): JsonObject {
        if (organisation(call).bool("app_update_required")) throw Failure(400, "Please update your app to the latest version")
        return session(call.header("Authorization"))
    }

    fun session(token: String): JsonObject = sessions[token.removePrefix("Bearer ")]?.first
        ?: throw Failure(401, "Your session has expired. Please log in again.", "invalid_token")

    fun issueToken(user: JsonObject, device: String): String =
        hex(24).also { sessions[it] = user to device }

    fun newOtp(user: JsonObject, purpose: String, id: String = hex(8)): String {
        otps[id] = Triple(user, (1000 + random.nextInt(9000)).toString(), purpose)
        return id
    }

    /** Checks and uses up a one-time code. */
    fun takeOtp(id: String, code: String, purpose: String): JsonObject {
        val (user, expected, p) = otps[id] ?: throw Failure(400, "Invalid OTP")
        if (p != purpose || code != expected) throw Failure(400, "Invalid OTP")
        otps.remove(id)
        return user
    }

    /** A new id, unique in this stand-in. */
    fun nextId(): String {
        val n = data["next_id"]?.asInt ?: 1000
        data.addProperty("next_id", n + 1)
        return n.toString()
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}

fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

/** The array under name, created empty when absent. */
fun JsonObject.list(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }

/** The object under name, created empty when absent. */
fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name) ?: JsonObject().also { add(name, it) }

/** True for true, "Y", "yes" and 1. */
fun JsonObject.bool(name: String) = yes(get(name))

fun yes(e: JsonElement?) = e?.takeUnless { it.isJsonNull }?.asString?.lowercase() in setOf("y", "yes", "1", "true")

val JsonObject.profile: JsonObject get() = getAsJsonObject("profile")

fun JsonArray.removeWhere(predicate: (JsonElement) -> Boolean) {
    for (i in size() - 1 downTo 0) if (predicate(get(i))) remove(i)
}
