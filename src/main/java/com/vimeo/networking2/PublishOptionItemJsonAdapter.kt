/*
 * Reads and writes PublishOptionItem as a JSON object with id and name keys, using one shared
 * nullable String adapter for both values. fromJson clears a mask bit for each key seen and falls
 * back to the reflective default-argument constructor when a key is absent. toJson writes both
 * keys.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PublishOptionItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PublishOptionItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * Serves both id and name, even though it is requested with "id".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<PublishOptionItem>? = null

    override fun fromJson(reader: JsonReader): PublishOptionItem {
        reader.beginObject()
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"x"} leaves mask0 at 0xFFFFFFFE rather than 0xFFFFFFFC, so the
        // reflective constructor runs and bit 0 selects the default for id, which the class
        // declares as null.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            PublishOptionItem(
                    id = id,
                    name = name
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = PublishOptionItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(id, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PublishOptionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of the result: 21 characters of prefix, 17 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PublishOptionItem").append(')')
    }
}
