/*
 * Converts PlatformConstraint objects to and from JSON objects with the keys duration and size.
 * Duration is read with a nullable Int adapter and size with a nullable Long adapter. fromJson
 * uses a two-bit mask to see which keys were present, then builds the object directly or through a
 * cached reflective constructor that fills in defaults. toJson always writes both keys.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlatformConstraintJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlatformConstraint>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "size")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "duration")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<PlatformConstraint>? = null

  /**
   * Capacity 40 is 21 prefix characters, 18 for the class name and one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("PlatformConstraint").append(')')
  }

  override fun fromJson(reader: JsonReader): PlatformConstraint {
    var duration: Int? = null
    var size: Long? = null
    // Bit 0x1 is cleared when duration is read and bit 0x2 when size is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          duration = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          size = nullableLongAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were present.
    if (mask == 0xfffffffc.toInt()) {
      return PlatformConstraint(
          duration = duration,
          size = size
      )
    } else {
      // Both defaults in PlatformConstraint are null, so a missing key ends the same as an
      // explicit null; e.g. {"duration":30} leaves mask 0xfffffffe and size becomes null.
      val localConstructor: Constructor<PlatformConstraint> = this.constructorRef ?:
          PlatformConstraint::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          duration,
          size,
          mask,
          null
      )
    }
  }

  /**
   * Null input throws; both keys are written even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: PlatformConstraint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    nullableIntAdapter.toJson(writer, value_.duration)
    writer.name("size")
    nullableLongAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
