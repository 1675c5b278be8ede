package server

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

private val State.posts get() = data.list("posts")

private fun State.post(id: String): JsonObject = posts.byField("enc_postid", id, "Post")

private fun JsonObject.ids(name: String) = list(name).map { it.asString }

private fun JsonObject.comments() = list("comments").map { it.asJsonObject }

/** The fields the app shows for a person: author, commenter, liker. */
private fun State.person(userId: String): Array<Pair<String, Any?>> {
    val p = userById(userId)?.profile() ?: JsonObject()
    return listOf("contact_no", "date_of_birth", "email_id", "employee_code", "fname", "gender", "lname", "name", "user_id")
        .map { it to p.str(it) }.toTypedArray()
}

private fun State.picture(userId: String) = userById(userId)?.profile()?.str("profile_pic_small") ?: ""

private fun mediaType(file: String) = when (file.substringAfterLast('.', "").lowercase()) {
    "" -> null
    "jpg", "jpeg", "png", "gif", "webp" -> "image"
    "mp4", "webm", "mov", "3gp", "mkv" -> "video"
    "mp3", "m4a", "aac", "wav", "ogg" -> "audio"
    else -> "document"
}

private fun State.commentJson(post: JsonObject, cm: JsonObject): JsonObject {
    val replies = post.comments().filter { it.str("parent_id") == cm.str("enc_comment_id") }
    val parent = post.comments().firstOrNull { it.str("enc_comment_id") == cm.str("parent_id") }
    return obj(
        *person(cm.str("user_id")), "comment" to cm.str("comment"), "created" to cm.str("created"),
        "enc_comment_id" to cm.str("enc_comment_id"), "id" to cm.str("id"), "profile_pic_small" to picture(cm.str("user_id")),
        "reply_comment" to replies.map { commentJson(post, it) }, "reply_state" to replies.isNotEmpty(),
        "reply_to_user" to parent?.let { userById(it.str("user_id"))?.profile()?.str("name") },
        "parentId" to cm.str("parent_id")
    )
}

private fun State.topComments(post: JsonObject) =
    post.comments().filter { it.str("parent_id") == "0" }.sortedByDescending { it.str("created") }.map { commentJson(post, it) }

private fun State.postJson(post: JsonObject, me: String): JsonObject {
    val file = post.str("file_name")
    val path = post.str("file_path").ifEmpty { null }
    val likes = post.ids("likes")
    return obj(
        *person(post.str("user_id")), "access" to post.str("access"), "attachment" to file.ifEmpty { null },
        "attachment_type" to mediaType(file), "by_me" to (post.str("user_id") == me), "comment_box_state" to true,
        "comment_count" to post.comments().size, "comment_msg" to post.str("postcontent"), "course_id" to post.str("course_id"), "course_program_title" to "",
        "created" to post.str("created"), "post_created_date_time" to post.str("created"), "enc_id" to post.str("course_id"),
        "enc_postid" to post.str("enc_postid"), "id" to post.str("id"), "i_liked" to (me in likes),
        "like_count" to likes.size.toString(), "liked_users" to likes.map { likedUser(it, post) },
        "media_extension" to file.substringAfterLast('.', ""), "mediatype" to mediaType(file), "mediaurl" to path, "path" to path,
        "post_comment" to topComments(post), "post_followed" to (me in post.ids("followers")),
        "post_type" to post.str("post_type"), "profileImage" to picture(post.str("user_id")), "testpress_required" to false
    )
}

private fun State.likedUser(userId: String, post: JsonObject) = obj(
    *person(userId), "profileImage" to picture(userId), "user_name" to (userById(userId)?.profile()?.str("email_id") ?: ""),
    "feedId" to post.str("enc_postid")
)

private fun State.modulePostJson(post: JsonObject) = obj(
    *person(post.str("user_id")), "access" to post.str("access"), "course_id" to post.str("course_id"),
    "created" to post.str("created"), "modified" to post.str("created"), "id" to post.str("enc_postid"),
    "post_relation" to "module", "post_type" to post.str("post_type"), "status" to "1"
)

private fun State.newPost(me: String, course: String, c: Call, module: String = "") = obj(
    "enc_postid" to "pst-${next("post")}", "user_id" to me, "course_id" to course, "module_id" to module,
    "post_type" to if (module.isEmpty()) c.str("post_type").ifEmpty { "write_post" } else "module", "access" to c.str("access").ifEmpty { "2" },
    "postcontent" to c.str("postcontent"), "file_name" to c.str("file_name"), "file_path" to c.str("file_path"),
    "created" to now(), "likes" to emptyList<String>(), "followers" to listOf(me), "reports" to emptyList<Any>(),
    "comments" to emptyList<Any>()
).also { it.addProperty("id", it.str("enc_postid").removePrefix("pst-")); posts.add(it) }

private fun State.mine(c: Call, record: JsonObject, what: String) = record.also {
    if (it.str("user_id") != me(c)) throw Failure(403, "Only its author can change this $what")
}

private fun State.comment(post: JsonObject, id: String) =
    post.comments().firstOrNull { it.str("enc_comment_id") == id } ?: throw Failure(404, "Comment not found")

private fun State.commentReply(post: JsonObject, cm: JsonObject) =
    ok("comment_count" to post.comments().size, "comment_details" to commentJson(post, cm))

