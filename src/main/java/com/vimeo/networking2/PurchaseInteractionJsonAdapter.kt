/*
 * Converts PurchaseInteraction to and from JSON objects with keys options, uri and status, the
 * last mapped to purchaseStatus. Values go through a nullable List<String> adapter and a String
 * adapter shared by uri and status. fromJson tracks the keys present in a bit mask and uses the
 * cached reflective default-argument constructor when any key is missing. toJson writes all three
 * keys in order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PurchaseInteractionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PurchaseInteraction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("options", "uri",
            "status")

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter for
     * string elements rather than for a raw list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "options")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "uri")

    @Volatile
    private var constructorRef: Constructor<PurchaseInteraction>? = null

    override fun fromJson(reader: JsonReader): PurchaseInteraction {
        reader.beginObject()
        var mask0 = -1
        var options: List<String>? = null
        var uri: String? = null
        var purchaseStatus: String? = null
        while (reader.hasNext()) {
            // this.options is needed because the local variable options, which holds the parsed
            // list, shadows the Options field here.
            when (reader.selectName(this.options)) {
                0 -> {
                    options = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    purchaseStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 requires all three keys. For {"uri":"u"}, mask0 is 0xFFFFFFFD, so the
        // reflective constructor gets defaults for options and purchaseStatus.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            PurchaseInteraction(
                    options = options,
                    uri = uri,
                    purchaseStatus = purchaseStatus
            )
        } else {
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = PurchaseInteraction::class.java.getDeclaredConstructor(List::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            constructorRef.newInstance(options, uri, purchaseStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PurchaseInteraction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        nullableListOfStringAdapter.toJson(writer, value.options)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        // The JSON key is status even though the property is purchaseStatus, matching the name
        // read in fromJson.
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.purchaseStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PurchaseInteraction").append(')')
    }
}
