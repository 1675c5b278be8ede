/*
 * Reads and writes Document objects as JSON objects whose single "html" key holds a nullable
 * string, handled by a nested Moshi adapter. fromJson skips unknown keys and tracks in mask0
 * whether "html" appeared. If it did, Document is built directly; otherwise a reflectively found
 * default-argument constructor is used and cached in constructorRef. toJson throws on a null
 * Document and otherwise writes the one key.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

/**
 * Json adapter to convert/decode [Document] instances.
 * */
public class DocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Document>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "html"
    )

    @Volatile
    private var constructorRef: Constructor<Document>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Document").append(')')
    }

    override fun fromJson(reader: JsonReader): Document {
        reader.beginObject()

        var html: String? = null
        // Bit 0 is cleared when the html key is read, even for a JSON null. So 0xfffffffe means
        // the key was present, and -1 means it was absent.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    html = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (mask0 == 0xfffffffe.toInt()) {
            return Document(html)
        }

        // When html is absent, mask0 stays -1. Because bit 0 is still set, the generated
        // default-argument constructor uses the declared default, null, for html.
        val localConstructor: Constructor<Document> =
            constructorRef
                ?: Document::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { constructorRef = it }

        return localConstructor.newInstance(html, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)

        writer.endObject()
    }
}
