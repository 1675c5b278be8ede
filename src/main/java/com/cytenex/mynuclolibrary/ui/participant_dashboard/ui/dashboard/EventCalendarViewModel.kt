/*
 * Holds one calendar event as a nullable, reassignable property for a row's binding.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import androidx.lifecycle.ViewModel
import app.model.CalendarEvent

class EventCalendarViewModel(
    event:CalendarEvent
) :ViewModel() {

    var event: CalendarEvent? = event

}
