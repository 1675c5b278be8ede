package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for type-safe serialization of [VideoBadges].
 */
@Suppress("DEPRECATION")
class VideoBadgesJsonAdapter(moshi: Moshi) : JsonAdapter<VideoBadges>() {

    /**
     * [Options] of [VideoBadges] to bind API's JSON response to POJO.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hdr", "live", "weekendChallenge")

    /**
     * [JsonAdapter] for [VideoBadges.hdr] [Boolean].
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hdr")

    /**
     * [JsonAdapter] for [VideoBadges.live] [com.vimeo.networking2.Live?].
     */
    private val nullableLiveAdapter: JsonAdapter<Live?> = moshi.adapter(Live::class.java, emptySet(), "live")

    /**
     * Cached synthetic constructor of [VideoBadges] that applies default values.
     */
    @Volatile
    private var constructorRef: Constructor<VideoBadges>? = null

    /**
     * Reads JSON and bind it to POJO.
     *
     * @param reader JSON reader.
     * @return POJO with all fields found in this JSON response populated.
     */
    override fun fromJson(reader: JsonReader): VideoBadges {
        var hdr: Boolean? = null
        var live: Live? = null
        var weekendChallenge: Boolean? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor's defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hdr = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    live = nullableLiveAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    weekendChallenge = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was present when all three low bits are cleared (-1 with bits 1, 2 and 4
        // removed is -8), so the plain constructor is used without reflection.
        if (mask0 == -8) {
            return VideoBadges(
                    hdr,
                    live,
                    weekendChallenge
            )
        }
        // The lookup is cached. Two threads racing here only repeat the same lookup.
        val localConstructor: Constructor<VideoBadges> = this.constructorRef
                ?: VideoBadges::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Live::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Set bits select defaults; for example, JSON holding only "live" gives a mask of -3, so
        // hdr and weekendChallenge take their defaults. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
                hdr,
                live,
                weekendChallenge,
                mask0,
                null
        )
    }

    /**
     * Writes POJO into JSON.
     *
     * @param writer JSON writer.
     * @param value POJO.
     */
    override fun toJson(writer: JsonWriter, value: VideoBadges?) {
        // Null values are rejected here. A null needs the nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // All three names are always written, even when a value is null.
        writer.name("hdr")
        nullableBooleanAdapter.toJson(writer, value.hdr)
        writer.name("live")
        nullableLiveAdapter.toJson(writer, value.live)
        writer.name("weekendChallenge")
        nullableBooleanAdapter.toJson(writer, value.weekendChallenge)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter(").append("VideoBadges").append(')') }
    }
}
