/*
 * Converts FileTransferPage to and from a JSON object with a single "link" key, using Moshi's
 * String adapter for the value. fromJson records in a mask whether "link" appeared. If it did,
 * fromJson calls the public constructor; otherwise it calls a reflected defaults constructor,
 * which is cached in constructorRef after the first lookup. toJson writes the one field back out.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("CyclomaticComplexMethod", "LongMethod")
class FileTransferPageJsonAdapter(moshi: Moshi) : JsonAdapter<FileTransferPage>() {
    @Volatile
    private var constructorRef: Constructor<FileTransferPage>? = null

    /**
     * selectName returns 0 for "link" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("link")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "link"
    )

    override fun fromJson(reader: JsonReader): FileTransferPage {
        reader.beginObject()
        var link: String? = null
        // Bit mask of constructor parameters that were present in the JSON; cleared bits were read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared, and an explicit JSON null still counts as
                    // present.
                    mask0 = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return FileTransferPage(
                link = link
            )
        }
        // Missing properties fall back to their declared defaults via the synthetic constructor.
        val localConstructor: Constructor<FileTransferPage> = this.constructorRef
            ?: FileTransferPage::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With no "link" key, mask0 stays -1, so the set bit 0 tells the constructor to use the
        // declared default for link.
        return localConstructor.newInstance(link, mask0, null)
    }

    override fun toJson(writer: JsonWriter, page: FileTransferPage?) {
        if (page == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        nullableStringAdapter.toJson(writer, page.link)
        writer.endObject()
    }
    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(FileTransferPage)".
        return buildString(38) {
            append("GeneratedJsonAdapter").append('(').append("FileTransferPage").append(')')
        }
    }
}
