/*
 * Dialog listener that opens the modules screen for a resumed module when the positive button is
 * pressed; the other two buttons do nothing. The module title goes under both FileName and
 * ModuleTitle, and the item title becomes CourseTitle. The screen is started through the
 * fragment's result launcher, and ModuleLocked is always false.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Intent
import app.model.CourseProgramResume
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ModuleDialogListener(
    private val fragment: NaandiDashboardFragment,
    private val resume: CourseProgramResume,
) : DialogButtonListener {
    override fun onPositiveButtonClick() {
        val intent = Intent(fragment.context, ModulesActivity::class.java)
        // Closes any activities above an existing ModulesActivity instead of stacking another
        // copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("CourseTitle", resume.item_title)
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

    override fun onNegativeButtonClick() {}

    override fun onNeutralButtonClick() {}
}
