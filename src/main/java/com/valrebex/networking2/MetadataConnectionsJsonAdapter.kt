package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * MetadataConnections has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class MetadataConnectionsJsonAdapter<Connections_T>(moshi: Moshi, types: Array<Type>) :
        JsonAdapter<MetadataConnections<Connections_T>>() {
    override fun fromJson(reader: JsonReader): MetadataConnections<Connections_T> {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return MetadataConnections()
    }

    override fun toJson(writer: JsonWriter, value_: MetadataConnections<Connections_T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MetadataConnections").append(')')
    }
}
