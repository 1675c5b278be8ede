package com.cytenex.mynuclolibrary.util

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by the downloads screen without any work attached: the offline files it lists are
 * already stored, so the service stops as soon as it starts and is never restarted.
 */
class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
