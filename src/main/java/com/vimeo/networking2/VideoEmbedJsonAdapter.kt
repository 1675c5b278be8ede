/*
 * Reads and writes VideoEmbed objects as JSON objects with nine optional keys, handing each value
 * to a delegate adapter obtained once from the Moshi instance at construction. fromJson collects
 * the values that appear and records in a bitmask which keys were seen. It then either calls the
 * constructor with all nine values or, when some keys are absent, reflectively calls a constructor
 * that fills the absent ones with the class's defaults. toJson writes the same nine names in a
 * fixed order. The reflective constructor is looked up on first need and kept in a volatile field
 * for later calls.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoEmbedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoEmbed>() {
    /**
     * selectName returns the index of a name in this list, so this order must match the when
     * branches in fromJson, from 0 for badges through 8 for volume.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badges", "buttons", "color",
        "html", "playBar", "speed", "title", "uri", "volume")

    private val nullableVideoBadgesAdapter: JsonAdapter<VideoBadges?> =
            moshi.adapter(VideoBadges::class.java, emptySet(), "badges")

    private val nullableEmbedButtonsAdapter: JsonAdapter<EmbedButtons?> =
            moshi.adapter(EmbedButtons::class.java, emptySet(), "buttons")

    /**
     * Shared by the color, html and uri properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "color")

    /**
     * Shared by the playBar, speed and volume properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "playBar")

    private val nullableEmbedTitleAdapter: JsonAdapter<EmbedTitle?> =
            moshi.adapter(EmbedTitle::class.java, emptySet(), "title")

    /**
     * Filled by the first fromJson call that needs it; if threads race, the lookup is only
     * repeated.
     */
    @Volatile
    private var constructorRef: Constructor<VideoEmbed>? = null

    override fun fromJson(reader: JsonReader): VideoEmbed {
        var badges: VideoBadges? = null
        var buttons: EmbedButtons? = null
        var color: String? = null
        var html: String? = null
        var playBar: Boolean? = null
        var speed: Boolean? = null
        var title: EmbedTitle? = null
        var uri: String? = null
        var volume: Boolean? = null
        // Starts with all bits set, and reading key n clears bit n, so a set bit among the low
        // nine marks a key missing from the JSON. An explicit JSON null still clears its bit, so
        // null replaces that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                badges = nullableVideoBadgesAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000001.inv()
            }
            1 -> {
                buttons = nullableEmbedButtonsAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000002.inv()
            }
            2 -> {
                color = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000004.inv()
            }
            3 -> {
                html = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000008.inv()
            }
            4 -> {
                playBar = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000010.inv()
            }
            5 -> {
                speed = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000020.inv()
            }
            6 -> {
                title = nullableEmbedTitleAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000040.inv()
            }
            7 -> {
                uri = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000080.inv()
            }
            8 -> {
                volume = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0x00000100.inv()
            }
            -1 -> {
                // Unknown keys are consumed, name and value, so the loop stays aligned on the next
                // name.
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // 0xfffffe00 has the low nine bits clear, which happens only when all nine keys were read.
        if (mask0 == 0xfffffe00.toInt()) {
            return VideoEmbed(
                badges = badges,
                buttons = buttons,
                color = color,
                html = html,
                playBar = playBar,
                speed = speed,
                title = title,
                uri = uri,
                volume = volume
            )
        } else {
            // The extra Int parameter receives the mask and the marker parameter receives null; a
            // set bit tells the constructor to use that parameter's default. For example, JSON
            // with only uri leaves mask0 as 0xffffff7f, so the other eight parameters get their
            // defaults.
            val localConstructor: Constructor<VideoEmbed> = this.constructorRef ?:
                    VideoEmbed::class.java.getDeclaredConstructor(VideoBadges::class.java,
                        EmbedButtons::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, EmbedTitle::class.java, String::class.java, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                badges,
                buttons,
                color,
                html,
                playBar,
                speed,
                title,
                uri,
                volume,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is written by name in a fixed order, and nulls go to the delegate adapters;
     * whether a null pair appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: VideoEmbed?) {
        if (value_ == null) {
            // A null top-level value is rejected here; wrapping this adapter with nullSafe handles
            // null before it reaches this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badges")
        nullableVideoBadgesAdapter.toJson(writer, value_.badges)
        writer.name("buttons")
        nullableEmbedButtonsAdapter.toJson(writer, value_.buttons)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("playBar")
        nullableBooleanAdapter.toJson(writer, value_.playBar)
        writer.name("speed")
        nullableBooleanAdapter.toJson(writer, value_.speed)
        writer.name("title")
        nullableEmbedTitleAdapter.toJson(writer, value_.title)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("volume")
        nullableBooleanAdapter.toJson(writer, value_.volume)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type in debugging output and error messages.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("VideoEmbed").append(')')
    }
}
