package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlayJsonAdapter(moshi: Moshi) : JsonAdapter<Play>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dash")

    private val nullableDashVideoFileAdapter: JsonAdapter<DashVideoFile?> =
            moshi.adapter(DashVideoFile::class.java, emptySet(), "dash")

    @Volatile
    private var constructorRef: Constructor<Play>? = null

    override fun fromJson(reader: JsonReader): Play {
        var dash: DashVideoFile? = null
        // A bit is cleared once its name is read, even for JSON null; a set bit takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dash = nullableDashVideoFileAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return Play(dash)
        }
        val localConstructor: Constructor<Play> = this.constructorRef ?: Play::class.java.getDeclaredConstructor(
                DashVideoFile::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(dash, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Play?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dash")
        nullableDashVideoFileAdapter.toJson(writer, value_.dash)
        writer.endObject()
    }

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Play").append(')')
    }
}
