/*
 * Wraps one MarketplaceProduct in a ViewModel and exposes display values from it: the stored cover
 * photo, and the product duration as readable text. The duration string is parsed as a clock time,
 * split into hours, minutes and seconds, and shown with at most two units, falling back to "-".
 */
package com.cytenex.mynuclolibrary.ui.marketplace

import androidx.lifecycle.ViewModel
import app.model.MarketplaceProduct
import java.text.SimpleDateFormat
import java.util.Locale

class MarketplaceProductViewModel(var marketplaceProduct: MarketplaceProduct) :
    ViewModel() {

    fun getCoverPhoto() = marketplaceProduct.cover_photo

    // Turns an "HH:mm:ss" duration into text such as "2 hrs, 5 mins" or "3 mins, 10 secs"
    fun getDuration(): String {
        // Stays "-" when the value is null, zero-like, unparseable, or has no whole unit to show.
        var durationText = "-"

        if (marketplaceProduct.product_duraton != null) {
            if (marketplaceProduct.product_duraton.isNullOrEmpty() ||
                marketplaceProduct.product_duraton == "0" ||
                marketplaceProduct.product_duraton == "00:00:00"
            ) {
                return durationText
            }
            try {
                val differenceInMilliSeconds: Long
                val formatDuration = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                // Parsing midnight with the same formatter and subtracting it cancels the
                // time-zone offset, leaving elapsed milliseconds.
                val last = formatDuration.parse("00:00:00")
                val first = marketplaceProduct.product_duraton?.let { formatDuration.parse(it) }
                differenceInMilliSeconds = first!!.time - last.time

                val differenceInSeconds = (differenceInMilliSeconds / 1000) % 60
                val differenceInMinutes = (differenceInMilliSeconds / (60 * 1000) % 60)
                val differenceInHours = (differenceInMilliSeconds / (60 * 60 * 1000) % 24)

                // When hours are shown, seconds are dropped: "02:05:30" gives 7,530,000 ms and "2
                // hrs, 5 mins".
                if (differenceInHours in 1..59) {

                    val hrs = if (differenceInHours <= 1) "hr" else "hrs"

                    durationText = "$differenceInHours $hrs"

                    if (differenceInMinutes in 1..59) {
                        durationText += ", " + "$differenceInMinutes " + if (differenceInMinutes > 1) "mins" else "min"
                    }

                } else if (differenceInMinutes in 1..59) {
                    durationText = "$differenceInMinutes " +
                            if (differenceInMinutes > 1) "mins" else "min"

                    if (differenceInSeconds in 1..59)
                        durationText += ", " + "$differenceInSeconds " +
                                if (differenceInSeconds > 1) "secs" else "sec"

                } else if (differenceInSeconds in 1..59)
                    durationText =
                        "$differenceInSeconds " + if (differenceInSeconds > 1) "secs" else "sec"
                else
                    durationText = "-"
            } catch (ex: Exception) {
                // A parse failure throws before any text is assigned, so "-" is returned.
                ex.printStackTrace()
            }
        }

        return durationText
    }
}
