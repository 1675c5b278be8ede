/*
 * Hosts one dashboard screen chosen by the launch intent. onCreate reads the ModuleType extra and
 * puts the matching fragment into the container, often passing the intent extras along as its
 * arguments. The navigate methods then add support-ticket screens over it through
 * addFragmentToActivity, each under a fixed tag. onBackPressed uses the push-notification flag
 * stored in onCreate to decide between restarting at RoutingActivity in a cleared task and
 * ordinary fragment back navigation.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.SaasDiscussionFragment
import com.cytenex.mynuclolibrary.ui.leader_board.LeaderBoardFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.AnnouncementFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.BellNotificationFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ProfileFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi.NaandiCourseListFragment
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.AppForceUpdateFragment
import com.cytenex.mynuclolibrary.ui.uvdesk.CreateUvDeskFragment
import com.cytenex.mynuclolibrary.ui.uvdesk.UvDeskDetailFragment
import com.cytenex.mynuclolibrary.ui.uvdesk.UvDeskFragment
import com.cytenex.mynuclolibrary.ui.uvdesk.UvDeskNotificationsFragment
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.addFragmentToActivity
import app.model.IdValuePair
import app.model.Notification
import app.model.SupportTicket
import app.resources.LayoutIds
import app.resources.ViewIds

class DashboardComponentActivity : BaseActivity() {

    /**
     * Set in onCreate from the launch intent and read by onBackPressed to choose between
     * restarting the app flow and normal back navigation.
     */
    private var isFromPushNotification: Boolean = false

    /**
     * Opens the detail screen for a ticket, passing the ticket id under "TicketId" and handing the
     * fragment the given refresh callback.
     */
    fun navigateToUVDeskDetail(
        supportTicket: SupportTicket,
        onRefreshCallBack: ListRefreshCallback
    ) {
        val fragment = UvDeskDetailFragment().apply {
            this.onRefreshCallBack = onRefreshCallBack
        }
        Bundle().apply {
            putString("TicketId", supportTicket.id)
        }.also { fragment.arguments = it }
        addFragmentToActivity(
            this,
            fragment,
            ViewIds.container,
            "UvDeskDetailFragment"
        )
    }

    /**
     * Same as the SupportTicket overload, except that the id comes from the notification's enc_id
     * and the callback may be null.
     */
    fun navigateToUVDeskDetail(
        notification: Notification,
        onRefreshCallBack: ListRefreshCallback?
    ) {
        val fragment = UvDeskDetailFragment().apply {
            this.onRefreshCallBack = onRefreshCallBack
        }
        Bundle().apply {
            putString("TicketId", notification.enc_id)
        }.also { fragment.arguments = it }
        addFragmentToActivity(
            this,
            fragment,
            ViewIds.container,
            "UvDeskDetailFragment"
        )
    }


    /**
     * Opens the create-ticket form with the group as the "Group" argument; issueTypes is copied
     * into a new mutable list, so later changes made by the fragment do not reach the caller's
     * list.
     */
    fun navigateToCreateSupportTicket(
        group: String,
        issueTypes: List<IdValuePair>,
        onRefreshCallBack: ListRefreshCallback
    ) {
        val fragment = CreateUvDeskFragment().apply {
            this.onRefreshCallBack = onRefreshCallBack
            this.issueTypes = issueTypes.toMutableList()
        }
        Bundle().apply {
            putString("Group", group)
        }.also { fragment.arguments = it }
        addFragmentToActivity(
            this,
            fragment,
            ViewIds.container,
            "CreateUvDeskFragment"
        )
    }

    /**
     * Opens the ticket list with no arguments under the tag "UvDeskFragment".
     */
    fun navigateToSupportTicketList() {
        val fragment = UvDeskFragment()
        addFragmentToActivity(
            this,
            fragment,
            ViewIds.container,
            "UvDeskFragment"
        )
    }

    /**
     * With two or more entries on the back stack, one is popped at once; for example, a count of 2
     * becomes 1 and the activity stays open. With one entry or none, the default handling runs.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        AppLogger.d("onBackPressed DashboardComponentActivity: isFromPushNotification" + isFromPushNotification)
        if (isFromPushNotification) {
            // Opened from a push notification: restart from the routing screen in a fresh task
            val intent = Intent(this, RoutingActivity::class.java)
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.also { startActivity(it) }
        } else {
            val backStackCount = supportFragmentManager.backStackEntryCount
            AppLogger.d("onBackPressed DashboardComponentActivity backStackCount: " + backStackCount)
            if (backStackCount > 1) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_dashboard_component)

        // A missing extra reads as false.
        isFromPushNotification = intent?.getBooleanExtra("IsFromPushNotification", false)!!
        Log.d(
            "MODULE TYPE",
            "IS :" + intent?.getStringExtra("ModuleType")
        )
        // Each known ModuleType replaces the container contents with commitNow, so the fragment is
        // attached before onCreate returns; any other value, or none, leaves the container empty.
        when (intent?.getStringExtra("ModuleType")) {
            "badges" -> {
                val badgeFragment = BadgeTabsFragment()
                // The whole extras bundle, ModuleType included, becomes the fragment's arguments.
                badgeFragment.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, badgeFragment).commitNow()
            }

            "leader_board" -> {
                val leaderBoardFragment = LeaderBoardFragment()
                leaderBoardFragment.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, leaderBoardFragment).commitNow()
            }

            "profile" -> {
                // The profile, NaandiCourseList, support_tickets and AppForceUpdate screens get no
                // arguments from the intent.
                val profileFragment = ProfileFragment()
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, profileFragment).commitNow()
            }

            "announcements" -> {
                val announcementFragment = AnnouncementFragment()
                announcementFragment.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, announcementFragment).commitNow()
            }

            "posts" -> {
                val discussionFragment = SaasDiscussionFragment()
                val isFromBellNotification =
                    intent.getBooleanExtra("IsFromBellNotification", false)
                // isFromDashboard is true only when neither the push flag nor the bell flag is
                // set; for example, IsFromPushNotification=true gives false. It is written into
                // the intent before the extras are copied, so the fragment receives it.
                if (!intent.getBooleanExtra(
                        "IsFromPushNotification",
                        false
                    ) && !isFromBellNotification
                ) {
                    intent.putExtra("isFromDashboard", true)
                } else {
                    intent.putExtra("isFromDashboard", false)
                }
                discussionFragment.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, discussionFragment).commitNow()
            }

            "bell_notification" -> {
                val bellNotification = BellNotificationFragment()
                bellNotification.arguments = intent.extras
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, bellNotification).commitNow()
            }

            "NaandiCourseList" -> {
                val naandiFragment = NaandiCourseListFragment()
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, naandiFragment).commitNow()
            }

            "support_tickets" -> {
                val uvDeskNotificationsFragment = UvDeskNotificationsFragment()
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, uvDeskNotificationsFragment).commitNow()
            }

            "AppForceUpdate" -> {
                val appForceUpdateFragment = AppForceUpdateFragment()
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.container, appForceUpdateFragment).commitNow()
            }

            else -> {

            }
        }
    }
}
