/*
 * Dialog listener whose positive button opens the module screen for a resumed course item. The
 * resume's fields go in as extras, and the screen is launched through the fragment's
 * startForResult launcher rather than a plain start. The negative and neutral buttons do nothing.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Intent
import app.model.CourseProgramResume
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ModulesDialogListener(
    private val fragment: NewDashboardFragment,
    private val resume: CourseProgramResume
) : DialogButtonListener {

    override fun onPositiveButtonClick() {
        val intent = Intent(fragment.context, ModulesActivity::class.java)
        // CLEAR_TOP reuses a module screen already in the task and finishes the activities above
        // it, instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("CourseTitle", resume.item_title)
        // FileName and ModuleTitle both take the resume title.
        intent.putExtra("FileName", resume.title)
        intent.putExtra("ModuleTitle", resume.title)
        intent.putExtra("ModuleType", resume.type)
        intent.putExtra("enc_id", resume.enc_id)
        intent.putExtra("enc_module_id", resume.enc_module_id)
        intent.putExtra("IsFromFacilitator", false)
        intent.putExtra("IsFromManager", false)
        intent.putExtra("ModuleLocked", false)
        intent.putExtra("isFromCourseComponents", true)
        fragment.startForResult.launch(intent)
    }

    override fun onNegativeButtonClick() {
    }

    override fun onNeutralButtonClick() {
    }
}
