package server

import com.google.gson.JsonObject

private val State.notes get() = data.list("notes")

private fun State.notesOf(user: String, course: String, module: String? = null) = notes.map { it.asJsonObject }
    .filter { it.str("user_id") == user && it.str("course_id") == course && (module == null || it.str("module_id") == module) }
    .sortedByDescending { it.str("last_updated") }

private fun State.myNote(c: Call): JsonObject =
    notes.byField("note_id", c.params.getValue("note_id"), "Note").takeIf { it.str("user_id") == me(c) } ?: throw Failure(404, "Note not found")

/** A participant's notes on a course or one of its modules. */
fun Routes.notes(s: State) {
    s.seed("/server/seed-notes.json")

    rest("GET", "get-user-notes/{enc_course_id}") { c -> ok("notes" to s.notesOf(s.me(c), c.params.getValue("enc_course_id"))) }
    rest("GET", "get-user-notes/{enc_course_id}/{enc_module_id}") { c ->
        ok("notes" to s.notesOf(s.me(c), c.params.getValue("enc_course_id"), c.params.getValue("enc_module_id")))
    }
    rest("POST", "create-user-notes") { c ->
        val me = s.me(c)
        if (c.str("note").isBlank() || c.str("course_id").isEmpty()) throw Failure(400, "A note needs its text and course")
        val note = obj(
            "note_id" to s.next("note").toString(), "user_id" to me, "course_id" to c.str("course_id"),
            "module_id" to c.str("module_id"), "enc_id" to c.str("enc_id"), "notes" to c.str("note"),
            "created_date" to now(), "last_updated" to now()
        )
        s.notes.add(note)
        ok("details" to note)
    }
    rest("POST", "update-user-notes/{note_id}") { c ->
        val note = s.myNote(c)
        note.addProperty("notes", c.str("note"))
        note.addProperty("last_updated", now())
        ok("notes" to s.notesOf(note.str("user_id"), note.str("course_id")))
    }
    rest("DELETE", "delete-user-notes/{note_id}") { c ->
        s.notes.remove(s.myNote(c))
        ok("message" to "Note deleted")
    }
}
