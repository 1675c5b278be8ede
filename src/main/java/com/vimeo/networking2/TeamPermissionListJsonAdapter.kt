/*
 * Converts TeamPermissionList pages to and from JSON with six keys. It reuses one Int adapter for
 * the four count fields and reads the item list through a parameterized List type. Reading tracks
 * the keys it has seen in a bitmask and uses the primary constructor when all six appear,
 * otherwise the cached reflective defaults constructor. Writing emits the six keys in the order of
 * options.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [TeamPermissionList].
 */
internal class TeamPermissionListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamPermissionList>() {

    /**
     * Index order sets both the when branch and the mask bit: key i clears bit i, so
     * filtered_total at index 5 clears 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "total",
        "page",
        "per_page",
        "paging",
        "data",
        "filtered_total"
    )

    /**
     * Boxed Integer type so that JSON null can be held; this one adapter serves total, page,
     * per_page and filtered_total.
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

    private val nullableListOfTeamPermissionAdapter: JsonAdapter<List<TeamPermission>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TeamPermission::class.java),
        emptySet(),
        "data"
    )

    /**
     * Filled by the first call that needs defaults and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<TeamPermissionList>? = null

    override fun fromJson(reader: JsonReader): TeamPermissionList {
        reader.beginObject()
        // All bits start set, and only the low six are ever cleared.
        var maskBits = -1
        var localTotal: Int? = null
        var localPage: Int? = null
        var localPerPage: Int? = null
        var localPaging: Paging? = null
        var localData: List<TeamPermission>? = null
        var localFilteredTotal: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    localTotal = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffffe.toInt()
                }
                1 -> {
                    localPage = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffffd.toInt()
                }
                2 -> {
                    localPerPage = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffffb.toInt()
                }
                3 -> {
                    localPaging = nullablePagingAdapter.fromJson(reader)
                    maskBits = maskBits and 0xfffffff7.toInt()
                }
                4 -> {
                    localData = nullableListOfTeamPermissionAdapter.fromJson(reader)
                    maskBits = maskBits and 0xffffffef.toInt()
                }
                5 -> {
                    localFilteredTotal = nullableIntAdapter.fromJson(reader)
                    maskBits = maskBits and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are clear, so every key was present. Example: a body with
        // only data and paging leaves bits 0, 1, 2 and 5 set, which gives 0xffffffe7, so those
        // four properties take their defaults.
        if (maskBits == 0xffffffc0.toInt()) {
            return TeamPermissionList(
                total = localTotal,
                page = localPage,
                perPage = localPerPage,
                paging = localPaging,
                data = localData,
                filteredTotal = localFilteredTotal
            )
        }
        // The parameter types mirror the constructor: a boxed Integer for each Int?, then
        // Integer.TYPE for the mask and the marker class last. Any change to the property list
        // must be made here and in newInstance too.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<TeamPermissionList> = constructorRef ?: TeamPermissionList::class.java.getDeclaredConstructor(
            Integer::class.java, Integer::class.java, Integer::class.java, Paging::class.java, List::class.java, Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The arguments must stay in constructor order; the final null fills the marker parameter.
        return localConstructor.newInstance(
            localTotal,
            localPage,
            localPerPage,
            localPaging,
            localData,
            localFilteredTotal,
            maskBits,
            null
        )
    }

    /**
     * Refuses null; wrap this adapter with nullSafe to write a null page.
     */
    override fun toJson(writer: JsonWriter, value: TeamPermissionList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, each value through its own adapter, nulls
        // included.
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
        nullableListOfTeamPermissionAdapter.toJson(writer, value.data)
        writer.name("filtered_total")
        nullableIntAdapter.toJson(writer, value.filteredTotal)
        writer.endObject()
    }

    /**
     * 40 is 21 characters of prefix, plus 18 of class name, plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TeamPermissionList").append(')')
    }
}
