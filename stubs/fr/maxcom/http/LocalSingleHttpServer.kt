// Stand-in for fr.maxcom's LocalSingleHttpServer: a small HTTP server on 127.0.0.1 that serves one local file
// (the one last given to getURL) to a media player, with byte ranges, decrypting it on the way with the
// cipher the caller sets. The cipher must be a stream cipher, initialised once for decryption: it is reset
// for every request and run from the file's start.
package fr.maxcom.http

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLConnection
import java.net.URLEncoder
import javax.crypto.Cipher
import kotlin.concurrent.thread

class LocalSingleHttpServer {
    var cipher: Cipher? = null
    private var server: ServerSocket? = null
    @Volatile private var file: File? = null

    fun start() {
        val socket = ServerSocket(0, 8, InetAddress.getLoopbackAddress())
        server = socket
        thread(isDaemon = true, name = "LocalSingleHttpServer") {
            while (true) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) {
                    try { client.use { serve(it) } } catch (e: IOException) { /* the player hung up */ }
                }
            }
        }
    }

    fun getURL(path: String): String {
        val f = File(path).also { file = it }
        return "http://127.0.0.1:${server!!.localPort}/" + URLEncoder.encode(f.name, "UTF-8")
    }

    fun stop() {
        server?.close()
        server = null
    }

    private fun serve(client: Socket) {
        val reader = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val requestLine = reader.readLine() ?: return
        var range: MatchResult? = null
        while (true) {
            val header = reader.readLine()
            if (header.isNullOrEmpty()) break
            range = range ?: RANGE.find(header)
        }
        val out = client.getOutputStream().buffered()
        val f = file
        if (f == null || !f.isFile) return respond(out, "404 Not Found", "Content-Length: 0")
        val size = f.length()
        val from = range?.groupValues?.get(1)?.toLong() ?: 0L
        val to = minOf(range?.groupValues?.get(2)?.toLongOrNull() ?: (size - 1), size - 1)
        if (from > to) return respond(out, "416 Range Not Satisfiable", "Content-Range: bytes */$size\r\nContent-Length: 0")
        val type = URLConnection.guessContentTypeFromName(f.name) ?: "application/octet-stream"
        val headers = "Content-Type: $type\r\nAccept-Ranges: bytes\r\nContent-Length: ${to - from + 1}"
        if (range == null) respond(out, "200 OK", headers)
        else respond(out, "206 Partial Content", "$headers\r\nContent-Range: bytes $from-$to/$size")
        if (!requestLine.startsWith("HEAD")) writeBody(f, from, to - from + 1, out)
        out.flush()
    }

    private fun respond(out: OutputStream, status: String, headers: String) {
        out.write("HTTP/1.1 $status\r\n$headers\r\nConnection: close\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
        out.flush()
    }

    /** Writes [count] plain bytes from [from] on; a cipher has to decrypt everything before them too. */
    private fun writeBody(f: File, from: Long, count: Long, out: OutputStream) = synchronized(this) {
        val c = cipher?.also { it.doFinal() }
        FileInputStream(f).use { input ->
            var position = if (c == null) from.also { input.channel.position(it) } else 0L
            var left = count
            val buffer = ByteArray(64 * 1024)
            while (left > 0) {
                val n = input.read(buffer)
                if (n < 0) break
                val plain = if (c == null) buffer.copyOf(n) else c.update(buffer, 0, n) ?: ByteArray(0)
                val start = (from - position).coerceIn(0L, plain.size.toLong()).toInt()
                val length = minOf((plain.size - start).toLong(), left).toInt()
                out.write(plain, start, length)
                left -= length
                position += plain.size
            }
        }
    }

    private companion object {
        val RANGE = Regex("""^range:\s*bytes=(\d+)-(\d*)""", RegexOption.IGNORE_CASE)
    }
}
