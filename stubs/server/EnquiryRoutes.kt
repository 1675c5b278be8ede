package server

import com.google.gson.JsonObject
import java.time.LocalDate

private val State.enq: JsonObject get() = data.getAsJsonObject("enquiry")
private fun State.records(kind: String) = enq.getAsJsonArray(kind).map { it.asJsonObject }
private fun State.mine(kind: String, me: String) = records(kind).filter { it.str("created_by") == me }

/** The title of a value list's entry (models, variants, colours ...). */
private fun State.title(list: String, id: String) =
    enq.getAsJsonObject("values").getAsJsonArray(list).map { it.asJsonObject }.firstOrNull { it.str("id") == id }

private fun State.enquiry(me: String, number: String) =
    mine("enquiries", me).firstOrNull { it.str("enquiry_number") == number } ?: throw Failure(404, "Enquiry not found")

private fun State.enquiryJson(e: JsonObject) = e.deepCopy().apply {
    addProperty("model_title", title("models", e.str("model"))?.str("value") ?: "")
    addProperty("variant_title", title("variants", e.str("variant"))?.str("value") ?: "")
    addProperty("mobile_no", e.str("mobile_number"))
    defaults("age_group", "colour", "created_date", "created_from", "email", "enquiry_status", "first_name", "mobile_number",
        "model", "next_followup_date", "profession", "source", "variant", "enquiry_type")
}

private fun State.followups(number: String) = records("followups").filter { it.str("enquiry_number") == number }

private fun State.followupJson(f: JsonObject, e: JsonObject) = f.deepCopy().apply {
    val done = f["status"].asBoolean
    for (k in listOf("enquiry_id", "enquiry_status", "enquiry_type", "first_name", "last_name", "mobile_number")) addProperty(k, e.str(k))
    addProperty("model", title("models", e.str("model"))?.str("value") ?: "")
    addProperty("variant_id", e.str("variant"))
    addProperty("variant_title", title("variants", e.str("variant"))?.str("value") ?: "")
    addProperty("hide_followup", done)
    addProperty("show_test_drive_form", !done && f.str("action_plan") == "test_ride" && f.str("test_ride_id").isEmpty())
    addProperty("synced", true)
    defaults("actual_action_plan", "actual_purpose", "created_from", "purpose", "action_plan")
}

private fun today() = LocalDate.now().toString()

private fun State.activityJson(a: JsonObject) = a.deepCopy().apply {
    val e = records("enquiries").firstOrNull { it.str("enquiry_number") == a.str("enquiry_number") }
    addProperty("dealer_name", enq.getAsJsonObject("dealer").str("dealer_name"))
    addProperty("overdue_text", if (!a["is_completed"].asBoolean && a.str("date") < today()) "Overdue" else "")
    if (e != null) {
        addProperty("enquiry_id", e.str("enquiry_id"))
        addProperty("customer_name", "${e.str("first_name")} ${e.str("last_name")}".trim())
        addProperty("mobile_number", e.str("mobile_number"))
        addProperty("model", title("models", e.str("model"))?.str("value"))
    }
    defaults("description", "end_time", "start_time")
}

private fun State.activity(me: String, id: String) =
    mine("activities", me).firstOrNull { it.str("id") == id } ?: throw Failure(404, "Activity not found")

private fun State.tasks(me: String, test: (JsonObject) -> Boolean) = mine("activities", me).filter { !it["is_completed"].asBoolean && test(it) }
    .groupingBy { it.str("activity") }.eachCount().let { n -> obj("call" to (n["call"] ?: 0), "personal_visit" to (n["personal_visit"] ?: 0), "test_ride" to (n["test_ride"] ?: 0)) }

private val planFields = listOf("activity", "date", "start_time", "end_time", "description", "enquiry_number", "remarks")

private fun percent(part: Int, whole: Int) = if (whole == 0) "0" else (part * 100 / whole).toString()

