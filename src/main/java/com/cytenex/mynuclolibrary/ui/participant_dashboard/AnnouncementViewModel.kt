/*
 * Holds one announcement for a screen and exposes it and its date, both null once the property is
 * cleared.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import androidx.lifecycle.ViewModel
import app.model.Announcements

class AnnouncementViewModel(announcements: Announcements) : ViewModel() {
    var announcements: Announcements? = announcements

    /**
     * The property's own getter already takes this JVM name, so this function needs a different
     * one.
     */
    @JvmName("announcementsOf") fun getAnnouncements() = announcements

    fun announcedOn(): String? {
        return announcements?.date
    }
}
