package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.Base64

/** Video details with bookmarks, video time, classroom recordings (VdoCipher). */
fun Routes.video(s: State) {
    rest("GET", "coursemodule-video/{enc_id}/{enc_module_id}") { c ->
        val v = s.visit(c, "video")
        val video = v.module.getAsJsonObject("video").deepCopy().withDefaults("testpress_required" to false, "video_filemanager_id" to "")
        video.obj("testpress").obj("details").withDefaults("dash_url" to "", "enable_drm" to false, "id" to "", "playback_url" to "")
            .let { it.addProperty("playback_url", v.url(it.str("playback_url"))) }
        for (l in video.list("language_list").map { it.asJsonObject }) {
            for (k in listOf("testpress", "testpress_required", "video_description", "video_duration", "video_filemanager_id", "video_source"))
                if (!l.has(k)) l.add(k, video[k])
            l.withDefaults("external_video_id" to "")
            l.addProperty("video_url", v.url(l.str("video_url")))
        }
        video.addProperty("video_url", v.url(video.str("video_url")))
        val others = v.module.list("bookmarks").map { it.asJsonObject.deepCopy().apply { addProperty("me", false) } }
        val mine = v.mine.list("bookmarks").map {
            it.asJsonObject.deepCopy().apply { addProperty("me", true); addProperty("role_name", v.user.profile.str("role_name")) }
        }
        video.add("bookmark_list", JsonArray().apply { (others + mine).sortedBy { seconds(it["time"]) }.forEach(::add) })
        video.addProperty("attempt_id", v.attempt)
        video.addProperty("completed", if (v.done) "Y" else "N")
        video.addProperty("course_id", v.module.str("course_id"))
        video.addProperty("id", v.module.str("module_id"))
        video.addProperty("seek_time", v.mine.long("seek_time"))
        video.addProperty("user_id", v.user.profile.str("user_id"))
        obj("status" to "Success", "details" to obj("video" to video))
    }
    rest("POST", "coursemodule-save-video-time/{enc_id}/{enc_module_id}") { c -> s.timeSpent(c) }

    // An empty bookmark_id adds a bookmark; a bookmark's id edits that one.
    rest("POST", "create-video-bookmark") { c ->
        val v = s.visit(c, "video", c.str("module_id"))
        val time = c.str("time")
        if (!Regex("\\d{1,2}:\\d{2}:\\d{2}").matches(time)) throw Failure(400, "Enter the bookmark time as hh:mm:ss")
        val title = c.str("title").ifEmpty { c.str("description") }.trim()
        if (title.isEmpty()) throw Failure(400, "Enter a bookmark title")
        val marks = v.mine.list("bookmarks")
        val id = c.str("bookmark_id")
        val mark = if (id.isEmpty()) obj("id" to s.nextId()).also { marks.add(it) }
        else marks.map { it.asJsonObject }.firstOrNull { it.str("id") == id } ?: throw Failure(404, "Bookmark not found")
        mark.addProperty("time", time)
        mark.addProperty("title", title)
        obj("status" to "Success", "message" to if (id.isEmpty()) "Bookmark created" else "Bookmark updated", "bookmark_id" to mark.str("id"))
    }
    rest("DELETE", "delete-video-bookmark/{bookmark_id}") { c ->
        val id = c.params.getValue("bookmark_id")
        val marks = s.user(c).obj("module_progress").entrySet().map { it.value.asJsonObject.list("bookmarks") }
            .firstOrNull { list -> list.any { it.asJsonObject.str("id") == id } } ?: throw Failure(404, "Bookmark not found")
        marks.removeWhere { it.asJsonObject.str("id") == id }
        obj("status" to "Success", "message" to "Bookmark deleted")
    }

    // a TPStreams video's playback token, for the modules and recordings that hold it
    rest("GET", "get-drm-playurl/{video_id}") { c ->
        s.user(c)
        val id = c.params.getValue("video_id")
        val video = s.contents.entrySet().mapNotNull { it.value.asJsonObject.getAsJsonObject("video") }
            .firstOrNull { it.getAsJsonObject("testpress")?.getAsJsonObject("details")?.str("id") == id } ?: throw Failure(404, "Video not found")
        val token = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val path = video.obj("testpress").obj("details").str("playback_url")
        obj("status" to "Success", "access_token" to token, "playback_url" to if (path.startsWith("http")) path else "${c.base}/$path")
    }

    // a classroom session's recording, open to those who attended
    rest("GET", "get-play-vdocipher-video/{tID}") { c ->
        val user = s.user(c)
        val (id, module) = s.classroom(c.params.getValue("tID"))
        val recording = module.getAsJsonObject("classroom").getAsJsonObject("vdocipher") ?: throw Failure(404, "No recording")
        if (user.moduleProgress(id).list("attendance").size() == 0) throw Failure(403, "The recording opens once you have attended the session")
        val otp = ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        user.moduleProgress(id).addProperty("recording_otp", otp)
        val info = Base64.getEncoder().encodeToString(obj("videoId" to recording.str("video_id")).toString().toByteArray())
        obj("status" to "Success", "details" to obj(
            "otp" to otp, "playbackInfo" to info, "theme_id" to recording.str("theme_id"), "video_id" to recording.str("video_id")
        ))
    }
    rest("POST", "save-recording-timespent") { c ->
        val user = s.user(c)
        val tid = c.first(listOf("tid", "tId", "session_id", "evts_id")) ?: throw Failure(400, "Session id missing")
        val mine = user.moduleProgress(s.classroom(tid.asString).first)
        mine.addProperty("recording_time", mine.long("recording_time") + seconds(c.first(listOf("time_spent", "timespent", "seconds"))))
        obj("status" to "Success", "message" to "Time spent saved")
    }
}
