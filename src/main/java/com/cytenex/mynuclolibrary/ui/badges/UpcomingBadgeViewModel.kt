package com.cytenex.mynuclolibrary.ui.badges

import androidx.lifecycle.ViewModel
import app.model.BadgeNotEarned

/**
 * Holds one BadgeNotEarned for a row binding, in a nullable, reassignable property.
 */
class UpcomingBadgeViewModel(upcomingBadgeListVo: BadgeNotEarned) : ViewModel() {
    var upcomingBadgeListVo: BadgeNotEarned? = upcomingBadgeListVo
}
