package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/**
 * LAP (learning application): each participant's answer with files and a self rating,
 * saved as a draft or submitted; peers' submitted answers with likes, ratings, follows and comments.
 * Answers are kept in the module's lap.posts, shared by all users.
 */
fun Routes.lap(s: State) {
    rest("GET", "coursemodule-lap/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "lap")
        val lap = v.module.getAsJsonObject("lap")
        val mine = v.current()
        val me = v.user.profile.str("user_id")
        obj("status" to "Success", "is_locked" to false, "lap_details" to lap.deepCopy().apply {
            remove("posts")
            add("draft_answer", obj(
                "answer" to mine?.str("answer").orEmpty(), "id" to mine?.str("id").orEmpty(),
                "publish" to if (mine?.bool("final") == true) "Y" else "N", "self_rating" to mine?.str("self_rating").orEmpty(),
                "uploaded_files" to (mine?.list("attachments") ?: JsonArray())
            ))
            addProperty("enc_user_id", me)
            addProperty("final_submitted", mine?.bool("final") == true)
            addProperty("isSubmitedForApproval", if (mine?.bool("approval") == true) "1" else "0")
            add("lap_comments", obj(
                "comments" to (mine?.list("comments")?.map { comment(it.asJsonObject, me, mine.str("id"), null) } ?: JsonArray()),
                "required" to lap.bool("lap_discussion_required")
            ))
            add("lap_list", JsonArray())
        })
    }
    rest("GET", "coursemodule-new-lap/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "lap")
        val current = v.current()
        if (current != null && !current.bool("final")) return@rest obj("status" to "Success", "lap_answer_id" to current.str("id"))
        if (current != null && !v.module.getAsJsonObject("lap").bool("multiple_lap_required")) throw Failure(400, "Only one answer is allowed")
        obj("status" to "Success", "lap_answer_id" to v.newPost(s).str("id"))
    }
    rest("POST", "coursemodule-lap-save/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "lap")
        val lap = v.module.getAsJsonObject("lap")
        val post = v.answer(s, c.str("lap_answer_id"))
        if (post.bool("final")) throw Failure(400, "This answer is already submitted")
        post.addProperty("answer", c.str("lap_answer"))
        post.addProperty("self_rating", c.str("self_rating"))
        post.addProperty("approval", c.bool("submit_for_approval"))
        post.addProperty("last_updated", lapTime())
        val final = c.bool("final_submit")
        if (final) {
            if (lap.bool("lap_text_required") && post.str("answer").isBlank()) throw Failure(400, "Write your answer before submitting")
            if (lap.bool("lap_file_required") && post.list("attachments").size() == 0) throw Failure(400, "Upload a file before submitting")
            if (lap.bool("lap_rating_required") && post.str("self_rating").isEmpty()) throw Failure(400, "Rate yourself before submitting")
            post.addProperty("final", true)
        }
        obj("status" to "Success", "message" to if (final) "Answer submitted" else "Answer saved", "lap_answer_id" to post.str("id"),
            "gamification_point" to if (final) v.complete() else "")
    }
    rest("POST", "coursemodule-lap-upload/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "lap")
        val post = v.answer(s, c.str("lap_answer_id"))
        if (c.str("filepath").isEmpty()) throw Failure(400, "No file")
        post.list("attachments").add(obj(
            "document_viewer_path" to c.str("filepath"), "file_url" to c.str("filepath"), "filename" to c.str("filename"),
            "id" to s.nextId(), "media_type" to c.str("filetype")
        ))
        obj("status" to "Success", "message" to "File uploaded", "uploaded_files" to post.list("attachments"))
    }
    rest("POST", "coursemodule-remove-lap-files/{enc_id}/{enc_module_id}") { c ->
        val files = s.visit(c, "lap").current()?.list("attachments") ?: throw Failure(404, "File not found")
        if (files.none { it.asJsonObject.str("id") == c.str("id") }) throw Failure(404, "File not found")
        files.removeWhere { it.asJsonObject.str("id") == c.str("id") }
        obj("status" to "Success", "message" to "File removed", "uploaded_files" to files)
    }
    rest("GET", "lap-posts/{enc_id}/{enc_module_id}/{type}") { c ->
        val v = s.visit(c, "lap")
        val me = v.user.profile.str("user_id")
        val self = c.params["type"] == "self"
        val posts = v.module.getAsJsonObject("lap").list("posts").map { it.asJsonObject }
            .filter { if (self) it.author == me else it.author != me && it.bool("final") }
        obj("status" to "Success", "posts" to posts.map { p ->
            val a = p.getAsJsonObject("author")
            val follow = p.list("follows").map { it.asJsonObject }.firstOrNull { it.str("user_id") == me }
            obj("answer" to p.str("answer"), "attachments" to p.list("attachments"), "comment_count" to p.list("comments").size(),
                "contact_no" to a.str("contact_no"), "current_user" to if (p.author == me) 1 else 0, "email_id" to a.str("email_id"),
                "enc_postid" to p.str("id"), "fname" to a.str("fname"), "i_liked" to p.list("likes").any { it.asString == me },
                "id" to p.str("id"), "is_rated" to p.list("ratings").any { it.asJsonObject.str("user_id") == me },
                "lap_title" to v.module.getAsJsonObject("lap").str("lap_title"), "last_updated" to p.str("last_updated"),
                "like_count" to p.list("likes").size(), "lname" to a.str("lname"), "name" to a.str("name"),
                "post_comments" to p.list("comments").map { comment(it.asJsonObject, me, p.str("id"), null) },
                "profileImage" to a.str("profile_pic_small"), "rating_count" to p.list("ratings").size(),
                "user_post_follow" to (follow != null), "user_post_follow_id" to follow?.str("id"),
                "event_id" to v.module.str("event_id"), "type" to c.params["type"])
        })
    }
    rest("GET", "like-lap-comment/{enc_post_id}") { c ->
        val me = s.user(c).profile.str("user_id")
        val id = c.params.getValue("enc_post_id")
        val target = s.lapPosts().firstOrNull { it.str("id") == id }
            ?: s.lapPosts().flatMap { p -> p.list("comments").flatMap { listOf(it.asJsonObject) + it.asJsonObject.list("replies").map { r -> r.asJsonObject } } }
                .firstOrNull { it.str("id") == id } ?: throw Failure(404, "Post not found")
        val likes = target.list("likes")
        val liked = likes.none { it.asString == me }
        if (liked) likes.add(me) else likes.removeWhere { it.asString == me }
        obj("status" to "Success", "lap_id" to id, "like_count" to likes.size(), "i_liked" to liked)
    }
    rest("POST", "peer-lap-rating") { c ->
        val me = s.user(c).profile.str("user_id")
        val post = s.lapPost(c.str("lap_id"))
        if (post.author == me) throw Failure(400, "You can't rate your own answer")
        val rating = c.str("rating").toIntOrNull()?.takeIf { it in 1..5 } ?: throw Failure(400, "Choose a rating from 1 to 5")
        post.list("ratings").removeWhere { it.asJsonObject.str("user_id") == me }
        post.list("ratings").add(obj("user_id" to me, "rating" to rating, "comment" to c.str("comment")))
        obj("status" to "Success", "message" to "Rating saved")
    }
    rest("POST", "follow-lap-answer") { c ->
        val me = s.user(c).profile.str("user_id")
        val follows = s.lapPost(c.str("lap_id")).list("follows")
        val follow = follows.map { it.asJsonObject }.firstOrNull { it.str("user_id") == me }
            ?: obj("id" to s.nextId(), "user_id" to me).also { follows.add(it) }
        obj("status" to "Success", "message" to "Following", "lap_id" to c.str("lap_id"), "user_post_follow_id" to follow.str("id"))
    }
    rest("GET", "lap-post-unfollow/{user_post_follow_id}") { c ->
        val me = s.user(c).profile.str("user_id")
        val id = c.params.getValue("user_post_follow_id")
        val follows = s.lapPosts().map { it.list("follows") }
            .firstOrNull { f -> f.any { it.asJsonObject.str("id") == id && it.asJsonObject.str("user_id") == me } }
            ?: throw Failure(404, "Not following")
        follows.removeWhere { it.asJsonObject.str("id") == id }
        obj("status" to "Success", "message" to "Unfollowed")
    }
    rest("POST", "create-lap-comment") { c ->
        val user = s.user(c)
        val post = s.lapPost(c.str("lap_id"))
        if (c.str("comment").isBlank()) throw Failure(400, "Write a comment")
        val parentId = c.str("parent_id").ifEmpty { c.str("comment_id") }
        val parent = if (parentId.isEmpty()) null
        else post.list("comments").map { it.asJsonObject }.firstOrNull { it.str("id") == parentId } ?: throw Failure(404, "Comment not found")
        val added = obj("id" to s.nextId(), "author" to author(user), "comment" to c.str("comment"), "created" to lapTime())
        (parent?.list("replies") ?: post.list("comments")).add(added)
        obj("status" to "Success", "details" to comment(added, user.profile.str("user_id"), post.str("id"), parent?.str("id")))
    }
    rest("POST", "lap-posts-comment-edit") { c ->
        val comment = s.ownComment(c)
        if (c.str("comment_content").isBlank()) throw Failure(400, "Write a comment")
        comment.addProperty("comment", c.str("comment_content"))
        obj("status" to "Success", "message" to "Comment updated")
    }
    rest("POST", "lap-posts-comment-delete") { c ->
        val id = s.ownComment(c).str("id")
        s.lapPosts().forEach { p -> p.list("comments").removeWhere { it.asJsonObject.str("id") == id }
            p.list("comments").forEach { it.asJsonObject.list("replies").removeWhere { r -> r.asJsonObject.str("id") == id } } }
        obj("status" to "Success", "message" to "Comment deleted")
    }
}

