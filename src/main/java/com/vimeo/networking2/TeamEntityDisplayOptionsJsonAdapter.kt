/*
 * Reads and writes TeamEntityDisplayOptions as a JSON object whose single key, "color", is
 * required and must not be null; unknown keys are skipped when reading.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TeamEntityDisplayOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamEntityDisplayOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    /**
     * 46 is the exact length of the result: 21 for the prefix, 24 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TeamEntityDisplayOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): TeamEntityDisplayOptions {
        var color: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for color throws at once instead of being stored; a repeated color
                // key keeps the last value.
                0 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object has been read, so a color key absent from it
        // throws missingProperty here.
        return TeamEntityDisplayOptions(
            color = color ?: throw Util.missingProperty("color", "color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeamEntityDisplayOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