/** The discussion feed (posts, likes, follows, reports) and comments on posts and modules. */
fun Routes.discussions(s: State) {
    s.seed("/server/seed-discussions.json")

    njs("POST", "get-posts") { c ->
        val me = s.me(c)
        val search = c.str("search_input").lowercase()
        val list = s.posts.map { it.asJsonObject }.filter { p ->
            p.str("module_id").isEmpty() &&
                (c.str("post_id").isEmpty() || p.str("enc_postid") == c.str("post_id")) &&
                (c.str("course_id").isEmpty() || p.str("course_id") == c.str("course_id")) &&
                (!c.bool("byme") || p.str("user_id") == me) &&
                p.str("postcontent").lowercase().contains(search) &&
                (c.str("from_date").isEmpty() || p.str("created").take(10) >= c.str("from_date")) &&
                (c.str("to_date").isEmpty() || p.str("created").take(10) <= c.str("to_date"))
        }.sortedBy { it.str("created") }.let { if (c.str("order") == "1") it.reversed() else it }
        ok("post_count" to list.size, "posts" to list.page(c.int("page_start", 0), 0).map { s.postJson(it, me) })
    }
    rest("POST", "create-post") { c ->
        val me = s.me(c)
        if (c.str("postcontent").isBlank() && c.str("file_name").isEmpty()) throw Failure(400, "A post needs text or a file")
        ok("details" to s.postJson(s.newPost(me, c.str("id"), c), me))
    }
    rest("POST", "update-post") { c ->
        val post = s.mine(c, s.post(c.str("post_id")), "post")
        for (field in listOf("postcontent", "post_type", "access", "file_name", "file_path")) if (c.body.has(field)) post.addProperty(field, c.str(field))
        s.postJson(post, s.me(c))
    }
    rest("DELETE", "remove-post/{enc_post_id}") { c ->
        s.posts.remove(s.mine(c, s.post(c.params.getValue("enc_post_id")), "post"))
        ok("message" to "Post deleted")
    }
    rest("GET", "like-post/{enc_post_id}") { c ->
        val me = s.me(c)
        val post = s.post(c.params.getValue("enc_post_id"))
        val likes = post.list("likes")
        val liked = !likes.remove(JsonPrimitive(me))
        if (liked) likes.add(me)
        ok("is_gamification_point" to false, "like_count" to likes.size().toString(), "point" to 0,
            "encPostId" to post.str("enc_postid"), "iLiked" to liked)
    }
    rest("POST", "get-post-like-users") { c ->
        s.user(c)
        val post = s.post(c.str("enc_post_id"))
        ok("data" to post.ids("likes").page(c.int("page_start", 0), 0).map { s.likedUser(it, post) })
    }
    rest("POST", "follow-post") { c ->
        val me = s.me(c)
        val followers = s.post(c.str("post_id")).list("followers")
        if (JsonPrimitive(me) !in followers) followers.add(me)
        ok("message" to "You follow this post")
    }
    rest("GET", "unfollow-post/{enc_post_id}") { c ->
        s.post(c.params.getValue("enc_post_id")).list("followers").remove(JsonPrimitive(s.me(c)))
        ok("message" to "You no longer follow this post")
    }
    rest("POST", "report-abuse-post") { c ->
        val me = s.me(c)
        if (c.str("issue_description").isBlank()) throw Failure(400, "Please describe the issue")
        s.post(c.str("post_id")).list("reports").add(obj("user_id" to me, "issue_description" to c.str("issue_description"), "created" to now()))
        ok("message" to "Thank you, the post has been reported")
    }

    rest("POST", "post-comments") { c ->
        s.user(c)
        val post = s.post(c.str("id"))
        ok("comments" to s.topComments(post).page(c.int("page", 1)), "post" to s.modulePostJson(post), "post_create" to false)
    }
    rest("POST", "get-post-comments/{enc_id}/{enc_module_id}") { c ->
        val me = s.me(c)
        val (course, module) = c.params.getValue("enc_id") to c.params.getValue("enc_module_id")
        val post = s.posts.map { it.asJsonObject }.firstOrNull { it.str("course_id") == course && it.str("module_id") == module }
            ?: if (c.bool("create_post")) s.newPost(me, course, c, module) else null
        ok(
            "comments" to (post?.let { s.topComments(it).page(c.int("page", 1)) } ?: emptyList()),
            "post" to post?.let { s.modulePostJson(it) }, "post_create" to (post == null)
        )
    }
    rest("POST", "comment-post") { c ->
        val me = s.me(c)
        val post = s.post(c.str("post_id"))
        val parent = c.str("parent_id").ifEmpty { "0" }
        if (parent != "0") s.comment(post, parent)
        if (c.str("comment").isBlank()) throw Failure(400, "Please enter your comment")
        val n = s.next("comment")
        val cm = obj("enc_comment_id" to "cmt-$n", "id" to "$n", "user_id" to me, "parent_id" to parent, "comment" to c.str("comment"), "created" to now())
        post.list("comments").add(cm)
        s.commentReply(post, cm)
    }
    rest("POST", "update-post-comment") { c ->
        val post = s.posts.map { it.asJsonObject }.firstOrNull { p -> p.comments().any { it.str("enc_comment_id") == c.str("comment_id") } }
            ?: throw Failure(404, "Comment not found")
        val cm = s.mine(c, s.comment(post, c.str("comment_id")), "comment")
        cm.addProperty("comment", c.str("comment"))
        s.commentReply(post, cm)
    }
    rest("DELETE", "comment-delete-post/{enc_post_id}/{enc_comment_id}") { c ->
        val post = s.post(c.params.getValue("enc_post_id"))
        val cm = s.mine(c, s.comment(post, c.params.getValue("enc_comment_id")), "comment")
        val gone = setOf(cm.str("enc_comment_id"))
        post.comments().filter { it.str("enc_comment_id") in gone || it.str("parent_id") in gone }.forEach { post.list("comments").remove(it) }
        ok("comment_count" to post.comments().size)
    }
}
