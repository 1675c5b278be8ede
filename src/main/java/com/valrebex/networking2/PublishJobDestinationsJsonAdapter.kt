package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * PublishJobDestinations has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class PublishJobDestinationsJsonAdapter(moshi: Moshi) : JsonAdapter<PublishJobDestinations>() {
    override fun fromJson(reader: JsonReader): PublishJobDestinations {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return PublishJobDestinations()
    }

    override fun toJson(writer: JsonWriter, value_: PublishJobDestinations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PublishJobDestinations").append(')')
    }
}
