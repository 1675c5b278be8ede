/*
 * Converts UserBadge objects to and from JSON objects with the keys alt_text, text, type and url,
 * all read and written as nullable strings through one shared adapter. While reading, a bit mask
 * records which keys appeared. If every key was seen, the primary constructor is called; otherwise
 * a default-argument constructor found by reflection lets UserBadge supply values for the missing
 * properties. The JSON key type maps to the rawType property in both directions.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class UserBadgeJsonAdapter(moshi: Moshi) : JsonAdapter<UserBadge>() {

    /**
     * Indices 0 to 3 follow this key order and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "alt_text",
        "text",
        "type",
        "url"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "altText"
    )

    @Volatile
    private var constructorRef: Constructor<UserBadge>? = null

    override fun fromJson(reader: JsonReader): UserBadge {
        var altText: String? = null
        var text: String? = null
        var type: String? = null
        var url: String? = null
        // Bit n is cleared when the key at index n is read, even if its value is null, so an
        // explicit null replaces the default. For example, when only text and url are present, -1
        // and not 2 and not 8 gives -11, which leaves bits 0 and 2 set, so altText and rawType
        // take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    altText = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (1.inv())
                    mask = mask and 1.inv()
                }
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (2.inv())
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (4.inv())
                    mask = mask and 4.inv()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)

                    // $mask = $mask and (8.inv())
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties were present, so the primary constructor can be used directly.
        if (mask == 15.inv()) {
            return UserBadge(
                altText = altText,
                text = text,
                rawType = type,
                url = url
            )
        }
        // The constructor is cached after the first object with missing keys. Its trailing Int and
        // marker parameters are Kotlin's default-argument mask and placeholder.
        val localConstructor: Constructor<UserBadge> = constructorRef ?:
        UserBadge::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(
            altText,
            text,
            type,
            url,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserBadge?) {
        if (value_ == null) {
            // A null value is rejected; nullSafe() writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alt_text")
        nullableStringAdapter.toJson(writer, value_.altText)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.rawType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("UserBadge").append(')')
        }
    }
}
