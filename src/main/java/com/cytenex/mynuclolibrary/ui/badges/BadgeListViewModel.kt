/*
 * Holds a single BadgeInfo in a ViewModel and returns it through getBadgeListVo.
 */
package com.cytenex.mynuclolibrary.ui.badges

import androidx.lifecycle.ViewModel
import app.model.BadgeInfo

class BadgeListViewModel(
    var badgeListVo: BadgeInfo): ViewModel() {
    @JvmName("badgeListVoOf") fun getBadgeListVo() = badgeListVo
}
