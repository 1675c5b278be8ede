/*
 * Suspends to read the stored time zone from the view model's data store and shows it after the
 * time zone prefix. A null or empty value leaves the label as the layout set it, and this function
 * never hides it.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.view.View
import com.cytenex.mynuclolibrary.util.AppDataStore
import app.resources.StringResources

suspend fun NewDashboardFragment.TimeZoneLoader(){
    val timeZoneKey = AppDataStore.TIME_ZONE
    val value = viewModel.getStringFromDataStore(timeZoneKey)
    if (!value.isNullOrEmpty()){
        // set a Time Zone in label
        val timeZoneText = getString(StringResources.time_zone_colon)+" "+value
        binding.tvTimeZone.text = timeZoneText
        binding.tvTimeZone.visibility= View.VISIBLE
    }
}
