/*
 * Converts VideoSeasonConnection to and from a JSON object with the keys options, uri and name.
 * toJson writes all three keys in that order, using a list adapter for options and one shared
 * string adapter for uri and name. fromJson reads keys in any order and clears one mask bit for
 * each key it finds. It then picks a constructor based on which keys were missing, and the
 * reflective one is cached in constructorRef.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [VideoSeasonConnection]
 */
@Suppress("unused")
class VideoSeasonConnectionJsonAdapter(moshi: Moshi) : JsonAdapter<VideoSeasonConnection>() {
    /**
     * The index order here (0 options, 1 uri, 2 name) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri", "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
                String::class.java), emptySet(), "options")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "uri")

    @Volatile
    private var constructorRef: Constructor<VideoSeasonConnection>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VideoSeasonConnection)"

    @Suppress("UnusedPrivateProperty")
    override fun toJson(writer: JsonWriter, connection: VideoSeasonConnection?) {
        // A null value throws, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (connection == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, connection.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, connection.uri)
        writer.name("name")
        nullableStringAdapter.toJson(writer, connection.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VideoSeasonConnection {
        var options: List<String>? = null
        var uri: String? = null
        var name: String? = null
        var mask0 = -1

        reader.beginObject()
        while (true) {
            if (reader.hasNext()) {
                // A repeated key is read again, and its later value replaces the earlier one.
                when (reader.selectName(this.options)) {
                    0 -> {
                        options = nullableListOfStringAdapter.fromJson(reader)
                        mask0 = mask0 and 1.inv()
                    }
                    1 -> {
                        uri = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        name = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 4.inv()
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
        // 0xfffffff8 has bits 0 to 2 cleared, meaning all three keys appeared. For {"uri":"x"} the
        // mask is -1 and not 2, which is 0xfffffffd, so the else branch runs and options and name
        // get their defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            VideoSeasonConnection(
            options = options,
            uri = uri,
            name = name
        )

        } else {
            // The parameter types are the three properties, then the int mask and the marker,
            // matching the newInstance arguments below.
            val localConstructor: Constructor<VideoSeasonConnection> = constructorRef ?:
                VideoSeasonConnection::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, String::class.java,
                java.lang.Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }

            localConstructor.newInstance(
                options,
                uri,
                name,
                mask0,
                null
            )

        }
    }
}
