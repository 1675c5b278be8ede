package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ApiConfiguration has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class ApiConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ApiConfiguration>() {
    override fun fromJson(reader: JsonReader): ApiConfiguration {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return ApiConfiguration()
    }

    override fun toJson(writer: JsonWriter, value_: ApiConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ApiConfiguration").append(')')
    }
}
