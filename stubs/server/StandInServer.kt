/*
 * Stand-in for the two servers ApiService talks to, which can't be had here: the learning
 * platform's REST API (paths under /api/v1/) and its Node.js API (under /njs/api/v1/). It is not
 * either of them: a small local HTTP server with its own state, seeded from seed.json beside this
 * file, that answers the endpoints the app's jobs call with the paths, headers and JSON fields of
 * ApiService and the app.model classes. Errors come as {"message": ..., "type": ...}, the shape
 * SafeApiRequest reads. Point the app at it with the system property calf.server=<url>.
 * Each area adds its endpoints in its own file (see AuthRoutes.kt) and names it in routes below.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class StandInServer(seed: String = "/server/seed.json") {
    val state = State(JsonParser.parseReader(javaClass.getResourceAsStream(seed)!!.reader()).asJsonObject)
    private val routes = Routes().apply {
        auth(state)
        modules(state)
        files()
    }
    private var http: HttpServer? = null

    val url: String get() = "http://127.0.0.1:${http!!.address.port}"

    /** Starts on a free local port. */
    fun start(): StandInServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool()
            start()
        }
        return this
    }

    fun stop() {
        http?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val (code, reply) = try {
            val (handler, params) = routes.find(exchange.requestMethod, exchange.requestURI.rawPath)
                ?: throw Failure(404, "No such endpoint")
            val call = Call(exchange, params)
            200 to synchronized(state) { handler(call) }
        } catch (f: Failure) {
            f.code to JsonObject().apply {
                addProperty("message", f.message)
                f.type?.let { addProperty("type", it) }
            }
        }
        val (bytes, type) = when (reply) {
            is Raw -> reply.bytes to reply.type
            is String -> reply.toByteArray() to "text/plain"
            else -> Gson().toJson(reply).toByteArray() to "application/json"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** A reply that is not JSON: bytes with their media type. */
class Raw(val bytes: ByteArray, val type: String)

/** An error answer: HTTP code, message and optional type. */
class Failure(val code: Int, override val message: String, val type: String? = null) : Exception(message)

/** One request: headers, path parameters and the body's fields (a JSON object, or form fields). */
class Call(exchange: HttpExchange, val params: Map<String, String>) {
    private val headers = exchange.requestHeaders
    val body: JsonObject = exchange.requestBody.reader().readText().let { text ->
        runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
    }

    fun header(name: String): String = headers.getFirst(name) ?: ""

    fun str(field: String): String = body[field]?.takeUnless { it.isJsonNull }?.asString ?: ""

    fun bool(field: String): Boolean = str(field).toBoolean()
}

typealias Handler = (Call) -> Any

/** Method + path pattern (segments in braces are parameters) to handler, per API. */
class Routes {
    private val table = mutableListOf<Triple<String, List<String>, Handler>>()

    /** An endpoint of the REST API (ApiService's apiClient). */
    fun rest(method: String, path: String, handler: Handler) = add(method, "api/v1/$path", handler)

    /** An endpoint of the Node.js API (ApiService.nodeJsClient). */
    fun njs(method: String, path: String, handler: Handler) = add(method, "njs/api/v1/$path", handler)

    /** A path outside the APIs: files and web pages the stand-in serves itself. */
    fun site(method: String, path: String, handler: Handler) = add(method, path, handler)

    private fun add(method: String, path: String, handler: Handler) {
        table += Triple(method, path.split("/"), handler)
    }

    fun find(method: String, rawPath: String): Pair<Handler, Map<String, String>>? {
        val segments = rawPath.trim('/').split("/").map { java.net.URLDecoder.decode(it, "UTF-8") }
        for ((m, pattern, handler) in table) {
            if (m != method || pattern.size != segments.size) continue
            val params = mutableMapOf<String, String>()
            if (pattern.indices.all { i ->
                    val p = pattern[i]
                    if (p.startsWith("{")) { params[p.trim('{', '}')] = segments[i]; true } else p == segments[i]
                }) return handler to params
        }
        return null
    }
}

/** The files in stubs/server/files, served at <url>/files/<name>. */
fun Routes.files() = site("GET", "files/{name}") { c ->
    val name = c.params.getValue("name")
    val bytes = Routes::class.java.getResourceAsStream("/server/files/$name")?.readBytes() ?: throw Failure(404, "No such file")
    val types = mapOf("pdf" to "application/pdf", "mp4" to "video/mp4", "mp3" to "audio/mpeg")
    Raw(bytes, types[name.substringAfterLast('.')] ?: "application/octet-stream")
}

/** Builds a JSON object from pairs; values go through Gson. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, if (v is JsonElement) v else Gson().toJsonTree(v))
}
