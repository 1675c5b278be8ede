/*
 * Reads and writes ProgrammedCinemaItemList objects as JSON through Moshi. One child adapter per
 * property type is resolved once from the given Moshi instance, and fromJson and toJson hand each
 * property's value to it. fromJson records in a bitmask which of the six names it saw. It calls
 * the primary constructor when all six appeared, and otherwise the Kotlin defaults constructor,
 * found by reflection and cached in constructorRef. toJson writes the six names in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProgrammedCinemaItemListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgrammedCinemaItemList>() {
    /**
     * Positions here are the indices selectName returns, so their order must match the when
     * branches in fromJson and the bit each branch clears; index 2 maps per_page to bit 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "page",
            "per_page", "paging", "data", "filtered_total")

    /**
     * One adapter serves all four Int properties: total, page, per_page and filtered_total.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "total")

    private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(Paging::class.java,
            emptySet(), "paging")

    private val nullableListOfProgrammedCinemaItemAdapter:
            JsonAdapter<List<ProgrammedCinemaItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProgrammedCinemaItem::class.java
        ), emptySet(), "data")

    /**
     * Stays null until a fromJson call finds a missing property; Volatile so a constructor cached
     * by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ProgrammedCinemaItemList>? = null

    override fun fromJson(reader: JsonReader): ProgrammedCinemaItemList {
        // Each bit still set marks a property that was absent from the JSON.
        var mask0 = -1
        var total: Int? = null
        var page: Int? = null
        var per_page: Int? = null
        var paging: Paging? = null
        var data: List<ProgrammedCinemaItem>? = null
        var filtered_total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so an explicit null yields null rather
                    // than the default; a repeated key overwrites the earlier value.
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    per_page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    paging = nullablePagingAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    data = nullableListOfProgrammedCinemaItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    filtered_total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing six bits from -1 leaves -64 (0xFFFFFFC0), so this branch runs only when every
        // known name appeared.
        if (mask0 == -64) {
            return ProgrammedCinemaItemList(
                    total = total,
                    page = page,
                    perPage = per_page,
                    paging = paging,
                    data = data,
                    filteredTotal = filtered_total
            )
        }
        // Some properties were absent: use the synthetic defaults constructor so their default values apply.
        val localConstructor: Constructor<ProgrammedCinemaItemList> = this.constructorRef
                ?: ProgrammedCinemaItemList::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        Paging::class.java, List::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order; mask0 fills the primitive Int slot and
        // its still-set bits tell the constructor which parameters take their defaults, e.g.
        // 0xFFFFFFEF when only data was read. The trailing null fills the marker slot.
        return localConstructor.newInstance(
                total,
                page,
                per_page,
                paging,
                data,
                filtered_total,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgrammedCinemaItemList?) {
        // A null value cannot be written directly; wrapping with nullSafe() deals with it before
        // this adapter is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether nulls reach the output is
        // left to the writer.
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value.page)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("paging")
        nullablePagingAdapter.toJson(writer, value.paging)
        writer.name("data")
        nullableListOfProgrammedCinemaItemAdapter.toJson(writer, value.data)
        writer.name("filtered_total")
        nullableIntAdapter.toJson(writer, value.filteredTotal)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 46 is the exact length: 21 for the prefix, 24 for the type name, 1 for the
        // parenthesis.
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("ProgrammedCinemaItemList").append(')')
        return sb.toString()
    }
}
