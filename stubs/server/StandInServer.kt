/*
 * Stand-in for the two servers ApiService talks to, which can't be had here: the learning
 * platform's REST API (paths under /api/v1/) and its Node.js API (under /njs/api/v1/). It is not
 * either of them: a small local HTTP server with its own state, seeded from seed.json beside this
 * file, that answers the endpoints the app calls with the paths, headers and JSON fields of
 * ApiService and the app.model classes. Errors come as {"message": ..., "type": ...}, the shape
 * SafeApiRequest reads. Point the app at it with the system property calf.server=<url>.
 * Each area adds its endpoints in its own file (see AuthRoutes.kt) and names it in routes below.
 * It also stands in for the help desk's two hosts that ApiClient reaches (under /support/ and
 * /helpdesk/), and serves the files it holds under /files/.
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLConnection
import java.util.concurrent.Executors

class StandInServer(private val seed: String = "/server/seed.json") {
    lateinit var state: State
        private set
    private lateinit var routes: Routes

    init {
        reset()
    }

    /** Back to the seed: the state as loaded at the start, every area's routes over it. */
    fun reset() {
        val s = State(JsonParser.parseReader(javaClass.getResourceAsStream(seed)!!.reader()).asJsonObject)
        routes = Routes().apply {
            auth(s)
            files(s)
            marketplace(s)
            notes(s)
            discussions(s)
            enquiry(s)
            support(s)
            profile(s)
            courses(s)
            dashboard(s)
            points(s)
            certificates(s)
            modules(s)
        }
        state = s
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
        val (type, bytes) = when (reply) {
            is Reply -> reply.type to reply.bytes
            is String -> "text/plain" to reply.toByteArray()
            is ByteArray -> (URLConnection.guessContentTypeFromName(exchange.requestURI.path) ?: "application/octet-stream") to reply
            else -> "application/json" to Gson().toJson(reply).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}

/** An error answer: HTTP code, message and optional type. */
class Failure(val code: Int, override val message: String, val type: String? = null) : Exception(message)

/** A reply that is not JSON: a file or a page. */
class Reply(val type: String, val bytes: ByteArray)

/** A file sent in a multipart body. */
class Upload(val field: String, val name: String, val type: String, val bytes: ByteArray)

/**
 * One request: headers, path and query parameters and the body's fields (a JSON object, or the
 * text parts of a multipart body, whose files go to uploads).
 */
class Call(exchange: HttpExchange, val params: Map<String, String>) {
    private val headers = exchange.requestHeaders

    /** This server's address as the caller reached it, for links to the files it serves. */
    val base = "http://" + headers.getFirst("Host")
    val query: Map<String, String> = exchange.requestURI.rawQuery?.split("&")?.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    } ?: emptyMap()
    val uploads = mutableListOf<Upload>()
    val body: JsonObject = exchange.requestBody.readBytes().let { bytes ->
        val boundary = header("Content-Type").substringAfter("boundary=", "")
        if (boundary.isNotEmpty()) multipart(String(bytes, Charsets.ISO_8859_1), boundary)
        else runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrElse { JsonObject() }
    }

    private fun multipart(text: String, boundary: String) = JsonObject().also { fields ->
        for (part in text.split("--$boundary").drop(1).dropLast(1)) {
            val head = part.substringBefore("\r\n\r\n")
            val data = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (file == null) fields.addProperty(name, String(data))
            else uploads += Upload(name, file, Regex("(?i)content-type: *(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream", data)
        }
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

    /** An endpoint of a host that ApiClient reaches: https://<host>.example/api/v1/ maps to <host>/api/v1/. */
    fun host(host: String, method: String, path: String, handler: Handler) = add(method, "$host/api/v1/$path", handler)

    /** A path outside the APIs: files and pages. */
    fun root(method: String, path: String, handler: Handler) = add(method, path, handler)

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

/** Builds a JSON object from pairs; values go through Gson. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, if (v is JsonElement) v else Gson().toJsonTree(v))
}
