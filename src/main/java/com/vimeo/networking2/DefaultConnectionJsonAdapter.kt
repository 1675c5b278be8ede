/*
 * Reads and writes DefaultConnection objects as JSON objects with the keys "options" and "uri",
 * passing each value to a nested Moshi adapter for a string list or a string. fromJson records in
 * a bit mask which keys appeared. It calls the plain constructor when both keys are present, and a
 * reflectively found default-argument constructor otherwise. That constructor is cached in
 * constructorRef after it is first looked up. toJson writes both keys in a fixed order.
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
 * [JsonAdapter] to convert/decode [DefaultConnection] instances from Json.
 * */
public class DefaultConnectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DefaultConnection>() {
    /**
     * The order of the names fixes the indexes that selectName returns: 0 for "options", 1 for
     * "uri", and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "options",
        "uri"
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(), "options"
    )

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "uri"
    )

    @Volatile
    private var constructorRef: Constructor<DefaultConnection>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DefaultConnection").append(')')
    }

    override fun fromJson(reader: JsonReader): DefaultConnection {
        reader.beginObject()

        var options: List<String>? = null
        var uri: String? = null
        // Every bit starts set, with bit 0 for options and bit 1 for uri. A bit is cleared once
        // its key is read, even if the value is JSON null.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    options = nullableListOfStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // With both bits cleared the mask is 0xfffffffc, so every argument came from the JSON. If
        // only uri is present, the mask is 0xfffffffd and the reflective path runs instead.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DefaultConnection(
                options = options,
                uri = uri
            )
        }

        // The trailing Int and marker parameters match the constructor Kotlin generates for
        // default arguments. The bits still set in mask0 tell it which parameters take their
        // defaults.
        val localConstructor: Constructor<DefaultConnection> = this.constructorRef ?: DefaultConnection::class.java
            .getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        return localConstructor.newInstance(
            options,
            uri,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DefaultConnection?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("options")
        nullableListOfStringAdapter.toJson(
            writer,
            value_.options
        )

        writer.name("uri")
        nullableStringAdapter.toJson(
            writer,
            value_.uri
        )

        writer.endObject()
    }
}
