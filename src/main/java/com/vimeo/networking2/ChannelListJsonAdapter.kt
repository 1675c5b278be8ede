/*
 * Converts ChannelList to and from a JSON object with six keys. fromJson matches each key against
 * options, decodes its value with one of three delegate adapters taken from Moshi at construction,
 * and clears one bit of mask0 per key seen. If every key appeared, the primary constructor is
 * called. Otherwise a default-arguments constructor, looked up by reflection and cached in
 * constructorRef, fills in the missing properties. toJson writes all six names in a fixed order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class ChannelListJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelList>() {
  /**
   * Filled lazily on the first incomplete object. Concurrent first calls may each look the
   * constructor up, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelList>? = null

  /**
   * selectName returns the position in this list, so this order fixes the branch numbers and bit
   * positions in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "page", "per_page", "paging", "data",
      "filtered_total")

  /**
   * All four integer fields share this adapter, not only total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(Paging::class.java,
      emptySet(), "paging")

  private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java),
      emptySet(), "data")

  public override fun toString(): String = "GeneratedJsonAdapter(ChannelList)"

  public override fun fromJson(reader: JsonReader): ChannelList {
    var total: Int? = null
    var page: Int? = null
    var perPage: Int? = null
    var paging: Paging? = null
    var data: List<Channel>? = null
    var filteredTotal: Int? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. A key given as JSON null still clears its
      // bit, so that property ends up null rather than defaulted.
      when (reader.selectName(options)) {
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          page = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          perPage = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          paging = nullablePagingAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          data = nullableListOfChannelAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          filteredTotal = nullableIntAdapter.fromJson(reader)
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
    // Clearing all six low bits of -1 gives -64. A body with only total and data clears just 0x1
    // and 0x10, leaving -18, and goes to the other branch.
    if (mask0 == -64) {
      return ChannelList(
          total = total,
          page = page,
          perPage = perPage,
          paging = paging,
          data = data,
          filteredTotal = filteredTotal
      )
    } else {
      // Missing properties take their default values through the synthetic constructor.
      val localConstructor: Constructor<ChannelList> = this.constructorRef
          ?: ChannelList::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Paging::class.java, List::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the parameter types listed above. Bits still set in mask0 tell the
      // constructor which properties take their defaults, and the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(total, page, perPage, paging, data, filteredTotal, mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: ChannelList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the delegates as null, so whether their names appear in the
    // output depends on the writer's null handling.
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
    nullableListOfChannelAdapter.toJson(writer, value.data)
    writer.name("filtered_total")
    nullableIntAdapter.toJson(writer, value.filteredTotal)
    writer.endObject()
  }
}
