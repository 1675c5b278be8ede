package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * SsoConnectionInteractions has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class SsoConnectionInteractionsJsonAdapter(moshi: Moshi) : JsonAdapter<SsoConnectionInteractions>() {
    override fun fromJson(reader: JsonReader): SsoConnectionInteractions {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return SsoConnectionInteractions()
    }

    override fun toJson(writer: JsonWriter, value_: SsoConnectionInteractions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SsoConnectionInteractions").append(')')
    }
}
