/*
 * Timer task that, when it fires on the timer's thread, posts the runnable to the handler's
 * thread.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.os.Handler
import java.util.TimerTask

class DelayedPostTask(private val handler: Handler, private val runnable: Runnable) : TimerTask() {
    override fun run() {
        handler.post(runnable)
    }
}
