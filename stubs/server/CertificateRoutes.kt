package server

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Certificates. A course or program with a "certificate" earns it once completed;
 * generating it (generate-certificate) records it in the user's "certificates" and makes the PDF
 * the stand-in serves at files/<id>.pdf; completion e-mails are recorded in "outbox", not sent.
 */
fun Routes.certificates(s: State) {
    for (user in s.users) for (record in user.objects("certificates")) s.render(user, s.certificate(user, record.str("id")))

    rest("POST", "user-certificates/{user_id}") { c ->
        val user = s.user(c).takeIf { it.getAsJsonObject("profile").str("user_id") == c.params["user_id"] }
            ?: throw Failure(403, "Not your data")
        val key = c.str("search_key").lowercase()
        val list = s.reachable(user).flatMap { item -> s.certificateOf(user, item).filter { it.bool("earned") }.map { item to it } }
            .filter { key.isEmpty() || key in it.second.str("title").lowercase() }
        obj("status" to "success", "certificates_count" to list.size, "certificates_list" to list.page(c).map { (item, cert) ->
            obj(
                "enc_certificate_id" to cert.str("id"), "title" to cert.str("title"), "cover_photo" to c.url(item.str("cover_photo")),
                "earned_date" to cert.str("date"), "generate_url" to !cert.bool("generated")
            )
        })
    }
    rest("GET", "get-user-certificate-details/{id}") { c ->
        val user = s.user(c)
        val cert = s.certificate(user, c.params.getValue("id"))
        obj("status" to "Success", "details" to obj(
            "certificate_name" to cert.str("title"), "course_title" to cert.str("item_title"), "earned_date" to cert.str("date"),
            "user_name" to user.getAsJsonObject("profile").str("name"), "generated" to cert.bool("generated")
        ))
    }
    rest("GET", "get-certificate-url/{id}") { c ->
        val cert = s.certificate(s.user(c), c.params.getValue("id"))
        val ready = cert.bool("generated")
        obj("status" to "Success", "refresh" to !ready, "url" to if (ready) c.url("files/${cert.str("id")}.pdf") else "")
    }
    njs("GET", "generate-certificate/{id}") { c ->
        val user = s.user(c)
        val cert = s.certificate(user, c.params.getValue("id"))
        if (!cert.bool("generated")) {
            user.list("certificates").add(obj("id" to cert.str("id"), "enc_id" to cert.str("enc_id"), "date" to cert.str("date"), "generated" to now()))
            s.render(user, s.certificate(user, cert.str("id")))
        }
        obj("status" to "Success", "message" to "Certificate generated")
    }
    rest("GET", "send-completion-email/{encId}") { c ->
        val user = s.user(c)
        val item = s.item(c.params.getValue("encId"))
        val cert = s.certificateOf(user, item).firstOrNull { it.bool("generated") } ?: throw Failure(400, "No certificate generated yet")
        s.data.list("outbox").add(obj(
            "to" to user.getAsJsonObject("profile").str("email_id"), "subject" to "You completed ${item.str("title")}",
            "certificate" to cert.str("id"), "date" to now()
        ))
        obj("status" to "Success", "message" to "Completion e-mail sent")
    }
}

/** The certificate an item offers a user: id, title, whether earned (item completed) and generated, and its date. */
fun State.certificateOf(user: JsonObject, item: JsonObject): List<JsonObject> {
    if (!item.has("certificate")) return emptyList()
    val id = "crt-${item.str("enc_id")}-${user.getAsJsonObject("profile").str("user_id")}"
    val record = user.objects("certificates").firstOrNull { it.str("id") == id }
    return listOf(obj(
        "id" to id, "enc_id" to item.str("enc_id"), "title" to item.str("certificate"), "item_title" to item.str("title"),
        "earned" to (record != null || percent(user, item) == 100), "generated" to (record != null),
        "date" to (record?.str("date") ?: lastActivity(user, item))
    ))
}

fun certificateData(c: Call, cert: JsonObject) = obj(
    "id" to cert.str("id"), "certificate_title" to cert.str("title"), "value" to cert.str("title"),
    "message" to if (cert.bool("earned")) "Earned" else "Complete ${cert.str("item_title")} to earn this certificate",
    "image" to if (cert.bool("generated")) c.url("files/${cert.str("id")}.pdf") else null
)

private fun State.certificate(user: JsonObject, id: String): JsonObject =
    reachable(user).flatMap { certificateOf(user, it) }
        .firstOrNull { it.str("id") == id && it.bool("earned") } ?: throw Failure(404, "No such certificate")

private fun State.render(user: JsonObject, cert: JsonObject) {
    files["${cert.str("id")}.pdf"] = Reply("application/pdf", pdf(listOf(
        "Certificate of Completion", "This certifies that", user.getAsJsonObject("profile").str("name"),
        "has completed ${cert.str("item_title")}", "on ${cert.str("date").take(10)}", cert.str("title"), "Certificate ${cert.str("id")}"
    )))
}

/** A one-page PDF with the given lines, the first as a heading. */
fun pdf(lines: List<String>): ByteArray {
    val text = lines.mapIndexed { i, line ->
        "BT /F1 ${if (i == 0) 24 else 14} Tf 72 ${720 - i * 36} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
    }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/** Placeholder art for an image a seed names ("files/<name>.png"): a square of one colour taken from the name. */
fun State.art(path: String) {
    val name = path.removePrefix("files/")
    if (!path.startsWith("files/") || name in files) return
    val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
    val colour = (name.hashCode() and 0x7F7F7F) or 0x404040
    for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, colour)
    files[name] = Reply("image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
}
