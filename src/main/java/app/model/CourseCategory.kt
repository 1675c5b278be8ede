/*
 * Immutable value holding a course category's id and title; equality compares both.
 */
package app.model

data class CourseCategory(
        val id: String,
        val title: String
)
