/*
 * Maps StreamPrivacy to and from JSON, binding embedPrivacy, unlistedHash and viewPrivacy to the
 * keys embed, unlisted_hash and view. Reading walks the object once and records in a bitmask which
 * of the three keys were present. That mask decides between the direct constructor and a
 * reflectively found constructor that applies defaults. Writing emits the keys in a fixed order
 * through the same shared string adapter.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StreamPrivacyJsonAdapter(moshi: Moshi) : JsonAdapter<StreamPrivacy>() {
    /**
     * The JSON names differ from the property names here, so these strings, not the Kotlin names,
     * are what the JSON must contain.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("embed", "unlisted_hash",
            "view")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "embedPrivacy")

    /**
     * Cached after the first reflective lookup, so later partial objects skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<StreamPrivacy>? = null

    override fun fromJson(reader: JsonReader): StreamPrivacy {
        var embedPrivacy: String? = null
        var unlistedHash: String? = null
        var viewPrivacy: String? = null
        // Each cleared bit marks a parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    embedPrivacy = nullableStringAdapter.fromJson(
                            reader)
                    // An explicit JSON null for embed clears this bit too, so the result holds
                    // null rather than the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    unlistedHash = nullableStringAdapter.fromJson(
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    viewPrivacy = nullableStringAdapter.fromJson(
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed in full, which keeps the reader positioned for the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, the object {"view":"x"} clears only bit 2, giving 0xfffffffb. That value
        // does not match, so the default-argument constructor fills in embedPrivacy and
        // unlistedHash.
        if (mask0 == 0xfffffff8.toInt()) {
            return StreamPrivacy(embedPrivacy, unlistedHash, viewPrivacy)
        } else {
            val localConstructor: Constructor<StreamPrivacy> = this.constructorRef ?:
                    StreamPrivacy::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only distinguishes this
            // constructor's signature.
            return localConstructor.newInstance(embedPrivacy, unlistedHash, viewPrivacy,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StreamPrivacy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are always written; whether a null value appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("embed")
        nullableStringAdapter.toJson(writer, value_.embedPrivacy)
        writer.name("unlisted_hash")
        nullableStringAdapter.toJson(writer, value_.unlistedHash)
        writer.name("view")
        nullableStringAdapter.toJson(writer, value_.viewPrivacy)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 fits "GeneratedJsonAdapter(StreamPrivacy)" exactly.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("StreamPrivacy").append(')')
        }
    }
}
