/*
 * Snapshot of a resume target with its lock state, message, title, type and encoded identifiers;
 * course fields default to null.
 */
package app.model

data class CourseProgramResume(
    val current_module_redirect: Boolean,
    val current_course_redirect: Boolean,
    val enc_id: String,
    val enc_module_id: String,
    val is_locked: Boolean,
    val message: String,
    val title: String,
    val type: String,
    var actionItem: ActionItem?,
    var item_title:String,
    val enc_course_id: String? = null,
    val course_name: String? = null
)
