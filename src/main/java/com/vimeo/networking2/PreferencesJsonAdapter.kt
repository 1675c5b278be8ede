package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<Preferences>() {
    private val options: JsonReader.Options = JsonReader.Options.of("videos")

    private val nullableVideosPreferenceAdapter: JsonAdapter<VideosPreference?> =
            moshi.adapter(VideosPreference::class.java, emptySet(), "videos")

    @Volatile
    private var constructorRef: Constructor<Preferences>? = null

    override fun fromJson(reader: JsonReader): Preferences {
        var videos: VideosPreference? = null
        // A bit is cleared once its name is read, even for JSON null; a set bit takes the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videos = nullableVideosPreferenceAdapter.fromJson(reader)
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
            return Preferences(videos)
        }
        val localConstructor: Constructor<Preferences> = this.constructorRef ?: Preferences::class.java.getDeclaredConstructor(
                VideosPreference::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(videos, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Preferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videos")
        nullableVideosPreferenceAdapter.toJson(writer, value_.videos)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Preferences").append(')')
    }
}
