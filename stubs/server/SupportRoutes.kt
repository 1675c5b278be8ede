package server

import com.google.gson.JsonObject

private val State.support: JsonObject get() = data.getAsJsonObject("support")
private val State.tickets get() = support.getAsJsonArray("tickets").map { it.asJsonObject }
private val severities = mapOf("1" to "Critical", "2" to "Major", "3" to "Minor", "4" to "Normal")

private fun State.ticketsOf(user: JsonObject) = tickets.filter { it.str("email_id") == user.profile().str("email_id") }

private fun State.ticket(user: JsonObject, id: String) =
    ticketsOf(user).firstOrNull { it.str("tid") == id } ?: throw Failure(404, "Ticket not found")

private fun State.issueType(id: String) = support.getAsJsonArray("issue_types").map { it.asJsonObject }.firstOrNull { it.str("id") == id }

private fun State.ticketJson(t: JsonObject) = userNamed(t.str("email_id"))!!.profile().let { p ->
    obj(
        "created_at" to t.str("created_at"), "created_by" to p.str("name"), "email_id" to t.str("email_id"),
        "id" to t.str("tid"), "status" to t.str("status"), "severity" to (severities[t.str("severity")] ?: ""),
        "subject" to t.str("subject"), "user_image" to p.str("profile_pic_small"), "tag" to issueType(t.str("tag"))?.str("value")
    )
}

/** The user of a help-desk call: its Authorization header holds the user's help-desk key (uv_value). */
private fun State.deskUser(c: Call): JsonObject = c.header("Authorization").removePrefix("Bearer ").let { key ->
    users.firstOrNull { key.isNotEmpty() && it.str("uv_value") == key } ?: throw Failure(401, "Invalid access token")
}

/** Adds a customer's message, with the file of its attachments part if there is one. */
private fun State.addThread(c: Call, ticket: JsonObject, user: JsonObject) {
    if (c.str("message").isBlank()) throw Failure(400, "Please enter a message")
    val p = user.profile()
    val file = c.uploads.firstOrNull { it.field == "attachments" }
    ticket.list("threads").add(obj(
        "message" to c.str("message"), "user" to p.str("name"), "email_id" to p.str("email_id"), "user_type" to "User",
        "created_date" to now("yyyy-MM-dd"), "created_time" to now("HH:mm"),
        "attachments" to file?.let {
            val name = "ticket-${ticket.str("tid")}-${next("attachment")}-" + it.name.replace(Regex("[^A-Za-z0-9._-]"), "_")
            obj("path" to keep(c, name, it.type, it.bytes), "title" to it.name)
        }
    ))
}

/**
 * Support tickets. The learning platform lists and labels them; the help desk
 * (ApiClient's support.example and helpdesk.example hosts) takes new tickets and replies, with
 * attachments the stand-in keeps and serves. Also the help-desk page.
 */
fun Routes.support(s: State) {
    s.seed("/server/seed-support.json")

    // Notifications are the help desk's replies on the user's tickets, newest first.
    rest("GET", "get-support-ticket-list") { c ->
        val user = s.user(c)
        ok("support_ticket_list" to s.ticketsOf(user).flatMap { t ->
            t.list("threads").mapIndexedNotNull { i, e ->
                e.asJsonObject.takeIf { it.str("user_type") != "User" }?.let { th ->
                    obj(
                        "created_date" to "${th.str("created_date")} ${th.str("created_time")}", "description" to th.str("message"),
                        "enc_id" to t.str("tid"), "enc_module_id" to "", "notification_id" to "${t.str("tid")}-$i", "post_id" to "",
                        "read_status" to "0", "title" to "Reply on ticket #${t.str("tid")}: ${t.str("subject")}", "type" to "support_ticket"
                    )
                }
            }
        }.sortedByDescending { it.str("created_date") })
    }
    rest("POST", "get-support-tickets") { c ->
        val user = s.user(c)
        fun wanted(field: String) = c.str(field).takeUnless { it.isEmpty() || it == "all" }
        val list = s.ticketsOf(user).filter { t ->
            (wanted("severity")?.let { it == t.str("severity") } ?: true) &&
                (wanted("status")?.let { (it == "open") == (t.str("status") == "Open") } ?: true) &&
                (wanted("tag")?.let { it == t.str("tag") } ?: true) &&
                t.str("subject").contains(c.str("search_key"), ignoreCase = true) &&
                (c.str("from_date").isEmpty() || t.str("created_at").take(10) >= c.str("from_date")) &&
                (c.str("to_date").isEmpty() || t.str("created_at").take(10) <= c.str("to_date"))
        }.sortedByDescending { it.str("created_at") }
        ok(
            "group" to s.support.str("group"), "tickets" to list.page(c.int("page", 1)).map { s.ticketJson(it) },
            "total_count" to list.size, "issue_types" to s.support["issue_types"]
        )
    }
    rest("GET", "ticket-details/{ticket_id}") { c ->
        val t = s.ticket(s.user(c), c.params.getValue("ticket_id"))
        ok("details" to s.ticketJson(t).apply {
            addProperty("show_assign_ticket", false)
            addProperty("tid", t["tid"].asInt)
            add("threads", t.list("threads"))
        })
    }
    rest("POST", "update-ticket-status") { c ->
        val t = s.ticket(s.user(c), c.str("id"))
        t.addProperty("status", when (c.str("type")) {
            "open" -> "Open"
            "close" -> "Closed"
            else -> throw Failure(400, "Unknown status")
        })
        ok("message" to if (t.str("status") == "Open") "Ticket re-opened" else "Ticket closed")
    }
    // After the help desk creates a ticket, the app labels it here with its issue type and severity.
    rest("POST", "update-support-ticket-status") { c ->
        val t = s.ticket(s.user(c), c.str("ticket_id"))
        s.issueType(c.str("issue_type")) ?: throw Failure(400, "Unknown issue type")
        t.addProperty("tag", c.str("issue_type"))
        if (c.str("severity") in severities) t.addProperty("severity", c.str("severity"))
        ok("message" to "Ticket updated")
    }

    host("support", "POST", "ticket") { c ->
        val user = s.deskUser(c)
        if (c.str("subject").isBlank()) throw Failure(400, "Please enter a subject")
        val ticket = obj(
            "tid" to 1000 + s.next("ticket"), "email_id" to user.profile().str("email_id"), "subject" to c.str("subject"),
            "severity" to c.str("type"), "status" to "Open", "tag" to "", "group" to c.str("group"), "created_at" to now()
        )
        s.addThread(c, ticket, user)
        s.support.getAsJsonArray("tickets").add(ticket)
        ok("message" to "Ticket created", "ticketId" to ticket["tid"].asInt)
    }
    host("helpdesk", "POST", "ticket/{ticket_id}/thread") { c ->
        val user = s.deskUser(c)
        s.addThread(c, s.ticket(user, c.params.getValue("ticket_id")), user)
        ok("message" to "Reply added")
    }

    root("GET", "zoho-support-ticket") { c ->
        if (c.query["account"] != s.org.str("account")) throw Failure(404, "Unknown organisation")
        val title = s.org.getAsJsonObject("theme").str("page_title")
        Reply("text/html", "<html><head><title>$title help desk</title></head><body><h1>$title help desk</h1><p>Write to ${s.support.str("group")} about anything on the portal.</p></body></html>".toByteArray())
    }
}
