package com.cytenex.mynuclolibrary.ui.participant_dashboard

import app.model.Announcements

/** Receives the tap on an announcement row (the announcement_row binding's announcementNavigator). */
interface AnnouncementClickListener {
    fun onAnnouncementClick(announcements: Announcements)
}
