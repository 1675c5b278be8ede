/*
 * Converts LiveHeartbeat to and from a JSON object with a single "heartbeat" string key. fromJson
 * skips unknown keys and records in mask0 whether "heartbeat" was present. It then builds the
 * result either directly or through a defaults constructor that is looked up by reflection once
 * and cached. toJson always writes the one key.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LiveHeartbeatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveHeartbeat>() {
    private val options: JsonReader.Options = JsonReader.Options.of("heartbeat")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "heartbeat")

    @Volatile
    private var constructorRef: Constructor<LiveHeartbeat>? = null

    override fun toString(): String {
        // 35 is the exact length: 21 for the prefix, 13 for the class name and 1 for the
        // parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("LiveHeartbeat").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LiveHeartbeat = reader.run {
        var heartbeat: String? = null
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    heartbeat = nullableStringAdapter.fromJson(reader)
                    // With a single property, assigning 0xfffffffe gives the same result as
                    // clearing bit 0 of the initial -1.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // If the key never appears, the mask stays -1 and the defaults constructor gives heartbeat
        // its declared null default; an explicit JSON null instead takes the direct path with
        // heartbeat set to null.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LiveHeartbeat(
                heartbeat = heartbeat
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this@LiveHeartbeatJsonAdapter.constructorRef ?:
                    LiveHeartbeat::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@LiveHeartbeatJsonAdapter.constructorRef = it
            }
            // The arguments line up with the String, Int mask and marker types passed to
            // getDeclaredConstructor above; null fills the marker slot.
            localConstructorRef.newInstance(heartbeat, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveHeartbeat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("heartbeat")
        // A null heartbeat is handed to the nullable adapter; whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.heartbeat)
        writer.endObject()
    }
}