/**
 * The dealer-sales (enquiry) module: MPIN unlock and reset, enquiries and their
 * follow-ups, customer mobile checks, test rides, activity plans, quotations and brochures. A
 * user sees the records they created.
 */
fun Routes.enquiry(s: State) {
    s.seed("/server/seed-enquiry.json")

    // A right MPIN opens the module with a new session token.
    rest("POST", "validate-mpin") { c ->
        val user = s.user(c)
        if (user.str("mpin").isEmpty() || c.str("mpin") != user.str("mpin")) throw Failure(400, "Invalid MPIN")
        ok("token" to s.issueToken(user, c.header("device")), "message" to "MPIN verified")
    }
    rest("GET", "send-mpin-otp") { c ->
        ok("id" to s.newOtp(s.user(c), "mpin"), "message" to "An OTP has been sent to your registered e-mail")
    }
    rest("POST", "reset-mpin") { c ->
        val user = s.user(c)
        if (!c.str("mpin").matches(Regex("\\d{4}"))) throw Failure(400, "The MPIN must be four digits")
        if (s.otps[c.str("id")]?.first !== user) throw Failure(400, "Invalid OTP")
        s.takeOtp(c.str("id"), c.str("otp"), "mpin").addProperty("mpin", c.str("mpin"))
        ok("message" to "Your MPIN has been reset")
    }

    rest("POST", "get-enquiry-list") { c ->
        val list = s.mine("enquiries", s.me(c)).filter { c.str("enquiry_status").isEmpty() || it.str("enquiry_status") == c.str("enquiry_status") }
            .sortedByDescending { it.str("created_date") }
        ok("enquiries" to list.page(c.int("page", 1)).map { s.enquiryJson(it) }, "total_count" to list.size.toString())
    }
    rest("POST", "search-enquiry") { c ->
        val key = c.str("search_key")
        ok("results" to s.mine("enquiries", s.me(c)).filter { e ->
            listOf("enquiry_number", "first_name", "last_name", "mobile_number", "email").any { e.str(it).contains(key, ignoreCase = true) }
        }.map { s.enquiryJson(it) })
    }
    rest("POST", "enquiry-statistics") { c ->
        val user = s.user(c)
        val me = user.profile().str("user_id")
        val (from, to) = c.str("from_date") to c.str("to_date")
        val list = s.mine("enquiries", me).filter { (from.isEmpty() || it.str("created_date") >= from) && (to.isEmpty() || it.str("created_date") <= to) }
        val statuses = s.enq.getAsJsonObject("values").getAsJsonArray("enquiry_status").map { it.asJsonObject }
        val count = statuses.associate { st -> st.str("id") to list.count { it.str("enquiry_status") == st.str("id") } }
        val target = user["enquiry_sales_target"]?.asInt ?: 0
        ok("statistics" to obj(
            "booked_percentage" to percent(count.getValue("booked"), list.size), "current_booked_count" to count.getValue("booked").toString(),
            "current_delivered_count" to count.getValue("delivered").toString(),
            "delivered_percentage" to percent(count.getValue("delivered"), list.size),
            "labels" to statuses.map { it.str("value") }, "data_count" to statuses.map { count.getValue(it.str("id")).toString() },
            "data" to statuses.map { percent(count.getValue(it.str("id")), list.size) },
            "lost_count" to count.getValue("lost").toString(), "postponed_count" to count.getValue("postponed").toString(),
            "test_drive_count" to s.mine("test_rides", me).count { r -> list.any { it.str("enquiry_number") == r.str("enquiry_number") } }.toString(),
            "sales_target" to target, "achieved_target" to count.getValue("booked") + count.getValue("delivered"), "show_sales_target" to (target > 0)
        ))
    }
    rest("GET", "get-enquiry-values") { c -> s.user(c); ok("values" to s.enq["values"]) }
    rest("GET", "get-evaluators") { c -> s.user(c); ok("evaluator_list" to s.enq["evaluators"]) }
    rest("GET", "get-enquiry/{enquiry_number}") { c ->
        val e = s.enquiry(s.me(c), c.params.getValue("enquiry_number"))
        val history = s.followups(e.str("enquiry_number")).map { s.followupJson(it, e) }
        ok(
            "action_history" to history.reversed(), "enquiry_profile" to s.enquiryJson(e),
            "active_followup" to (history.lastOrNull { !it["status"].asBoolean } ?: history.last()),
            "dispaly_followup_btn" to (e.str("enquiry_status") !in setOf("delivered", "lost"))
        )
    }
    rest("POST", "create-enquiry") { c ->
        val me = s.me(c)
        for (field in listOf("first_name", "mobile_number", "model")) if (c.str(field).isBlank()) throw Failure(400, "Please enter the $field")
        s.title("models", c.str("model")) ?: throw Failure(400, "Unknown model")
        val n = s.next("enquiry")
        val e = obj("enquiry_id" to "$n", "enquiry_number" to "ENQ-$n", "created_by" to me, "created_date" to today(), "created_from" to "App")
        for (k in listOf("first_name", "last_name", "mobile_number", "email", "age_group", "colour", "model", "variant", "profession",
            "source", "enquiry_type", "next_followup_date")) e.addProperty(k, c.str(k))
        e.addProperty("enquiry_status", c.str("enquiry_status").ifEmpty { "warm" })
        s.enq.getAsJsonArray("enquiries").add(e)
        s.enq.getAsJsonArray("followups").add(obj(
            "followup_id" to "${s.next("followup")}", "enquiry_number" to "ENQ-$n", "action_plan" to c.str("action_plan").ifEmpty { "call" },
            "purpose" to c.str("purpose").ifEmpty { "follow_up" }, "next_followup_date" to c.str("next_followup_date"),
            "remarks" to c.str("remarks"), "status" to false, "created_date" to today()
        ))
        ok("enquiry_number" to "ENQ-$n", "message" to "Enquiry created")
    }
    // Closes the open follow-up with what was done, and opens the next one when a date is given.
    rest("POST", "enquiry-followup") { c ->
        val e = s.enquiry(s.me(c), c.str("enquiry_number"))
        s.followups(e.str("enquiry_number")).lastOrNull { !it["status"].asBoolean }?.apply {
            addProperty("status", true)
            addProperty("actual_action_plan", c.str("action_plan").ifEmpty { str("action_plan") })
            addProperty("actual_purpose", c.str("purpose").ifEmpty { str("purpose") })
            addProperty("actual_followup_date", today())
            addProperty("remarks", c.str("remarks"))
        }
        if (c.str("enquiry_status").isNotEmpty()) e.addProperty("enquiry_status", c.str("enquiry_status"))
        e.addProperty("next_followup_date", c.str("next_followup_date"))
        if (c.str("next_followup_date").isNotEmpty()) s.enq.getAsJsonArray("followups").add(obj(
            "followup_id" to "${s.next("followup")}", "enquiry_number" to e.str("enquiry_number"),
            "action_plan" to c.str("next_action_plan").ifEmpty { "call" }, "purpose" to c.str("next_purpose").ifEmpty { "follow_up" },
            "next_followup_date" to c.str("next_followup_date"), "status" to false, "created_date" to today()
        ))
        ok("message" to "Follow-up saved")
    }
    rest("GET", "check-enquiry-mobile/{mobileNumber}") { c ->
        s.user(c)
        val e = s.records("enquiries").firstOrNull { it.str("mobile_number") == c.params["mobileNumber"] }
        ok("exists" to (e != null), "details" to e?.let {
            obj("created_by" to (s.userById(it.str("created_by"))?.profile()?.str("name") ?: ""), "created_date" to it.str("created_date"),
                "enquiry_number" to it.str("enquiry_number"))
        })
    }
    rest("GET", "send-mobile-otp/{mobileNumber}") { c ->
        val mobile = c.params.getValue("mobileNumber")
        if (!mobile.matches(Regex("\\d{10}"))) throw Failure(400, "Invalid mobile number")
        ok("id" to s.newOtp(s.user(c), "mobile:$mobile"), "message" to "An OTP has been sent to $mobile")
    }
    rest("POST", "verify-mobile-otp") { c ->
        s.user(c)
        s.takeOtp(c.str("id"), c.str("otp"), "mobile:${c.str("mobile_number")}")
        ok("message" to "Mobile number verified")
    }
    rest("POST", "update-enquiry-email") { c ->
        val e = s.enquiry(s.me(c), c.str("enquiry_number"))
        if (!c.str("email").matches(Regex("[^@\\s]+@[^@\\s]+"))) throw Failure(400, "Invalid e-mail address")
        e.addProperty("email", c.str("email"))
        ok("message" to "E-mail updated")
    }

    rest("POST", "create-test-ride") { c ->
        val me = s.me(c)
        val e = s.enquiry(me, c.str("enquiry_number"))
        if (c.str("date").isEmpty()) throw Failure(400, "Please enter the date")
        val n = s.next("test_ride")
        val ride = c.body.deepCopy().apply {
            addProperty("test_ride_id", "$n")
            addProperty("test_ride_number", "TR-$n")
            addProperty("created_by", me)
        }
        s.enq.getAsJsonArray("test_rides").add(ride)
        s.followups(e.str("enquiry_number")).lastOrNull { !it["status"].asBoolean }?.apply {
            addProperty("test_ride_id", "$n")
            addProperty("test_ride_number", "TR-$n")
        }
        ok("test_ride_number" to "TR-$n", "message" to "Test ride saved")
    }
    rest("POST", "test-ride-list") { c ->
        val me = s.me(c)
        val list = s.mine("test_rides", me).map { r ->
            val e = s.enquiry(me, r.str("enquiry_number"))
            obj(
                "test_ride_number" to r.str("test_ride_number"), "enquiry_number" to r.str("enquiry_number"),
                "customer_name" to "${e.str("first_name")} ${e.str("last_name")}".trim(), "mobile_number" to e.str("mobile_number"),
                "test_drive_model" to r.str("test_drive_model"), "date" to r.str("date"), "start_time" to r.str("start_time"),
                "end_time" to r.str("end_time")
            )
        }.filter { r -> listOf("test_ride_number", "enquiry_number", "customer_name", "mobile_number").any { r.str(it).contains(c.str("search_key"), true) } }
            .sortedByDescending { it.str("date") }
        ok("test_ride_list" to list.page(c.int("page", 1)), "total_count" to list.size.toString())
    }
    rest("GET", "test-ride-details/{testRideNumber}") { c ->
        val r = s.mine("test_rides", s.me(c)).firstOrNull { it.str("test_ride_number") == c.params["testRideNumber"] }
            ?: throw Failure(404, "Test ride not found")
        ok("details" to r.deepCopy().defaults(
            "customer_feedback", "customer_remarks", "date", "end_time", "enquiry_number", "enquiry_test_drive_duration",
            "enquiry_test_drive_duration_remarks", "from_odometer_reading", "overall_feedback", "salesman_satisfaction", "start_time",
            "test_drive_dse", "test_drive_duration", "test_drive_duration_sufficient", "test_drive_given_customer", "test_drive_given_place",
            "test_drive_model", "test_drive_place_time", "test_drive_route", "to_odometer_reading", "varient", "vechicle_condition"
        ))
    }

    // status: completed, pending (not completed) or overdue; date: one day (yyyy-MM-dd).
    rest("POST", "get-activity-list") { c ->
        val list = s.mine("activities", s.me(c)).filter { a ->
            val done = a["is_completed"].asBoolean
            (c.str("date").isEmpty() || a.str("date") == c.str("date")) && when (c.str("status")) {
                "completed" -> done
                "pending" -> !done
                "overdue" -> !done && a.str("date") < today()
                else -> true
            }
        }.sortedBy { it.str("date") + it.str("start_time") }
        ok("activity_list" to list.page(c.int("page", 1)).map { s.activityJson(it) }, "activity_count" to list.size.toString())
    }
    // month: yyyy-MM
    rest("GET", "get-activities/{month}") { c ->
        ok("activity_list" to s.mine("activities", s.me(c)).filter { it.str("date").startsWith(c.params.getValue("month")) }
            .sortedBy { it.str("date") + it.str("start_time") }.map { s.activityJson(it) })
    }
    rest("POST", "create-activity-plan") { c ->
        val me = s.me(c)
        s.title("action_plan", c.str("activity")) ?: throw Failure(400, "Unknown activity")
        if (c.str("date").isEmpty()) throw Failure(400, "Please enter the date")
        if (c.str("enquiry_number").isNotEmpty()) s.enquiry(me, c.str("enquiry_number"))
        val a = obj("id" to "${s.next("activity")}", "created_by" to me, "is_completed" to false)
        for (k in planFields) a.addProperty(k, c.str(k))
        s.enq.getAsJsonArray("activities").add(a)
        ok("id" to a.str("id"), "message" to "Activity planned")
    }
    rest("POST", "update-activity-plan") { c ->
        val a = s.activity(s.me(c), c.str("id"))
        if (c.body.has("activity")) s.title("action_plan", c.str("activity")) ?: throw Failure(400, "Unknown activity")
        for (k in planFields) if (c.body.has(k)) a.addProperty(k, c.str(k))
        ok("message" to "Activity updated")
    }
    rest("DELETE", "delete-activity-plan/{activity_id}") { c ->
        s.enq.getAsJsonArray("activities").remove(s.activity(s.me(c), c.params.getValue("activity_id")))
        ok("message" to "Activity deleted")
    }
    rest("POST", "update-activity-status") { c ->
        s.activity(s.me(c), c.str("id")).apply {
            addProperty("is_completed", true)
            addProperty("completed_date", today())
            if (c.body.has("remarks")) addProperty("remarks", c.str("remarks"))
        }
        ok("message" to "Activity completed")
    }
    // Today's open tasks, and the open tasks of days gone by.
    rest("GET", "get-activity-statistics") { c ->
        val me = s.me(c)
        ok("details" to obj("todays_tasks" to s.tasks(me) { it.str("date") == today() }, "pending_tasks" to s.tasks(me) { it.str("date") < today() }))
    }

    rest("GET", "get-enquiry-quotation-details/{enquiryNumber}") { c ->
        val e = s.enquiry(s.me(c), c.params.getValue("enquiryNumber"))
        val variant = s.title("variants", e.str("variant"))
        ok("details" to s.enq.getAsJsonObject("dealer").deepCopy().apply {
            addProperty("color", s.title("colours", e.str("colour"))?.str("value") ?: "")
            addProperty("customer_email", e.str("email"))
            addProperty("customer_mobile", e.str("mobile_number"))
            addProperty("customer_name", "${e.str("first_name")} ${e.str("last_name")}".trim())
            addProperty("ex_showroom_price", variant?.str("ex_showroom_price") ?: "")
            addProperty("model", s.title("models", e.str("model"))?.str("value") ?: "")
            addProperty("variant", variant?.str("value") ?: "")
        })
    }
    // Sent to the e-mail in the call, else the customer's; without either the customer's e-mail must be added first.
    for ((path, what) in listOf("share-quotation" to "quotation", "share-brochure" to "brochure")) rest("POST", path) { c ->
        val e = s.enquiry(s.me(c), c.str("enquiry_number"))
        val to = c.str("email").ifEmpty { e.str("email") }.ifEmpty { throw Failure(400, "The customer has no e-mail address") }
        s.enq.getAsJsonArray("shares").add(obj("enquiry_number" to e.str("enquiry_number"), "kind" to what, "to" to to, "date" to now()))
        ok("message" to "The $what has been sent to $to")
    }
}
