/*
 * Turns one dashboard action item into a tappable text span that opens the matching screen, chosen
 * first by where the item was created and then, for course assessments and assignments, by where
 * they were assigned. Most branches build an intent and start it through the fragment's result
 * launcher, so the fragment gets the result when the screen closes. The course-detail and
 * program-detail cases instead ask the fragment's view model to load data in the fragment's
 * lifecycle scope. The span also recolours its text and drops the link underline.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.ActionItem
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import kotlinx.coroutines.launch

/**
 * Holds the action item, the dashboard fragment used for launching and loading, and the colour
 * used to draw the span's text.
 */
class ActionItemClickableSpan(
    private val item: ActionItem,
    private val fragment: NaandiDashboardFragment,
    private val color: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // With no else branch, any other created_from value, null included, makes the click do
        // nothing.
        when (item.created_from) {
            "course" -> {
                // The course screen gets the course id under both EncCourseId and CourseId, while
                // the program screen below gets EncEventId and no EncCourseId.
                val intent = Intent(fragment.context, CourseDetailActivity::class.java)
                intent.putExtra("enc_id", item.enc_id)
                intent.putExtra("EncCourseId", item.course_id)
                intent.putExtra("CourseTitle", item.item_title)
                intent.putExtra("AttemptId", item.attempt_id)
                intent.putExtra("ProgramId", item.program_id)
                intent.putExtra("CourseId", item.course_id)
                intent.putExtra("IsFromManager", false)
                fragment.startForResult.launch(intent)
            }

            "program" -> {
                val intent = Intent(fragment.context, ProgramDetailActivity::class.java)
                intent.putExtra("enc_id", item.enc_id)
                intent.putExtra("CourseTitle", item.item_title)
                intent.putExtra("AttemptId", item.attempt_id)
                intent.putExtra("ProgramId", item.program_id)
                intent.putExtra("EncEventId", item.event_id)
                intent.putExtra("CourseId", item.course_id)
                intent.putExtra("IsFromManager", false)
                fragment.startForResult.launch(intent)
            }

            "assessment" -> {
                val intent = Intent(fragment.context, ModulesActivity::class.java)
                // If ModulesActivity is already in the task, the activities above it are closed
                // instead of another copy being stacked on top.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("ModuleTitle", item.item_title)
                intent.putExtra("enc_id", item.enc_id)
                intent.putExtra("enc_module_id", item.module_id)
                intent.putExtra("IsFromFacilitator", false)
                intent.putExtra("IsFromManager", false)
                intent.putExtra("ModuleType", "Assessment")
                intent.putExtra("EncCourseId", item.course_id)
                intent.putExtra("isFromExternal", true)
                fragment.startForResult.launch(intent)
            }

            // Course assessments and assignments open depending on where they were assigned from
            "course_assessment", "course_assignment" -> {
                if (item.assess_from == "program") {
                    // The load runs in the fragment's lifecycle scope, so it is cancelled if the
                    // fragment's lifecycle ends before it finishes.
                    fragment.lifecycleScope.launch {
                        fragment.viewModel.participantProgramDetail(item.enc_id, item)
                    }
                } else if (item.assess_from == "assessment") {
                    val intent = Intent(fragment.context, ModulesActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("ModuleTitle", item.item_title)
                    intent.putExtra("enc_id", item.enc_id)
                    intent.putExtra("enc_module_id", item.module_id)
                    intent.putExtra("IsFromFacilitator", false)
                    intent.putExtra("IsFromManager", false)
                    intent.putExtra("ModuleType", "Assessment")
                    intent.putExtra("EncCourseId", item.course_id)
                    intent.putExtra("isFromExternal", true)
                    fragment.startForResult.launch(intent)
                } else {
                    // Any other assess_from value, null included, falls back to loading the course
                    // detail.
                    fragment.lifecycleScope.launch {
                        fragment.viewModel.participantCourseDetail(item.enc_id, item)
                    }
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the link colour and an underline, so both are overridden after it.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
