/*
 * Maps BasicConnection to and from a JSON object through Moshi, delegating list, string and
 * integer values to three adapters built once in the constructor. fromJson records in a bitmask
 * which of the three keys were seen. It uses the primary constructor when all three were present,
 * and otherwise a cached reflective default-argument constructor. toJson writes options, uri and
 * total in that order.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasicConnectionJsonAdapter(moshi: Moshi) : JsonAdapter<BasicConnection>() {
  private val options: JsonReader.Options = JsonReader.Options.of("options", "uri", "total")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "options")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uri")

  /**
   * Uses the boxed Integer type so that a JSON null decodes to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<BasicConnection>? = null

  override fun fromJson(reader: JsonReader): BasicConnection {
    var options: List<String>? = null
    var uri: String? = null
    var total: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // this.options names the key table; the bare name would refer to the local options variable
      // declared above.
      when (reader.selectName(this.options)) {
        0 -> {
          options = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          uri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body with only uri leaves mask0 as the inverse of 0x2, not 0x7, so options and total get
    // their null defaults through the reflective path.
    if (mask0 == 0x00000007.inv()) {
      return BasicConnection(options, uri, total)
    } else {
      val localConstructor: Constructor<BasicConnection>? = constructorRef
      val constructor: Constructor<BasicConnection>
      if (localConstructor == null) {
        // total uses the boxed Integer type to match the nullable property, while the mask is a
        // primitive int.
        constructor =
            BasicConnection::class.java.getDeclaredConstructor(List::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructor
      }
      return constructor.newInstance(options, uri, total, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BasicConnection?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("options")
    nullableListOfStringAdapter.toJson(writer, value_.options)
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value_.uri)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BasicConnection").append(')')
  }
}
