// Stand-in for ffmpeg-kit: there is no FFmpeg here, so a command is not transcoded. Its input (after -i) is
// copied unchanged to its output (the last argument; overwritten only with -y) on the caller's thread, and
// the session reports whether the copy worked. Media information comes from the platform's
// MediaMetadataRetriever.
package com.arthenica.ffmpegkit

import android.media.MediaMetadataRetriever
import java.io.File

object FFmpegKit {
    fun executeWithArguments(args: Array<String>): FFmpegSession = try {
        val inputIndex = args.indexOf("-i") + 1
        require(inputIndex in 1 until args.size - 1) { "no input and output in: ${args.joinToString(" ")}" }
        File(args[inputIndex]).copyTo(File(args.last()), overwrite = "-y" in args)
        FFmpegKitConfig.statisticsCallback?.invoke(Statistics(durationMillis(args[inputIndex]) ?: 0.0))
        FFmpegSession(ReturnCode(ReturnCode.SUCCESS), null)
    } catch (e: Exception) {
        FFmpegSession(ReturnCode(1), e.toString())
    }
}

object FFmpegKitConfig {
    internal var statisticsCallback: ((Statistics) -> Unit)? = null

    /** One callback for every session: a later one replaces it. */
    fun enableStatisticsCallback(callback: (Statistics) -> Unit) {
        statisticsCallback = callback
    }
}

object FFprobeKit {
    fun getMediaInformation(path: String) =
        MediaInformationSession(durationMillis(path)?.let { MediaInformation((it / 1000).toString()) })
}

class FFmpegSession(val returnCode: ReturnCode, val output: String?)

class ReturnCode(val value: Int) {
    companion object {
        const val SUCCESS = 0

        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == SUCCESS
    }
}

/** [time] is how much of the media has been processed, in milliseconds. */
class Statistics(val time: Double)

class MediaInformationSession(val mediaInformation: MediaInformation?)

/** [duration] is in seconds. */
class MediaInformation(val duration: String?)

private fun durationMillis(path: String): Double? = try {
    MediaMetadataRetriever().use {
        it.setDataSource(path)
        it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toDoubleOrNull()
    }
} catch (e: RuntimeException) {
    null
}
