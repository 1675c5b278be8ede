/*
 * Maps ProgressiveVideoFile objects to and from JSON objects with twelve known names through
 * Moshi. Child adapters for String, Date, Double, Int and Long are resolved once from the given
 * Moshi instance and shared by every property of that type. fromJson clears one bit per name it
 * reads. It then builds the object with the primary constructor when all twelve appeared, and
 * otherwise through the cached reflective defaults constructor. toJson writes the same twelve
 * names back, with quality and type taken from videoQuality and rawType.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ProgressiveVideoFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgressiveVideoFile>() {
    /**
     * Index order is the contract with fromJson: index n fills the nth local and clears bit 1 shl
     * n, e.g. index 8, size, clears 0x100.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link",
            "link_expiration_time", "log", "created_time", "fps", "height", "md5",
            "quality", "size", "source_link", "type", "width")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "link")

    /**
     * Resolved from moshi like the others; both link_expiration_time and created_time are read and
     * written through it.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "linkExpirationTime")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
            Double::class.javaObjectType, emptySet(), "fps")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "height")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "size")

    /**
     * Cached defaults constructor, looked up by reflection on the first fromJson call that misses
     * a name; Volatile so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<ProgressiveVideoFile>? = null

    override fun fromJson(reader: JsonReader): ProgressiveVideoFile {
        // Each bit still set marks a property that was absent from the JSON.
        var mask0 = -1
        var link: String? = null
        var linkExpirationTime: Date? = null
        var log: String? = null
        var createdTime: Date? = null
        var fps: Double? = null
        var height: Int? = null
        var md5: String? = null
        // Holds the JSON name quality, which the constructor receives as videoQuality.
        var videoQuality: String? = null
        var size: Long? = null
        var sourceLink: String? = null
        // Holds the JSON name type; it is passed on as the rawType parameter.
        var type: String? = null
        var width: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name returns -1, and both it and its value are skipped, so extra fields
            // never change the mask.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, giving a null property rather than its
                    // default value.
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    linkExpirationTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    log = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    createdTime = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    fps = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    md5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    videoQuality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    sourceLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 11 of -1 leaves -4096 (0xFFFFF000). Any name not read keeps its
        // bit set and sends the call to the reflective path instead.
        if (mask0 == -4096) {
            return ProgressiveVideoFile(
                    link = link,
                    linkExpirationTime = linkExpirationTime,
                    log = log,
                    createdTime = createdTime,
                    fps = fps,
                    height = height,
                    md5 = md5,
                    videoQuality = videoQuality,
                    size = size,
                    sourceLink = sourceLink,
                    rawType = type,
                    width = width
            )
        }
        // Some properties were absent: use the synthetic defaults constructor so their default values apply.
        val localConstructor: Constructor<ProgressiveVideoFile> = this.constructorRef
                ?: ProgressiveVideoFile::class.java.getDeclaredConstructor(
                        String::class.java, Date::class.java, String::class.java, Date::class.java,
                        Double::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                        String::class.java, Long::class.javaObjectType, String::class.java,
                        String::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The twelve values go in constructor parameter order, then mask0 for the Int slot and
        // null for the marker slot. If only link and size were read, mask0 is 0xFFFFFEFE, so the
        // other ten parameters take their defaults.
        return localConstructor.newInstance(
                link,
                linkExpirationTime,
                log,
                createdTime,
                fps,
                height,
                md5,
                videoQuality,
                size,
                sourceLink,
                type,
                width,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgressiveVideoFile?) {
        // Writing a null object throws; callers wrap this adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve names are written in the same order as options, whatever their values; how
        // null values appear is governed by the writer.
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("link_expiration_time")
        nullableDateAdapter.toJson(writer, value.linkExpirationTime)
        writer.name("log")
        nullableStringAdapter.toJson(writer, value.log)
        writer.name("created_time")
        nullableDateAdapter.toJson(writer, value.createdTime)
        writer.name("fps")
        nullableDoubleAdapter.toJson(writer, value.fps)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("md5")
        nullableStringAdapter.toJson(writer, value.md5)
        writer.name("quality")
        nullableStringAdapter.toJson(writer, value.videoQuality)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value.size)
        writer.name("source_link")
        nullableStringAdapter.toJson(writer, value.sourceLink)
        writer.name("type")
        // rawType goes out under type, mirroring index 10 in fromJson.
        nullableStringAdapter.toJson(writer, value.rawType)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is the exact length: 21 for the prefix, 20 for the type name, 1 for the
        // parenthesis.
        val sb = StringBuilder(42)
        sb.append("GeneratedJsonAdapter(").append("ProgressiveVideoFile").append(')')
        return sb.toString()
    }
}
