package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Metadata has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class MetadataJsonAdapter<Connections_T, Interactions_T>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<Metadata<Connections_T, Interactions_T>>() {
    override fun fromJson(reader: JsonReader): Metadata<Connections_T, Interactions_T> {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return Metadata()
    }

    override fun toJson(writer: JsonWriter, value_: Metadata<Connections_T, Interactions_T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Metadata").append(')')
    }
}
