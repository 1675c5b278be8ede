/*
 * Reads and writes VideoLog as a JSON object with the single key "play". toJson writes that key
 * through a nullable string adapter. fromJson collects the value and uses a bit mask to record
 * whether the key appeared. It then builds the object with the plain constructor, or by reflection
 * with a constructor that fills in defaults.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [VideoLog]
 */
@Suppress("unused")
class VideoLogJsonAdapter(moshi: Moshi) : JsonAdapter<VideoLog>() {
    /**
     * selectName returns 0 for "play" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("play")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "play")

    @Volatile
    private var constructorRef: Constructor<VideoLog>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoLog)"

    @Suppress("UnusedPrivateProperty")
    override fun toJson(writer: JsonWriter, log: VideoLog?) {
        if (log == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("play")
        nullableStringAdapter.toJson(writer, log.play)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VideoLog {
        var play: String? = null
        // All bits start set, and bit 0 is cleared once "play" is read, even when its value is
        // JSON null.
        var mask0 = -1

        reader.beginObject()
        while (true) {
            if (reader.hasNext()) {
                when (reader.selectName(options)) {
                    0 -> {
                        play = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 1.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }

                }

            } else {
                break
            }

        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, so "play" was present. Otherwise the mask goes
        // to the reflective constructor, which uses the declared default for each set bit.
        return if (mask0 == 0xfffffffe.toInt()) {
            VideoLog(
            play = play
        )

        } else {
            // The constructor lookup is cached in constructorRef, so later reads that lack "play"
            // reuse it.
            val localConstructor: Constructor<VideoLog> = constructorRef ?:
                VideoLog::class.java.getDeclaredConstructor(String::class.java,
                java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }

            localConstructor.newInstance(
                play,
                mask0,
                null
            )

        }
    }
}