private val JsonObject.author get() = getAsJsonObject("author").str("user_id")

private fun lapTime() = SimpleDateFormat("dd-MM-yyyy HH:mm").format(Date())

private fun author(user: JsonObject) = JsonObject().apply {
    for (k in listOf("user_id", "fname", "lname", "name", "email_id", "contact_no", "employee_code", "gender", "date_of_birth", "profile_pic_small"))
        addProperty(k, user.profile.str(k))
}

private fun State.lapPosts() = contents.entrySet().flatMap { it.value.asJsonObject.getAsJsonObject("lap")?.list("posts") ?: JsonArray() }
    .map { it.asJsonObject }

private fun State.lapPost(id: String) = lapPosts().firstOrNull { it.str("id") == id } ?: throw Failure(404, "Answer not found")

/** The comment (or reply) named in comment_id, if the caller wrote it. */
private fun State.ownComment(c: Call): JsonObject {
    val me = user(c).profile.str("user_id")
    val comment = lapPosts().flatMap { p -> p.list("comments").flatMap { listOf(it.asJsonObject) + it.asJsonObject.list("replies").map { r -> r.asJsonObject } } }
        .firstOrNull { it.str("id") == c.str("comment_id") } ?: throw Failure(404, "Comment not found")
    if (comment.author != me) throw Failure(403, "You can only change your own comments")
    return comment
}

