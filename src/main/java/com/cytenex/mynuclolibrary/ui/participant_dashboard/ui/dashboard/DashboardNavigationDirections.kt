package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

/** The directions of the dashboard navigation graph (res/xml/dashboard_navigation.xml), as Safe Args generates them. */
class DashboardNavigationDirections private constructor() {
    private data class ActionNavigationDashboardToNavigationLearning(val completion: String) : NavDirections {
        override val actionId: Int get() = ViewIds.action_navigation_dashboard_to_navigation_learning
        override val arguments: Bundle get() = Bundle().apply { putString("completion", completion) }
    }

    companion object {
        fun actionNavigationDashboardToNavigationLearning(completion: String): NavDirections =
            ActionNavigationDashboardToNavigationLearning(completion)

        fun actionNavigationDashboardToNavigationCalendar(): NavDirections =
            ActionOnlyNavDirections(ViewIds.action_navigation_dashboard_to_navigation_calendar)
    }
}
