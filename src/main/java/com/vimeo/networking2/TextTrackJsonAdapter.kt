/*
 * Converts TextTrack to and from JSON objects through Moshi. fromJson matches keys in any order
 * against a fixed options table and hands each value to one of three per-type adapters. It records
 * which keys it saw in a bitmask, and that mask decides between the plain constructor and a
 * reflective defaults constructor cached in constructorRef. toJson writes the same eight keys back
 * in a fixed order through the same adapters.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class TextTrackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TextTrack>() {
    /**
     * selectName returns an index into this list, and the when branches and mask bits in fromJson
     * are keyed by those indices, so adding or reordering a name must update both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active",
        "hsl_link",
        "hlsLinkExpiresTime",
        "language",
        "link",
        "uri",
        "name",
        "type"
    )

    /**
     * The boxed Boolean type is used so that this adapter can read and write JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "active"
    )

    /**
     * Reused for all seven string properties, not only hlsLink.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hlsLink"
    )
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "hlsLinkExpiresTime"
    )

    /**
     * Looked up on the first call that needs it and then reused; concurrent first calls may each
     * look it up, and either result behaves the same.
     */
    @Volatile
    private var constructorRef: Constructor<TextTrack>? = null

    override fun fromJson(reader: JsonReader): TextTrack? {
        var active: Boolean? = null
        var hlsLink: String? = null
        var hlsLinkExpiresTime: Date? = null
        var language: String? = null
        var link: String? = null
        var uri: String? = null
        var name: String? = null
        var type: String? = null
        // All bits start set, and each recognized key clears bit i for options index i, so after
        // the loop a set bit among the low eight marks a property absent from the JSON.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    // A key that is present with a JSON null still clears its bit, so the property
                    // receives null rather than its constructor default.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    hlsLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    hlsLinkExpiresTime = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                -1 -> {
                    // Names that are not in options are dropped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xffffff00 only when all eight low bits were cleared, meaning every key
        // appeared at least once; for example, JSON holding just active and uri gives 0xffffffde,
        // so the else branch runs.
        if (mask == 0xffffff00.toInt()) {
            return TextTrack(active, hlsLink, hlsLinkExpiresTime, language, link, uri, name, type)
        } else {
            // Kotlin's defaults constructor takes the eight values, then the mask, where a set bit
            // means that parameter's declared default is used, then a marker argument that is
            // passed as null.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: TextTrack::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Date::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(active, hlsLink, hlsLinkExpiresTime, language, link, uri, name, type, mask, null)
        }
    }

    /**
     * A null value throws instead of being written as JSON null; nullSafe() handles nulls before
     * this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: TextTrack?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named in options order, and whether null values actually appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("hsl_link")
        nullableStringAdapter.toJson(writer, value.hlsLink)
        writer.name("hlsLinkExpiresTime")
        nullableDateAdapter.toJson(writer, value.hlsLinkExpiresTime)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        // The type key is written from rawType.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.rawType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TextTrack)"
    }
}