/** The user's latest answer in this module. */
private fun Visit.current() =
    module.getAsJsonObject("lap").list("posts").map { it.asJsonObject }.lastOrNull { it.author == user.profile.str("user_id") }

private fun Visit.newPost(s: State) = obj("id" to s.nextId(), "author" to author(user), "answer" to "", "last_updated" to lapTime())
    .also { module.getAsJsonObject("lap").list("posts").add(it) }

/** The answer being written: the one named, else the latest draft, else a new one. */
private fun Visit.answer(s: State, id: String): JsonObject {
    if (id.isNotEmpty()) return module.getAsJsonObject("lap").list("posts").map { it.asJsonObject }
        .firstOrNull { it.str("id") == id && it.author == user.profile.str("user_id") } ?: throw Failure(404, "Answer not found")
    return current()?.takeUnless { it.bool("final") } ?: newPost(s)
}

private fun comment(c: JsonObject, me: String, postId: String, parent: String?): JsonObject {
    val a = c.getAsJsonObject("author")
    val replies = c.list("replies").map { comment(it.asJsonObject, me, postId, c.str("id")) }
    return obj(
        "comment" to c.str("comment"), "contact_no" to a.str("contact_no"), "created" to c.str("created"),
        "date_of_birth" to a.str("date_of_birth"), "email_id" to a.str("email_id"), "employee_code" to a.str("employee_code"),
        "enc_comment_id" to c.str("id"), "fname" to a.str("fname"), "gender" to a.str("gender"), "id" to c.str("id"),
        "like_count" to c.list("likes").size().toString(), "lname" to a.str("lname"), "name" to a.str("name"),
        "profileImage" to a.str("profile_pic_small"), "reply_comment" to replies, "reply_edit_state" to false, "reply_state" to false,
        "reply_to_user" to "", "user_id" to a.str("user_id"), "comment_box_state" to false, "comment_count" to replies.size,
        "current_user" to if (a.str("user_id") == me) "1" else "0", "i_liked" to c.list("likes").any { it.asString == me },
        "post_comment" to JsonArray(), "encPostId" to postId, "replyParentId" to parent
    )
}
