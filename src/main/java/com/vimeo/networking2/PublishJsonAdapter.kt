/*
 * Converts Publish to and from a JSON object with keys enabled and time. A bit mask tracks which
 * keys were read, and the direct constructor is used when both appear. Otherwise the mask goes to
 * a reflectively looked-up default-argument constructor, which is cached after the first lookup.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class PublishJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Publish>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "time")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "enabled")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<Publish>? = null

    override fun fromJson(reader: JsonReader): Publish {
        reader.beginObject()
        var mask0 = -1
        var enabled: Boolean? = null
        var time: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    time = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared. If only enabled is present, mask0 is
        // 0xFFFFFFFE, and bit 1 tells the constructor to supply the default for time.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            Publish(
                    enabled = enabled,
                    time = time
            )
        } else {
            var constructorRef = this.constructorRef
            // Looked up once and stored in the volatile field; concurrent first calls may each do
            // the lookup before one of them stores it. The trailing int and marker parameters
            // receive the mask and Kotlin's default-constructor marker, which is passed as null.
            if (constructorRef == null) {
                constructorRef = Publish::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(enabled, time, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Publish?) {
        // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // handles nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.name("time")
        nullableDateAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Publish").append(')')
    }
}
