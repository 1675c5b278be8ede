package com.valrebex.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * TeamPermissionCurrentPermissions has no properties: every name read is skipped, and it is written as an empty object.
 */
@Suppress("UNUSED_PARAMETER")
class TeamPermissionCurrentPermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<TeamPermissionCurrentPermissions>() {
    override fun fromJson(reader: JsonReader): TeamPermissionCurrentPermissions {
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return TeamPermissionCurrentPermissions()
    }

    override fun toJson(writer: JsonWriter, value_: TeamPermissionCurrentPermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("TeamPermissionCurrentPermissions").append(')')
    }
}
