/*
 * Reads and writes CommentList pages as JSON with the same scheme: keys total, page, per_page,
 * paging, data and filtered_total map to properties, and each key read clears one bit of a six-bit
 * mask. If any key is missing, construction goes through the cached defaults constructor instead
 * of the direct one. Every CommentList property defaults to null, so an absent key and an explicit
 * null both end up as null. toJson emits the six keys in options order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentList>() {
  /**
   * Index order here fixes each key's when branch and mask bit, from total at 0 to filtered_total
   * at 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "page", "per_page",
      "paging", "data", "filtered_total")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts null; it is shared by total,
   * page, per_page and filtered_total.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  private val nullablePagingAdapter: JsonAdapter<Paging?> = moshi.adapter(Paging::class.java,
      emptySet(), "paging")

  /**
   * Built as a parameterized List type so that each element is read as a Comment.
   */
  private val nullableListOfCommentAdapter: JsonAdapter<List<Comment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Comment::class.java), emptySet(),
      "data")

  @Volatile
  private var constructorRef: Constructor<CommentList>? = null

  override fun fromJson(reader: JsonReader): CommentList {
    // Each key that is read clears its bit, whatever its value.
    var mask: Int = -1
    var total: Int? = null
    var page: Int? = null
    var perPage: Int? = null
    var paging: Paging? = null
    var data: List<Comment>? = null
    var filteredTotal: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          page = nullableIntAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          perPage = nullableIntAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          paging = nullablePagingAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          data = nullableListOfCommentAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        5 -> {
          filteredTotal = nullableIntAdapter.fromJson(reader)
          mask = mask and 32.inv()
        }
      }
    }
    reader.endObject()

    // 0xffffffc0 means the low six bits are all clear. Example: a page holding only total and data
    // leaves mask at 0xffffffee, so page, per_page, paging and filtered_total come from their null
    // defaults.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CommentList(
          total = total,
          page = page,
          perPage = perPage,
          paging = paging,
          data = data,
          filteredTotal = filteredTotal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CommentList> = this.constructorRef ?:
          CommentList::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Int::class.javaObjectType, Int::class.javaObjectType, Paging::class.java, List::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The mask parameter is a primitive int while the four counts are boxed, matching the
        // defaults constructor's signature; the result is cached for later calls.
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          total,
          page,
          perPage,
          paging,
          data,
          filteredTotal,
          mask,
          null
      )
    }
  }

  /**
   * A null page throws; otherwise name is called for all six keys, including those whose values
   * are null.
   */
  override fun toJson(writer: JsonWriter, value_: CommentList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    nullableListOfCommentAdapter.toJson(writer, value_.data)
    writer.name("filtered_total")
    nullableIntAdapter.toJson(writer, value_.filteredTotal)
    writer.endObject()
  }

  /**
   * 33 is the exact length of GeneratedJsonAdapter(CommentList).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CommentList").append(')') }
}
