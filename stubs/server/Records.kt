package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.net.URLConnection
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Helpers the areas share for the records they keep: ids, times, users, pages, files. */

fun ok(vararg pairs: Pair<String, Any?>) = obj("status" to "Success", *pairs)

/** The next number of a kind of record; seeds use numbers up to 100, so these don't clash. */
fun State.next(kind: String): Int {
    val counters = data.getAsJsonObject("counters") ?: JsonObject().also { data.add("counters", it) }
    return ((counters[kind]?.asInt ?: 100) + 1).also { counters.addProperty(kind, it) }
}

fun now(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern))

/** Gives each named field that is missing an empty string, so the app's non-null Strings get one. */
fun JsonObject.defaults(vararg names: String) = apply { for (n in names) if (!has(n) || get(n).isJsonNull) addProperty(n, "") }

fun JsonObject.profile(): JsonObject = getAsJsonObject("profile")

fun State.userById(id: String): JsonObject? = users.firstOrNull { it.profile().str("user_id") == id }

/** The signed-in user's id. */
fun State.me(c: Call): String = user(c).profile().str("user_id")

/** The record of a list with the given value in field, or 404. */
fun JsonArray.byField(field: String, value: String, what: String): JsonObject =
    map { it.asJsonObject }.firstOrNull { it.str(field) == value } ?: throw Failure(404, "$what not found")

/** One page (numbered from first) of size items. */
fun <T> List<T>.page(page: Int, first: Int = 1, size: Int = 10): List<T> = drop(maxOf(0, page - first) * size).take(size)

fun Call.int(field: String, default: Int): Int = str(field).toIntOrNull() ?: default

/** Keeps a file the stand-in was sent and returns the address it is served at. */
fun State.keep(c: Call, name: String, type: String, bytes: ByteArray): String {
    files[name] = Reply(type, bytes)
    return "${c.base}/files/${URLEncoder.encode(name, "UTF-8").replace("+", "%20")}"
}

/** Files sent to the stand-in, or shipped under /server/files/ on the class path. */
fun Routes.files(s: State) {
    root("GET", "files/{name}") { c ->
        val name = c.params.getValue("name").takeIf { '/' !in it } ?: throw Failure(404, "No such file")
        s.files[name] ?: javaClass.getResourceAsStream("/server/files/$name")?.use {
            Reply(URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", it.readBytes())
        } ?: throw Failure(404, "No such file")
    }
}
