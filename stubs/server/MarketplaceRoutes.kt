package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

private val State.market: JsonObject get() = data.getAsJsonObject("marketplace")
private val State.products get() = market.getAsJsonArray("products").map { it.asJsonObject }
private fun JsonObject.isFree() = str("price").let { it.isEmpty() || it.equals("free", ignoreCase = true) }

/** The signed-in user of a call, or null: the marketplace is open before log-in too. */
private fun State.visitor(c: Call): JsonObject? = sessions[c.header("Authorization").removePrefix("Bearer ")]?.first

private fun State.purchased(user: JsonObject?, product: JsonObject) = user != null && market.getAsJsonArray("orders")
    .any { it.asJsonObject.let { o -> o.str("product_id") == product.str("id") && o.str("user_id") == user.profile().str("user_id") && o["paid"].asBoolean } }

/**
 * Marks an order paid, as the payment service would once the buyer pays. For tests only: no
 * endpoint calls it, so an order the app creates stays unpaid.
 */
fun State.markOrderPaid(orderId: String) = market.getAsJsonArray("orders").byField("order_id", orderId, "Order").addProperty("paid", true)

/** Marketplace products, categories, details, paid enrolment (order) and its details. */
fun Routes.marketplace(s: State) {
    s.seed("/server/seed-marketplace.json")

    rest("GET", "get-categories-new") { c ->
        s.organisation(c)
        obj("categories" to s.market["categories"], "levels" to s.market["levels"])
    }
    rest("POST", "get-products") { c ->
        s.organisation(c)
        val user = s.visitor(c)
        // A Kotlin list put into Android's JSONObject arrives as its text, "[a, b]".
        val categories = c.body["category"]?.let { e ->
            if (e.isJsonArray) e.asJsonArray.map { it.asString } else e.asString.trim('[', ']').split(",").map { it.trim() }
        }
        var list = s.products.filter { categories == null || it.str("category_id") in categories }
        list = when (c.str("price")) {
            "free" -> list.filter { it.isFree() }
            "subscription" -> list.filter { it.str("pricing_type") == "subscription" }
            "low" -> list.sortedBy { it.str("price").toDoubleOrNull() ?: 0.0 }
            "high" -> list.sortedByDescending { it.str("price").toDoubleOrNull() ?: 0.0 }
            else -> list
        }
        ok("UserProductTheme" to s.market.str("product_theme"), "data" to list.map { p ->
            p.deepCopy().defaults("meta_description", "meta_keyword", "product_design", "product_settings", "product_testimonial").apply {
                remove("items")
                addProperty("item_count", p.getAsJsonArray("items").size().toString())
                addProperty("is_purchased", if (s.purchased(user, p)) "1" else "0")
            }
        })
    }
    rest("GET", "product-details/{slug}") { c ->
        s.organisation(c)
        val p = s.products.firstOrNull { it.str("slug") == c.params["slug"] } ?: throw Failure(404, "Product not found")
        val category = s.market.getAsJsonArray("categories").byField("category_id", p.str("category_id"), "Category")
        val items = p.getAsJsonArray("items").map { item ->
            item.asJsonObject.deepCopy().defaults(
                "course_id", "enc_id", "event_id", "file", "id", "item_type", "max_seat", "podcast_desc", "podcast_title",
                "program_id", "session_date", "session_title", "session_type", "short_desc", "slug", "timezone", "title",
                "type", "vc_account", "vc_tool"
            ).apply {
                addProperty("product_id", p.str("id"))
                if (!has("is_freemium")) addProperty("is_freemium", false)
            }
        }
        val amount = if (p.isFree()) "0" else p.str("price")
        ok("details" to obj(
            "basic_details" to p.deepCopy().defaults("meta_description", "meta_keyword", "product_design").apply {
                addProperty("category", p.str("category_id"))
                addProperty("category_title", category.str("name"))
                addProperty("item_count", items.size.toString())
                addProperty("product_id", p.str("id"))
                remove("items")
            },
            "items" to items,
            "price" to obj(
                "pricing" to listOf(obj("amount" to amount, "currency" to p.str("currency"), "type" to p.str("pricing_type"))),
                "pricing_type" to p.str("pricing_type"), "product_id" to p.str("id"), "subitems" to JsonArray()
            ),
            "product_type" to p.str("product_type"),
            "testimonials" to p["testimonials"],
            "user_price" to obj("amount" to amount, "currency" to p.str("currency"))
        ))
    }
    // An order starts unpaid; only the payment service (markOrderPaid, for tests) marks it paid.
    rest("POST", "enroll-paid/{slug}") { c ->
        val user = s.user(c)
        val p = s.products.firstOrNull { it.str("slug") == c.params["slug"] } ?: throw Failure(404, "Product not found")
        val id = "ord-${s.next("order")}"
        s.market.getAsJsonArray("orders").add(obj(
            "order_id" to id, "product_id" to p.str("id"), "user_id" to user.profile().str("user_id"),
            "price" to (if (p.isFree()) "0" else p.str("price")), "paid" to false, "created" to now()
        ))
        ok("id" to id, "message" to "Order created")
    }
    rest("GET", "order-detail/{orderId}") { c ->
        val me = s.me(c)
        val order = s.market.getAsJsonArray("orders").byField("order_id", c.params.getValue("orderId"), "Order")
        if (order.str("user_id") != me) throw Failure(404, "Order not found")
        val p = s.products.first { it.str("id") == order.str("product_id") }
        ok(
            "data" to obj(
                "bill_period" to if (p.str("pricing_type") == "subscription") "month" else "once",
                "cover_photo" to p.str("cover_photo"), "currency" to p.str("currency"), "discount" to "0", "discount_type" to "",
                "item_count" to p.getAsJsonArray("items").size().toString(), "order_id" to order.str("order_id"),
                "original_price" to order.str("price"), "payment_type" to "stripe", "price" to order.str("price"),
                "product_id" to p.str("id"), "product_title" to p.str("title"), "promocode" to "", "promocode_id" to "",
                "short_desc" to p.str("short_desc")
            ),
            "enc_account" to s.org.str("account"),
            "stripe_keys" to s.market["stripe_keys"]
        )
    }
}
