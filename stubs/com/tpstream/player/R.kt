// Stand-in for the TPStreams SDK's resources: its download-state icons, pointed at the platform's own icons.
@file:Suppress("ClassName")

package com.tpstream.player

object R {
    object drawable {
        const val ic_baseline_pause_circle_filled_24 = android.R.drawable.ic_media_pause
        const val ic_baseline_downloading_24 = android.R.drawable.stat_sys_download
        const val ic_baseline_file_download_done_24 = android.R.drawable.stat_sys_download_done
    }
}
