/*
 * Reads and writes a TeamBranding as a JSON object with seven optional keys, mapping "team_name"
 * to name and each other key to its matching property. fromJson reads each known key through an
 * adapter for its type and records in a bit mask which keys appeared. It then calls either the
 * regular constructor or a reflectively found one that fills in defaults for the absent keys. That
 * reflective constructor is looked up once and kept in constructorRef. toJson writes all seven
 * keys in the same order as the options list.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TeamBrandingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamBranding>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accent_color", "id", "logo_uri",
            "team_name", "owner_id", "pictures", "uri")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "accentColor")

    /**
     * The boxed Long type lets a JSON null come back as null; both id and owner_id use this
     * adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    private val nullablePictureCollectionAdapter: JsonAdapter<PictureCollection?> =
            moshi.adapter(PictureCollection::class.java, emptySet(), "pictures")

    @Volatile
    private var constructorRef: Constructor<TeamBranding>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 for the prefix, 12 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TeamBranding").append(')')
    }

    override fun fromJson(reader: JsonReader): TeamBranding {
        var accentColor: String? = null
        var id: Long? = null
        var logoUri: String? = null
        var name: String? = null
        var ownerId: Long? = null
        var pictures: PictureCollection? = null
        var uri: String? = null
        // Each key that is read clears its own bit, bit 0 for accent_color through bit 6 for uri,
        // so a bit that is still set marks an absent key. A key given as JSON null still clears
        // its bit, so null replaces the default, and a repeated key keeps the last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accentColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    logoUri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    ownerId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    pictures = nullablePictureCollectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys appeared. Example: a
        // body with only accent_color and id leaves 0xfffffffc, so the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TeamBranding(
                accentColor = accentColor,
                id = id,
                logoUri = logoUri,
                name = name,
                ownerId = ownerId,
                pictures = pictures,
                uri = uri
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TeamBranding> = this.constructorRef ?:
                    TeamBranding::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    PictureCollection::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the seven values, and the Kotlin defaults constructor uses the
            // declared default for each parameter whose bit is still set. It ignores the null
            // passed for that parameter.
            return localConstructor.newInstance(
                accentColor,
                id,
                logoUri,
                name,
                ownerId,
                pictures,
                uri,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    /**
     * Every key is written even when its value is null; whether such nulls reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TeamBranding?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accent_color")
        nullableStringAdapter.toJson(writer, value_.accentColor)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("logo_uri")
        nullableStringAdapter.toJson(writer, value_.logoUri)
        writer.name("team_name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("owner_id")
        nullableLongAdapter.toJson(writer, value_.ownerId)
        writer.name("pictures")
        nullablePictureCollectionAdapter.toJson(writer, value_.pictures)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }
}
