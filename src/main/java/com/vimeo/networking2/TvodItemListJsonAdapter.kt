/*
 * Converts TvodItemList to and from JSON through Moshi. fromJson reads six known keys into locals
 * and records which keys appeared in a bitmask, then builds the object. toJson writes all six keys
 * in a fixed order. Nested Int, Paging and List<TvodItem> values go through adapters fetched once
 * from the Moshi instance at construction. A reflective constructor handle is cached in a field
 * shared by all calls.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TvodItemListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvodItemList>() {
    /**
     * The order here sets the index selectName returns, and the when branches 0 to 5 in fromJson
     * depend on it, so reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "page", "per_page",
            "paging", "data", "filtered_total")

    /**
     * One Int? adapter serves total, page, per_page and filtered_total.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(Paging::class.java,
            emptySet(), "paging")

    private val nullableListOfTvodItemAdapter: JsonAdapter<List<TvodItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TvodItem::class.java),
            emptySet(), "data")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TvodItemList>? = null

    override fun fromJson(reader: JsonReader): TvodItemList {
        val result: TvodItemList
        // Starts with every bit set; each key read clears its own bit (total bit 0 through
        // filtered_total bit 5), so a bit still set marks a missing key.
        var mask0 = -1
        var total: Int? = null
        var page: Int? = null
        var perPage: Int? = null
        var paging: Paging? = null
        var data: List<TvodItem>? = null
        var filteredTotal: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops both the unknown key and its whole value, including nested objects or
                    // arrays.
                    reader.skipValue()
                }
                0 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    paging = nullablePagingAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    data = nullableListOfTvodItemAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    filteredTotal = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has only the low six bits clear, meaning all six keys were present; with just
        // total and data, mask0 is -1 and ~1 and ~16 = 0xffffffee, which takes the else branch.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = TvodItemList(
                    total = total,
                    page = page,
                    perPage = perPage,
                    paging = paging,
                    data = data,
                    filteredTotal = filteredTotal)
        } else {
            // Use the cached synthetic constructor so missing properties get their defaults
            val localConstructor = this.constructorRef ?:
            TvodItemList::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Paging::class.java,
                    List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask follows the six values so the synthetic constructor uses defaults where
            // bits are set; a key given as explicit JSON null clears its bit, so null is passed as
            // given.
            result = localConstructor.newInstance(
                    total, // 0
                    page, // 1
                    perPage, // 2
                    paging, // 3
                    data, // 4
                    filteredTotal, // 5
                    mask0, // 6
                    /* DefaultConstructorMarker */ null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: TvodItemList?) {
        if (value_ == null) {
            // Nulls are refused here; callers needing them wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether such pairs appear in the
        // output is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)

        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)

        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)

        writer.name("paging")
        nullablePagingAdapter.toJson(writer, value_.paging)

        writer.name("data")
        nullableListOfTvodItemAdapter.toJson(writer, value_.data)

        writer.name("filtered_total")
        nullableIntAdapter.toJson(writer, value_.filteredTotal)

        writer.endObject()
    }

    /**
     * 34 is the exact length of the built text: 21 for the prefix, 12 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TvodItemList").append(')')
    }
}
