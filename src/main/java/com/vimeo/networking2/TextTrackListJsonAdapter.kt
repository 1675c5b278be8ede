/*
 * Converts TextTrackList to and from JSON through Moshi. fromJson matches keys by index against
 * options and sends each value to the Int, Paging or TextTrack-list adapter. It also builds a
 * bitmask of the keys it saw, which selects either the direct constructor or the cached reflective
 * defaults constructor. toJson writes the six keys back in a fixed order through the same
 * adapters.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TextTrackListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TextTrackList>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "total",
        "page",
        "per_page",
        "paging",
        "data",
        "filtered_total"
    )
    /**
     * Shared by total, page, per_page and filtered_total; the boxed Integer type allows JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "total"
    )
    private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(
        Paging::class.java,
        emptySet(),
        "paging"
    )
    /**
     * Built for MutableList<TextTrack>, which maps to java.util.List and so also serves the
     * read-only List property; each element goes through whatever TextTrack adapter Moshi
     * supplies.
     */
    private val nullableListOfTextTrackAdapter: JsonAdapter<List<TextTrack>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            TextTrack::class.java
        ),
        emptySet(),
        "data"
    )

    /**
     * Cached after the first lookup so that later partial objects skip the reflection cost.
     */
    @Volatile
    private var constructorRef: Constructor<TextTrackList>? = null

    override fun fromJson(reader: JsonReader): TextTrackList? {
        var total: Int? = null
        var page: Int? = null
        var perPage: Int? = null
        var paging: Paging? = null
        var data: List<TextTrack>? = null
        var filteredTotal: Int? = null
        // Bits 0 to 5 follow the six options indices; a cleared bit means the key was read, even
        // when its value was null.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    paging = nullablePagingAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    data = nullableListOfTextTrackAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    filteredTotal = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown names are skipped along with their entire value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xffffffc0 only when all six low bits were cleared; for example, a body with
        // only paging and data yields 0xffffffe7, so total, page, per_page and filtered_total fall
        // back to their declared null defaults through the reflective constructor.
        if (mask == 0xffffffc0.toInt()) {
            return TextTrackList(total, page, perPage, paging, data, filteredTotal)
        } else {
            // The list slot is looked up as MutableList::class.java, which is the erased
            // java.util.List type of the constructor parameter, and Integer.TYPE is the primitive
            // int slot that receives the mask.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: TextTrackList::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Paging::class.java,
                MutableList::class.java,
                Int::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return constructor.newInstance(total, page, perPage, paging, data, filteredTotal, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TextTrackList?) {
        // A null value throws rather than writing null; callers wrap the adapter with nullSafe()
        // to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value.page)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("paging")
        nullablePagingAdapter.toJson(writer, value.paging)
        // An empty list is written as an empty JSON array, while a null list goes through the
        // writer's null handling.
        writer.name("data")
        nullableListOfTextTrackAdapter.toJson(writer, value.data)
        writer.name("filtered_total")
        nullableIntAdapter.toJson(writer, value.filteredTotal)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TextTrackList)"
    }
}
