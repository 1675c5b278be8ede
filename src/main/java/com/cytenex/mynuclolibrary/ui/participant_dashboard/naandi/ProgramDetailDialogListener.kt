/*
 * Dialog listener whose positive button opens the program detail screen for the resumed item,
 * passing only its enc_id and a false manager flag through the fragment's result launcher. The
 * negative and neutral buttons do nothing.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Intent
import app.model.CourseProgramResume
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class ProgramDetailDialogListener(
    private val fragment: NaandiDashboardFragment,
    private val resume: CourseProgramResume,
) : DialogButtonListener {
    override fun onPositiveButtonClick() {
        val intent = Intent(fragment.context, ProgramDetailActivity::class.java)
        intent.putExtra("enc_id", resume.enc_id)
        intent.putExtra("IsFromManager", false)
        fragment.startForResult.launch(intent)
    }

    override fun onNegativeButtonClick() {}

    override fun onNeutralButtonClick() {}
}
