package server

import com.google.gson.JsonObject
import java.util.Base64

/** A user without a picture gets the stand-in's placeholder picture, as the profile screen needs one. */
private fun details(user: JsonObject, c: Call) = user.profile().let { p ->
    ok("details" to obj(
        "contact_no" to p.str("contact_no"), "date_format" to p.str("date_format"), "date_of_birth" to p.str("date_of_birth"),
        "fname" to p.str("fname"), "gender" to p.str("gender"), "lname" to p.str("lname"), "profile_pic" to p.str("profile_pic_big").ifEmpty { "${c.base}/files/avatar.png" },
        "time_format" to p.str("time_format"), "time_zone" to p.str("timezone"), "week_start" to p.str("week_start"),
        "email" to p.str("email_id")
    ))
}

/** The picture's image type when the text is a base64 PNG or JPEG, else null. */
private fun imageType(bytes: ByteArray?) = when {
    bytes == null || bytes.size < 4 -> null
    bytes[0] == 0x89.toByte() && String(bytes, 1, 3) == "PNG" -> "png"
    bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte() -> "jpeg"
    else -> null
}

/** Profile details and update, profile picture, password change, language. */
fun Routes.profile(s: State) {
    rest("GET", "get-user-profile") { c -> details(s.user(c), c) }
    rest("POST", "update-user-profile") { c ->
        val user = s.user(c)
        if (c.str("fname").isBlank()) throw Failure(400, "Please enter your first name")
        val p = user.profile()
        for ((field, key) in listOf("contact_no", "date_format", "date_of_birth", "fname", "gender", "lname", "time_format", "week_start")
            .map { it to it } + ("time_zone" to "timezone")) if (c.body.has(field)) p.addProperty(key, c.str(field))
        p.addProperty("name", "${p.str("fname")} ${p.str("lname")}".trim())
        details(user, c)
    }
    // The picture comes as base64 image data, which the stand-in keeps and serves, or as the path
    // of a file already uploaded to the asset store (under the profile's aws_url).
    rest("POST", "update-profile-picture") { c ->
        val user = s.user(c)
        val p = user.profile()
        val picture = c.str("profile_pic").ifEmpty { throw Failure(400, "No picture was sent") }
        val bytes = runCatching { Base64.getMimeDecoder().decode(picture) }.getOrNull()
        val url = imageType(bytes)?.let { type ->
            s.keep(c, "profile-${p.str("user_id")}-${s.next("picture")}.$type", "image/$type", bytes!!)
        } ?: (p.str("aws_url") + picture)
        p.addProperty("profile_pic_big", url)
        p.addProperty("profile_pic_small", url)
        ok("message" to "Profile picture updated")
    }
    rest("POST", "change-password") { c ->
        val user = s.user(c)
        if (user.str("password") != c.str("old_password")) throw Failure(400, "The old password is incorrect")
        if (c.str("new_password").isBlank()) throw Failure(400, "Please enter a new password")
        user.addProperty("password", c.str("new_password"))
        ok("message" to "Your password has been changed")
    }
    rest("GET", "update-user-language/{languageCode}") { c ->
        val p = s.user(c).profile()
        val code = c.params.getValue("languageCode")
        if (p.getAsJsonArray("language_list").none { it.asJsonObject.str("id") == code }) throw Failure(400, "Language not available")
        p.addProperty("language", code)
        p.addProperty("site_lang", code)
        ok("message" to "Language updated")
    }
}
