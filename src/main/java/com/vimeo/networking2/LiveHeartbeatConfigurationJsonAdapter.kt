/*
 * Reads and writes LiveHeartbeatConfiguration as a JSON object with "enabled" and "interval" keys,
 * handing each value to a nullable Boolean or Int adapter obtained from Moshi. While reading,
 * mask0 records which keys were present. When both keys are present, the primary constructor is
 * called. Otherwise a reflected defaults constructor lets the missing properties take their
 * declared null defaults. That constructor is looked up once and kept in constructorRef.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LiveHeartbeatConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveHeartbeatConfiguration>() {
    /**
     * selectName returns 0 for "enabled", 1 for "interval" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "interval")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "enabled")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "interval")

    @Volatile
    private var constructorRef: Constructor<LiveHeartbeatConfiguration>? = null

    override fun toString(): String {
        // 48 characters: 21 for the prefix, 26 for the class name and 1 for the closing
        // parenthesis.
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("LiveHeartbeatConfiguration").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): LiveHeartbeatConfiguration = reader.run {
        var enabled: Boolean? = null
        var interval: Int? = null
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 0; together with bit 1 cleared when "interval" is read, the mask
                    // becomes 0xfffffffc.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    interval = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // The value must be skipped along with the name, or the next selectName would
                    // try to read that value as a key.
                    skipValue()
                }
            }
        }
        endObject()
        // Example: the input {"interval": 30} leaves the mask at 0xfffffffe; bit 0 is still set,
        // so the defaults constructor gives enabled its null default while interval becomes 30.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LiveHeartbeatConfiguration(
                enabled = enabled,
                interval = interval
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this@LiveHeartbeatConfigurationJsonAdapter.constructorRef
                    ?: LiveHeartbeatConfiguration::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@LiveHeartbeatConfigurationJsonAdapter.constructorRef = it
            }
            localConstructorRef.newInstance(enabled, interval, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveHeartbeatConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        // Both keys are written on every call, in the same order that fromJson accepts them.
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("interval")
        nullableIntAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }
}
