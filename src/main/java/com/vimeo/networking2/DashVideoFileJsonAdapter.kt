package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashVideoFileJsonAdapter(moshi: Moshi) : JsonAdapter<DashVideoFile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "link")

    @Volatile
    private var constructorRef: Constructor<DashVideoFile>? = null

    override fun fromJson(reader: JsonReader): DashVideoFile {
        var link: String? = null
        // A bit is cleared once its name is read, even for JSON null; a set bit takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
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
            return DashVideoFile(link)
        }
        val localConstructor: Constructor<DashVideoFile> = this.constructorRef ?: DashVideoFile::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(link, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DashVideoFile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DashVideoFile").append(')')
    }
}
