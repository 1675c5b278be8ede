package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * EmbedTitle has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class EmbedTitleJsonAdapter(moshi: Moshi) : JsonAdapter<EmbedTitle>() {
    override fun fromJson(reader: JsonReader): EmbedTitle {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return EmbedTitle()
    }

    override fun toJson(writer: JsonWriter, value_: EmbedTitle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("EmbedTitle").append(')')
    }
}
