/*
 * Fills the dashboard statistics cards from a participant statistics object. It then reveals the
 * assessment report card, the wallet points and the enquiry layout when their conditions hold. The
 * statistic text is written only while the fragment is added and visible. The enquiry layout's
 * visibility is set even when that check fails.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Intent
import android.view.View
import app.model.ParticipantStatisticDetails
import app.resources.StringResources
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity

fun participantStatisticUpdater(
    fragment: NewDashboardFragment,
    particpantStatisticDetails: ParticipantStatisticDetails
) {
    if (fragment.isAdded && fragment.isVisible) {
        fragment.binding.tvCourseCount.text = particpantStatisticDetails.courses.toString()
        fragment.binding.tvCertificate.text = particpantStatisticDetails.certificates
        fragment.binding.tvLeaderboard.text = particpantStatisticDetails.leaderboard_points.toString()
        fragment.binding.tvPosts.text = particpantStatisticDetails.posts
        fragment.binding.tvBadges.text = particpantStatisticDetails.badges
        fragment.binding.tvLearnedHours.text = particpantStatisticDetails.hours_learned

        // The report card shows only when the fragment allows it and the response has a non-empty
        // report URL; otherwise its visibility is left unchanged.
        if (fragment.showAtomAssessment) {
            if (!particpantStatisticDetails.atom_assessment_report_url.isNullOrEmpty()) {
                fragment.binding.atomAssessmentReportCard.visibility = View.VISIBLE

                // Opens the report as a non-downloadable attachment in the module screen; it uses
                // a plain startActivity, so no result comes back.
                fragment.binding.btnViewAtomAssessmentReport.setOnClickListener {
                    val intent = Intent(fragment.context, ModulesActivity::class.java)
                    intent.putExtra("ModuleType", "Attachment")
                    intent.putExtra("FileName", fragment.getString(StringResources.atom_assessment_report))
                    intent.putExtra("isFromCourseComponents", false)
                    intent.putExtra("IsAttachmentDownloadable", false)
                    intent.putExtra("FileUrl", particpantStatisticDetails.atom_assessment_report_url)

                    fragment.context?.startActivity(intent)
                }
            }
        }

        // Wallet points appear only when this response flag is true.
        if (particpantStatisticDetails.xoxoday) {
            fragment.binding.walletPointsLayout.visibility = View.VISIBLE
            fragment.binding.tvWalletPoints.text = particpantStatisticDetails.wallet_point
        }

        if (fragment.isEnquiryEnabled) fragment.binding.suzukiLayouts.visibility = View.VISIBLE

    }
    // Runs even when the fragment is neither added nor visible.
    if (fragment.isEnquiryEnabled) fragment.binding.suzukiLayouts.visibility = View.VISIBLE
}
