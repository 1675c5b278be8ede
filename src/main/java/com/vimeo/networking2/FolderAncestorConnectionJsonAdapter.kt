/*
 * Reads and writes FolderAncestorConnection as a JSON object with optional "uri" and "name"
 * strings, both handled by one shared nullable String adapter. fromJson clears one mask bit for
 * each key it sees and skips unknown keys. When both keys were read, it calls the plain
 * constructor. Otherwise a reflected defaults constructor, looked up once and kept in
 * constructorRef, fills each unseen property with its default of null. toJson always writes both
 * keys.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("CyclomaticComplexMethod", "LongMethod")
class FolderAncestorConnectionJsonAdapter(moshi: Moshi) :
    JsonAdapter<FolderAncestorConnection>() {
    @Volatile
    private var constructorRef: Constructor<FolderAncestorConnection>? = null

    /**
     * selectName returns 0 for "uri", 1 for "name" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri", "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "uri"
    )

    override fun fromJson(reader: JsonReader): FolderAncestorConnection {
        reader.beginObject()
        var uri: String? = null
        var name: String? = null
        // Bit mask of constructor parameters that were present in the JSON; cleared bits were read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    // If a key repeats, the later value overwrites the earlier one and the bit
                    // stays cleared.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and ~1 and ~2 gives -4, so only an object holding both keys takes this path; for
        // example, an object with only "uri" leaves mask0 at -2, with bit 1 still set.
        if (mask0 == -4) {
            return FolderAncestorConnection(
                uri = uri,
                name = name
            )
        }
        // Missing properties fall back to their declared defaults via the synthetic constructor.
        val localConstructor: Constructor<FolderAncestorConnection> = this.constructorRef
            ?: FolderAncestorConnection::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in mask0 tell the defaults constructor which parameters to replace with their
        // defaults, so name becomes null in the example above.
        return localConstructor.newInstance(uri, name, mask0, null)
    }

    override fun toJson(writer: JsonWriter, connection: FolderAncestorConnection?) {
        if (connection == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uri")
        nullableStringAdapter.toJson(writer, connection.uri)
        writer.name("name")
        nullableStringAdapter.toJson(writer, connection.name)
        writer.endObject()
    }
    override fun toString(): String {
        // 46 is the exact length of "GeneratedJsonAdapter(FolderAncestorConnection)".
        return buildString(46) {
            append("GeneratedJsonAdapter").append('(')
                .append("FolderAncestorConnection").append(')')
        }
    }
}
