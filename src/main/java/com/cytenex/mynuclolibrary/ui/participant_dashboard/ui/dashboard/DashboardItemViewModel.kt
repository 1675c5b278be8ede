/*
 * Works out display values for one course library row. Duration falls back to "-", and the cover
 * photo and title come from course or program fields depending on created_from.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import androidx.lifecycle.ViewModel
import app.model.CourseLibrary

class DashboardItemViewModel constructor(var courseLibrary: CourseLibrary) : ViewModel() {

    fun getCourseDuration(): String {
        // Null, empty, "0" and "00:00:00" count as no duration and give "-"; "01:30:00" is shown
        // as it is.
        val validText = if (courseLibrary.duration != null){
            (courseLibrary.duration?.length ?: 0 > 0) && courseLibrary.duration != "0" && courseLibrary.duration != "00:00:00"
        } else {
            false
        }

        return if (validText){
            courseLibrary.duration!!
        } else {
            "-"
        }
    }

    fun getCoverPhoto(): String? {
        // Only the exact value "course" uses the course fields; any other value, null included,
        // uses the other fields.
        return if (courseLibrary.created_from == "course"){
            courseLibrary.course_cover_photo
        } else {
            courseLibrary.program_cover_photo
        }
    }

    fun getTitle(): String? {
        return if (courseLibrary.created_from == "course"){
            courseLibrary.course_title
        } else {
            courseLibrary.title
        }
    }

}
