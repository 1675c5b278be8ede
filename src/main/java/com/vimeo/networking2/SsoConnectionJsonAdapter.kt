/*
 * Converts SsoConnection to and from a JSON object with the keys connection_name, metadata and
 * uri. fromJson accepts the keys in any order, clears one mask bit per key it reads, and then
 * calls either the plain constructor or a constructor found by reflection that fills in defaults
 * for absent keys. toJson writes the three keys in a fixed order. The reflective constructor is
 * looked up at most once per adapter instance and then reused.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SsoConnectionJsonAdapter(moshi: Moshi) : JsonAdapter<SsoConnection>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("connection_name", "metadata",
            "uri")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "connectionName")

    /**
     * A parameterized type is passed so that Moshi gets the SsoConnectionInteractions type
     * argument, which a plain class token would lose to erasure.
     */
    private val nullableMetadataInteractionsOfSsoConnectionInteractionsAdapter:
            JsonAdapter<MetadataInteractions<SsoConnectionInteractions>?> =
            moshi.adapter(Types.newParameterizedType(MetadataInteractions::class.java,
            SsoConnectionInteractions::class.java), emptySet(), "metadata")

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads miss at
     * once, both look it up and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<SsoConnection>? = null

    override fun fromJson(reader: JsonReader): SsoConnection {
        var connectionName: String? = null
        var metadata: MetadataInteractions<SsoConnectionInteractions>? = null
        var uri: String? = null
        // Each cleared bit marks a parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    connectionName = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0. A JSON null still clears it, so an explicit null replaces the
                    // default, and a repeated key simply overwrites the earlier value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    metadata = nullableMetadataInteractionsOfSsoConnectionInteractionsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // selectName returns -1 for a name not in options; the name and its whole
                    // value, nested objects included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when bits 0–2 are all clear, that is, every key was
        // present. If only uri arrives, the mask is 0xfffffffb, and Kotlin's default-argument
        // constructor below uses the declared defaults for connectionName and metadata.
        if (mask0 == 0xfffffff8.toInt()) {
            return SsoConnection(connectionName, metadata, uri)
        } else {
            val localConstructor: Constructor<SsoConnection> = this.constructorRef ?:
                    SsoConnection::class.java.getDeclaredConstructor(String::class.java,
                    MetadataInteractions::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(connectionName, metadata, uri, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SsoConnection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connection_name")
        nullableStringAdapter.toJson(writer, value_.connectionName)
        writer.name("metadata")
        nullableMetadataInteractionsOfSsoConnectionInteractionsAdapter.toJson(writer, value_.metadata)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 35 is the exact length of "GeneratedJsonAdapter(SsoConnection)": 21 + 13 + 1.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("SsoConnection").append(')')
        }
    }
}
