/*
 * Reads and writes SsoDomain as a JSON object with the keys uri, domain_name and connect_url, all
 * three handled by one shared nullable string adapter. While reading, each recognised key clears
 * its own bit in a mask. With every key present, the three-argument constructor is called
 * directly. Otherwise a cached reflective constructor gets the mask, so the omitted properties
 * keep their declared defaults.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SsoDomainJsonAdapter(moshi: Moshi) : JsonAdapter<SsoDomain>() {
    /**
     * Indices 0, 1 and 2 returned by selectName follow this order, and they select both the branch
     * and the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "domain_name", "connect_url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "uri")

    /**
     * Filled lazily the first time a key is missing, and shared between threads through the
     * volatile write.
     */
    @Volatile
    private var constructorRef: Constructor<SsoDomain>? = null

    override fun fromJson(reader: JsonReader): SsoDomain {
        var uri: String? = null
        var domainName: String? = null
        var connectUrl: String? = null
        // Each cleared bit marks a parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    // The bits cleared for keys 0, 1 and 2 are 1, 2 and 4, which sum to 7, so
                    // reading all three leaves -1 minus 7, that is 0xfffffff8.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    domainName = nullableStringAdapter.fromJson(
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    connectUrl = nullableStringAdapter.fromJson(
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Keys this adapter does not know are skipped together with their values
                    // rather than treated as errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // SsoDomain is marked deprecated, so calling its constructor would otherwise raise a
            // deprecation warning.
            @Suppress("DEPRECATION")
            return SsoDomain(uri, domainName, connectUrl)
        } else {
            // The int parameter receives the mask, and the final parameter is Moshi's marker type,
            // which is passed as null.
            val localConstructor: Constructor<SsoDomain> = this.constructorRef ?:
                    SsoDomain::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(uri, domainName, connectUrl, mask0,
                    null)
        }
    }

    /**
     * A null value is rejected here, so callers that need null handling must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SsoDomain?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("domain_name")
        nullableStringAdapter.toJson(writer, value_.domainName)
        writer.name("connect_url")
        nullableStringAdapter.toJson(writer, value_.connectUrl)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 characters is the length of "GeneratedJsonAdapter(SsoDomain)".
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("SsoDomain").append(')')
        }
    }
}
