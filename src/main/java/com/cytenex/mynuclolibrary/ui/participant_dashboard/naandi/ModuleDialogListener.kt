package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Intent
import app.model.CourseProgramResume
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ModuleDialogListener(
    private val fragment: NaandiDashboardFragment,
    private val resume: CourseProgramResume,
) : DialogButtonListener {
    /**
     * The positive button resumes straight into the module from the resume data. The other buttons
     * do nothing.
     */
    override fun onPositiveButtonClick() {
        val intent1 = Intent(fragment.context, ModulesActivity::class.java)
        // CLEAR_TOP reuses an existing ModulesActivity instead of stacking a new one.
        intent1.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent1.putExtra("CourseTitle", resume.item_title)
        // resume.title is sent both as FileName and as ModuleTitle.
        intent1.putExtra("FileName", resume.title)
        intent1.putExtra("ModuleTitle", resume.title)
        intent1.putExtra("ModuleType", resume.type)
        intent1.putExtra("enc_id", resume.enc_id)
        intent1.putExtra("enc_module_id", resume.enc_module_id)
        intent1.putExtra("IsFromFacilitator", false)
        intent1.putExtra("IsFromManager", false)
        // The module is always sent as unlocked and marked as opened from course components.
        intent1.putExtra("ModuleLocked", false)
        intent1.putExtra("isFromCourseComponents", true)
        fragment.startForResult.launch(intent1)
    }

    override fun onNegativeButtonClick() {}

    override fun onNeutralButtonClick() {}
}
