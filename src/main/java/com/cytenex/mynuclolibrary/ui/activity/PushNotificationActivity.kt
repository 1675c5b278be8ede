/*
 * Routes a tapped push notification to a screen: the "notification_type" extra picks the target
 * activity, the notification extras are often forwarded with a "ModuleType" value added, and this
 * activity then finishes. Types that match no branch go to a dashboard chosen from the stored app
 * flavour, which is read in a coroutine because the read suspends. The view model is built before
 * routing starts and receives this activity as its navigator, and the progress callbacks are
 * empty.
 */
package com.cytenex.mynuclolibrary.ui.activity

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.ui.course_modules.ModulesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardMainActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesActivity
import com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi.NaandiDashboardActivity
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class PushNotificationActivity : BaseActivity(), KodeinAware, BaseView {

    /**
     * Kodein container from which the factory below is resolved lazily, on its first use in
     * onCreate.
     */
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    lateinit var viewModel: AnnouncementViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_notification)

        // The factory builds the view model, and setNavigator hands it this activity as the
        // BaseView, whose callbacks are the methods at the bottom.
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)

        val extras: Bundle? = intent.extras
        AppLogger.d("PushNotification : " + extras?.getString("notification_type"))
        // With no extras, nothing is started and the activity is not finished, so it stays on its
        // own layout.
        if (extras !=null){
            // Each branch starts one screen and then finishes this activity, and a null or
            // unmatched type falls through to else.
            when(extras.getString("notification_type")){
                "session_survey_invite","survey_assigned" ->{
                    try {
                        // Survey notifications pass no extras on, and the routing screen starts as
                        // the root of a new task. If starting it throws, the error is only logged
                        // and this activity is not finished.
                        startActivity(
                            Intent(this, RoutingActivity::class.java).apply {
                           flags=FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        )
                        finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger.d("PushNotificationActivity","Session SurveyInvite : ${e.message}")
                    }
                }
                "lap_approved","lap_discussion","lap_resubmit" -> {
                    // Inside apply, extras is the local bundle and not the new intent's extras,
                    // because local names win over receiver members. The val intent likewise
                    // shadows the activity's own intent.
                    val intent = Intent(this, ModulesActivity::class.java).apply {
                        // Assigning flags replaces any earlier flags, and CLEAR_TOP removes the
                        // activities above an existing ModulesActivity in the task.
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        // ModuleType is written into the bundle before putExtras copies it, so the
                        // target sees it next to the notification fields. The original bundle is
                        // changed as well.
                        extras.putString("ModuleType", "LAP")
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "assignment_assess", "assignment_unlock", "assignment_lock","assignment_resubmit" -> {
                    val intent = Intent(this, ModulesActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        extras.putString("ModuleType", "Assignment")
                        // Locked and assessed assignments open as completed: for assignment_lock
                        // isCompleted is true, while for assignment_unlock the key is never set.
                        if (extras.getString("notification_type") == "assignment_lock" || extras.getString("notification_type") == "assignment_assess") {
                            extras.putBoolean("isCompleted", true)
                        }
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "assessment_invite" , "assessment_lock" , "assessment_unlock" ,"assessment_assigned"-> {
                    val intent = Intent(this, ModulesActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        extras.putString("ModuleType", "Assessment")
                        // Only assessment_lock marks the item completed, and the other three
                        // assessment types leave isCompleted unset.
                        if (extras.getString("notification_type") == "assessment_lock") {
                            extras.putBoolean("isCompleted", true)
                        }
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "announcement" -> {
                    val intent = Intent(this, DashboardComponentActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        extras.putString("ModuleType", "announcements")
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "discussion","discussion_comment","post_like"-> {
                    val intent = Intent(this, DashboardComponentActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        extras.putString("ModuleType", "posts")
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "course_assigned","course_invite" ->{
                    // Course and program notifications forward the extras unchanged and add no
                    // ModuleType.
                    val intent = Intent(this, CourseDetailActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "program_invite","program_assigned" ->{
                    val intent = Intent(this, ProgramDetailActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "metric_approved","metric_resubmit" ->{
                    val intent = Intent(this, ModulesActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        extras.putString("ModuleType", "Metric")
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                "badge_earned" ->{
                    // Only ModuleType reaches the badges screen, and the notification's own extras
                    // are not forwarded.
                    val intent = Intent(this, DashboardComponentActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        putExtra("ModuleType","badges")
                    }
                    startActivity(intent)
                    finish()
                }
                "certificate_earned" ->{
                    // The certificates screen gets no extras at all.
                    val intent = Intent(this, CertificatesActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                    }
                    startActivity(intent)
                    finish()
                }
                "checklist_accessed" ->{
                    val intent = Intent(this, ModulesActivity::class.java).apply {
                        this.flags = FLAG_ACTIVITY_CLEAR_TOP
                        // A checklist notification opens the LAP module screen, while
                        // notification_type stays checklist_accessed in the forwarded extras.
                        extras.putString("ModuleType", "LAP")
                        putExtras(extras)
                    }
                    startActivity(intent)
                    finish()
                }
                else -> {
                    // Missing or unknown type: open the dashboard matching the app flavour
                    lifecycleScope.launch {
                        // The data store read suspends, so this branch runs in lifecycleScope and
                        // the activity stays open until the read returns. A null flavour, or any
                        // flavour other than naandi_foundation, keeps the default dashboard.
                        val flavour: String? = viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
                        var dashIntent = Intent(this@PushNotificationActivity, DashboardMainActivity::class.java)
                        if (flavour=="naandi_foundation"){
                            dashIntent = Intent(this@PushNotificationActivity, NaandiDashboardActivity::class.java)
                        }
                        // CLEAR_TASK with NEW_TASK makes the chosen dashboard the root of a fresh
                        // task and removes this activity's task history.
                        dashIntent.flags = FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(dashIntent)
                        finish()
                    }
                }
            }

        }
    }

    /**
     * The progress callbacks do nothing on this screen.
     */
    override fun showProgress() {}

    override fun hideProgress() {}

    /**
     * Runs in a coroutine because clearDataStore suspends. For AppException, stored data is
     * cleared before handleException runs.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException){
                viewModel.clearDataStore()
            }
            // handleException takes this activity as its context, so it is skipped once the
            // activity is destroyed, for example after a branch above has finished it.
            if (!this@PushNotificationActivity.isDestroyed){
                handleException(this@PushNotificationActivity, e)
            }
        }
    }
}
