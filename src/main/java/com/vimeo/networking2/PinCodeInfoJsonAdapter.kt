/*
 * Converts PinCodeInfo objects to and from JSON objects with six optional snake_case keys. All
 * values pass through one nullable String adapter and one nullable Int adapter from the given
 * Moshi instance. While reading, fromJson clears one bit per key it finds. A mask with all six
 * bits cleared allows a direct constructor call. Otherwise a cached reflective constructor
 * receives the mask so missing keys fall back to PinCodeInfo's defaults. toJson writes every key
 * back under the same names.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PinCodeInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinCodeInfo>() {
  /**
   * Index order here sets the when branches and mask bits in fromJson: activate_link is 0 with bit
   * 0x1, and user_code is 5 with bit 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activate_link", "authorize_link",
      "device_code", "expires_in", "interval", "user_code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "activateLink")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

  @Volatile
  private var constructorRef: Constructor<PinCodeInfo>? = null

  /**
   * Capacity 33 is the exact length of the result, 21 characters for the prefix plus 11 for the
   * class name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PinCodeInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): PinCodeInfo {
    var activateLink: String? = null
    var authorizeLink: String? = null
    var deviceCode: String? = null
    var expiresIn: Int? = null
    var interval: Int? = null
    var userCode: String? = null
    // Starts with all bits set; a key present with a JSON null still clears its bit and passes
    // null instead of the default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the options list are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          activateLink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          authorizeLink = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          deviceCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          expiresIn = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          interval = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          userCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // True only when all six low bits were cleared, that is every key appeared at least once.
    if (mask == 0xffffffc0.toInt()) {
      return PinCodeInfo(
          activateLink = activateLink,
          authorizeLink = authorizeLink,
          deviceCode = deviceCode,
          expiresIn = expiresIn,
          interval = interval,
          userCode = userCode
      )
    } else {
      // For input missing only interval, bit 0x10 stays set and mask is 0xffffffd0, so interval
      // takes PinCodeInfo's default while the rest use the read values.
      val localConstructor: Constructor<PinCodeInfo> = this.constructorRef ?:
          PinCodeInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          activateLink,
          authorizeLink,
          deviceCode,
          expiresIn,
          interval,
          userCode,
          mask,
          null
      )
    }
  }

  /**
   * Null input throws instead of writing JSON null; each of the six keys is always written, in the
   * same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: PinCodeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activate_link")
    nullableStringAdapter.toJson(writer, value_.activateLink)
    writer.name("authorize_link")
    nullableStringAdapter.toJson(writer, value_.authorizeLink)
    writer.name("device_code")
    nullableStringAdapter.toJson(writer, value_.deviceCode)
    writer.name("expires_in")
    nullableIntAdapter.toJson(writer, value_.expiresIn)
    writer.name("interval")
    nullableIntAdapter.toJson(writer, value_.interval)
    writer.name("user_code")
    nullableStringAdapter.toJson(writer, value_.userCode)
    writer.endObject()
  }
}
