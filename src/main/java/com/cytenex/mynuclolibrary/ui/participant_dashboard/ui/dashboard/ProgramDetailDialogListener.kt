/*
 * Dialog listener whose positive button opens the program detail screen for the resumed item's
 * enc_id, not marked as from a manager. It launches through the fragment's startForResult
 * launcher; the other buttons do nothing.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Intent
import app.model.CourseProgramResume
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ProgramDetailDialogListener(
    private val fragment: NewDashboardFragment,
    private val resume: CourseProgramResume
) : DialogButtonListener {

    override fun onPositiveButtonClick() {
        val intent = Intent(fragment.context, ProgramDetailActivity::class.java)
        intent.putExtra("enc_id", resume.enc_id)
        intent.putExtra("IsFromManager", false)
        fragment.startForResult.launch(intent)
    }

    override fun onNegativeButtonClick() {
    }

    override fun onNeutralButtonClick() {
    }
}
