package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * LiveEventEmbed has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class LiveEventEmbedJsonAdapter(moshi: Moshi) : JsonAdapter<LiveEventEmbed>() {
    override fun fromJson(reader: JsonReader): LiveEventEmbed {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return LiveEventEmbed()
    }

    override fun toJson(writer: JsonWriter, value_: LiveEventEmbed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LiveEventEmbed").append(')')
    }
}
