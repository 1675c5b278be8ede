/*
 * Converts ApiError to and from a JSON object with Moshi, reading five known keys and skipping any
 * others. fromJson records in a bitmask which keys it saw. When all five appear it calls the
 * ApiError constructor directly. Otherwise it passes the mask to a constructor found by
 * reflection, so missing fields take their declared defaults. toJson writes all five keys in a
 * fixed order, and both directions share the same two delegate adapters.
 */
package com.vimeo.networking2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("developer_message",
      "error", "error_code", "invalid_parameters", "link")

  /**
   * This one string adapter serves developer_message, error, error_code and link.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "developerMessage")

  private val nullableListOfInvalidParameterAdapter: JsonAdapter<List<InvalidParameter>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InvalidParameter::class.java),
      emptySet(), "invalidParameters")

  @Volatile
  private var constructorRef: Constructor<ApiError>? = null

  override fun fromJson(reader: JsonReader): ApiError {
    var developerMessage: String? = null
    var error: String? = null
    var errorCode: String? = null
    var invalidParameters: List<InvalidParameter>? = null
    var link: String? = null
    // Every bit starts set, and each field read clears its own bit, so bits still set mark keys
    // absent from the JSON; a body with only error and link leaves mask0 as the inverse of 0x12.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null is passed instead of the default;
          // a repeated key overwrites the earlier value.
          developerMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          errorCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          invalidParameters = nullableListOfInvalidParameterAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          link = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all five low bits were cleared, meaning every key appeared; the
    // error-and-link example fails it and takes the reflective path.
    if (mask0 == 0x0000001f.inv()) {
      return ApiError(developerMessage, error, errorCode, invalidParameters, link)
    } else {
      // The volatile field is read once into a local; concurrent first calls may each look up the
      // constructor, and the last write is kept.
      val localConstructor: Constructor<ApiError>? = constructorRef
      val constructor: Constructor<ApiError>
      if (localConstructor == null) {
        // Kotlin's default-argument constructor takes the five values, the mask and a marker;
        // parameters whose bit is still set receive their declared defaults.
        constructor =
            ApiError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
      } else {
        constructor = localConstructor
      }
      return constructor.newInstance(developerMessage, error, errorCode, invalidParameters, link,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties still go through the adapters; whether a null key is emitted follows the
    // writer's null-serialization setting.
    writer.name("developer_message")
    nullableStringAdapter.toJson(writer, value_.developerMessage)
    writer.name("error")
    // The error key is written from the errorMessage property.
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("error_code")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("invalid_parameters")
    nullableListOfInvalidParameterAdapter.toJson(writer, value_.invalidParameters)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiError").append(')')
  }
}
