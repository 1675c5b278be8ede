package server

import com.google.gson.JsonObject

private val success get() = obj("status" to "Success")

/**
 * Organisation domain, log-in (password, one-time code, two-factor, second device),
 * forgot password, theme, auto-login, to-dos, terms, FCM tokens, app time spent.
 */
fun Routes.auth(s: State) {
    rest("GET", "verify-domain") { c ->
        obj("status" to "Success", "theme_details" to s.organisation(c, "domain")["branding"])
    }
    rest("GET", "get-theme-setting") { c -> obj("status" to "Success", "data" to s.organisation(c)["theme"]) }

    rest("POST", "auth/login") { c ->
        s.organisation(c)
        if (c.str("otp_id").isNotEmpty()) return@rest s.signIn(s.takeOtp(c.str("otp_id"), c.str("otp"), "login"), c)
        val user = s.userNamed(c.str("email"))?.takeIf { it.str("password") == c.str("password") }
            ?: throw Failure(401, "Invalid User Credentials")
        if (user["two_factor"]?.asBoolean == true) loginReply(user, otpId = s.newOtp(user, "two_factor"))
        else s.signIn(user, c)
    }
    rest("POST", "send-login-otp") { c ->
        s.organisation(c)
        val user = s.userNamed(c.str("username")) ?: throw Failure(404, "User not found")
        obj("status" to "Success", "otp_id" to s.newOtp(user, "login"))
    }
    rest("POST", "two-factor-auth") { c ->
        s.organisation(c)
        s.signIn(s.takeOtp(c.str("id"), c.str("otp"), "two_factor"), c)
    }
    rest("GET", "resend-two-factor-auth-otp/{otp_id}") { c ->
        s.organisation(c)
        val id = c.params.getValue("otp_id")
        val (user, _, purpose) = s.otps[id]?.takeIf { it.third == "two_factor" } ?: throw Failure(400, "Invalid OTP")
        s.newOtp(user, purpose, id)
        success
    }
    rest("POST", "auth/forgot_password") { c ->
        s.organisation(c)
        val user = s.userNamed(c.str("email_id")) ?: throw Failure(404, "User not found")
        obj("status" to "Success", "id" to s.newOtp(user, "password"), "message" to "An OTP has been sent to you")
    }
    rest("POST", "verify-forgot-password-otp") { c ->
        s.organisation(c)
        s.takeOtp(c.str("id"), c.str("otp"), "password").addProperty("password", c.str("password"))
        obj("status" to "Success", "message" to "Your password has been changed")
    }
    rest("POST", "auth/app_login") { c ->
        s.organisation(c)
        loginReply(s.session(c.str("token")), c.str("token").removePrefix("Bearer "))
    }

    rest("GET", "get-todo-list") { c ->
        val user = s.user(c)
        val lists = listOf("course_feedback", "external_survey", "session_survey", "unread_announcements")
            .associateWith { user.list(it) }
        obj(
            "status" to "Success",
            "todo_list" to obj(
                "tc_accepted" to (user["tc_accepted"]?.asBoolean == true),
                "tc_accepted_data" to s.org["terms"],
                "course_feedback" to lists["course_feedback"], "course_feedback_check" to (lists["course_feedback"]!!.size() > 0),
                "external_survey" to lists["external_survey"], "external_survey_check" to (lists["external_survey"]!!.size() > 0),
                "session_survey" to lists["session_survey"], "session_survey_check" to (lists["session_survey"]!!.size() > 0),
                "unread_announcements" to lists["unread_announcements"], "announcement_check" to (lists["unread_announcements"]!!.size() > 0)
            )
        )
    }
    rest("GET", "accept-account-tc") { c ->
        s.user(c).addProperty("tc_accepted", true)
        success
    }
    rest("POST", "update-firebase-token") { c ->
        val tokens = s.user(c).list("fcm_tokens")
        if (c.body["token"] !in tokens) tokens.add(c.str("token"))
        success
    }
    // The app's logout sends only its platform: the signed-in user's tokens go.
    rest("POST", "delete-firebase-token") { c ->
        val tokens = s.user(c).list("fcm_tokens")
        if (c.body.has("token")) tokens.remove(c.body["token"]) else while (!tokens.isEmpty) tokens.remove(0)
        success
    }
    rest("POST", "user-app-timespent") { c ->
        val user = s.user(c)
        user.addProperty("app_seconds", (user["app_seconds"]?.asLong ?: 0) + c.str("seconds").toLong())
        success
    }
}

/**
 * Starts a session for the device in device_id. With the user's concurrent_login_popup on and a
 * session open on another device, it asks first (login_device_popup) unless force_login ends those.
 */
private fun State.signIn(user: JsonObject, c: Call): JsonObject {
    val device = c.str("device_id")
    val mine = sessions.filterValues { it.first === user }
    val elsewhere = mine.filterValues { it.second != device }
    if (elsewhere.isNotEmpty() && !c.bool("force_login") &&
        user.getAsJsonObject("profile")["concurrent_login_popup"]?.asBoolean == true
    ) return loginReply(user, popup = true)
    (if (c.bool("force_login")) mine else mine - elsewhere.keys).keys.forEach { sessions.remove(it) }
    return loginReply(user, issueToken(user, device))
}

private fun loginReply(user: JsonObject, token: String = "", popup: Boolean = false, otpId: String? = null) = obj(
    "status" to "Success", "token" to token, "user" to user["profile"], "uv_value" to user.str("uv_value"),
    "labels" to emptyList<Any>(), "login_device_popup" to popup, "otp_id" to otpId,
    "two_factor_authentication" to (otpId != null)
)
